/*
 * Variant of CommonAdapter whose getView passes the row index to a three-argument convert. The
 * two-argument convert is made final and empty, so subclasses cannot bind through it.
 */
package com.evtemex.fwz.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 通用适配器，convert时带上行的位置
 *
 * @param <T> 数据类型
 */
public abstract class CommonAdapterWithPosition<T> extends CommonAdapter<T> {

	public CommonAdapterWithPosition(Context context, List<T> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent,
				mItemLayoutId, position);
		// The ViewHolder's position is also set, but passing it directly spares subclasses the
		// lookup.
		convert(position, viewHolder, getItem(position));
		return viewHolder.getConvertView();
	}

	/**
	 * 不带位置的绑定不用，由convert(position, helper, item)代替
	 */
	@Override
	public final void convert(ViewHolder helper, T item) {
	}

	/**
	 * 为第position行绑定数据
	 */
	public abstract void convert(int position, ViewHolder helper, T item);

	/**
	 * 追加一条数据，由调用者刷新
	 */
	public void addData(T data) {
		// Does not call notifyDataSetChanged, so several items can be added before one refresh.
		// The list shows the change only after that refresh.
		mDatas.add(data);
	}
}
