/*
 * Starts an activity by its class from any Context, optionally copying a Bundle into the intent's
 * extras.
 */
package com.evtemex.fwz.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 界面跳转
 */
public class IntentUtil {

	public static void startActivity(Context context, Class<?> cls) {
		openActivity(context, cls, null);
	}

	/**
	 * 打开界面并带上参数 bundle（可为 null）
	 */
	public static void openActivity(Context context, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(context, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		// Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context that
		// is not an activity.
		if (!(context instanceof Activity)) {// 非 Activity 启动界面需要新任务
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
