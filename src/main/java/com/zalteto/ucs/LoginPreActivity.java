/*
 * Splash screen that checks connectivity, prepares the working directory and then, after a
 * two-second delay, replaces itself with LoginForQuickCode. On mobile data the user is first asked
 * whether to open Wi-Fi settings. With no network a toast is shown, and the schedule still runs.
 * When the intent's flags equal FLAG_ACTIVITY_CLEAR_TOP exactly, nothing is scheduled and the
 * screen stays.
 */
package com.zalteto.ucs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.widget.Toast;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class LoginPreActivity extends Activity {
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_pre);
        ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netWorkInfo = manager.getActiveNetworkInfo();
        int flag = getIntent().getFlags();
        if (Intent.FLAG_ACTIVITY_CLEAR_TOP == flag) {

        } else if (netWorkInfo != null) {
            int nType = netWorkInfo.getType();
            if (nType == ConnectivityManager.TYPE_MOBILE) {
                // Returning below defers schedule until the user answers: the negative button
                // schedules at once, while the positive button opens Wi-Fi settings and waits for
                // onActivityResult.
                new AlertDialog.Builder(this).setTitle(getString(R.string.title_net_settings)).setMessage(getString(R.string.msg_dataflow_warn)).setPositiveButton(getString(R.string.btn_select_net), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int arg1) {
                        LoginPreActivity.this.startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 1);
                    }
                }).setNegativeButton(getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int arg1) {
                        LoginPreActivity.this.schedule();
                    }
                }).show();
                return;
            }
            schedule();
        } else {
            Toast.makeText(this, getString(R.string.msg_no_network), Toast.LENGTH_SHORT).show();
            schedule();
        }
    }

    private void schedule() {
        makeDirs();
        // The task runs on the Timer's own thread after 2000 ms; finish is called before starting
        // the next activity, so this screen does not remain behind it.
        new Timer().schedule(new TimerTask() {
            public void run() {
                Intent it = new Intent(LoginPreActivity.this, LoginForQuickCode.class);
                LoginPreActivity.this.finish();
                LoginPreActivity.this.startActivity(it);
            }
        }, 2000);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a cancelled result moves on to the next screen; any other result code leaves this
        // screen in place.
        if (resultCode == RESULT_CANCELED) {
            schedule();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void makeDirs() {
        String sdRoot;
        // Without mounted external storage, the directory goes under the internal files dir with
        // only temp_dir appended; otherwise base_dir and temp_dir are appended to the external
        // root. mkdirs also creates any missing parents.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            sdRoot = getApplicationContext().getFilesDir().getAbsolutePath();
            File file = new File(sdRoot + getString(R.string.temp_dir));
            if (!file.exists()) {
                file.mkdirs();
            }
        } else {
            sdRoot = Environment.getExternalStorageDirectory() + getString(R.string.base_dir) + getString(R.string.temp_dir);
            File dirs = new File(sdRoot);
            if (!dirs.exists()) {
                dirs.mkdirs();
            }
        }
    }
}
