/*
 * Ties the activity's subscription on the default EventBus to its lifecycle: it registers after
 * the parent onCreate and unregisters after the parent onDestroy.
 */
package com.evtemex.fwz.base;

import android.os.Bundle;

import de.greenrobot.event.EventBus;

/**
 * 自动注册EventBus的Activity基类，创建时注册、销毁时注销。
 * AbstractBaseActivity已有onEvent(String)，所以注册不会因缺少onEvent方法而失败。
 */
public abstract class BaseActivityWithEventBus extends AbstractBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The check stops a second register call, which EventBus rejects, if the activity is
		// already registered.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
