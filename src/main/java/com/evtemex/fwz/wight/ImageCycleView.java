/*
 * Shows banner images in a ViewPager, with one indicator dot per image, and can advance one page
 * every three seconds. setImageResources rebuilds the dots and the BannerAdapter, jumps to a page
 * near the middle of the adapter's range so the user can swipe both ways, and starts the cycle.
 * The page listener maps each page back to an image index with a modulo to light the matching dot.
 * mCycleTask reposts itself on mHandler, and startImageCycle removes any pending post first so
 * only one chain runs. A press, pushImageCycle and detaching all remove it.
 */
package com.evtemex.fwz.wight;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtemex.fwz.R;
import com.evtemex.fwz.adapter.BannerAdapter;
import com.evtemex.fwz.bean.BannerItem;

import java.util.ArrayList;

/**
 * 首页轮播图：ViewPager + 底部圆点指示，可自动轮播，手指按住时暂停
 */
public class ImageCycleView extends LinearLayout {

	/** 自动轮播的间隔(毫秒) */
	private static final int CYCLE_DELAY = 3000;

	private ViewPager mViewPager;
	/** 圆点指示的容器 */
	private ViewGroup mGroup;
	/**
	 * Rebuilt on each setImageResources call with one entry per image; selectDot walks the whole
	 * array.
	 */
	private ImageView[] mDots;
	private BannerAdapter mAdapter;
	/** 是否自动轮播 */
	private boolean mAutoCycle;
	/**
	 * Bound to the looper of the thread that constructs the view, so mCycleTask runs on that
	 * thread.
	 */
	private Handler mHandler = new Handler();

	private Runnable mCycleTask = new Runnable() {
		@Override
		public void run() {
			// Cycles only with two or more images; with fewer the task stops reposting and the
			// chain ends.
			if (mAdapter != null && mAdapter.getRealCount() > 1) {
				int next = mViewPager.getCurrentItem() + 1;
				// Past the adapter's last page it jumps without animation, so the pager does not
				// visibly scroll back across many pages.
				if (next >= mAdapter.getCount()) {
					// 到了最后一页回到中间同一张图，继续循环
					mViewPager.setCurrentItem(middlePosition(0), false);
				} else {
					mViewPager.setCurrentItem(next, true);
				}
				// Each run schedules the next; removeCallbacks in pushImageCycle is the only thing
				// that breaks the chain.
				mHandler.postDelayed(this, CYCLE_DELAY);
			}
		}
	};

	public ImageCycleView(Context context) {
		this(context, null);
	}

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attaching to this (true) puts the inflated children under this LinearLayout, so the
		// findViewById calls below find them.
		LayoutInflater.from(context).inflate(R.layout.view_banner_content, this, true);
		mViewPager = findViewById(R.id.pager_banner);
		mGroup = findViewById(R.id.viewGroup);
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				if (mAdapter != null && mAdapter.getRealCount() > 0) {
					// Pages repeat the real images, so page modulo image count gives the dot, e.g.
					// 3 images and page 31 light dot 1.
					selectDot(position % mAdapter.getRealCount());
				}
			}
		});
	}

	/**
	 * 设置轮播图
	 * @param infoList 图片信息，图片地址是PICTURE_URL
	 * @param listener 点击和加载图片的回调
	 * @param autoCycle 是否自动轮播
	 */
	public void setImageResources(ArrayList<BannerItem.BannerBean> infoList, ImageCycleViewListener listener,
			boolean autoCycle) {
		// Drops any pending advance; startImageCycle at the end schedules a fresh one with a full
		// delay.
		pushImageCycle();
		mAutoCycle = autoCycle;

		// 圆点，只有一张图时不显示
		mGroup.removeAllViews();
		int count = infoList.size();
		mDots = new ImageView[count];
		// 5dp in pixels, e.g. density 2.0 gives 10px on each side of every dot.
		int margin = (int) (5 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < count; i++) {
			ImageView dot = new ImageView(getContext());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.setMargins(margin, 0, margin, 0);
			dot.setLayoutParams(lp);
			mDots[i] = dot;
			mGroup.addView(dot);
		}
		mGroup.setVisibility(count > 1 ? View.VISIBLE : View.GONE);

		mAdapter = new BannerAdapter(getContext(), infoList, listener);
		mViewPager.setAdapter(mAdapter);
		// false skips the page animation when the new adapter is shown.
		mViewPager.setCurrentItem(middlePosition(0), false);
		// Lights the first dot directly, matching image 0 that middlePosition(0) shows.
		selectDot(0);
		startImageCycle();
	}

	/** 开始轮播(自动轮播且多于一张时) */
	public void startImageCycle() {
		mHandler.removeCallbacks(mCycleTask);
		// With mAutoCycle false or a single image nothing is posted, and the banner stays on its
		// page.
		if (mAutoCycle && mAdapter != null && mAdapter.getRealCount() > 1) {
			mHandler.postDelayed(mCycleTask, CYCLE_DELAY);
		}
	}

	/** 暂停轮播 */
	public void pushImageCycle() {
		mHandler.removeCallbacks(mCycleTask);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 手指按住时暂停，松开后继续
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// dispatchTouchEvent sees the press before any child, so a press on an image also
			// pauses the cycle.
			pushImageCycle();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Restarts with a full three-second delay counted from the release.
			startImageCycle();
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDetachedFromWindow() {
		pushImageCycle();
		super.onDetachedFromWindow();
	}

	/** 中间附近显示第realPosition张图的页码，左右都能滑 */
	private int middlePosition(int realPosition) {
		// With one image or none there is nothing to cycle, so page 0 is used. Otherwise real
		// times half of CYCLE_TIMES (integer division) is a multiple of real, so page % real
		// equals realPosition again.
		int real = mAdapter.getRealCount();
		if (real <= 1) {
			return 0;
		}
		return real * (BannerAdapter.CYCLE_TIMES / 2) + realPosition;
	}

	private void selectDot(int index) {
		// Exactly one dot gets the focus drawable, and an index outside the array leaves all dots
		// plain.
		for (int i = 0; i < mDots.length; i++) {
			mDots[i].setImageResource(i == index ? R.drawable.image_indicator_dot_focus
					: R.drawable.image_indicator_dot);
		}
	}

	/**
	 * 轮播图的点击和图片加载回调
	 */
	public interface ImageCycleViewListener {
		/** 点击第position张图 */
		void onImageClick(BannerItem.BannerBean info, int position, View imageView);

		/** 把imageURL的图片加载到imageView */
		void displayImage(String imageURL, ImageView imageView);
	}
}
