/*
 * A ScrollView whose single child is a vertical LinearLayout: a FrameLayout header holding the
 * zoom view under the header view, then a content LinearLayout. The constructor builds this tree
 * and inflates the three layouts, and the addView overrides route later children, such as those
 * declared in XML, into the content area. While the view is scrolled to the top,
 * dispatchTouchEvent turns a downward drag into extra header height, half of the finger movement.
 * On release a ValueAnimator brings the height back to mHeaderHeight. isZooming marks a pull in
 * progress, and mHeaderHeight is the rest height, taken from setHeaderLayoutParams or from the
 * first pull.
 */
package com.evtemex.fwz.wight.pullzoomview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.evtemex.fwz.R;

/**
 * 顶部可下拉放大的ScrollView：上面是头部(放大图zoomView + 叠在上面的headerView)，下面是内容。
 * 三部分由属性headerView、zoomView、contentView指定布局，没写时用pull_head_vew、pull_zom_view、
 * pull_content_view；布局里直接写在本控件下的子View也放进内容区。
 * 在顶部往下拉时头部变高、图片随之放大，松手弹回；isHeaderParallax为true时滚动时头部有视差。
 */
public class PullToZoomScrollViewEx extends ScrollView {

	/** 手指移动距离和头部伸长的比例 */
	private static final float FRICTION = 2.0f;
	private static final int SCROLL_BACK_DURATION = 200;

	private LinearLayout mRootContainer;
	private FrameLayout mHeaderContainer;
	private LinearLayout mContentContainer;
	private View mZoomView;
	private View mHeaderView;
	/**
	 * Read from isHeaderParallax, true by default.
	 */
	private boolean isParallax = true;
	/** 头部原来的高度 */
	private int mHeaderHeight;

	/**
	 * Updated on every move, so dy is the movement since the previous event.
	 */
	private float mLastY;
	/**
	 * Set from the first move that grows the header past its rest height until the finger lifts;
	 * while it is set, moves and the lift are consumed here.
	 */
	private boolean isZooming;
	/**
	 * Kept so that a new press can cancel a running bounce.
	 */
	private ValueAnimator mScrollBack;

	public PullToZoomScrollViewEx(Context context) {
		this(context, null);
	}

	public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		int headerRes = R.layout.pull_head_vew;
		int zoomRes = R.layout.pull_zom_view;
		// 0 means there is no contentView attribute; onFinishInflate may then fall back to
		// pull_content_view.
		int contentRes = 0;
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToZoomView);
			headerRes = a.getResourceId(R.styleable.PullToZoomView_headerView, headerRes);
			zoomRes = a.getResourceId(R.styleable.PullToZoomView_zoomView, zoomRes);
			contentRes = a.getResourceId(R.styleable.PullToZoomView_contentView, 0);
			isParallax = a.getBoolean(R.styleable.PullToZoomView_isHeaderParallax, true);
			// The TypedArray must not be read after recycle.
			a.recycle();
		}
		LayoutInflater inflater = LayoutInflater.from(context);

		mRootContainer = new LinearLayout(context);
		mRootContainer.setOrientation(LinearLayout.VERTICAL);
		mHeaderContainer = new FrameLayout(context);
		// Inflated against the container but not attached, so the layout's own layout_ params are
		// kept. The zoom view is added first so the header view draws above it.
		mZoomView = inflater.inflate(zoomRes, mHeaderContainer, false);
		mHeaderContainer.addView(mZoomView);
		mHeaderView = inflater.inflate(headerRes, mHeaderContainer, false);
		mHeaderContainer.addView(mHeaderView);
		mRootContainer.addView(mHeaderContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		mContentContainer = new LinearLayout(context);
		mContentContainer.setOrientation(LinearLayout.VERTICAL);
		mRootContainer.addView(mContentContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// super.addView is needed here: mContentContainer is already set, so this class's override
		// would put the root inside the content area.
		super.addView(mRootContainer, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		if (contentRes != 0) {
			// XML children are added after the constructor, so they follow this layout in the
			// content area.
			inflater.inflate(contentRes, mContentContainer, true);
		}
	}

	@Override
	protected void onFinishInflate() {
		// XML children are already added by now, so the default content is used only when the
		// content area is still empty.
		super.onFinishInflate();
		// 既没有contentView属性也没有写子View时用默认的内容布局
		if (mContentContainer.getChildCount() == 0) {
			LayoutInflater.from(getContext()).inflate(R.layout.pull_content_view, mContentContainer, true);
		}
	}

	// 布局里写在本控件下的子View都放进内容区(ScrollView本身只能有一个子View)
	@Override
	public void addView(View child) {
		// Every addView variant funnels into the four-argument one, so all routing happens in one
		// place.
		addView(child, -1, child.getLayoutParams());
	}

	@Override
	public void addView(View child, int index) {
		addView(child, index, child.getLayoutParams());
	}

	@Override
	public void addView(View child, ViewGroup.LayoutParams params) {
		addView(child, -1, params);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// Before the constructor sets mContentContainer, a child goes to the ScrollView itself.
		if (mContentContainer == null) {
			super.addView(child, index, params);
			return;
		}
		// Only width and height are copied from params, so margins, gravity and weight are not
		// kept; null params give MATCH_PARENT by WRAP_CONTENT.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		if (params != null) {
			lp.width = params.width;
			lp.height = params.height;
		}
		mContentContainer.addView(child, index, lp);
	}

	/** 放大的图片部分(pull_zom_view) */
	public View getZoomView() {
		return mZoomView;
	}

	/** 叠在图片上的头部(pull_head_vew) */
	public View getHeaderView() {
		return mHeaderView;
	}

	/** 设置头部大小，高度即不下拉时的高度 */
	public void setHeaderLayoutParams(LinearLayout.LayoutParams layoutParams) {
		// This height becomes the rest height that pulls grow from and bounces return to. A
		// negative WRAP_CONTENT or MATCH_PARENT value leaves the first pull to measure the real
		// height instead.
		mHeaderContainer.setLayoutParams(layoutParams);
		mHeaderHeight = layoutParams.height;
		fillZoomView();
	}

	/** 头部高度固定后，图片撑满头部，头部变高时图片跟着变大 */
	private void fillZoomView() {
		// The zoom view has layout params from being added to the header container, so lp is not
		// null here.
		ViewGroup.LayoutParams lp = mZoomView.getLayoutParams();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
		mZoomView.setLayoutParams(lp);
	}

	private void setHeaderHeight(int height) {
		// setLayoutParams requests a new layout, which is what actually resizes the header.
		ViewGroup.LayoutParams lp = mHeaderContainer.getLayoutParams();
		lp.height = height;
		mHeaderContainer.setLayoutParams(lp);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Cancelling the bounce leaves the header at whatever height it had reached, and the
			// next move continues from there.
			mLastY = ev.getY();
			if (mScrollBack != null) {
				mScrollBack.cancel();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// A positive dy means the finger moved down since the last event.
			float dy = ev.getY() - mLastY;
			mLastY = ev.getY();
			// Applies only at the very top. Once zooming, upward moves also pass here, so the
			// header can shrink back during the same drag.
			if (getScrollY() == 0 && (isZooming || dy > 0)) {
				if (mHeaderHeight <= 0) {
					// 第一次下拉时记下头部原来的高度
					mHeaderHeight = mHeaderContainer.getHeight();
					fillZoomView();
				}
				// Starts from the current height but never below rest; a negative WRAP_CONTENT
				// height counts as rest.
				int height = Math.max(mHeaderHeight, mHeaderContainer.getLayoutParams().height);
				// Half the finger movement, floored at rest: with rest 400 and current 420, dy 30
				// gives 435 and dy -100 gives 370, floored to 400.
				height = Math.max(mHeaderHeight, height + (int) (dy / FRICTION));
				setHeaderHeight(height);
				if (!isZooming && height > mHeaderHeight) {
					// 开始放大，子View不再收到这次触摸(不会当成点击)
					isZooming = true;
					// obtain copies the event so the original stays intact; the copy is turned
					// into CANCEL, sent down once, then recycled.
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.dispatchTouchEvent(cancel);
					cancel.recycle();
				}
				// Moves during a zoom are consumed, so the ScrollView does not also scroll.
				if (isZooming) {
					return true;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Ends the zoom and consumes the lift, so no child takes it as a click.
			if (isZooming) {
				isZooming = false;
				smoothScrollToTop();
				return true;
			}
			// 弹回时按下打断了动画，松手时没有下拉也接着弹回
			smoothScrollToTop();
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	/** 头部弹回原来的高度 */
	private void smoothScrollToTop() {
		// from <= rest means there is nothing to bounce, a negative WRAP_CONTENT height included.
		// For example, from 600 with rest 400 animates down to 400 over 200 ms.
		int from = mHeaderContainer.getLayoutParams().height;
		if (from <= mHeaderHeight) {
			return;
		}
		mScrollBack = ValueAnimator.ofInt(from, mHeaderHeight);
		mScrollBack.setDuration(SCROLL_BACK_DURATION);
		mScrollBack.setInterpolator(new DecelerateInterpolator());
		mScrollBack.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// Each frame sets the header height, so the layout follows the animation.
				setHeaderHeight((Integer) animation.getAnimatedValue());
			}
		});
		mScrollBack.start();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// With the page scrolled 100px the header contents scroll to -65, shifting them 65px down
		// inside the header, so on screen they rise only 35px.
		if (isParallax && t >= 0) {
			// 头部内容比页面滚得慢
			mHeaderContainer.scrollTo(0, -(int) (0.65f * t));
		}
	}
}
