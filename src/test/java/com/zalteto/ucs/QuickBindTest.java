/*
 * Drives the quick-code home screen, account login, identity list and binding through Robolectric
 * against the server fixture inherited from ServerCase. The helpers chain: each screen is built
 * from the intent the previous screen started. So listScreen enters a code, logs in, and opens the
 * list with the real extras. Tests check intent extras, toasts and dialogs, and also read what the
 * fixture recorded (bindings) or seed it (add, version, stop) to steer replies.
 */
package com.zalteto.ucs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

// Quick code, account login, identity list and binding against the stand-in server
public class QuickBindTest extends ServerCase {

    /**
     * Returns whatever the home screen started after the click, or null when nothing was started,
     * which the failure tests rely on.
     */
    static Intent enterCode(String code, int button) {
        LoginForQuickCode home = Robolectric.buildActivity(LoginForQuickCode.class).setup().get();
        ((EditText) home.findViewById(R.id.et_QuickAccount)).setText(code);
        click(home, button);
        return shadowOf(home).getNextStartedActivity();
    }

    static LoginQuickBind loginScreen() {
        // "AB12CD34" is the code the fixture knows, so this always reaches the account login with
        // that user's extras.
        return Robolectric.buildActivity(LoginQuickBind.class, enterCode("AB12CD34", R.id.btn_QuickBind)).setup().get();
    }

    static Intent login(LoginQuickBind a, String password) {
        ((EditText) a.findViewById(R.id.et_loginquickpwd)).setText(password);
        click(a, R.id.btn_quickbindlogin);
        return shadowOf(a).getNextStartedActivity();
    }

    static MainQuickBind listScreen() {
        // Builds the list from the login's started intent, so it fails if login with "secret123"
        // stops producing one.
        return Robolectric.buildActivity(MainQuickBind.class, login(loginScreen(), "secret123")).setup().get();
    }

    @Test
    public void knownQuickCodeOpensAccountLoginWithTheUsersData() {
        Intent it = enterCode("AB12CD34", R.id.btn_QuickBind);
        assertEquals(LoginQuickBind.class.getName(), it.getComponent().getClassName());
        assertEquals("ud-7d1e0a52", it.getStringExtra("UserDataGuid"));
        assertEquals("Wei", it.getStringExtra("FirstName"));
        assertEquals("Lin", it.getStringExtra("LastName"));
        assertEquals("13800138000", it.getStringExtra("CellPhone"));
        assertEquals("021-55501234", it.getStringExtra("Phone"));
        assertEquals("lin.wei@example.com", it.getStringExtra("Email"));
        // A second known code whose user has no landline arrives with an empty Phone extra rather
        // than a missing one.
        assertEquals("", enterCode("QX77PL20", R.id.btn_QuickBind).getStringExtra("Phone"));
    }

    @Test
    public void badQuickCodesAreRefusedOnBothButtons() {
        LoginForQuickCode home = Robolectric.buildActivity(LoginForQuickCode.class).setup().get();
        EditText code = home.findViewById(R.id.et_QuickAccount);
        // Both entry buttons must apply the same three checks, in the same order.
        for (int button : new int[] {R.id.btn_QuickBind, R.id.btn_QuickUpload}) {
            code.setText(" ");
            // A blank code shows the empty-code message and also sets an animation on the field,
            // which the next assert checks.
            home.findViewById(button).performClick();
            assertEquals(home.getString(R.string.msg_quickcode_null), ShadowToast.getTextOfLatestToast());
            assertNotNull(code.getAnimation());
            // A code with the wrong form is refused locally, while a well-formed but unknown code
            // is refused with the server's own message.
            code.setText("1234");
            click(home, button);
            assertEquals(home.getString(R.string.msg_quickcode_err), ShadowToast.getTextOfLatestToast());
            code.setText("ZZ99ZZ99");
            click(home, button);
            assertEquals("快速代码无效", ShadowToast.getTextOfLatestToast());
        }
        // None of the six refusals may open another screen.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void withTheServerDownTheNetworkFailureIsShown() {
        LoginQuickBind login = loginScreen();
        // The login screen is built first, while the server still answers, so that both the home
        // screen and the login face the outage afterwards.
        server.stop();
        assertNull(enterCode("AB12CD34", R.id.btn_QuickBind));
        assertEquals(login.getString(R.string.msg_network_failed), ShadowToast.getTextOfLatestToast());
        assertNull(login(login, "secret123"));
        assertEquals(login.getString(R.string.msg_network_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accountLoginOpensTheIdentityList() {
        LoginQuickBind a = loginScreen();
        // An empty password is refused before any request; a wrong password shows the server's
        // reply.
        assertNull(login(a, ""));
        assertEquals("请输入11185id登录密码！", ShadowToast.getTextOfLatestToast());
        assertNull(login(a, "wrong-password"));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_loginquickpwd)).setText("12345678901234567");
        // Clicking the password field itself with a 17-character entry shows the re-enter prompt.
        click(a, R.id.et_loginquickpwd);
        assertEquals("11185id登录密码不正，请重新输入！", ShadowToast.getTextOfLatestToast());

        Intent it = login(a, "secret123");
        assertEquals(MainQuickBind.class.getName(), it.getComponent().getClassName());
        assertEquals("lin.wei@example.com", it.getStringExtra("MatchingEmail"));
        assertEquals("Wei", it.getStringExtra("MatchingFirstName"));
        // The whole identity list travels as JSON text in the extra, so the test only checks that
        // one known entry is contained in it.
        assertTrue(it.getStringExtra("JSON").contains("\"UserDataGuid\":\"id-0003\""));
    }

    @Test
    public void bindingAChosenIdentityRecordsItAndLeadsHome() throws Exception {
        MainQuickBind a = listScreen();
        ListView list = a.getListView();
        // The fixture's user starts with two identities.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Wei", ((TextView) a.findViewById(R.id.tv_mainquickbindfname)).getText().toString());
        // Cellphones are shown masked, keeping the first three and last three digits.
        assertEquals("138*****678", ((TextView) list.getChildAt(0).findViewById(R.id.tv_cellphone)).getText().toString());
        assertEquals("LIN WEI", ((TextView) list.getChildAt(1).findViewById(R.id.tv_idname)).getText().toString());

        click(a, R.id.btn_bind2);
        // Binding with nothing selected is refused, and nothing is recorded by the server.
        assertEquals("请选择身份！", ShadowToast.getTextOfLatestToast());
        assertTrue(server.bindings.isEmpty());

        ((RadioButton) list.getChildAt(1).findViewById(1)).setChecked(true);
        click(a, R.id.btn_bind2);
        Map<String, String> bound = server.bindings.get(0);
        // Selecting the second row binds that row's identity, and the request still carries the
        // user's own email and names.
        assertEquals("id-0002", bound.get("MatchUserDataGuid"));
        assertEquals("lin.wei@example.com", bound.get("MatchingEmail"));
        assertEquals("Lin", bound.get("LastName"));

        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive-button handler posts work to the main looper, so the looper is idled before
        // the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginForQuickCode.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());

        // Even with the server reporting a higher version, reopening home through this intent
        // raises no dialog.
        server.version = "9.9";
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(LoginForQuickCode.class, home).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void anIdentityNameWithQuotesIsListed() {
        // Fixture rows are tab-separated. This one puts double quotes inside the identity name to
        // check that they survive into the list.
        server.add("identity\tlin.wei@example.com\tid-0004\t1\tWei\tLin\t13811112222\t\tlin.wei@example.com"
                + "\tWei \"Lin\"\t\t2026-12-01 08:00:00");
        ListView list = listScreen().getListView();
        assertEquals("Wei \"Lin\"", ((TextView) list.getChildAt(2).findViewById(R.id.tv_idname)).getText().toString());
    }

    @Test
    public void anUnreadableListIsReportedAndTheScreenStays() {
        // The JSON here has a success code but no list fields, which the screen must report
        // without crashing.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), MainQuickBind.class)
                .putExtra("condition", "快速绑定").putExtra("JSON", "{\"Code\":\"100\"}");
        MainQuickBind a = Robolectric.buildActivity(MainQuickBind.class, it).setup().get();
        assertEquals("更新列表失败！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // Dismissing the error dialog leaves the activity running.
        assertFalse(a.isFinishing());
    }

    @Test
    public void moreThanFiftyIdentitiesShowThePageNotice() {
        // Adds 51 identities on top of the two the user already has.
        for (int i = 0; i < 51; i++) {
            server.add("identity\tlin.wei@example.com\tid-x" + i + "\t1\tWei\tLin\t1380000" + (1000 + i)
                    + "\t\tlin.wei@example.com\tID " + i + "\t\t2026-12-01 08:00:00");
        }
        MainQuickBind a = listScreen();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.msg_page_info), shadowOf(d).getMessage());
        // After the page notice, the adapter holds 49 entries, not the full set.
        assertEquals(49, a.getListView().getAdapter().getCount());
    }
}
