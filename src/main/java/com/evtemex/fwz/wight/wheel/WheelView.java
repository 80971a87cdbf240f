/*
 * Draws a vertical picker from a WheelViewAdapter's item texts, with the current item on the
 * center row. Drags from the GestureDetector and fling steps from the Scroller both go through
 * doScroll. doScroll adds to scrollOffset and, each time a whole row is crossed, moves currentItem
 * and notifies the listeners. justify then animates the leftover offset to zero or on to the next
 * row. computeScroll feeds Scroller positions into doScroll and calls justify when a scroll ends
 * or a snap is pending. onDraw places each row at its distance from the center plus scrollOffset
 * and fades it with that distance.
 */
package com.evtemex.fwz.wight.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.evtemex.fwz.R;
import com.evtemex.fwz.wight.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮选择器：上下拖动或快速滑动选项，停下时对齐到最近的一项，中间一行是当前项
 */
public class WheelView extends View {

	/** 可见的行数 */
	private static final int VISIBLE_ITEMS = 5;
	/**
	 * Snap animation length in ms.
	 */
	private static final int SNAP_DURATION = 300;

	private WheelViewAdapter viewAdapter;
	/**
	 * The row drawn at the center; kept within 0..count-1 whenever the adapter has items.
	 */
	private int currentItem = 0;
	private boolean isCyclic = false;
	/** 当前项偏离中间的距离(px)，向下为正 */
	private float scrollOffset = 0;
	/**
	 * One row in pixels (40dp); all scrolling math converts between rows and offsets with it.
	 */
	private int itemHeight;

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Drawable bgDrawable;
	private Drawable centerDrawable;

	private GestureDetector gestureDetector;
	private Scroller scroller;
	/**
	 * Scroller Y already applied, so computeScroll passes only the difference to doScroll.
	 */
	private int lastScrollY;
	/** 滚动结束后是否还要对齐 */
	private boolean needJustify;

	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// scaledDensity follows the user's font size setting, so the text size is 18sp.
		float density = getResources().getDisplayMetrics().scaledDensity;
		textPaint.setTextSize(18 * density);
		textPaint.setTextAlign(Paint.Align.CENTER);
		itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
		bgDrawable = getResources().getDrawable(R.drawable.wheel_bg);
		centerDrawable = getResources().getDrawable(R.drawable.wheel_val);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// A new touch stops any fling or snap in progress.
				scroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceY is the previous position minus the new one, so its negation is the
				// downward finger movement, matching scrollOffset's sign.
				doScroll(-distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				lastScrollY = 0;
				needJustify = true;
				// Flings from 0 at the finger's velocity over a very large range; computeScroll
				// turns the scroller's Y into steps.
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
				invalidate();
				return true;
			}
		});
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		// Clamps the index to the new adapter's range (0 when it is empty) without notifying
		// listeners.
		if (currentItem >= getItemsCount()) {
			currentItem = Math.max(0, getItemsCount() - 1);
		}
		scrollOffset = 0;
		requestLayout();
		invalidate();
	}

	/** 是否循环：最后一项之后接第一项 */
	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (isCyclic) {
				// Also wraps negative values: count 5 and index -1 gives (-1 % 5 + 5) % 5 = 4, and
				// index 7 gives 2.
				index = ((index % count) + count) % count;
			} else {
				index = Math.max(0, Math.min(index, count - 1));
			}
		}
		// Jumps without animation and stops any scroll, so the row ends exactly centered.
		scroller.forceFinished(true);
		scrollOffset = 0;
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			// Listeners hear only actual changes.
			notifyChangingListeners(old, currentItem);
		}
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private void notifyChangingListeners(int oldValue, int newValue) {
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	/** 滚动delta(px)，跨过整行时改变当前项 */
	private void doScroll(float delta) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		scrollOffset += delta;
		// Whole rows crossed, truncated toward zero: with itemHeight 120 an offset of 250 gives 2
		// rows, pos = currentItem - 2, and 10px left over.
		int rows = (int) (scrollOffset / itemHeight);
		int pos = currentItem - rows;
		if (isCyclic) {
			pos = ((pos % count) + count) % count;
		} else if (pos <= 0) {
			// 到顶：不能再往下拉过第一项
			rows = currentItem;
			pos = 0;
		} else if (pos >= count - 1) {
			// The mirror case at the last item: rows is set so that pos lands on count - 1.
			rows = currentItem - count + 1;
			pos = count - 1;
		}
		// Removes the rows already turned into an index change, leaving only the part of a row not
		// yet crossed.
		scrollOffset -= rows * itemHeight;
		if (!isCyclic) {
			// Downward offset past the first item, or upward offset past the last, is dropped, so
			// the wheel stops at its ends.
			if (pos == 0 && scrollOffset > 0) {
				scrollOffset = 0;
			} else if (pos == count - 1 && scrollOffset < 0) {
				scrollOffset = 0;
			}
		}
		if (pos != currentItem) {
			int old = currentItem;
			currentItem = pos;
			notifyChangingListeners(old, currentItem);
		}
		invalidate();
	}

	/** 对齐到最近的一行 */
	private void justify() {
		needJustify = false;
		float offset = scrollOffset;
		int target;
		if (offset > itemHeight / 2f) {
			// More than half a row down snaps forward to a full row, which doScroll turns into the
			// previous item: itemHeight 120 with offset 80 gives target 40.
			target = (int) (itemHeight - offset);
		} else if (offset < -itemHeight / 2f) {
			target = (int) (-itemHeight - offset);
		} else {
			// Within half a row, scrolls back by the offset so the current item is centered.
			target = (int) -offset;
		}
		// A sub-pixel offset truncates to a target of 0 and is cleared directly.
		if (target != 0) {
			lastScrollY = 0;
			scroller.startScroll(0, 0, 0, target, SNAP_DURATION);
			invalidate();
		} else {
			scrollOffset = 0;
		}
	}

	@Override
	public void computeScroll() {
		// Passes only the change since lastScrollY to doScroll, so fling and snap reuse the drag
		// logic.
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			doScroll(y - lastScrollY);
			lastScrollY = y;
			if (scroller.isFinished()) {
				// Snaps when a fling ends; a finished snap normally leaves under a pixel, which
				// this second justify clears.
				justify();
			}
			// Keeps computeScroll running frame by frame until the scroller finishes.
			postInvalidate();
		} else if (needJustify) {
			justify();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A disabled view, or one without an adapter, still consumes touches but ignores them.
		if (!isEnabled() || viewAdapter == null) {
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
			// 拖动时不让外层滚动
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		gestureDetector.onTouchEvent(event);
		int action = event.getAction();
		// 快速滑动时等滑动结束再对齐(computeScroll)
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
			// A plain drag release snaps at once.
			justify();
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxText = 0;
		for (int i = 0; i < getItemsCount(); i++) {
			CharSequence text = viewAdapter.getItemText(i);
			if (text != null) {
				maxText = Math.max(maxText, (int) textPaint.measureText(text.toString()));
			}
		}
		// The widest item text plus one row height of extra room plus padding; resolveSize then
		// respects the parent's limits.
		int width = maxText + itemHeight + getPaddingLeft() + getPaddingRight();
		// Shows five rows: 40dp rows at density 2 are 80px, giving 400px plus padding.
		int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		if (bgDrawable != null) {
			bgDrawable.setBounds(0, 0, w, h);
			bgDrawable.draw(canvas);
		}
		int centerY = h / 2;
		if (centerDrawable != null) {
			centerDrawable.setBounds(0, centerY - itemHeight / 2, w, centerY + itemHeight / 2);
			centerDrawable.draw(canvas);
		}
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		// Rows drawn on each side of center, plus one so a row sliding in at the edge is drawn: h
		// 400 and itemHeight 80 give 400 / 80 / 2 + 1 = 3, so rows -3..3.
		int half = h / itemHeight / 2 + 1;
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		// drawText takes a baseline, so this shift puts the text's vertical middle on y.
		float baselineShift = -(fm.ascent + fm.descent) / 2f;
		canvas.save();
		canvas.clipRect(0, 0, w, h);
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (isCyclic) {
				// Cyclic wrap, so rows above the first item show the last items.
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			CharSequence text = viewAdapter.getItemText(index);
			if (text == null) {
				continue;
			}
			// Row i sits i rows from the center, and every row moves by scrollOffset.
			float y = centerY + i * itemHeight + scrollOffset;
			// 离中间越远越淡
			float distance = Math.abs(y - centerY) / (h / 2f);
			// Opacity falls linearly from the center to the edge and never goes below 20%: a row
			// halfway out gets 255 * 0.5 = 127.
			int alpha = (int) (255 * Math.max(0.2f, 1 - distance));
			// Color is picked by loop position, so i == 0 is black even while scrolling moves it
			// off center.
			textPaint.setColor(i == 0 ? Color.BLACK : Color.DKGRAY);
			textPaint.setAlpha(alpha);
			canvas.drawText(text.toString(), w / 2f, y + baselineShift, textPaint);
		}
		canvas.restore();
	}
}
