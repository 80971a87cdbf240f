/*
 * Shows a list of Company objects, one name per row. It uses a holder cached in each row's tag so
 * that recycled rows skip the view lookup.
 */
package com.evtemex.fwz.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.bean.Company;

import java.util.List;

/**
 * 选择公司列表的Adapter，每行显示公司名称
 */
public class CompanyListAdapter extends BaseAdapter {

	/**
	 * Used only to get a LayoutInflater.
	 */
	private Activity mContext;
	private List<Company> mData;

	public CompanyListAdapter(Activity context, List<Company> data) {
		this.mContext = context;
		this.mData = data;
	}

	@Override
	public int getCount() {
		// A null list shows as empty.
		return mData == null ? 0 : mData.size();
	}

	/**
	 * 返回Company对象，选择对话框点击时取出名称和ID
	 */
	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflating against the parent without attaching it gives the row the parent's layout
			// params; the ListView attaches it itself.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_item_company, parent, false);
			holder = new ViewHolder();
			holder.textview_company = convertView.findViewById(R.id.textview_company);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The name is set on every bind because a recycled row still shows the previous company.
		holder.textview_company.setText(mData.get(position).getCOMPANY_NAME());
		return convertView;
	}

	private static class ViewHolder {
		TextView textview_company;
	}
}
