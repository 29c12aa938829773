/*
 * Offers and performs an app update. checkUpdateInfo compares the server's version with the
 * running one segment by segment, and when the server's is higher it asks the user. On acceptance,
 * download() shows a modal progress dialog and starts an HttpClient download into a folder on
 * external storage, with this object registered as both progress and completion listener. The two
 * callbacks rely on mProgress and mDownloadDialog, which download() assigns before the download
 * starts. On completion, the saved package is handed to the system installer.
 */
package com.zalteto.ucs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.zalteto.utils.HttpClient;
import com.zalteto.utils.StringUtil;
import com.zalteto.xml.model.EmsIDVersion;

import java.io.File;

public class UpdateManager implements HttpClient.OnCompleteListener, HttpClient.OnProgressListener {
	private Context mContext;
	private EmsIDVersion mEmsIDVersion;
	private String mVersion;		//当前版本
	private String mBaseDir;		//下载目录
	private Dialog mDownloadDialog;
	private ProgressBar mProgress;

	public UpdateManager(Context context, EmsIDVersion emsIDVersion, String version, String baseDir) {
		this.mContext = context;
		this.mEmsIDVersion = emsIDVersion;
		this.mVersion = version;
		this.mBaseDir = baseDir;
	}

	//服务器版本较新时提示更新
	public void checkUpdateInfo() {
		// Example: server "1.10" against current "1.9" compares 1 with 1, then 10 with 9, so the
		// prompt appears.
		if (isNewer(mEmsIDVersion.getVersion(), mVersion)) {
			new AlertDialog.Builder(mContext)
			.setTitle("软件版本更新")
			.setMessage("发现新版本 " + mEmsIDVersion.getVersion() + "，是否下载更新？")
			.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					download();
				}
			})
			.setNegativeButton(mContext.getString(R.string.btn_cancel), null)
			.show();
		}
	}

	//逐段比较版本号，如 1.10 比 1.9 新
	private static boolean isNewer(String server, String current) {
		// A missing server version never prompts.
		if (server == null) {
			return false;
		}
		String[] s = server.trim().split("\\.");
		String[] c = current.trim().split("\\.");
		for (int i = 0; i < Math.max(s.length, c.length); i++) {
			// Absent segments count as 0, so "2" against "2.0" is equal and returns false.
			int a = i < s.length ? Integer.parseInt(s[i]) : 0;
			int b = i < c.length ? Integer.parseInt(c[i]) : 0;
			if (a != b) {
				return a > b;
			}
		}
		return false;
	}

	//下载安装包到 base_dir 并显示进度
	private void download() {
		View v = LayoutInflater.from(mContext).inflate(R.layout.progress, null);
		mProgress = (ProgressBar) v.findViewById(R.id.progress);
		// Not cancelable, so the dialog closes only when onDownloadComplete dismisses it.
		mDownloadDialog = new AlertDialog.Builder(mContext).setTitle("正在下载").setView(v).setCancelable(false).show();
		String url = mEmsIDVersion.getAndroidUrl().trim();
		// mBaseDir is appended straight onto the storage path, so it must begin with a path
		// separator.
		File dir = new File(Environment.getExternalStorageDirectory() + mBaseDir);
		dir.mkdirs();
		HttpClient client = new HttpClient(this);
		client.setOnProgress(this);
		// The file is named after the last part of the download URL, taken by
		// StringUtil.getFileName.
		client.download2File(url, new File(dir, StringUtil.getFileName(url)).getPath());
	}

	@Override
	public void onDownloadProgress(HttpClient dm, int readCount, long totalSize) {
		// An unknown or zero total size leaves the bar unchanged. Example: 512 of 2048 bytes gives
		// 51200 / 2048 = 25 percent.
		if (totalSize > 0) {
			mProgress.setProgress((int) (readCount * 100 / totalSize));
		}
	}

	@Override
	public void onDownloadComplete(HttpClient dm, Object data, int status) {
		// The dialog is dismissed on success and failure alike, before the outcome is handled.
		mDownloadDialog.dismiss();
		if (status == HttpClient.COMPLETE) {
			//交给系统安装
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// On COMPLETE, data carries the saved file's path as a String, which becomes a file
			// Uri typed as an Android package.
			intent.setDataAndType(Uri.fromFile(new File((String) data)), "application/vnd.android.package-archive");
			mContext.startActivity(intent);
		} else {
			Toast.makeText(mContext, "下载失败，请稍后再试！", Toast.LENGTH_LONG).show();
		}
	}
}
