/*
 * Lays out adapter items side by side and scrolls them with its own offset instead of View
 * scrolling. Whenever the data, the adapter or the size changes, measureItems asks the adapter for
 * every item once and records their widths and left edges. onLayout then recycles all children and
 * asks the adapter again, only for the items that overlap the viewport, shifted left by mScrollX.
 * Drags, flings, setSelection and the Scroller all go through scrollToX, which clamps the offset
 * and requests a new layout. mChildPositions maps each child index to its adapter position for
 * taps and for getSelectedView.
 */
package com.evtemex.fwz.wight;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;

/**
 * 横向列表：各项从左到右排开，可左右拖动和快速滑动，点击项回调OnItemClickListener。
 * 只为可见的项建View，移出的View留着给适配器复用。
 */
public class HorizontialListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	/** 各项的宽度和左边位置(内容坐标)，数据变化后重新量 */
	private int[] mItemWidths = new int[0];
	private int[] mItemLefts = new int[0];
	private int mContentWidth;
	/**
	 * Starts as true, so the first layout measures every item.
	 */
	private boolean mDataChanged = true;
	/** 内容向左滚动的距离 */
	private int mScrollX;
	private int mSelectedPosition = INVALID_POSITION;
	/** 当前子View依次对应的适配器位置 */
	private ArrayList<Integer> mChildPositions = new ArrayList<Integer>();
	/**
	 * Views taken out of layout, reused as convertView and taken from the end of the list.
	 */
	private ArrayList<View> mRecycled = new ArrayList<View>();
	private Scroller mScroller;
	private GestureDetector mGesture;

	/**
	 * Only flags a new measure; the next onLayout rebuilds the widths and the children.
	 */
	private DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			mDataChanged = true;
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			mDataChanged = true;
			requestLayout();
			invalidate();
		}
	};

	public HorizontialListView(Context context) {
		this(context, null);
	}

	public HorizontialListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Stops a running fling when a finger touches down; returning true lets the
				// detector see the scroll and fling events that follow.
				mScroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (getParent() != null) {
					// Keeps a parent scroll container from taking over the gesture once a drag
					// starts.
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				// distanceX is the last position minus the new one, so dragging left gives a
				// positive value and moves the content left.
				scrollToX(mScrollX + (int) distanceX);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// The velocity is negated because a leftward swipe is negative but must increase
				// the offset. The bounds keep the fling between 0 and the maximum offset, and
				// computeScroll moves it on each frame.
				mScroller.fling(mScrollX, 0, (int) -velocityX, 0, 0, getMaxScrollX(), 0, 0);
				invalidate();
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					// Hit test in this view's coordinates against the laid-out children, with the
					// left edge inclusive and the right edge exclusive.
					if (e.getX() >= child.getLeft() && e.getX() < child.getRight()
							&& e.getY() >= child.getTop() && e.getY() < child.getBottom()) {
						// onLayout fills mChildPositions in the same order as it adds children, so
						// the child index maps straight to the adapter position.
						int position = mChildPositions.get(i);
						performItemClick(child, position, mAdapter.getItemId(position));
						return true;
					}
				}
				return false;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Unregistering stops the old adapter's changes from measuring this view again.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataObserver);
		}
		mScrollX = 0;
		mDataChanged = true;
		// The old views are dropped, not recycled, since they came from the previous adapter.
		removeAllViewsInLayout();
		mChildPositions.clear();
		mRecycled.clear();
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		// Finds the selected item only while it is laid out on screen; otherwise the result is
		// null.
		int index = mChildPositions.indexOf(mSelectedPosition);
		return index >= 0 ? getChildAt(index) : null;
	}

	/** 选中一项并滚动到能看见它 */
	@Override
	public void setSelection(int position) {
		mSelectedPosition = position;
		// Refreshes the widths if the data changed, so the bounds check and the edges use current
		// data.
		measureItems();
		if (position < 0 || position >= mItemWidths.length) {
			return;
		}
		int left = mItemLefts[position];
		int right = left + mItemWidths[position];
		// Scrolls only as far as needed: an item left of the viewport lines up with its left edge,
		// and an item past the right lines up with its right edge. With width 100 and offset 0, an
		// item at 130 to 190 scrolls to 90.
		if (left < mScrollX) {
			scrollToX(left);
		} else if (right > mScrollX + getWidth()) {
			scrollToX(right - getWidth());
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = super.dispatchTouchEvent(ev);
		// The detector runs after the children, so this view still scrolls when a child handles
		// the touch.
		handled |= mGesture.onTouchEvent(ev);
		return handled;
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			// Moves to the Scroller's position on each frame, and scrollToX clamps any position
			// out of range.
			scrollToX(mScroller.getCurrX());
			postInvalidate();
		}
	}

	private int getMaxScrollX() {
		// Content 190 and width 100 give 90, and content narrower than the view gives 0.
		return Math.max(0, mContentWidth - getWidth());
	}

	private void scrollToX(int x) {
		x = Math.max(0, Math.min(x, getMaxScrollX()));
		if (x != mScrollX) {
			mScrollX = x;
			// Layout moves the items, not scrollTo, so each change of offset rebuilds the visible
			// children.
			requestLayout();
			invalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// The height comes from one item, and the width is always taken from the spec.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			// 高度自适应时取第一项的高度
			int itemHeight = 0;
			if (mAdapter != null && mAdapter.getCount() > 0) {
				// Uses a recycled view if there is one and returns it to the pool afterwards, so
				// measuring adds no children.
				View first = mAdapter.getView(0, mRecycled.isEmpty() ? null : mRecycled.remove(mRecycled.size() - 1), this);
				if (first.getLayoutParams() == null) {
					first.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
				}
				first.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				itemHeight = first.getMeasuredHeight();
				mRecycled.add(first);
			}
			itemHeight += getPaddingTop() + getPaddingBottom();
			// AT_MOST caps the height at the available size, and UNSPECIFIED takes the item height
			// plus padding.
			height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(itemHeight, height)
					: itemHeight;
		}
		setMeasuredDimension(width, height);
	}

	private int childHeightSpec() {
		// Children fill the height inside the padding; it is read from getHeight, so it is 0
		// before the first layout.
		return MeasureSpec.makeMeasureSpec(Math.max(0, getHeight() - getPaddingTop() - getPaddingBottom()),
				MeasureSpec.EXACTLY);
	}

	/** 量出各项宽度(数据变化后) */
	private void measureItems() {
		if (!mDataChanged) {
			return;
		}
		mDataChanged = false;
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		mItemWidths = new int[count];
		mItemLefts = new int[count];
		mContentWidth = 0;
		// 已有的子View都回收，下面重新取
		recycleAllChildren();
		// One scrap view is passed back to getView for each item in turn, so the adapter may fill
		// the same view every time.
		View scrap = mRecycled.isEmpty() ? null : mRecycled.remove(mRecycled.size() - 1);
		for (int i = 0; i < count; i++) {
			scrap = mAdapter.getView(i, scrap, this);
			measureChild(scrap);
			mItemLefts[i] = mContentWidth;
			mItemWidths[i] = scrap.getMeasuredWidth();
			mContentWidth += mItemWidths[i];
		}
		if (scrap != null) {
			mRecycled.add(scrap);
		}
		// Clamps the offset to the new content width, for example after items are removed.
		mScrollX = Math.max(0, Math.min(mScrollX, getMaxScrollX()));
	}

	private void measureChild(View child) {
		ViewGroup.LayoutParams lp = child.getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
			child.setLayoutParams(lp);
		}
		// A fixed width in the item's params is used as it is; otherwise the item takes its
		// natural width.
		int widthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		child.measure(widthSpec, childHeightSpec());
	}

	private void recycleAllChildren() {
		for (int i = 0; i < getChildCount(); i++) {
			mRecycled.add(getChildAt(i));
		}
		// Removing in layout avoids requesting another layout from inside onLayout.
		removeAllViewsInLayout();
		mChildPositions.clear();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (mAdapter == null) {
			return;
		}
		if (changed) {
			// 高度变了要重新量
			mDataChanged = true;
		}
		measureItems();
		// Every child is taken off and reused below, so each layout pass calls getView for all
		// visible items.
		recycleAllChildren();
		int width = right - left;
		for (int i = 0; i < mItemWidths.length; i++) {
			int childLeft = mItemLefts[i] - mScrollX;
			// Skips items that lie fully left of the viewport; the lefts only increase, so once an
			// item starts past the right edge the rest are off screen too.
			if (childLeft + mItemWidths[i] <= 0) {
				continue;
			}
			if (childLeft >= width) {
				break;
			}
			View convert = mRecycled.isEmpty() ? null : mRecycled.remove(mRecycled.size() - 1);
			View child = mAdapter.getView(i, convert, this);
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			if (lp == null) {
				lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
			}
			addViewInLayout(child, -1, lp, true);
			// The width comes from measureItems, so the layout matches the recorded edges whatever
			// the item's params say.
			child.measure(MeasureSpec.makeMeasureSpec(mItemWidths[i], MeasureSpec.EXACTLY), childHeightSpec());
			// childLeft is in view coordinates after the offset is subtracted, so the first
			// visible item can start at a negative x and be clipped.
			child.layout(childLeft, getPaddingTop(), childLeft + mItemWidths[i],
					getPaddingTop() + child.getMeasuredHeight());
			mChildPositions.add(i);
		}
	}
}
