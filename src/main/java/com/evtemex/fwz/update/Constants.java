/*
 * Holds the fixed version-check request address, with its query parameters already embedded, plus
 * uppercase field names for the version record, such as the download link, version code and update
 * flag.
 */
package com.evtemex.fwz.update;

public class Constants {

	/** 服务器地址 **/
	protected static final String APP_UPDATE_SERVER_URL = "http://203.0.113.38/ny/checkAppVersion.action?userId=1&userType=1&token=YOUR_TOKEN";
	// 下载更新连接
	public static final String APK_DOWNLOAD_URL = "ANDROID_URL";
	// 更新内容
	public static final String APK_UPDATE_CONTENT = "DESCRIPTION";
	// 版本ID
	public static final String APK_VERSION_CODE = "ID";
	// 版本Name
	public static final String APK_VERSION_NAME = "VERSION";
	// 是否更新
	public static final String APK_VERSION_ISUPDATE = "IS_UPDATE";
	//文件名字
	public static final String APK_VERSION_FILENAME = "FILENAME";
	// 备注字段
	public static final String APK_VERSION_REMAEK = "REMARK";

}
