/*
 * Registers the fragment with the default EventBus in onCreate and unregisters it in onDestroy.
 * The registration error thrown for a subclass with no handler is swallowed.
 */
package com.evtemex.fwz.base;

import android.os.Bundle;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

/**
 * 自动注册EventBus的Fragment基类，创建时注册、销毁时注销
 */
public class BaseFragmentWithEventBus extends BaseFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			if (!EventBus.getDefault().isRegistered(this)) {
				EventBus.getDefault().register(this);
			}
		} catch (EventBusException e) {
			// 没有onEvent方法的子类无需接收事件
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Registration may have been skipped in onCreate, so only a fragment that is still
		// registered is unregistered.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}
}
