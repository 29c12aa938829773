/*
 * Shows a help page: the layout's web view loads the URL held in the help_url string resource. The
 * back button calls onBackPressed, so it behaves like the hardware back key.
 */
package com.zalteto.ucs;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

public class HelpPage extends Activity implements View.OnClickListener {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.helppage);
        findViewById(R.id.bt_back1).setOnClickListener(this);
        ((WebView) findViewById(R.id.webView01)).loadUrl(getString(R.string.help_url));
    }

    @TargetApi(Build.VERSION_CODES.ECLAIR)
    public void onClick(View v) {
        // Only the back button is registered with this listener, so any other id falls through and
        // does nothing.
        switch (v.getId()) {
            case R.id.bt_back1:
                onBackPressed();
                return;
            default:
                return;
        }
    }
}
