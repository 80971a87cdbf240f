/*
 * Holds an inflated row view and caches the child views found in it, keyed by view id, so binding
 * a recycled row skips repeated findViewById calls. get either takes back the holder stored in a
 * recycled view's tag or inflates a new row. The setters return the holder so they can be chained.
 */
package com.evtemex.fwz.base;

import android.content.Context;
import android.text.Html;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 通用适配器的ViewHolder，缓存一行里查找过的控件
 */
public class ViewHolder {

	private final SparseArray<View> mViews;
	private int mPosition;
	private View mConvertView;

	private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
		this.mPosition = position;
		this.mViews = new SparseArray<View>();
		// Inflated with attachToRoot false: the parent supplies the layout parameters, and the
		// list view adds the row itself.
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// 复用时从tag取回
		mConvertView.setTag(this);
	}

	/**
	 * 拿到一个ViewHolder对象，convertView为空时新建
	 */
	public static ViewHolder get(Context context, View convertView, ViewGroup parent,
			int layoutId, int position) {
		// A convertView tagged with something else, such as a row from another adapter's holder
		// scheme, is not reused; a new row is inflated.
		if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
			return new ViewHolder(context, parent, layoutId, position);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		// The same holder now serves a different row, so its position is updated.
		holder.mPosition = position;
		return holder;
	}

	public View getConvertView() {
		return mConvertView;
	}

	public int getPosition() {
		return mPosition;
	}

	/**
	 * 通过控件的Id获取控件，没有则查找后加入mViews
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			// An id not found in the row stores null, so the lookup is repeated on every call and
			// the caller gets null.
			mViews.put(viewId, view);
		}
		// The cast is unchecked: asking for the wrong view type fails with ClassCastException
		// where the caller assigns the result.
		return (T) view;
	}

	/**
	 * 为TextView设置字符串
	 */
	public ViewHolder setText(int viewId, String text) {
		TextView view = getView(viewId);
		view.setText(text);
		return this;
	}

	/**
	 * 为TextView设置带html标签的字符串
	 */
	public ViewHolder setHtmlText(int viewId, String text) {
		TextView view = getView(viewId);
		// Null text is turned into an empty string before parsing, so the view is cleared.
		view.setText(Html.fromHtml(text == null ? "" : text));
		return this;
	}

	/**
	 * 为ImageView加载网络图片
	 */
	public ViewHolder setImageByUrl(int viewId, String url) {
		ImageView view = getView(viewId);
		// The image is loaded through the shared ImageLoader instance.
		ImageLoader.getInstance().displayImage(url, view);
		return this;
	}
}
