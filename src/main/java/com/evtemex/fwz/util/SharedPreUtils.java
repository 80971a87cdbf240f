/*
 * Reads and writes single values in one private SharedPreferences file. Each save opens its own
 * editor and commits on the calling thread, so the value is on disk when the call returns. The
 * getters return "", false or 0 for keys that were never saved.
 */
package com.evtemex.fwz.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置保存（SharedPreferences）
 */
public class SharedPreUtils {

	private static final String FILE_NAME = "fwz_config";

	private static SharedPreferences getShared(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public static void saveShared(Context context, String key, String value) {
		// commit() returns whether the write succeeded, and that result is not used here.
		getShared(context).edit().putString(key, value).commit();
	}

	public static void saveShared(Context context, String key, boolean value) {
		getShared(context).edit().putBoolean(key, value).commit();
	}

	public static void saveShared(Context context, String key, int value) {
		getShared(context).edit().putInt(key, value).commit();
	}

	/**
	 * 没有保存过时返回""
	 */
	public static String getSharedStr(Context context, String key) {
		return getShared(context).getString(key, "");
	}

	public static boolean getSharedBoolean(Context context, String key) {
		return getShared(context).getBoolean(key, false);
	}

	public static int getSharedInt(Context context, String key) {
		return getShared(context).getInt(key, 0);
	}

	/**
	 * 退出登录：清除保存的用户名、密码和公司
	 */
	public static void clearUserInfo(Context context) {
		// Removes only these three keys, in one commit; every other saved setting stays.
		getShared(context).edit().remove("userName").remove("password")
				.remove("companyId").commit();
	}
}
