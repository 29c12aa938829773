package com.zalteto.ucs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ProgressBar;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// The home screen's version check and UpdateManager against the stand-in server
public class UpdateTest extends ServerCase {

    private static LoginForQuickCode acceptOffer() {
        LoginForQuickCode home = Robolectric.buildActivity(LoginForQuickCode.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void aNewerVersionIsDownloadedIntoBaseDirAndHandedToTheInstaller() throws Exception {
        server.version = "1.10";
        LoginForQuickCode home = acceptOffer();
        ProgressBar bar = ShadowDialog.getLatestDialog().findViewById(R.id.progress);

        Intent install = awaitStarted(home);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        File dir = new File(Environment.getExternalStorageDirectory() + home.getString(R.string.base_dir));
        assertEquals(new File(dir, "ucs-1.1.apk"), apk);
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/ucs-1.1.apk")), Files.readAllBytes(apk.toPath()));
        assertEquals(100, bar.getProgress());
    }

    @Test
    public void noOfferForTheSameVersionAndErrorsAreShown() throws Exception {
        server.version = "1.0";
        Robolectric.buildActivity(LoginForQuickCode.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        server.version = null;
        Robolectric.buildActivity(LoginForQuickCode.class).setup();
        assertEquals("没有可用的版本", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        server.version = "2.0";
        server.packageFile = "missing.apk";
        acceptOffer();
        await(() -> "下载失败，请稍后再试！".equals(ShadowToast.getTextOfLatestToast()));

        server.stop();
        LoginForQuickCode home = Robolectric.buildActivity(LoginForQuickCode.class).setup().get();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.msg_service_err), shadowOf(alert).getMessage());
        assertEquals(home.getString(R.string.btn_exit), alert.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }
}
