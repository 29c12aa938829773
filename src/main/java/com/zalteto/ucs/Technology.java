/*
 * Shows the technology layout, whose back button closes the screen the same way the system Back
 * key does. Its options menu offers two entries, one opening the device settings and one opening
 * the help page URL in a viewer.
 */
package com.zalteto.ucs;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

public class Technology extends Activity implements View.OnClickListener{
	/**
	 * These ids are matched in onOptionsItemSelected to tell the two menu entries apart.
	 */
	static final private int ITEM0 = Menu.FIRST; //建立兩個常數Menu item id
	static final private int ITEM1 = Menu.FIRST+1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.technology);
		//按鈕
		View btn=findViewById(R.id.bt_back);
		btn.setOnClickListener(this);

	}
	//建立選單
	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		menu.add(0,ITEM0,0, getString(R.string.btn_setting));
		menu.add(0,ITEM1,0, getString(R.string.btn_help));
		return true;
	}

	//選項選單事件處理，判斷按下哪一個
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		//取得選項項目id
		int item_id =item.getItemId();
		Intent intent = null;

		switch(item_id){
		case ITEM0:
			this.setTitle("设置wifi");
			 // Opens the system's main settings screen, not a Wi-Fi page specifically.
			 intent=new Intent(android.provider.Settings.ACTION_SETTINGS);
			 startActivity(intent);
			return true;
		case ITEM1:
			this.setTitle("帮助");
			//显示Web页面
            Uri url = Uri.parse(getString(R.string.help_url));
            Intent it = new Intent(Intent.ACTION_VIEW, url);
            startActivity(it);
			return true;
		}
		// Unknown ids also return true, so every selection counts as handled.
		return true;
	}
	@TargetApi(Build.VERSION_CODES.ECLAIR)
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.bt_back:
			 // Uses the default Back handling, which finishes this activity.
			 onBackPressed();
			break;
		default:
			break;
		}
	}

}
