/*
 * Builds a horizontally scrollable tab bar bound to a ViewPager. setViewPager reads the adapter's
 * page count and titles once, builds tabs with TabIndicator.newTab inside an inner LinearLayout,
 * and registers this view as the pager's page listener. A tab click only moves the pager; the
 * resulting onPageSelected then marks the tab selected and scrolls it toward the center. The inner
 * layout draws the underline under mSelectedPosition after drawing its children.
 */
package com.evtemex.fwz.wight.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager的标签栏：标题取自适配器的getPageTitle，点击标签翻页，翻页时选中对应标签。
 * 标签多时可以横向滚动。标签样式取主题的vpiTabPageIndicatorStyle；样式没有背景时在选中标签下画一条线。
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

	/**
	 * The scroll view's only child; it holds the tabs and draws the underline.
	 */
	private final LinearLayout mTabLayout;
	private ViewPager mViewPager;
	private int mSelectedPosition = 0;
	private final Paint mLinePaint = new Paint();
	private final int mLineHeight;

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// 标签总宽不足时撑满
		setFillViewport(true);
		mLineHeight = (int) (2 * getResources().getDisplayMetrics().density);
		// The underline is drawn in the inner layout's own coordinates, the same ones tab getLeft
		// and getRight use, so it scrolls with the tabs.
		mTabLayout = new LinearLayout(context) {
			@Override
			protected void dispatchDraw(Canvas canvas) {
				super.dispatchDraw(canvas);
				TabIndicator.drawLine(this, mSelectedPosition, canvas, mLinePaint, mLineHeight);
			}
		};
		mTabLayout.setOrientation(LinearLayout.HORIZONTAL);
		// MATCH_PARENT together with fillViewport stretches the row to the viewport width when the
		// tabs are narrower.
		addView(mTabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** 绑定ViewPager(须已设置适配器)，按适配器的页标题建标签 */
	public void setViewPager(ViewPager view) {
		PagerAdapter adapter = view.getAdapter();
		// Tabs are built from the adapter, so the adapter must be set before this call.
		if (adapter == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		mViewPager = view;
		// Replaces any listener set with the same method. Tabs are built only here, so a change in
		// page count needs another setViewPager call.
		view.setOnPageChangeListener(this);
		mTabLayout.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			CharSequence title = adapter.getPageTitle(i);
			// A null title becomes an empty tab.
			TextView tab = TabIndicator.newTab(getContext(), title == null ? "" : title);
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only moves the pager; the tab selection follows through onPageSelected.
					mViewPager.setCurrentItem(position);
				}
			});
			// WRAP_CONTENT with weight 1: each tab keeps its text width and they share any spare
			// width when the row is wider than their sum.
			mTabLayout.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}
		// Syncs with the pager's current page, since no onPageSelected fires for it.
		setCurrentTab(view.getCurrentItem());
	}

	private void setCurrentTab(int position) {
		mSelectedPosition = position;
		for (int i = 0; i < mTabLayout.getChildCount(); i++) {
			View tab = mTabLayout.getChildAt(i);
			tab.setSelected(i == position);
			// A tab not yet laid out has width 0, so no scroll is tried, e.g. on the first
			// setViewPager. Otherwise the scroll x is the tab's left minus half the leftover
			// width: a 200px tab at 600px in a 400px bar gives 600 - 100 = 500, centering it.
			if (i == position && tab.getWidth() > 0) {
				// 选中的标签滚到中间
				smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
			}
		}
		// Invalidates the inner layout, which is the one that draws the underline.
		mTabLayout.invalidate();
	}

	@Override
	public void onPageSelected(int position) {
		setCurrentTab(position);
	}

	/**
	 * Left empty: the selection changes only when a page is selected.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
