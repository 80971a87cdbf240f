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
		if (getUserVisibleHint()) {
			isVisible = true;
			onVisible();
		} else {
			isVisible = false;
			onInvisible();
		}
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
