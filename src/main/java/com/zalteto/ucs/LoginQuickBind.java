/*
 * Runs the login-and-bind screen: the user enters a password, and the app checks it against a SOAP
 * web service before fetching that user's ID list. The name and email extras read in onCreate are
 * used in several places. They go to the upload screen, and on a successful ID list fetch they are
 * forwarded to MainQuickBind. onClick on the login button builds the next Intent, then
 * getLoginResponeJeson makes two calls in a row. It calls loginAccount first, and getIDList only
 * if the login reply carries code "100". Each request method fills an XML asset template with a
 * map of values, POSTs it, and hands back the raw response stream.
 */
package com.zalteto.ucs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zalteto.utils.StringUtil;
import com.zalteto.xml.service.SAXServiceFunction;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginQuickBind extends Activity implements View.OnClickListener {
	
	/*增加菜单事件ID*/
	private static final int ITEM0 = Menu.FIRST;
	private static final int ITEM1 = Menu.FIRST + 1;

	/**
	 * Only read in onClick, where every dismiss call is guarded by a null check.
	 */
	private PopupWindow mPopupWindow;		//popupwindow的弹出菜单

	private EditText et_loginquickpwd1;

	private RelativeLayout screen;
	private EditText edit;

	/**
	 * Filled from the starting Intent in onCreate and forwarded to QuickUpload and MainQuickBind;
	 * email is also sent with the GetIDList request.
	 */
	private String firstName ="";
	private String lastName ="";
	private String email ="";
	/**
	 * 界面初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置界面
		setContentView(R.layout.loginquickbind);

		// 点击数据上传按钮
		findViewById(R.id.btn_quickupload).setOnClickListener(this);
		
		// 点击登录按钮
		findViewById(R.id.btn_quickbindlogin).setOnClickListener(this);
		
        et_loginquickpwd1=(EditText) findViewById(R.id.et_loginquickpwd);
        
        screen = (RelativeLayout) findViewById(R.id.relativelayout1);
        // Bound to the same view id as et_loginquickpwd1, so both fields refer to one password
        // box.
        edit = (EditText) findViewById(R.id.et_loginquickpwd);

    	// Relies on the starting Intent carrying extras, since getExtras() returns null when it
    	// has none.
    	firstName = getIntent().getExtras().getString("FirstName");
    	lastName = getIntent().getExtras().getString("LastName");
    	email = getIntent().getExtras().getString("Email");
        // The background layout and the password box both route their clicks to onClick.
        screen.setOnClickListener(this);
        edit.setOnClickListener(this);

	}

	/* 增加菜单 */
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, ITEM0, 0, getString(R.string.btn_setting));
		menu.add(Menu.NONE, ITEM1, 0, getString(R.string.btn_help));
		return true;
	}

	/* 菜单点击事件处理 */
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case ITEM0:
			setTitle("设置wifi");
			Intent intent1 = new Intent(Settings.ACTION_SETTINGS);
			startActivity(intent1);
			break;
		case ITEM1:
			setTitle("帮助");
			Uri url1 = Uri.parse(this.getString(R.string.help_url));
			Intent it1 = new Intent(Intent.ACTION_VIEW, url1);
			startActivity(it1);
			break;
		}
		// Returns true for every item, including ids other than ITEM0 and ITEM1.
		return true;
	}
	/*事件监听*/
	public void onClick(View v) {
		// A tap on the background hides the keyboard and cursor and closes the popup. The switch
		// below has no case for this id, so it then falls to default.
		if (v.getId()== R.id.relativelayout1) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			edit.setCursorVisible(false);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			if (mPopupWindow!=null) {
				mPopupWindow.dismiss();
			}
		}
		switch (v.getId()) {
		case R.id.et_loginquickpwd:
			if (mPopupWindow!=null) {
				mPopupWindow.dismiss();
			}
			// Checked when the box is tapped, not while typing. So a password already over 16
			// characters, for example 17, is flagged the next time the field is touched.
			if (et_loginquickpwd1.getText().toString().length()>16) {
				Animation shake = AnimationUtils.loadAnimation(this,R.anim.shake);
				et_loginquickpwd1.startAnimation(shake);
			    Toast.makeText(this, "11185id登录密码不正，请重新输入！",Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btn_quickbindlogin:		//登录按钮
			//验证登录密码是否为空
			if ("".equals(et_loginquickpwd1.getText().toString().trim())) {
				Animation shake = AnimationUtils.loadAnimation(this,R.anim.shake);
				et_loginquickpwd1.startAnimation(shake);
			    Toast.makeText(this, "请输入11185id登录密码！",Toast.LENGTH_SHORT).show();
			} else {
				// Built here but started only inside getLoginResponeJeson, after both service
				// calls succeed; CellPhone and Phone are copied from this screen's own extras.
				Intent it = new Intent(this,MainQuickBind.class);
				it.putExtra("CellPhone", getIntent().getExtras().getString("CellPhone"));
				it.putExtra("Phone", getIntent().getExtras().getString("Phone"));
				getLoginResponeJeson(it);
			}
			break;
		case R.id.btn_quickupload:		//数据上传按钮
			Intent it1 = new Intent(this,QuickUpload.class);
			it1.putExtra("condition", "快速上传");
			it1.putExtra("FirstName", firstName);
			it1.putExtra("LastName", lastName);
			it1.putExtra("Email", email);
			it1.putExtra("CellPhone", getIntent().getExtras().getString("CellPhone"));
			it1.putExtra("Phone", getIntent().getExtras().getString("Phone"));
			startActivity(it1);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 登录接口处理
	 */
	protected void getLoginResponeJeson(Intent it){
		try {
			// Password is trimmed before sending, matching the trimmed empty check in onClick.
			Map<String,String> input = new HashMap<String,String>();
			input.put("UserPassword", et_loginquickpwd1.getText().toString().trim());
			input.put("Email", getIntent().getExtras().getString("Email"));
			// loginAccount gives null when the reply is not HTTP 200 or the request fails.
			// XMLURLString turns the response stream into the JSON text parsed next.
			String getXML2string = SAXServiceFunction.XMLURLString(loginAccount(input));
			
			JSONObject jsonObject1 = new JSONObject(getXML2string);
			
			// Success is code "100" nested under Error; any other code shows Error.Message instead
			// of continuing.
			if("100".equals(jsonObject1.getJSONObject("Error").getString("Code"))){
				String userGuid = jsonObject1.getJSONObject("User").getString("UserGuid");
				String matchingEmail = jsonObject1.getJSONObject("User").getString("Email");
				Map<String,String> inputGetId = new HashMap<String,String>();
				inputGetId.put("UserGuid", userGuid);
				// Uses the email field captured in onCreate, which holds the same Email extra sent
				// with the login request.
				inputGetId.put("Email", email);
				String getIDListXML = SAXServiceFunction.GetIDListFailedPassXMLURLString(getIDList(inputGetId));
				JSONObject GetIDListjsonObject = new JSONObject(getIDListXML);
				// The ID list reply keeps Code and Message at its top level rather than under
				// Error, so it is read differently from the login reply.
				if ("100".equals(GetIDListjsonObject.getString("Code"))) {
					it.putExtra("condition", "快速绑定");
					// Passes the whole ID list text on; MainQuickBind parses its IDType array and
					// EntityCount.
					it.putExtra("JSON", getIDListXML);
					it.putExtra("MatchingFirstName", firstName);
					it.putExtra("MatchingLastName", lastName);
					it.putExtra("MatchingEmail", matchingEmail);
					it.putExtra("Email", getIntent().getExtras().getString("Email"));
					it.putExtra("Phone", getIntent().getExtras().getString("Phone"));
					startActivity(it);
				}else {
					Toast.makeText(this, GetIDListjsonObject.getString("Message"), Toast.LENGTH_LONG).show();
				}
			}else{
				Toast.makeText(this,jsonObject1.getJSONObject("Error").getString("Message").toString(),Toast.LENGTH_LONG).show();
			}			
		} catch (Exception e) {
			// Any exception from either service call or from JSON parsing ends here with the same
			// network-failure message.
			Toast.makeText(this, getResources().getString(R.string.msg_network_failed),Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * 获取ID并连接服务器
	 */
	protected InputStream getIDList(Map<String,String> input){
		// 服务应答流
		InputStream respose = null;
		// Reads the GetIDList.xml template, fills it via StringUtil.readSoapFile with the input
		// map, and POSTs it as text/xml.
		try {
			// 获取.xml文件
			InputStream inStream = this.getAssets().open("GetIDList.xml");
			// 读取soap字符内容
			String soap = StringUtil.readSoapFile(inStream,input);
			// 返回字节数组
			byte[] data = soap.getBytes();
			// 初始化服务URL
			URL url = new URL("http://api.service.example/Ver1.0/ApiForPhone.asmx?op=GetIDList");
			// 打开http网络连接
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// 设置连接超时为5秒
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setConnectTimeout(5000);
			conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			// Length comes from the encoded byte array, not the string, so multi-byte characters
			// are counted by bytes.
			conn.setRequestProperty("Content-Length", String.valueOf(data.length));
			// 获取输出流
			OutputStream outStream = conn.getOutputStream();
			outStream.write(data);
			outStream.flush();
			outStream.close();

			// 服务器返回状态
			if (conn.getResponseCode() == 200) {
				// The stream is returned open and only for HTTP 200; every other status leaves
				// respose null.
				respose = conn.getInputStream();
			}			
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Every caught exception also falls through to here, so callers get null on failure.
		return respose;

	}
	//登录验证接口调用
	protected  InputStream loginAccount(Map<String,String> input){
		// 服务应答流
		InputStream respose = null;
		// Same request sequence as getIDList, differing only in the LoginAccount.xml template and
		// the op in the URL.
		try {
			// 获取.xml文件
			InputStream inStream = this.getAssets().open("LoginAccount.xml");
			// 读取soap字符内容
			String soap = StringUtil.readSoapFile(inStream,input);
			// 返回字节数组
			byte[] data = soap.getBytes();
			// 初始化服务URL
			URL url = new URL("http://api.service.example/Ver1.0/ApiForPhone.asmx?op=LoginAccount");
			// 打开http网络连接
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// 设置连接超时为5秒
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setConnectTimeout(5000);
			conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			conn.setRequestProperty("Content-Length", String.valueOf(data.length));
			// 获取输出流
			OutputStream outStream = conn.getOutputStream();
			outStream.write(data);
			outStream.flush();
			outStream.close();
	
			// 服务器返回状态
			if (conn.getResponseCode() == 200) {
				respose = conn.getInputStream();
			}
			
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return respose;
	}
}
