/*
 * Wraps Toast and one non-cancelable loading Dialog. The static toast helpers do nothing for a
 * null context. Each UIHelper instance holds at most one loading dialog, because showLoadDialog
 * closes the previous one before it builds the next, and cloesLoadDialog always drops the
 * reference.
 */
package com.evtemex.fwz;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 界面提示：Toast 和加载对话框
 */
public class UIHelper {

	private Dialog loadDialog;

	public static void showToast(Context context, String msg) {
		// context 可能来自 AppManager.getActivity，找不到时为 null
		if (context == null) {
			return;
		}
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showLongToast(Context context, String msg) {
		if (context == null) {
			return;
		}
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * 显示加载对话框（布局 load_doag），context 须是 Activity
	 */
	public void showLoadDialog(Context context, String msg) {
		// A finishing Activity gets no new dialog, and because this return comes before
		// cloesLoadDialog, any dialog already open also stays.
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		cloesLoadDialog();
		View view = View.inflate(context, R.layout.load_doag, null);
		((TextView) view.findViewById(R.id.login_doag_name)).setText(msg);
		loadDialog = new Dialog(context, R.style.dialog_with_alpha);
		loadDialog.setContentView(view);
		// Back cannot dismiss it, so every showLoadDialog needs a matching cloesLoadDialog.
		loadDialog.setCancelable(false);
		loadDialog.show();
	}

	/**
	 * 关闭加载对话框
	 */
	public void cloesLoadDialog() {
		if (loadDialog != null && loadDialog.isShowing()) {
			loadDialog.dismiss();
		}
		loadDialog = null;
	}
}
