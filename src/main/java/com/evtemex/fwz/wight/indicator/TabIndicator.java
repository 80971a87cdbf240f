/*
 * Builds a row of equal-width text tabs that needs no ViewPager. setTitles creates one TextView
 * per title, selects the first without a callback, and each tab's click selects it and calls the
 * listener only when the position changes. mSelectedPosition drives both the children's selected
 * state and the underline that dispatchDraw paints after the children. newTab and drawLine are
 * package-level helpers that TabPageIndicator also uses.
 */
package com.evtemex.fwz.wight.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtemex.fwz.R;

import java.util.List;

/**
 * 不带ViewPager的标签栏：标签等宽排开，点击切换选中并回调。
 * 标签样式取主题的vpiTabPageIndicatorStyle；样式没有背景时在选中标签下画一条线。
 */
public class TabIndicator extends LinearLayout {

	/**
	 * setTitles resets this to 0; dispatchDraw reads it to place the underline.
	 */
	private int mSelectedPosition = 0;
	private OnTabSelectedListener mListener;
	private final Paint mLinePaint = new Paint();
	private final int mLineHeight;

	public TabIndicator(Context context) {
		this(context, null);
	}

	public TabIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setWillNotDraw(false);
		// 2dp in pixels, e.g. 6px at density 3.
		mLineHeight = (int) (2 * getResources().getDisplayMetrics().density);
	}

	/** 设置标签文字，重新从第0个开始选中(不回调) */
	public void setTitles(List<String> titles) {
		removeAllViews();
		mSelectedPosition = 0;
		for (int i = 0; i < titles.size(); i++) {
			TextView tab = newTab(getContext(), titles.get(i));
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// A click on the tab that is already selected does nothing, so the listener
					// hears only real changes.
					if (position != mSelectedPosition) {
						setCurrentTab(position);
						if (mListener != null) {
							mListener.onTabSelected(position);
						}
					}
				}
			});
			// Width 0 with weight 1 gives every tab an equal share of the row, whatever its text
			// length.
			addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		// With an empty list there is no child, so drawLine gets null, which its instanceof check
		// skips.
		setCurrentTab(0);
	}

	public void setOnTabSelectedListener(OnTabSelectedListener listener) {
		mListener = listener;
	}

	private void setCurrentTab(int position) {
		mSelectedPosition = position;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == position);
		}
		// Redraws so the underline moves to the new tab.
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Drawn after super so the line lies on top of the tabs.
		drawLine(this, mSelectedPosition, canvas, mLinePaint, mLineHeight);
	}

	/** 一个标签：主题的vpiTabPageIndicatorStyle样式，样式没有内边距时四周留8dp */
	static TextView newTab(Context context, CharSequence title) {
		// The third argument is the default style attribute, so the theme's
		// vpiTabPageIndicatorStyle supplies the text look and background.
		TextView tab = new TextView(context, null, R.attr.vpiTabPageIndicatorStyle);
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		// A style with neither top nor bottom padding is treated as unpadded and gets 8dp on all
		// four sides.
		if (tab.getPaddingTop() == 0 && tab.getPaddingBottom() == 0) {
			int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
			tab.setPadding(padding, padding, padding, padding);
		}
		return tab;
	}

	/** 样式没有背景时在标签栏选中的标签下画一条线 */
	static void drawLine(ViewGroup tabs, int selected, Canvas canvas, Paint paint, int lineHeight) {
		View tab = tabs.getChildAt(selected);
		// A tab whose style gives it a background shows selection through that background, so no
		// line is drawn; a missing or non-TextView child is skipped.
		if (tab instanceof TextView && tab.getBackground() == null) {
			paint.setColor(((TextView) tab).getCurrentTextColor());
			// Spans the tab's left to right edge in the parent's coordinates over the bottom
			// lineHeight pixels of the bar, in the tab's current text color.
			canvas.drawRect(tab.getLeft(), tabs.getHeight() - lineHeight, tab.getRight(), tabs.getHeight(), paint);
		}
	}

	/**
	 * 标签选中回调
	 */
	public interface OnTabSelectedListener {
		void onTabSelected(int position);
	}
}
