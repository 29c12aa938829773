/*
 * Collects a person's identity-document details and up to two document photos, then uploads them
 * with one SOAP request. Name and email come from the launching intent and are shown read-only,
 * and the phone numbers only prefill editable fields. Each photo comes from the camera or the
 * gallery through a shared pop-up dialog, and picIndex decides which slot the result fills. Photos
 * are kept as Base64 JPEG text until save() runs. save() validates the form, sends everything
 * through uploadID(), and reads the reply as JSON, either offering a way home on success or
 * showing the server's error message.
 */
package com.zalteto.ucs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zalteto.utils.StringUtil;
import com.zalteto.xml.service.SAXServiceFunction;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * One click listener serves the screen's buttons and the three buttons inside the photo dialog, so
 * every click is routed by view id in onClick.
 */
public class QuickUpload extends Activity implements View.OnClickListener {

	private static final int TAKE_PHOTO = 1;	//拍照
	private static final int PICK_PHOTO = 2;	//相册

	private EditText et_cellphone;
	private EditText et_phone;
	private EditText et_idcardname;
	private EditText et_idcardnum;
	private EditText et_expiresdate;
	private Spinner sp_idcardtype;
	private CheckBox checkBox1;		//长期有效
	private CheckBox checkBox2;		//同意技术条款
	private Dialog mSelectPicDialog;	//选择照片的弹出菜单
	/**
	 * Set just before the photo dialog opens and read when the result comes back, so it must not
	 * change between those two moments.
	 */
	private int picIndex = 1;		//1:证件正面 2:证件反面
	/**
	 * Stays empty until a photo is chosen, and is then sent as an empty value.
	 */
	private String idFirstJpg = "";
	private String idSecondJpg = "";

	/**
	 * Copied from the intent extras in onCreate and sent back unchanged by save().
	 */
	private String firstName = "";
	private String lastName = "";
	private String email = "";

	/**
	 * 界面初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quickupload);

		// The launching intent must carry extras, because every read below dereferences this
		// bundle.
		Bundle extras = getIntent().getExtras();
		firstName = extras.getString("FirstName");
		lastName = extras.getString("LastName");
		email = extras.getString("Email");
		((TextView) findViewById(R.id.tv_FirstName)).setText(firstName);
		((TextView) findViewById(R.id.tv_LastName)).setText(lastName);
		((TextView) findViewById(R.id.tv_Email)).setText(email);

		et_cellphone = (EditText) findViewById(R.id.et_cellphone);
		// Only the two phone fields are editable copies of intent data; name and email are not, so
		// save() sends the original extras for those.
		et_cellphone.setText(extras.getString("CellPhone"));
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_phone.setText(extras.getString("Phone"));
		et_idcardname = (EditText) findViewById(R.id.et_idcardname);
		et_idcardnum = (EditText) findViewById(R.id.et_idcardnum);
		et_expiresdate = (EditText) findViewById(R.id.et_expiresdate);
		sp_idcardtype = (Spinner) findViewById(R.id.sp_idcardtype01);
		checkBox1 = (CheckBox) findViewById(R.id.checkBox1);
		checkBox2 = (CheckBox) findViewById(R.id.checkBox2);

		findViewById(R.id.btnChoose).setOnClickListener(this);
		findViewById(R.id.btnChoose2).setOnClickListener(this);
		findViewById(R.id.tv_textView02).setOnClickListener(this);
		findViewById(R.id.btn_save).setOnClickListener(this);
	}

	/*事件监听*/
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnChoose:		//证件正面
			picIndex = 1;
			showSelectPic();
			break;
		case R.id.btnChoose2:		//证件反面
			picIndex = 2;
			showSelectPic();
			break;
		// These three ids belong to the pop-up dialog. Its buttons can only be clicked after
		// showSelectPic() has assigned mSelectPicDialog, so dismiss() here has a dialog to act on.
		case R.id.btn_take_photo:
			mSelectPicDialog.dismiss();
			// Without an output Uri, the camera app returns a small bitmap in the result's "data"
			// extra, which onActivityResult reads.
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PHOTO);
			break;
		case R.id.btn_pick_photo:
			mSelectPicDialog.dismiss();
			startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_PHOTO);
			break;
		case R.id.btn_cancel:
			mSelectPicDialog.dismiss();
			break;
		case R.id.tv_textView02:	//技术条款
			startActivity(new Intent(this, Technology.class));
			break;
		case R.id.btn_save:			//上传
			save();
			break;
		default:
			break;
		}
	}

	private void showSelectPic() {
		// A fresh dialog is built on each open and replaces the previous reference.
		mSelectPicDialog = new Dialog(this);
		mSelectPicDialog.setContentView(R.layout.selectpic);
		mSelectPicDialog.findViewById(R.id.btn_take_photo).setOnClickListener(this);
		mSelectPicDialog.findViewById(R.id.btn_pick_photo).setOnClickListener(this);
		mSelectPicDialog.findViewById(R.id.btn_cancel).setOnClickListener(this);
		mSelectPicDialog.show();
	}

	/**
	 * 照片转为Base64的JPEG文本
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or an empty result leaves the earlier photo and its encoded text
		// untouched.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		Bitmap bitmap = null;
		try {
			if (requestCode == TAKE_PHOTO) {
				bitmap = (Bitmap) data.getExtras().get("data");
			} else if (requestCode == PICK_PHOTO) {
				// The gallery returns a content Uri, so the image is read through the content
				// resolver. decodeStream yields null for data it cannot decode, which the check
				// below then catches.
				InputStream in = getContentResolver().openInputStream(data.getData());
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (bitmap == null) {
			return;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Re-encoding at quality 80 means the upload is always JPEG, whatever the source format
		// was.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		// NO_WRAP produces a single line of Base64 with no line breaks.
		String jpg = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
		// Only the value 1 selects the front slot; any other value fills the back.
		if (picIndex == 1) {
			((ImageView) findViewById(R.id.ViewCamera)).setImageBitmap(bitmap);
			idFirstJpg = jpg;
		} else {
			((ImageView) findViewById(R.id.ViewCamera2)).setImageBitmap(bitmap);
			idSecondJpg = jpg;
		}
	}

	/**
	 * 检查并上传证件资料
	 */
	private void save() {
		// Zero means every check passed. Otherwise it holds the message of the first failed check,
		// in the order below. For example, a filled name with a blank ID number yields
		// str_id_num_must, even if the cellphone is also blank.
		int msg = 0;
		if ("".equals(et_idcardname.getText().toString().trim())) {
			msg = R.string.str_name_must;
		} else if ("".equals(et_idcardnum.getText().toString().trim())) {
			msg = R.string.str_id_num_must;
		} else if ("".equals(et_cellphone.getText().toString().trim())) {
			msg = R.string.str_mobile_must;
		} else if (!checkBox1.isChecked() && "".equals(et_expiresdate.getText().toString().trim())) {
			msg = R.string.str_id_indate_must;
		} else if (!checkBox2.isChecked()) {
			msg = R.string.msg_technology_agree;
		}
		if (msg != 0) {
			Toast.makeText(this, getString(msg), Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			Map<String,String> input = new HashMap<String,String>();
			input.put("FirstName", firstName);
			input.put("LastName", lastName);
			input.put("Email", email);
			input.put("Cellphone", et_cellphone.getText().toString().trim());
			input.put("Phone", et_phone.getText().toString().trim());
			// Sends the string form of whichever spinner entry is selected.
			input.put("IDType", String.valueOf(sp_idcardtype.getSelectedItem()));
			input.put("IDName", et_idcardname.getText().toString().trim());
			input.put("IDNumber", et_idcardnum.getText().toString().trim());
			// Sent even when Forever is "1", so a blank date can go out alongside it.
			input.put("ExpiresDate", et_expiresdate.getText().toString().trim());
			input.put("Forever", checkBox1.isChecked() ? "1" : "0");
			input.put("IDFirstJpg", idFirstJpg);
			input.put("IDSecondJpg", idSecondJpg);
			// The chain runs: uploadID posts the request and returns the response stream or null,
			// SAXServiceFunction turns that into a string, and the string is parsed as JSON. Any
			// exception along it ends in the catch below.
			JSONObject jsonObject = new JSONObject(SAXServiceFunction.XMLURLStringUploadID(uploadID(input)));

			// Only Error.Code "100" counts as success. Any other code shows the server's
			// Error.Message.
			if ("100".equals(jsonObject.getJSONObject("Error").getString("Code"))) {
				/*上传成功*/
				new AlertDialog.Builder(this)
				.setTitle("上传证件")
				.setMessage("恭喜您！证件资料上传成功！")
				.setPositiveButton("回到首页", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int arg1) {
						// 返回首页
						Intent intent = new Intent(QuickUpload.this, LoginForQuickCode.class);
						// If LoginForQuickCode is already in the task, the screens above it,
						// including this one, are cleared.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}
				}).show();
			} else {
				Toast.makeText(this, jsonObject.getJSONObject("Error").getString("Message"), Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			// The only place this screen shows the network-failure message, reached through any
			// exception in the request or the parsing.
			Toast.makeText(this, getString(R.string.msg_network_failed), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 上传证件接口调用
	 */
	protected InputStream uploadID(Map<String,String> input) {
		// Stays null unless the server answers 200. Callers then receive null rather than an
		// exception.
		InputStream respose = null;
		try {
			// Builds the request body from the UploadID.xml asset and the input map.
			String soap = StringUtil.readSoapFile(getAssets().open("UploadID.xml"), input);
			// getBytes uses the platform charset, which is UTF-8 on Android. Content-Length is
			// taken from the byte count, not the character count: "林伟" is 2 characters but 6
			// bytes.
			byte[] data = soap.getBytes();
			URL url = new URL("http://api.service.example/Ver1.0/ApiForPhone.asmx?op=UploadID");
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			// Limits only the connection setup, to 5 seconds. No read timeout is set.
			conn.setConnectTimeout(5000);
			conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			conn.setRequestProperty("Content-Length", String.valueOf(data.length));
			OutputStream outStream = conn.getOutputStream();
			outStream.write(data);
			outStream.flush();
			outStream.close();
			// Any non-200 status leaves respose null without reading the error stream.
			if (conn.getResponseCode() == 200) {
				respose = conn.getInputStream();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return respose;
	}
}
