package com.zalteto.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtil {
	// Shows msg with one button; when closeActivity is true, the activity closes as the dialog does.
	public static void showDialog(final Context ctx, String msg, boolean closeActivity) {
		AlertDialog dialog = new AlertDialog.Builder(ctx)
				.setMessage(msg)
				.setPositiveButton("确定", null)
				.create();
		if (closeActivity) {
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface d) {
					((Activity) ctx).finish();
				}
			});
		}
		dialog.show();
	}
}
