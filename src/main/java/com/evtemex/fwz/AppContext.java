/*
 * Holds process-wide state in static fields. onCreate stores the application Context and
 * initialises the image loader with its default configuration, and activities read the session
 * strings directly when they build requests. getPhoneInfo fills the build fields first and adds
 * the app version and telephony values only once context is set, so before onCreate those three
 * stay "".
 */
package com.evtemex.fwz;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.evtemex.fwz.bean.PhoneInfo;
import com.evtemex.fwz.util.VersionUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 全局应用程序类：保存登录后的会话信息
 */
public class AppContext extends Application {

	/**
	 * Set in onCreate; getPhoneInfo treats null as meaning the application has not been created
	 * yet.
	 */
	public static Context context;

	// 登录后的会话信息，退出登录时清回""
	public static String token = "";
	public static String userId = "";
	public static String companyId = "";
	public static String company = "";
	public static String distributorId = "";
	public static String distributorManageId = "";
	public static String PHONE = "";
	public static String REALNAME = "";
	/** 用户类型，没有地方修改，固定为"1" */
	public static String userType = "1";

	public static boolean isLogin = false;
	public static boolean isFirstCopy = true;

	/** 分页的第一页 */
	public static int FRISTPAGE = 0;

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		// 初始化图片加载
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	/**
	 * 获取手机信息，取不到的项(没有权限等)为""
	 */
	public static PhoneInfo getPhoneInfo() {
		PhoneInfo info = new PhoneInfo();
		info.setModle(Build.MODEL);
		info.setBrand(Build.BRAND);
		info.setRelease(Build.VERSION.RELEASE);
		info.setSdk(String.valueOf(Build.VERSION.SDK_INT));
		info.setImei("");
		info.setSimSerialNumber("");
		info.setVersion("");
		if (context == null) {
			return info;
		}
		info.setVersion(VersionUtil.getVersinName(context));
		// Both exceptions are swallowed and whatever was already set is kept. For example, if only
		// getSimSerialNumber throws, the device id stays set and the SIM serial stays "".
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			info.setImei(tm.getDeviceId());
			info.setSimSerialNumber(tm.getSimSerialNumber());
		} catch (SecurityException e) {
			// 没有读取手机状态的权限
		} catch (RuntimeException e) {
			// 没有电话功能等
		}
		return info;
	}
}
