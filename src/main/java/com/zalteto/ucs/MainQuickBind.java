/*
 * Shows the user's identities from the ID list JSON handed over by LoginQuickBind and binds one of
 * them. onLoad keeps only entries with Status "1" and masks their phone numbers. It then shows
 * them in a radio-button list. The adapter's radio listener records the chosen row in selectedItem
 * and checkedFlg. onClick reads these before calling getMatchResponeJeson, which posts a
 * MatchingID request for the chosen entry. On success, a dialog sends the user back to
 * LoginForQuickCode. A managed progress dialog, keyed by Dlg_Wait, wraps list loading; its text
 * comes from the static m_waiting_msg.
 */
package com.zalteto.ucs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.zalteto.utils.DialogUtil;
import com.zalteto.utils.JSONHelper;
import com.zalteto.utils.StringUtil;
import com.zalteto.xml.service.SAXServiceFunction;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MainQuickBind extends ListActivity implements View.OnClickListener {
	
    private static final int Dlg_Wait = 1;
	/**
	 * Read by onCreateDialog, so it must be set before showDialog(Dlg_Wait) is called.
	 */
	private static String m_waiting_msg = null;

	private LinearLayout linearLayout1 ;
	/*uploadlist*/
	private ArrayList<Map<String, Object>> outworkList = null;
	private ArrayList<Map<String, Object>> outworkListTemp = null;
	private String conditionstatus = null;
    private String conditionurl = null;
	private String JSON = null;
	private String firstName ="";
	private String lastName ="";
	private String email ="";
	/**
	 * Both set by the radio listener in MyAdapter; checkedFlg stays false until a row is checked,
	 * which blocks the bind button.
	 */
	private int selectedItem = 0;
	private boolean checkedFlg = false;

	/*增加菜单事件ID*/
	private static final int ITEM0 = Menu.FIRST;
	private static final int ITEM1 = Menu.FIRST + 1;

	/**
	 * 界面初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置界面
		setContentView(R.layout.mainquickbind);

		// 点击数据上传按钮
		findViewById(R.id.btn_uploadidcard).setOnClickListener(this);
		
		// 点击绑定按钮
		findViewById(R.id.btn_bind2).setOnClickListener(this);

    	// Names come from the Matching* extras set by LoginQuickBind, while email uses its plain
    	// Email extra.
    	firstName = getIntent().getExtras().getString("MatchingFirstName");
    	lastName = getIntent().getExtras().getString("MatchingLastName");
    	email = getIntent().getExtras().getString("Email");
    	TextView fname = (TextView)findViewById(R.id.tv_mainquickbindfname);
    	fname.setText(firstName);
    	TextView lname = (TextView)findViewById(R.id.tv_mainquickbindLname);
    	lname.setText(lastName);
		View v = new View(this);
		linearLayout1 = (LinearLayout) this.findViewById(R.id.ll_linearLayout);
		v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 2));
		v.setBackgroundColor(Color.WHITE);
		linearLayout1.addView(v);
		
		try {
			// Errors not already handled inside onLoad are shown in a dialog with their message.
			onLoad(getIntent().getExtras().getString("condition"));
		} catch (Exception e) {
			DialogUtil.showDialog(this, "error:" + e.getMessage(), true);
		}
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
			Intent intent = new Intent(Settings.ACTION_SETTINGS);
			startActivity(intent);
			break;
		case ITEM1:
			setTitle("帮助");
			Uri url = Uri.parse(this.getString(R.string.help_url));
			Intent it = new Intent(Intent.ACTION_VIEW, url);
			startActivity(it);
			break;
		}
		return true;
	}
	
	/**
	 * 列表加载
	 * @throws Exception 
	 */
	private void onLoad(String condition) throws Exception {
		// 显示加载进度条
		m_waiting_msg = "数据加载中...";
		showDialog(Dlg_Wait);
		
		String msg_text = null;
		try {
			conditionurl = getIntent().getExtras().getString("condition");
			JSON = getIntent().getExtras().getString("JSON");
			// The JSON extra is the ID list text from LoginQuickBind; its top-level value must be
			// an object with an IDType array.
			JSONTokener jsonParser = new JSONTokener(JSON);
			
			/*将JSON数据转化为JSONObject*/
			JSONObject person = (JSONObject) jsonParser.nextValue();
			JSONArray jsonArray = person.getJSONArray("IDType");
			if (jsonArray != null) {
				outworkList = JSONHelper.getList(jsonArray.toString());
				outworkListTemp = new ArrayList<Map<String, Object>>();
				for (int i = 0; i < outworkList.size(); i++) {
					Map<String, Object> map = outworkList.get(i);
					String status = (String)map.get( "Status");
					// Entries whose Status is anything other than "1", including missing, are left
					// out of the list.
					if("1".equals(status)){

						String phoneNum = String.class.cast(map.get("Cellphone"));
						// Keeps the first and last three digits and stars the rest. An 11-digit
						// number gets 5 stars, for example 13812345678 becomes 138*****678.
						// Numbers of 6 characters or fewer are kept unchanged.
						if(phoneNum!=null && !"".equals(phoneNum)&& phoneNum.length()>6){
							String clurStr = "";
							for(int idx = 0;idx<phoneNum.length()-6;idx++){
								clurStr +="*";
							}
							map.put("Cellphone", phoneNum.substring(0,3)+clurStr+phoneNum.substring(phoneNum.length()-3));
						}else{
							map.put("Cellphone", phoneNum);
						}
						
						outworkListTemp.add(map);
					}
				}

                // 列表显示字段
                conditionstatus = getIntent().getExtras().getString("condition");
                // The adapter is installed only when the condition extra equals the quick-bind
                // value that LoginQuickBind sets.
                if ("快速绑定".equals(conditionstatus)) {
                    ListAdapter adapter = new MyAdapter(this,outworkListTemp,
                            R.layout.mainquickbind_item,
                            new String[] { "IDName", "Cellphone",}, 	// mainquickbind_item.xml布局文件里对应控件的ID值
                            new int[] { R.id.tv_idname,R.id.tv_cellphone});
                    // 绑定列表适配器
                    setListAdapter(adapter);
                }

				String strEntityCount = person.getString("EntityCount");
				// A count above 50 shows the paging notice. A non-numeric count makes parseInt
				// throw, and that is reported as a list update failure.
				if(strEntityCount !=null &&!"".equals(strEntityCount)&&Integer.parseInt(strEntityCount)>50){
	        		new AlertDialog.Builder(this)
	        		.setTitle("系统提示")
	        		.setMessage(this.getResources().getString(R.string.msg_page_info))
	        		.setPositiveButton("了解",new DialogInterface.OnClickListener(){
	        			@Override
	        			public void onClick(DialogInterface dialog, int arg1) {
	        				dialog.dismiss();
	        			}
	        		}).show();
				}

			}else{
				((TextView)findViewById(R.id.tv_nodata)).setVisibility(TextView.VISIBLE);
				this.getListView().setVisibility(View.GONE);
			}
		} catch (Exception e) {
			// Any failure while parsing or building the list sets this message; the wait dialog is
			// still removed afterwards.
			msg_text = "更新列表失败！";
		}
		
		if (msg_text != null)
			DialogUtil.showDialog(this, msg_text, false);
		
		// 关闭加载进度条
		removeDialog(Dlg_Wait);

	}
	
	/**
	 * 事件监听
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_bind2:			//识别比对
			//识别比对
			if (!checkedFlg) {
				Toast.makeText(this, "请选择身份！", Toast.LENGTH_SHORT).show();
			}else{
				getMatchResponeJeson();
			}
			break;
		case R.id.btn_uploadidcard:		//数据上传按钮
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

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case Dlg_Wait:
			ProgressDialog progress_dialog = new ProgressDialog(this);
			progress_dialog.setMessage(m_waiting_msg);
			progress_dialog.setCancelable(true);
			progress_dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					// removeDialog rather than dismiss, so the next showDialog calls
					// onCreateDialog again and picks up the current m_waiting_msg.
					removeDialog(Dlg_Wait);
				}
			});
			
			dialog = progress_dialog;
			break;
		}
		return dialog;
	}
	
	/**
	 * 识别接口
	 */
	protected void getMatchResponeJeson(){
		try {
			// selectedItem is the adapter position, which indexes outworkListTemp directly because
			// the adapter wraps that same list.
			String matchUserDataGuid = (String)outworkListTemp.get(selectedItem).get("UserDataGuid");
			String matchingEmail = getIntent().getExtras().getString("MatchingEmail");

			Map<String,String> matchingID = new HashMap<String,String>();
			matchingID.put("MatchUserDataGuid", matchUserDataGuid);
			matchingID.put("FirstName",firstName);
			matchingID.put("LastName", lastName);
			matchingID.put("MatchingEmail", matchingEmail);
			// XMLURLStringMatchingID converts the reply into JSON text; success is again code
			// "100" under Error.
			String matchingIDXML = SAXServiceFunction.XMLURLStringMatchingID(getMatchingID(matchingID));
			
			JSONObject jsonObjectMatchingIDXML = new JSONObject(matchingIDXML);
			
			if("100".equals(jsonObjectMatchingIDXML.getJSONObject("Error").getString("Code"))){
				/*绑定身份成功*/
				new AlertDialog.Builder(MainQuickBind.this)
        		.setTitle("绑定身份")
           		.setMessage("恭喜您！绑定身份成功！")
           		.setPositiveButton("回到首页",new DialogInterface.OnClickListener() {
           			@Override
           			public void onClick(DialogInterface dialog, int arg1) {
           				showDialog(Dlg_Wait);
           				// 返回首页
           				Intent intent = new Intent(MainQuickBind.this,LoginForQuickCode.class);
                        // CLEAR_TOP brings back an existing LoginForQuickCode in this task and
                        // closes the activities above it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
           			}
           		}).show();
			}else{
				Toast.makeText(this, jsonObjectMatchingIDXML.getJSONObject("Error").getString("Message").toString(), Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			Toast.makeText(this, getResources().getString(R.string.msg_network_failed), Toast.LENGTH_LONG).show();
		}	
	}
	/**
	 * Same request sequence as the login screen's calls: fills MatchingID.xml with the input map
	 * and POSTs it. The result is null unless the reply is HTTP 200.
	 */
	protected InputStream getMatchingID(Map<String,String> input){
		// 服务应答流
		InputStream respose = null;
		try {
			// 获取.xml文件
			InputStream inStream = this.getAssets().open("MatchingID.xml");
			// 读取soap字符内容
			String soap = StringUtil.readSoapFile(inStream,input);
			// 返回字节数组
			byte[] data = soap.getBytes();
			// 初始化服务URL
			URL url = new URL("http://api.service.example/Ver1.0/ApiForPhone.asmx?op=MachingID");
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
		} catch (Exception e) {
			e.printStackTrace();
		}
		return respose;

	}

	//匹配
	private class MyAdapter extends SimpleAdapter {  

	    private Context context;  
	    private int resource;  
	    private String[] from;  
	    private int[] to;  
	    private List<? extends Map<String, ?>> data;
	    public MyAdapter(Context context, List<? extends Map<String, ?>> data,int resource, String[] from, int[] to) {  
	        super(context, data,resource, from, to);  
	        this.context = context;  
	        this.resource = resource;  
	        this.from = from;  
	        this.to = to;  
	        this.data = data;
	    }  
	    
		@Override
		public int getCount() {
			// Count comes from the list passed in, which is outworkListTemp.
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			// Rows are not looked up through the adapter; the selection reads outworkListTemp by
			// selectedItem instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Position of the last checked radio button, or -1 before any is checked; shared by every
		 * row's listener.
		 */
		private int temp = -1;  
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {   		    
		    // A new row is inflated on every call and convertView is ignored. super.getView is
		    // then given this view to fill IDName and Cellphone into their TextViews.
		    View view = getLayoutInflater().inflate(R.layout.mainquickbind_item,null);
		    super.getView(position, view, parent);
		    RadioButton radioButton = (RadioButton)view.findViewById(R.id.radioButton1);
		    // The view id is set to the row position. The listener reads the position back from
		    // it, and findViewById(temp) uses it to locate the previously checked button.
		    radioButton.setId(position);  
		    radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {  
		        @Override  
		        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {  
		        	if(isChecked){  
		        		checkedFlg = true;
		        		selectedItem = buttonView.getId();
			            if (temp != -1){  
			                // This is the activity's findViewById, searching the whole window. A
			                // button whose row is not currently shown is not found and stays as
			                // is.
			                RadioButton tempButton = (RadioButton)findViewById(temp);  
			                if (tempButton != null)  
			                    tempButton.setChecked(false);  
			            }  
			            temp = buttonView.getId();
			        }  
		        }  
		    });  
		  
		    // Since each row is freshly inflated, this restores the checked state for the
		    // remembered position.
		    if (temp == position)  
		        radioButton.setChecked(true); 
		    
			return view;  
		}
		 
	}
}
