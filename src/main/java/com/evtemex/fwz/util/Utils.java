/*
 * Short forms for showing toasts through UIHelper, including the shared message for a data parse
 * error.
 */
package com.evtemex.fwz.util;

import android.content.Context;

import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;

/**
 * 界面提示的简写
 */
public class Utils {

	public static void showToast(Context context, String msg) {
		UIHelper.showToast(context, msg);
	}

	/**
	 * 提示数据解析错误
	 */
	public static void showParseError(Context context) {
		// A null context is skipped instead of reaching getString.
		if (context != null) {
			UIHelper.showToast(context, context.getString(R.string.jsonError));
		}
	}
}
