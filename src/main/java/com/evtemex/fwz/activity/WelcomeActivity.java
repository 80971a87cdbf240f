/*
 * Shows guide images in a ViewPager with one indicator dot per image. initViews builds the pages
 * list once, and the adapter only adds those same View objects to the pager and removes them
 * again. The last image is wrapped in a FrameLayout with an enter button, which starts
 * MainActivity through IntentUtil and then asks AppManager to finish this activity. The
 * page-change listener marks as selected only the dot whose index equals the selected page.
 */
package com.evtemex.fwz.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtemex.fwz.R;
import com.evtemex.fwz.base.BaseActivity;
import com.evtemex.fwz.util.AppManager;
import com.evtemex.fwz.util.IntentUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页，首次启动或版本变化时由启动页打开，最后一页的按钮进入主界面
 */
public class WelcomeActivity extends BaseActivity {

	/** 引导图 */
	private static final int[] GUIDES = { R.drawable.welcome_guide1, R.drawable.welcome_guide2,
			R.drawable.welcome_guide3, R.drawable.welcome_guide4 };

	private ViewPager viewPager;
	/** 页码圆点 */
	private LinearLayout pointLayout;
	/**
	 * One View per page, with list index equal to page position; the adapter reuses these views
	 * and never creates new ones.
	 */
	private List<View> pages = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		initViews();
		setListener();
	}

	@Override
	protected void initViews() {
		super.initViews();
		viewPager = findViewById(R.id.welcome_viewpager);
		pointLayout = findViewById(R.id.welcome_linearlayout);
		int padding = getResources().getDimensionPixelSize(R.dimen.welcom_point_padding);
		// Each pass adds one page and one dot, so four guide images give four pages and four dots,
		// and only dot 0 starts selected.
		for (int i = 0; i < GUIDES.length; i++) {
			ImageView image = new ImageView(this);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setImageResource(GUIDES[i]);
			pages.add(image);

			ImageView point = new ImageView(this);
			point.setImageResource(R.drawable.welcome_point_selector);
			point.setPadding(padding, 0, padding, 0);
			point.setSelected(i == 0);
			pointLayout.addView(point);
		}
		// 最后一页加上进入按钮
		FrameLayout last = new FrameLayout(this);
		last.addView(pages.remove(GUIDES.length - 1));
		Button enter = new Button(this);
		enter.setText("立即体验");
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		// The button's bottom margin is twice the dimen used for the dot row's bottom margin.
		params.bottomMargin = getResources().getDimensionPixelSize(
				R.dimen.welcomeActivity_linearLayout_marginBottom) * 2;
		last.addView(enter, params);
		enter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.startActivity(WelcomeActivity.this, MainActivity.class);
				AppManager.getAppManager().finishActivity(WelcomeActivity.this);
			}
		});
		pages.add(last);
		viewPager.setAdapter(new GuideAdapter());
	}

	@Override
	protected void setListener() {
		super.setListener();
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Index i of pointLayout matches page i because dots and pages were added in the
				// same loop.
				for (int i = 0; i < pointLayout.getChildCount(); i++) {
					pointLayout.getChildAt(i).setSelected(i == position);
				}
			}
		});
	}

	private class GuideAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key, so identity comparison is
			// enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(pages.get(position));
			return pages.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

}
