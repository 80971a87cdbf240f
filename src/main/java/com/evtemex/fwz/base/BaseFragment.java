/*
 * A fragment whose setup runs in onCreateView, in order: it inflates the layout id from
 * setContentView, calls bindView and setListener, marks itself prepared, then calls lazyLoad.
 * lazyLoad calls init either at once, when lazy loading is off, or only when the views are ready,
 * the fragment is visible and no load has been recorded. The loaded flag changes only through
 * setmHasLoadedOnce. Until it is set true, each lazyLoad call that meets the other conditions runs
 * init again. onCreate caches the host activity as mContext and today's date.
 */
package com.evtemex.fwz.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtemex.fwz.util.DateUtil;

/**
 * 通用的fragment，实现了懒加载的功能，提供了fragment的初始化方法
 */
public class BaseFragment extends LazyFragment {
	private static final String TAG = BaseFragment.class.getSimpleName();

	/**
	 * 上下文
	 */
	public Context mContext;

	/**
	 * 是否实现懒加载 默认为true
	 */
	private boolean isLazy = true;

	private boolean isPrepared;

	/**
	 * Never set by this class itself, so a subclass must call setmHasLoadedOnce(true) to stop init
	 * from repeating.
	 */
	private boolean mHasLoadedOnce;

	protected int year;
	protected int month;
	protected int day;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		year = DateUtil.getYear();
		month = DateUtil.getMonth();
		day = DateUtil.getDay();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflateView(inflater, container);
		bindView(root);
		setListener();
		// Set only after bindView and setListener, so a lazy init never runs against views that
		// are not yet bound.
		isPrepared = true;
		lazyLoad();
		return root;
	}

	/**
	 * 用于子类inflate一个view，也相当于原来getview方法
	 * 
	 * @param mInflater
	 * @param superParent
	 * @return 加载后的视图
	 */
	protected View inflateView(LayoutInflater mInflater,
			ViewGroup superParent) {
		// The default setContentView returns 0, so a subclass must override it to supply a real
		// layout; attachToRoot is false because the fragment manager adds the view itself.
		return mInflater.inflate(setContentView(), superParent,
				false);
	}

	/**
	 * 添加Layout
	 * @return
	 */
	protected int setContentView() {
		return 0;
	}

	/**
	 * 相当于findviewbyid方法
	 * @param root
	 */
	protected void bindView(View root) {
	}
	
	/**
	 * 给Layout的控件添加监听
	 */
	 protected void setListener(){
		 
	 }

	/**
	 * 相当于onCreate方法，用于子类初始化一些资源之类
	 */
	protected void init() {
	}

	@Override
	protected void lazyLoad() {
		// 不懒加载时立即加载，否则在视图就绪、可见且未加载过时加载
		if (!isLazy || (isPrepared && isVisible && !mHasLoadedOnce)) {
			init();
		}
	}

	/**
	 * 设置是否已加载过
	 * @param mHasLoadedOnce
	 */
	public void setmHasLoadedOnce(boolean mHasLoadedOnce) {
		this.mHasLoadedOnce = mHasLoadedOnce;
	}

	/**
	 * 判断是否实现懒加载
	 * @param isLazy
	 */
	public void setLazy(boolean isLazy) {
		// With false, any lazyLoad call runs init whatever the visibility; this must be set before
		// onCreateView to affect the first load.
		this.isLazy = isLazy;
	}

}
