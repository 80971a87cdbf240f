/*
 * Feeds banner pages to a ViewPager. With more than one image the page count is the image count
 * times CYCLE_TIMES, and each page index maps back to an image by taking it modulo the image
 * count. Removed pages go into a pool and are reused instead of being inflated again. Image
 * loading and click handling are passed on to the ImageCycleViewListener.
 */
package com.evtemex.fwz.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.bean.BannerItem;
import com.evtemex.fwz.wight.ImageCycleView;

import java.util.ArrayList;

/**
 * 首页轮播图的页面适配器(ImageCycleView使用)，每页是image_indicator_layout。
 * 多于一张时页数放大为图片数的倍数，实现循环滑动；页码对图片数取余得到真实位置。
 */
public class BannerAdapter extends PagerAdapter {

	/** 多张图时的循环倍数 */
	public static final int CYCLE_TIMES = 1000;

	/**
	 * The list is kept by reference, so the caller must call notifyDataSetChanged after changing
	 * it.
	 */
	private Context context;
	private ArrayList<BannerItem.BannerBean> data;
	/**
	 * May be null; then pages get no image and clicks do nothing.
	 */
	private ImageCycleView.ImageCycleViewListener listener;
	/** 移出的页面留着复用 */
	private ArrayList<View> recycled = new ArrayList<View>();

	public BannerAdapter(Context context, ArrayList<BannerItem.BannerBean> data,
			ImageCycleView.ImageCycleViewListener listener) {
		this.context = context;
		this.data = data;
		this.listener = listener;
	}

	/** 图片张数 */
	public int getRealCount() {
		return data.size();
	}

	@Override
	public int getCount() {
		// With one image there is no cycling (count 1). With an empty list the count is 0, so the
		// pager asks for no page and the modulo in instantiateItem never divides by zero.
		return data.size() > 1 ? data.size() * CYCLE_TIMES : data.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Example: with 3 images the count is 3000, and page 1502 maps to 1502 % 3 = 2, the third
		// image.
		final int realPosition = position % data.size();
		final BannerItem.BannerBean bean = data.get(realPosition);
		View page;
		if (recycled.isEmpty()) {
			page = LayoutInflater.from(context).inflate(R.layout.image_indicator_layout, container, false);
		} else {
			// A reused page still holds the old click listener; it is replaced just below so a
			// click reports the current bean and position.
			page = recycled.remove(recycled.size() - 1);
		}
		ImageView imageView = page.findViewById(R.id.banner_iv);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onImageClick(bean, realPosition, v);
				}
			}
		});
		container.addView(page);
		if (listener != null) {
			listener.displayImage(bean.PICTURE_URL, imageView);
		}
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View page = (View) object;
		container.removeView(page);
		((ImageView) page.findViewById(R.id.banner_iv)).setImageDrawable(null);
		recycled.add(page);
	}
}
