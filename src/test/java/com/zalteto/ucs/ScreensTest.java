/*
 * Checks the splash screen's network handling and the screens that need no server: the terms page,
 * the help page, and the settings and help shortcuts on the home screen and in options menus. The
 * network helper replaces the active network reported by the shadow ConnectivityManager, and each
 * splash test then follows where the splash leads. assertMenuOpensSettingsAndHelp is shared by
 * every screen that has the options menu.
 */
package com.zalteto.ucs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.Menu;
import android.webkit.WebView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

// Splash, terms and help pages, and the settings / help shortcuts (no server needed)
public class ScreensTest extends ServerCase {
    private Context ctx;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
    }

    private void network(NetworkInfo info) {
        // Passing null makes the device report no active network.
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    @Test
    public void splashOnMobileDataOffersWifiThenGoesHome() throws Exception {
        // With external storage mounted, the splash can create its working folders, which the end
        // of this test looks for.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The active network is left at Robolectric's default for this test, and the splash
        // answers with the data-usage warning.
        LoginPreActivity a = Robolectric.buildActivity(LoginPreActivity.class).setup().get();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(ctx.getString(R.string.msg_dataflow_warn), shadowOf(d).getMessage());
        assertEquals(ctx.getString(R.string.title_net_settings), shadowOf(d).getTitle());

        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Accepting the warning opens the Wi-Fi settings, and their cancelled result still lets
        // the splash go on to home.
        Intent wifi = shadowOf(a).getNextStartedActivity();
        assertEquals("android.settings.WIFI_SETTINGS", wifi.getAction());
        shadowOf(a).receiveResult(wifi, Activity.RESULT_CANCELED, null);

        assertEquals(LoginForQuickCode.class.getName(), awaitStarted(a).getComponent().getClassName());
        String base = Environment.getExternalStorageDirectory() + ctx.getString(R.string.base_dir);
        // The temp folder sits inside the base folder, both under external storage.
        assertTrue(new File(base + ctx.getString(R.string.temp_dir)).isDirectory());
    }

    @Test
    public void splashCancelGoesHome() throws Exception {
        LoginPreActivity a = Robolectric.buildActivity(LoginPreActivity.class).setup().get();
        // Declining the Wi-Fi offer also goes home.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(LoginForQuickCode.class.getName(), awaitStarted(a).getComponent().getClassName());
    }

    @Test
    public void splashWithoutNetworkWarnsAndGoesOn() throws Exception {
        network(null);
        LoginPreActivity a = Robolectric.buildActivity(LoginPreActivity.class).setup().get();
        // With no network, the splash only shows a toast and does not stop.
        assertEquals(ctx.getString(R.string.msg_no_network), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginForQuickCode.class.getName(), awaitStarted(a).getComponent().getClassName());
    }

    @Test
    public void splashOnWifiGoesStraightHome() throws Exception {
        network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        LoginPreActivity a = Robolectric.buildActivity(LoginPreActivity.class).setup().get();
        // On a connected Wi-Fi network, no dialog appears at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(LoginForQuickCode.class.getName(), awaitStarted(a).getComponent().getClassName());
    }

    @Test
    public void termsPageShowsAndBackCloses() {
        Technology a = Robolectric.buildActivity(Technology.class).setup().get();
        assertMenuOpensSettingsAndHelp(a);
        click(a, R.id.bt_back);
        assertTrue(a.isFinishing());
    }

    @Test
    public void helpPageLoadsHelpUrlAndBackCloses() {
        HelpPage a = Robolectric.buildActivity(HelpPage.class).setup().get();
        WebView web = a.findViewById(R.id.webView01);
        // The page loads the help_url string resource into its WebView.
        assertEquals(ctx.getString(R.string.help_url), shadowOf(web).getLastLoadedUrl());
        click(a, R.id.bt_back1);
        assertTrue(a.isFinishing());
    }

    @Test
    public void homeShortcutsAndEveryOptionsMenuOpenSettingsAndHelp() {
        network(null);
        LoginForQuickCode home = Robolectric.buildActivity(LoginForQuickCode.class).setup().get();
        click(home, R.id.btn_setting);
        // The home screen's settings button opens the system settings, and its help button opens
        // the same help link that the menus use.
        assertEquals("android.settings.SETTINGS", shadowOf(home).getNextStartedActivity().getAction());
        click(home, R.id.btn_help);
        assertHelp(shadowOf(home).getNextStartedActivity());
        assertMenuOpensSettingsAndHelp(home);

        Intent it = new Intent(ctx, LoginQuickBind.class).putExtra("Email", "a@example.com");
        assertMenuOpensSettingsAndHelp(Robolectric.buildActivity(LoginQuickBind.class, it).setup().get());
        it = new Intent(ctx, MainQuickBind.class).putExtra("condition", "快速绑定")
                .putExtra("JSON", "{\"Code\":\"100\",\"EntityCount\":\"0\",\"IDType\":[]}");
        assertMenuOpensSettingsAndHelp(Robolectric.buildActivity(MainQuickBind.class, it).setup().get());
    }

    // every screen's options menu: ITEM0 (Menu.FIRST) settings, ITEM1 help
    private void assertMenuOpensSettingsAndHelp(Activity a) {
        // Item ids start at Menu.FIRST: the first item opens settings, the next opens help.
        assertTrue(shadowOf(a).clickMenuItem(Menu.FIRST));
        assertEquals("android.settings.SETTINGS", shadowOf(a).getNextStartedActivity().getAction());
        assertTrue(shadowOf(a).clickMenuItem(Menu.FIRST + 1));
        assertHelp(shadowOf(a).getNextStartedActivity());
    }

    private void assertHelp(Intent it) {
        assertEquals(Intent.ACTION_VIEW, it.getAction());
        // Help is an ACTION_VIEW of the help_url string resource.
        assertEquals(ctx.getString(R.string.help_url), it.getDataString());
    }
}
