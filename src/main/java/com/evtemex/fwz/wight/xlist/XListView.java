/*
 * Extends ListView with a pull-down header and a pull-up footer that stretch as the user drags;
 * releasing past a threshold calls IXListViewListener.onRefresh or onLoadMore. Touches reach
 * handleTouch in one of two ways: from onTouchEvent, which uses list positions to tell top from
 * bottom, or, after setScrollView, from the ScrollView's touch listener, which uses its scroll
 * offset. The header's stretch is its container's layout height and the footer's is its
 * container's bottom margin. On release one shared Scroller animates either back, and
 * computeScroll writes each frame into the one mScrollBack names. mPullRefreshing and mPullLoading
 * stay set until the caller calls stopRefresh, stopLoadMore or finishRefresh.
 */
package com.evtemex.fwz.wight.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import com.evtemex.fwz.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新、上拉加载更多的ListView。
 * 头部(xlistview_header)是第0行，所以点击回调里的position要减1；底部(xlistview_footer)在最后。
 * 头部和底部都不可选中，点击不会走OnItemClickListener。
 */
public class XListView extends ListView {

	private static final int STATE_NORMAL = 0;	// 普通状态
	private static final int STATE_READY = 1;	// 松开即可刷新/加载
	private static final int STATE_LOADING = 2;	// 正在刷新/加载

	private static final int SCROLLBACK_HEADER = 0;
	private static final int SCROLLBACK_FOOTER = 1;
	private static final int SCROLL_DURATION = 400;
	/**
	 * Drag distance is divided by this, so a 90px drag grows the header or footer by 50px.
	 */
	private static final float OFFSET_RADIO = 1.8f;	// 拖动距离与头部/底部伸长的比例
	/**
	 * Compared with the footer's bottom margin, not with finger travel: at the 1.8 ratio, an
	 * upward drag of a little over 90px passes it.
	 */
	private static final int PULL_LOAD_MORE_DELTA = 50;	// 上拉超过这个距离(px)松开即加载更多

	/**
	 * -1 means no gesture is under way; every action other than down and move puts it back to -1.
	 */
	private float mLastY = -1;
	private Scroller mScroller;
	/**
	 * Tells computeScroll whether the running Scroller animation belongs to the header height or
	 * the footer margin.
	 */
	private int mScrollBack;
	private IXListViewListener mListViewListener;
	/** 列表放在ScrollView里时由ScrollView的位置判断下拉/上拉 */
	private ScrollView mScrollView;

	// 头部
	private LinearLayout mHeaderView;
	private View mHeaderContainer;
	private View mHeaderContent;
	private ImageView mHeaderArrow;
	private ProgressBar mHeaderProgressBar;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	/**
	 * Both the pull threshold and the height the header rests at while refreshing; it starts at
	 * 60dp and is replaced once the header content is measured.
	 */
	private int mHeaderViewHeight;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;

	// 底部
	private LinearLayout mFooterView;
	private View mFooterContainer;
	private View mFooterContent;
	private ProgressBar mFooterProgressBar;
	private TextView mFooterHint;
	/**
	 * Off by default, so the footer stays gone until setPullLoadEnable(true).
	 */
	private boolean mEnablePullLoad = false;
	private boolean mPullLoading = false;
	private boolean mIsFooterReady = false;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		mScroller = new Scroller(context);
		LayoutInflater inflater = LayoutInflater.from(context);

		// 头部：外层LinearLayout自适应高度，里面的容器高度即可见高度，初始为0
		mHeaderView = new LinearLayout(context);
		// The header is inflated against mHeaderView only for its layout params and is not
		// attached. It is added on the next line with an explicit LinearLayout.LayoutParams, which
		// setHeaderVisibleHeight casts to.
		mHeaderContainer = inflater.inflate(R.layout.xlistview_header, mHeaderView, false);
		// A height of 0 keeps the header collapsed until a pull sets it.
		mHeaderView.addView(mHeaderContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		mHeaderContent = mHeaderContainer.findViewById(R.id.xlistview_header_content);
		mHeaderArrow = mHeaderContainer.findViewById(R.id.xlistview_header_arrow);
		mHeaderProgressBar = mHeaderContainer.findViewById(R.id.xlistview_header_progressbar);
		mHeaderHint = mHeaderContainer.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = mHeaderContainer.findViewById(R.id.xlistview_header_time);
		mHeaderTime.setText(now());
		// Not selectable, and it occupies list position 0 ahead of every adapter row.
		addHeaderView(mHeaderView, null, false);

		// 底部：setAdapter时加入列表
		mFooterView = new LinearLayout(context);
		mFooterContainer = inflater.inflate(R.layout.xlistview_footer, mFooterView, false);
		mFooterView.addView(mFooterContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		mFooterContent = mFooterContainer.findViewById(R.id.xlistview_footer_content);
		mFooterProgressBar = mFooterContainer.findViewById(R.id.xlistview_footer_progressbar);
		mFooterHint = mFooterContainer.findViewById(R.id.xlistview_footer_hint_textview);
		setFooterState(STATE_NORMAL);
		mFooterContainer.setVisibility(View.GONE);

		// 头部内容的高度要等布局后才知道
		mHeaderViewHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		mHeaderContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				// A zero height from an early layout pass is ignored. The listener removes itself
				// after the first positive reading, so the threshold is taken once.
				if (mHeaderContent.getHeight() > 0) {
					mHeaderViewHeight = mHeaderContent.getHeight();
					mHeaderContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
			}
		});
	}

	/**
	 * The footer is added only on the first call and before super.setAdapter, so repeated calls
	 * never add a second footer.
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		// 底部只加一次，保证在最后
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Inside a ScrollView the list is measured AT_MOST with a huge height, so it takes the
		// height of all its rows and the ScrollView does the scrolling. The shift by 2 keeps the
		// size within the bits MeasureSpec leaves beside the mode.
		if (mScrollView != null) {
			// 放在ScrollView里时展开全部行
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/** 是否允许下拉刷新 */
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		// INVISIBLE rather than GONE keeps the header content's space in layout.
		mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	/** 是否允许上拉加载更多，不允许时隐藏底部 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!enable) {
			mFooterContainer.setVisibility(View.GONE);
			mFooterContainer.setOnClickListener(null);
		} else {
			// Enabling clears mPullLoading, so startLoadMore can fire again even if an earlier
			// load never called stopLoadMore.
			mPullLoading = false;
			setFooterState(STATE_NORMAL);
			mFooterContainer.setVisibility(View.VISIBLE);
			// 点击底部也可加载更多
			mFooterContainer.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		}
	}

	/**
	 * 根据数据条数显示底部：没有数据时隐藏footerview，有数据且允许上拉加载时显示。
	 */
	public void updateFooterView(int count) {
		// A count of zero hides the footer, and so does load-more being disabled.
		if (count > 0 && mEnablePullLoad) {
			mFooterContainer.setVisibility(View.VISIBLE);
		} else {
			hideFooter();
		}
	}

	/** 隐藏底部 */
	public void hideFooter() {
		mFooterContainer.setVisibility(View.GONE);
	}

	/** 列表放在ScrollView中时，由ScrollView的滚动位置判断下拉刷新和上拉加载 */
	public void setScrollView(ScrollView scrollView) {
		mScrollView = scrollView;
		// ScrollView拦截滑动后，触摸事件交给ScrollView，在这里接着处理
		mScrollView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				handleTouch(ev, isScrollViewAtTop(), isScrollViewAtBottom());
				return false;
			}
		});
		// Forces a new measure, so onMeasure applies the expanded height.
		requestLayout();
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	/** 结束下拉刷新 */
	public void stopRefresh() {
		// Does nothing unless a refresh is running. The flag is cleared before resetHeaderHeight,
		// so the header springs back to 0 rather than to its resting height.
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeaderTime.setText(now());
			setHeaderState(STATE_NORMAL);
			resetHeaderHeight();
		}
	}

	/** 结束上拉加载 */
	public void stopLoadMore() {
		// Only the flag and the footer state change here; the footer's margin is already being
		// reset by the release.
		if (mPullLoading) {
			mPullLoading = false;
			setFooterState(STATE_NORMAL);
		}
	}

	/** 结束刷新：下拉刷新和上拉加载都结束 */
	public void finishRefresh() {
		stopRefresh();
		stopLoadMore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mScrollView == null) {
			// The list is at the top while position 0, the header row, is visible, and at the
			// bottom while the last position, the footer, is visible. super still receives every
			// event, so the list keeps scrolling normally.
			handleTouch(ev, getFirstVisiblePosition() == 0, getLastVisiblePosition() == getCount() - 1);
		} else {
			handleTouch(ev, isScrollViewAtTop(), isScrollViewAtBottom());
		}
		return super.onTouchEvent(ev);
	}

	private boolean isScrollViewAtTop() {
		return mScrollView.getScrollY() <= 0;
	}

	private boolean isScrollViewAtBottom() {
		View child = mScrollView.getChildAt(0);
		// The ScrollView is at the bottom when its offset plus its height reaches the measured
		// height of its first child; with no child it never counts as at the bottom.
		return child != null && mScrollView.getScrollY() + mScrollView.getHeight() >= child.getMeasuredHeight();
	}

	/** atTop：已到顶部，可下拉；atBottom：已到底部，可上拉 */
	private void handleTouch(MotionEvent ev, boolean atTop, boolean atBottom) {
		// Seeds the last position when a gesture's first event here is not ACTION_DOWN, for
		// example after the ScrollView took over the touch.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A positive delta means the finger moved down.
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header takes priority over the footer. It stretches while it is already open,
			// which lets an upward drag shrink it, or when the drag is downward.
			if (mEnablePullRefresh && atTop && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (mEnablePullLoad && atBottom && mFooterContainer.getVisibility() == View.VISIBLE
					&& (getFooterBottomMargin() > 0 || deltaY < 0)) {
				// An upward drag has a negative delta, so negating it grows the footer margin.
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		default:
			// Up, cancel and any other action end the gesture.
			mLastY = -1;
			if (getHeaderVisibleHeight() > 0) {
				// For example, with a 90px threshold, releasing at 120px starts a refresh and the
				// header springs back to 90px; releasing at 80px just collapses it.
				if (mEnablePullRefresh && !mPullRefreshing && getHeaderVisibleHeight() > mHeaderViewHeight) {
					startRefresh();
				}
				resetHeaderHeight();
			}
			if (getFooterBottomMargin() > 0) {
				// A load starts only past a 50px margin, but the footer always springs back to 0.
				if (mEnablePullLoad && getFooterBottomMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
	}

	private void startRefresh() {
		mPullRefreshing = true;
		setHeaderState(STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	private void startLoadMore() {
		// Both a tap on the footer and a pull go through here, so a second request while loading
		// is dropped.
		if (mPullLoading || !mEnablePullLoad) {
			return;
		}
		mPullLoading = true;
		setFooterState(STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	private void updateHeaderHeight(float delta) {
		// The cast truncates, so a 1.5px move, divided by 1.8 to about 0.83, adds 0.
		setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
		if (!mPullRefreshing) {
			// While refreshing, the header keeps its loading look whatever its height.
			setHeaderState(getHeaderVisibleHeight() > mHeaderViewHeight ? STATE_READY : STATE_NORMAL);
		}
		if (mScrollView == null) {
			// Keeps the header row at the top while it is being pulled.
			setSelection(0);	// 拉动时停在顶部
		}
	}

	/** 松手后头部回弹：刷新中回到头部高度，否则收起 */
	private void resetHeaderHeight() {
		int height = getHeaderVisibleHeight();
		if (height == 0) {
			return;
		}
		// While refreshing, a header at or below its resting height is left where it is.
		if (mPullRefreshing && height <= mHeaderViewHeight) {
			return;
		}
		// For example, refreshing at 150px with a 90px resting height scrolls from 150 by -60 over
		// 400ms.
		int finalHeight = mPullRefreshing ? mHeaderViewHeight : 0;
		mScrollBack = SCROLLBACK_HEADER;
		mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		// Invalidating makes the next draw call computeScroll, which starts the animation frames.
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		// Built from the current margin; the setter clamps a negative result to 0.
		int height = getFooterBottomMargin() + (int) delta;
		if (!mPullLoading) {
			setFooterState(height > PULL_LOAD_MORE_DELTA ? STATE_READY : STATE_NORMAL);
		}
		setFooterBottomMargin(height);
	}

	private void resetFooterHeight() {
		int bottomMargin = getFooterBottomMargin();
		if (bottomMargin > 0) {
			mScrollBack = SCROLLBACK_FOOTER;
			mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	@Override
	public void computeScroll() {
		// Each frame writes the Scroller's current value, then requests another frame until the
		// Scroller reports it has finished.
		if (mScroller.computeScrollOffset()) {
			if (mScrollBack == SCROLLBACK_HEADER) {
				setHeaderVisibleHeight(mScroller.getCurrY());
			} else {
				setFooterBottomMargin(mScroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}

	private int getHeaderVisibleHeight() {
		// Reads the layout param last set, not a measured height, so it follows the drag
		// immediately.
		return mHeaderContainer.getLayoutParams().height;
	}

	private void setHeaderVisibleHeight(int height) {
		if (height < 0) {
			height = 0;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContainer.getLayoutParams();
		lp.height = height;
		mHeaderContainer.setLayoutParams(lp);
	}

	private int getFooterBottomMargin() {
		return ((LinearLayout.LayoutParams) mFooterContainer.getLayoutParams()).bottomMargin;
	}

	private void setFooterBottomMargin(int height) {
		if (height < 0) {
			height = 0;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFooterContainer.getLayoutParams();
		lp.bottomMargin = height;
		mFooterContainer.setLayoutParams(lp);
	}

	private void setHeaderState(int state) {
		if (state == STATE_LOADING) {
			mHeaderArrow.setVisibility(View.INVISIBLE);
			mHeaderProgressBar.setVisibility(View.VISIBLE);
			mHeaderHint.setText(R.string.xlistview_header_hint_loading);
		} else {
			mHeaderArrow.setVisibility(View.VISIBLE);
			mHeaderProgressBar.setVisibility(View.INVISIBLE);
			// 箭头朝下表示继续下拉，朝上表示松开刷新
			mHeaderArrow.setRotation(state == STATE_READY ? 180 : 0);
			mHeaderHint.setText(state == STATE_READY ? R.string.xlistview_header_hint_ready
					: R.string.xlistview_header_hint_normal);
		}
	}

	private void setFooterState(int state) {
		if (state == STATE_LOADING) {
			mFooterProgressBar.setVisibility(View.VISIBLE);
			// While loading, the progress bar replaces the hint text.
			mFooterHint.setVisibility(View.INVISIBLE);
		} else {
			mFooterProgressBar.setVisibility(View.INVISIBLE);
			mFooterHint.setVisibility(View.VISIBLE);
			mFooterHint.setText(state == STATE_READY ? R.string.xlistview_footer_hint_ready
					: R.string.xlistview_footer_hint_normal);
		}
	}

	private static String now() {
		// Formats the current time as year-month-day hour:minute in the default locale, using a
		// new formatter each time.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date());
	}

	/**
	 * 下拉刷新、上拉加载的回调
	 */
	public interface IXListViewListener {
		/**
		 * Called by startRefresh after the header switches to loading; the header stays open until
		 * stopRefresh or finishRefresh.
		 */
		void onRefresh();

		/**
		 * Called by startLoadMore after a pull past the threshold or a footer tap; further loads
		 * are ignored until stopLoadMore.
		 */
		void onLoadMore();
	}
}
