/*
 * Turns visibility changes into hooks. Each hint change sets isVisible and calls onVisible or
 * onInvisible, and onVisible by default runs lazyLoad. Menu visibility is fed into the hint as
 * well, so lazyLoad runs each time the page becomes visible, not only once.
 */
package com.evtemex.fwz.base;

import android.support.v4.app.Fragment;

/**
 * 懒加载Fragment：对用户可见时才调用lazyLoad
 */
public abstract class LazyFragment extends Fragment {

	/**
	 * Fragment当前是否对用户可见
	 */
	protected boolean isVisible;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Reads the stored hint back after the parent has recorded the new value.
		if (getUserVisibleHint()) {
			isVisible = true;
			onVisible();
		} else {
			isVisible = false;
			onInvisible();
		}
	}

	/**
	 * support-v4 r7的FragmentStatePagerAdapter只对当前页/其他页设置菜单可见性，不设置setUserVisibleHint：跟随菜单可见性
	 */
	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		// Every menu visibility change also runs the visible or invisible hook.
		setUserVisibleHint(menuVisible);
	}

	protected void onVisible() {
		lazyLoad();
	}

	protected void onInvisible() {
	}

	/**
	 * 可见时加载数据
	 */
	protected abstract void lazyLoad();
}
