package com.evtemex.fwz.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用适配器，convert时带上行的位置
 *
 * @param <T> 数据类型
 */
public abstract class CommonAdapterWithPosition<T> extends BaseAdapter {

	protected LayoutInflater mInflater;
	protected Context mContext;
	protected List<T> mDatas;
	protected final int mItemLayoutId;

	public CommonAdapterWithPosition(Context context, List<T> mDatas, int itemLayoutId) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		this.mDatas = mDatas != null ? mDatas : new ArrayList<T>();
		this.mItemLayoutId = itemLayoutId;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent,
				mItemLayoutId, position);
		convert(position, viewHolder, getItem(position));
		return viewHolder.getConvertView();
	}

	/**
	 * 为第position行绑定数据
	 */
	public abstract void convert(int position, ViewHolder helper, T item);

	public List<T> getmDatas() {
		return mDatas;
	}

	/**
	 * 清空数据并刷新
	 */
	public void clear() {
		mDatas.clear();
		notifyDataSetChanged();
	}

	/**
	 * 追加数据并刷新
	 */
	public void addDatas(List<T> datas) {
		if (datas != null) {
			mDatas.addAll(datas);
		}
		notifyDataSetChanged();
	}

	/**
	 * 追加一条数据，由调用者刷新
	 */
	public void addData(T data) {
		mDatas.add(data);
	}
}
