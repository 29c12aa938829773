/*
 * Entry screen where the user types an eight-character quick code and then either binds or uploads
 * with it. On creation, a version request is posted when a network is active and the launching
 * intent's flags are not exactly FLAG_ACTIVITY_CLEAR_TOP, and the parsed reply goes to
 * UpdateManager for an update check. Each action button validates the code, posts it as an XML
 * request built from an asset template and turns the reply into JSON. On success it forwards the
 * user's details as extras to QuickUpload or LoginQuickBind. The network calls run inside the
 * create and click handlers that call them, and failures surface as toasts or an exit dialog.
 */
package com.zalteto.ucs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zalteto.utils.StringUtil;
import com.zalteto.xml.model.EmsIDVersion;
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

public class LoginForQuickCode extends Activity implements View.OnClickListener {
    /**
     * Id passed to showDialog and matched in onCreateDialog; no other id gets a dialog.
     */
    private static final int Dlg_Wait = 1;
    /**
     * Menu item ids start at Menu.FIRST so that onOptionsItemSelected can tell settings from help.
     */
    private static final int ITEM0 = Menu.FIRST;
    private static final int ITEM1 = Menu.FIRST + 1;
    /**
     * Holds the quick code; both action buttons validate it, and getResponeJeson sends its trimmed
     * text.
     */
    private EditText et_QuickAccount;
    /**
     * menuLayout and relativeLayout are registered only so that tapping them hides the soft
     * keyboard in onClick.
     */
    private FrameLayout menuLayout;
    /**
     * Set only when the version request returned a parsed result; otherwise it stays null.
     */
    private UpdateManager mUpdateManager;
    private RelativeLayout relativeLayout;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loginselectonefromtreemethods);
        this.et_QuickAccount = (EditText) findViewById(R.id.et_QuickAccount);
        this.relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayoutLogin);
        this.relativeLayout.setOnClickListener(this);
        this.menuLayout = (FrameLayout) findViewById(R.id.menuList);
        this.menuLayout.setOnClickListener(this);
        // getActiveNetworkInfo gives null when no network is connected, and then the version check
        // is skipped entirely.
        ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netWorkInfo = manager.getActiveNetworkInfo();
        // The comparison is exact equality on the whole flag set, so an intent carrying CLEAR_TOP
        // plus any other flag still runs the check.
        if (Intent.FLAG_ACTIVITY_CLEAR_TOP != getIntent().getFlags() && netWorkInfo != null) {
            EmsIDVersion emsIDVersion = getEmsIDVersion();
            // getEmsIDVersion returns null only when the request or parse threw; a reply whose
            // code is not "100" is still non-null and still reaches the update check.
            if (emsIDVersion != null) {
                this.mUpdateManager = new UpdateManager(this, emsIDVersion, getResources().getString(R.string.str_version), getResources().getString(R.string.base_dir));
                this.mUpdateManager.checkUpdateInfo();
            }
        }
        findViewById(R.id.btn_QuickBind).setOnClickListener(this);
        findViewById(R.id.btn_QuickUpload).setOnClickListener(this);
        findViewById(R.id.btn_setting).setOnClickListener(this);
        findViewById(R.id.btn_help).setOnClickListener(this);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, ITEM0, 0, getString(R.string.btn_setting));
        menu.add(0, ITEM1, 0, getString(R.string.btn_help));
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        Uri uri;
        Intent helpIt;
        // Ids not added in onCreateOptionsMenu fall through the switch; true is returned for every
        // item either way.
        switch (item.getItemId()) {
            case ITEM0:
                setTitle("设置wifi");
                startActivity(new Intent(Settings.ACTION_SETTINGS));
                break;
            case ITEM1:
                setTitle("帮助");
                // Help opens help_url in an external viewer through ACTION_VIEW, whereas HelpPage
                // shows the same URL in an embedded web view.
                uri = Uri.parse(getString(R.string.help_url));
                helpIt = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(helpIt);
                break;
        }
        return true;
    }

    public void onClick(View v) {
        // Taps on the background layouts dismiss the keyboard and hide the cursor; those ids then
        // reach the default branch below and return.
        if (v.getId() == R.id.relativeLayoutLogin || v.getId() == R.id.menuList) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
            this.et_QuickAccount.setCursorVisible(false);
        }
        switch (v.getId()) {
            case R.id.btn_QuickUpload:
                // The blank check uses the trimmed text, so a code made only of spaces counts as
                // empty and gets the empty-code message.
                if ("".equals(this.et_QuickAccount.getText().toString().trim())) {
                    Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
                    this.et_QuickAccount.startAnimation(shake);
                    Toast.makeText(this, getResources().getString(R.string.msg_quickcode_null), Toast.LENGTH_SHORT).show();
                    return;
                } else if (this.et_QuickAccount.getText().toString().length() != 8) {
                    Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
                    this.et_QuickAccount.startAnimation(shake);
                    Toast.makeText(this, getResources().getString(R.string.msg_quickcode_err), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // The wait dialog is removed after getResponeJeson returns; that method
                    // catches every exception, so removeDialog is reached on success and on
                    // failure alike.
                    showDialog(Dlg_Wait);
                    Intent quickUploadIt = new Intent(this, QuickUpload.class);
                    // On success getResponeJeson starts QuickUpload itself; this branch only
                    // supplies the target intent.
                    getResponeJeson(quickUploadIt);
                    removeDialog(Dlg_Wait);
                    return;
                }
            // Same validation as the upload branch; only the target activity, LoginQuickBind,
            // differs.
            case R.id.btn_QuickBind:
                if ("".equals(this.et_QuickAccount.getText().toString().trim())) {
                    Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
                    this.et_QuickAccount.startAnimation(shake);
                    Toast.makeText(this, getResources().getString(R.string.msg_quickcode_null), Toast.LENGTH_SHORT).show();
                    return;
                } else if (this.et_QuickAccount.getText().toString().length() != 8) {
                    Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
                    this.et_QuickAccount.startAnimation(shake);
                    Toast.makeText(this, getResources().getString(R.string.msg_quickcode_err), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    showDialog(Dlg_Wait);
                    Intent logIt = new Intent(this, LoginQuickBind.class);
                    getResponeJeson(logIt);
                    removeDialog(Dlg_Wait);
                    return;
                }
            case R.id.btn_setting:
                // The settings button and the first menu item open the same system settings
                // screen.
                startActivity(new Intent(Settings.ACTION_SETTINGS));
                return;
            case R.id.btn_help:
                Uri uri = Uri.parse(getString(R.string.help_url));
                Intent helpIt = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(helpIt);
                return;
            default:
                return;
        }
    }

    //加载提示框
    protected Dialog onCreateDialog(int id) {
        // Only Dlg_Wait builds a dialog; any other id yields null.
        if (id != Dlg_Wait) {
            return null;
        }
        ProgressDialog waitDlg = new ProgressDialog(this);
        waitDlg.setMessage(getString(R.string.msg_login));
        // Cancelable, so the back key can dismiss the wait dialog; the cancel listener does
        // nothing further.
        waitDlg.setCancelable(true);
        waitDlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
            }
        });
        return waitDlg;
    }

    //QuickCode方法
    protected InputStream quickCode(Map<String, String> params) {
        // Stays null unless the server answers HTTP 200, so callers receive null on any other
        // status or on any exception.
        InputStream respose = null;
        try {
            String xmlNameString = "QuickCode.xml";
            String urlPath = "http://api.mobile.example/Ver1.0/ApiForPhone.asmx?op=QuickCode";
            //读取安卓项目目录的QuickCode.xml文件
            InputStream inStream = getAssets().open(xmlNameString);
            //将字符流逐次修改设置参数封装到QuickCode.xml文件对象中
            byte[] data = StringUtil.readSoapFile(inStream, params).getBytes();
            URL url = new URL(urlPath);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            // Five-second limit on establishing the connection.
            conn.setConnectTimeout(5000);
            conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            // Content-Length is the byte count of the filled request, taken before writing so that
            // the header matches the body.
            conn.setRequestProperty("Content-Length", String.valueOf(data.length));
            OutputStream outStream = conn.getOutputStream();
            outStream.write(data);
            outStream.flush();
            outStream.close();
            // The response body is returned as an open stream, and the caller reads it.
            if (conn.getResponseCode() == 200) {
                respose = conn.getInputStream();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        return respose;
    }

    //Respone回调json
    protected void getResponeJeson(Intent it) {
        try {
            // The map carries only the trimmed QuickCode; quickCode places this value into its
            // request template.
            Map<String, String> pramas = new HashMap<>();
            pramas.put("QuickCode", this.et_QuickAccount.getText().toString().trim());
            // The parser turns the XML reply into JSON text holding an Error object and, on
            // success, a User object.
            String getXML2string = SAXServiceFunction.XMLURLStringQuickUpload(quickCode(pramas));
            JSONObject jsonObject = new JSONObject(getXML2string);
            JSONObject Error = jsonObject.getJSONObject("Error");
            // Only Error.Code "100" leads to the next screen; any other code shows Error.Message
            // as a toast, and the user stays here.
            if ("100".equals(Error.getString("Code"))) {
                JSONObject User = jsonObject.getJSONObject("User");
                String userDataGuid = User.getString("UserDataGuid");
                // getString gives a JSON null back as the text "null", so each field maps that to
                // an empty extra, and the next screen gets all six keys.
                if (!"null".equals(userDataGuid)) {
                    it.putExtra("UserDataGuid", userDataGuid);
                } else {
                    it.putExtra("UserDataGuid", "");
                }
                String firstName = User.getString("FirstName");
                if (!"null".equals(firstName)) {
                    it.putExtra("FirstName", firstName);
                } else {
                    it.putExtra("FirstName", "");
                }
                String lastName = User.getString("LastName");
                if (!"null".equals(lastName)) {
                    it.putExtra("LastName", lastName);
                } else {
                    it.putExtra("LastName", "");
                }
                String cellPhone = User.getString("CellPhone");
                if (!"null".equals(cellPhone)) {
                    it.putExtra("CellPhone", cellPhone);
                } else {
                    it.putExtra("CellPhone", "");
                }
                String phone = User.getString("Phone");
                if (!"null".equals(phone)) {
                    it.putExtra("Phone", phone);
                } else {
                    it.putExtra("Phone", "");
                }
                String email = User.getString("Email");
                if (!"null".equals(email)) {
                    it.putExtra("Email", email);
                } else {
                    it.putExtra("Email", "");
                }
                // Every extra is added before startActivity, because the started activity receives
                // the intent as it stands at this call.
                startActivity(it);
                return;
            }
            Toast.makeText(this, Error.getString("Message").toString(), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.msg_network_failed), Toast.LENGTH_LONG).show();
        }
    }

    //Respone回调Xml
    protected EmsIDVersion getEmsIDVersion() {
        EmsIDVersion mEmsIDVersion = null;
        try {
            // Only the first parsed entry is used; an empty list throws, and execution lands in
            // the catch.
            mEmsIDVersion = SAXServiceFunction.readXmlEmsIDVersion(getEmsIDVersionStram()).get(0);
            // A non-"100" code is shown to the user, but the object is still returned.
            if (!"100".equals(mEmsIDVersion.getCode())) {
                Toast.makeText(this, mEmsIDVersion.getMessage(), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // Any failure shows a dialog whose only button ends the process with System.exit(0).
            new AlertDialog.Builder(this).setIcon(R.drawable.alert_dialog_icon).setTitle("系統提示").setMessage(getString(R.string.msg_service_err)).setPositiveButton(getString(R.string.btn_exit), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    System.exit(0);
                }
            }).show();
        }
        return mEmsIDVersion;
    }

    /**
     * Sends the same kind of POST as quickCode, but the EmsIDVersion.xml asset goes out unchanged,
     * with no parameters filled in.
     */
    protected InputStream getEmsIDVersionStram() {
        InputStream respose = null;
        try {
            String xmlNameString = "EmsIDVersion.xml";
            String urlPath = "http://api.mobile.example/Ver1.0/ApiForPhone.asmx?op=EmsIDVersion";
            InputStream inStream = getAssets().open(xmlNameString);
            byte[] data = StringUtil.readInputStream(inStream);

            URL url = new URL(urlPath);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(5000);
            conn.setRequestProperty("Content-Length", String.valueOf(data.length));
            conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");

            OutputStream outStream = conn.getOutputStream();
            outStream.write(data);
            outStream.flush();
            outStream.close();
            // A null return is handed to readXmlEmsIDVersion in getEmsIDVersion; if that throws,
            // the exit dialog appears.
            if (conn.getResponseCode() == 200) {
                respose = conn.getInputStream();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        return respose;
    }
}
