/*
 * Exercises the upload form end to end under Robolectric. The form is opened from each of its
 * three entry points, filled in, and given one camera photo and one gallery photo. After saving,
 * the test reads the record the server fixture stored. The open and choose helpers chain the
 * quick-code flow and the photo dialog, so each test starts from intents the app itself produced.
 * assertJpeg decodes the stored Base64 to prove that each photo went out as a JPEG of the expected
 * size.
 */
package com.zalteto.ucs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// The QuickUpload screen: opened from three places, checks its form, sends UploadID
public class QuickUploadTest extends ServerCase {

    /**
     * Opens the form from the quick-code home screen, one of the three entry points.
     */
    private static QuickUpload open() {
        Intent it = QuickBindTest.enterCode("AB12CD34", R.id.btn_QuickUpload);
        return Robolectric.buildActivity(QuickUpload.class, it).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void set(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /**
     * Opens the photo dialog with the given form button, clicks the source button inside that
     * dialog, and returns the camera or gallery request the form then started.
     */
    private static IntentForResult choose(QuickUpload a, int button, int source) {
        click(a, button);
        ShadowDialog.getLatestDialog().findViewById(source).performClick();
        return shadowOf(a).getNextStartedActivityForResult();
    }

    @Test
    public void eachUploadButtonOpensTheFormWithTheUsersData() {
        LoginQuickBind login = QuickBindTest.loginScreen();
        // The login screen and the identity list each have their own upload button, and both must
        // forward the same user data as the home screen does.
        click(login, R.id.btn_quickupload);
        MainQuickBind list = QuickBindTest.listScreen();
        click(list, R.id.btn_uploadidcard);
        for (Intent it : new Intent[] {QuickBindTest.enterCode("AB12CD34", R.id.btn_QuickUpload),
                shadowOf(login).getNextStartedActivity(), shadowOf(list).getNextStartedActivity()}) {
            QuickUpload a = Robolectric.buildActivity(QuickUpload.class, it).setup().get();
            assertEquals("Wei", text(a, R.id.tv_FirstName));
            assertEquals("Lin", text(a, R.id.tv_LastName));
            assertEquals("lin.wei@example.com", text(a, R.id.tv_Email));
            // The phone fields are editable, so the checks read their prefilled text.
            assertEquals("13800138000", text(a, R.id.et_cellphone));
            assertEquals("021-55501234", text(a, R.id.et_phone));
        }
    }

    @Test
    public void aFilledFormWithTwoPhotosIsStoredAndLeadsHome() throws Exception {
        QuickUpload a = open();
        set(a, R.id.et_idcardname, "林伟");
        set(a, R.id.et_idcardnum, "310101199001011234");
        set(a, R.id.et_expiresdate, "2030-12-31");
        ((Spinner) a.findViewById(R.id.sp_idcardtype01)).setSelection(1);
        ((CheckBox) a.findViewById(R.id.checkBox2)).setChecked(true);

        // The front button sets picIndex to 1 before the dialog opens, so this camera result must
        // land in the first image slot.
        IntentForResult camera = choose(a, R.id.btnChoose, R.id.btn_take_photo);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Bitmap front = Bitmap.createBitmap(8, 5, Bitmap.Config.ARGB_8888);
        // A camera result delivers its bitmap in the "data" extra, matching what onActivityResult
        // reads.
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", front));

        IntentForResult gallery = choose(a, R.id.btnChoose2, R.id.btn_pick_photo);
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream jpg = new ByteArrayOutputStream();
        Bitmap.createBitmap(6, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpg);
        // The gallery result is only a Uri, so the content resolver is primed to serve a real 6x9
        // JPEG for it.
        shadowOf(a.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(jpg.toByteArray()));
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertNotNull(((ImageView) a.findViewById(R.id.ViewCamera)).getDrawable());
        assertNotNull(((ImageView) a.findViewById(R.id.ViewCamera2)).getDrawable());

        click(a, R.id.btn_save);
        Map<String, String> rec = server.uploads.get(0);
        assertEquals("Wei", rec.get("FirstName"));
        assertEquals("lin.wei@example.com", rec.get("Email"));
        assertEquals("13800138000", rec.get("Cellphone"));
        // The spinner's second entry is what travels as IDType.
        assertEquals("护照", rec.get("IDType"));
        assertEquals("林伟", rec.get("IDName"));
        assertEquals("310101199001011234", rec.get("IDNumber"));
        assertEquals("2030-12-31", rec.get("ExpiresDate"));
        // The expiry date was typed and the long-term box left unchecked, so Forever is "0".
        assertEquals("0", rec.get("Forever"));
        // Distinct sizes, 8x5 and 6x9, show that each photo went to the right field.
        assertJpeg(rec.get("IDFirstJpg"), 8, 5);
        assertJpeg(rec.get("IDSecondJpg"), 6, 9);

        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so that the work posted by the dialog button has run before the
        // started intent is checked.
        shadowOf(Looper.getMainLooper()).idle();
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginForQuickCode.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
    }

    private static void assertJpeg(String base64, int width, int height) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        // A JPEG file always begins with the bytes FF D8.
        assertEquals((byte) 0xFF, bytes[0]);
        assertEquals((byte) 0xD8, bytes[1]);
        Bitmap b = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(width, b.getWidth());
        assertEquals(height, b.getHeight());
    }

    @Test
    public void eachMissingFieldAndTheAgreementAreCheckedBeforeSending() {
        QuickUpload a = open();
        set(a, R.id.et_cellphone, "");
        int[][] steps = {{R.id.et_idcardname, R.string.str_name_must}, {R.id.et_idcardnum, R.string.str_id_num_must},
                {R.id.et_cellphone, R.string.str_mobile_must}, {R.id.et_expiresdate, R.string.str_id_indate_must}};
        // Each save shows the message of the first empty field. Filling that field then moves the
        // failure on to the next check.
        for (int[] step : steps) {
            click(a, R.id.btn_save);
            assertEquals(a.getString(step[1]), ShadowToast.getTextOfLatestToast());
            set(a, step[0], "x");
        }
        set(a, R.id.et_expiresdate, "");
        ((CheckBox) a.findViewById(R.id.checkBox1)).setChecked(true);
        click(a, R.id.btn_save);
        assertEquals(a.getString(R.string.msg_technology_agree), ShadowToast.getTextOfLatestToast());
        // No validation failure may reach the server.
        assertTrue(server.uploads.isEmpty());

        ((CheckBox) a.findViewById(R.id.checkBox2)).setChecked(true);
        click(a, R.id.btn_save);
        assertEquals("1", server.uploads.get(0).get("Forever"));

        // With the server down, the save attempt throws inside save() and shows the network
        // message.
        server.stop();
        click(a, R.id.btn_save);
        assertEquals(a.getString(R.string.msg_network_failed), ShadowToast.getTextOfLatestToast());

        // The terms link opens the Technology screen.
        click(a, R.id.tv_textView02);
        assertEquals(Technology.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
