/*
 * Creates and shows a non-cancelable loading dialog with a message, and dismisses a dialog only if
 * it is non-null and still showing.
 */
package com.torrelin.app.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torrelin.app.R;

/**
 * 加载框
 */
public class WeiboDialogUtils {

	public static Dialog createLoadingDialog(Context context, String msg) {
		View v = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
		TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);
		tipTextView.setText(msg);
		Dialog loadingDialog = new Dialog(context, R.style.MyDialogStyle);
		// Back presses can't dismiss it, so the caller must keep the returned Dialog and pass it
		// to closeDialog.
		loadingDialog.setCancelable(false);
		loadingDialog.setContentView(v);
		loadingDialog.show();
		return loadingDialog;
	}

	/**
	 * 关闭加载框，已关闭的不再处理
	 */
	public static void closeDialog(Dialog mDialogUtils) {
		if (mDialogUtils != null && mDialogUtils.isShowing()) {
			mDialogUtils.dismiss();
		}
	}
}
