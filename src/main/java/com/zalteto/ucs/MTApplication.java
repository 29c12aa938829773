/*
 * Keeps a static reference to the application object and logs its create and terminate callbacks.
 */
package com.zalteto.ucs;

import android.app.Application;
import android.util.Log;

public class MTApplication extends Application {
	
	static MTApplication MTApp;
	@Override
	public void onCreate() {
		Log.v("MTApplication","onCreate");
		MTApp = this;
		super.onCreate();
		MTApp.onTerminate();
	}
	@Override
    public void onTerminate() {
		Log.v("MTApplication","onTerminate");
        super.onTerminate();
    }
}
