/*
 * Decides at launch between the splash and the welcome path. It compares a stored boolean flag and
 * a stored version code with the installed version. When the flag is set and the versions match,
 * it shows the splash layout and finishes after a delayed handler message. Otherwise it stores the
 * flag and the current version code, then goes straight to WelcomeActivity.
 */
package com.evtemex.fwz.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.evtemex.fwz.R;
import com.evtemex.fwz.base.BaseActivity;
import com.evtemex.fwz.util.AppManager;
import com.evtemex.fwz.util.IntentUtil;
import com.evtemex.fwz.util.LogUtil;
import com.evtemex.fwz.util.SharedPreUtils;
import com.evtemex.fwz.util.VersionUtil;

/**
 * 启动页，首次启动或版本变化时进入引导页
 */
public class SplashActivity extends BaseActivity {

	/**
	 * Shared-preference keys for the launch flag and the last stored version code.
	 */
	private String key = "isFirst";
	private String versionCode = "versionCode";
	private static final String TAG = "SplashActivity";
	private static final long SPLASH_DELAY_MILLIS = 1000;
	private static final int SPALASHFINISH = 1;

	/** 处理程序消息 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			IntentUtil.startActivity(SplashActivity.this, MainActivity.class);
			AppManager.getAppManager().finishActivity(SplashActivity.this);

			super.handleMessage(msg);
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Despite its name, true means the app has been launched before.
		boolean isFirst = SharedPreUtils.getSharedBoolean(SplashActivity.this,
				key);

		// 已启动过且版本未变
		if (isFirst
				&& (SharedPreUtils.getSharedInt(SplashActivity.this, versionCode) == VersionUtil
						.getVersionCode(SplashActivity.this))) {

			setContentView(R.layout.activity_splash);

			handler.sendEmptyMessageDelayed(SPALASHFINISH, SPLASH_DELAY_MILLIS);
		} else { // 第一次启动，或者版本发生变化，存储变量到Shared

			LogUtil.i(TAG, "第一次启动应用程序，进入引导页！  ");

			// Saving both values before leaving means the next launch with the same version takes
			// the splash path.
			SharedPreUtils.saveShared(SplashActivity.this, key, true);
			SharedPreUtils.saveShared(SplashActivity.this, versionCode,
					VersionUtil.getVersionCode(SplashActivity.this));
			IntentUtil.startActivity(this, WelcomeActivity.class);
			AppManager.getAppManager().finishActivity(SplashActivity.this);

		}

	}

	/**
	 * Android calls this only for configuration changes the manifest says the activity handles
	 * itself; here it just delegates to the base class.
	 */
	@Override
	public void onConfigurationChanged(Configuration arg0) {

		super.onConfigurationChanged(arg0);
	}
}
