/*
 * Shows product-type labels as a row of tabs, with exactly one position highlighted: its text is
 * marked selected and its bottom strip gets the orange color, while all other rows get a
 * transparent strip. Calling refresh with a new position moves the highlight and redraws the list.
 */
package com.evtemex.fwz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.bean.ProductInformation;

import java.util.ArrayList;

public class ProductTypeViewAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Highlighted position; it starts at 0, so the first tab is marked until refresh is called,
	 * and a value outside the list highlights no row.
	 */
	private int i = 0;
	private ArrayList<ProductInformation.ProductType> data;

	public ProductTypeViewAdapter(Context context,ArrayList<ProductInformation.ProductType> data) {
		super();
		this.context = context;
		this.data = data;
	}

	public void refresh(int i) {
		this.i = i;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context,
					R.layout.layout_producttype_item, null);
			holder.text = convertView.findViewById(R.id.text);
			holder.view = convertView.findViewById(R.id.tag_bottom);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both branches set the state and color, so a recycled row never keeps the highlight from
		// its earlier position.
		if (position == i) {
			holder.text.setSelected(true);
			holder.view.setBackgroundColor(context.getResources().getColor(R.color.actionbar_orange));
		} else {
			holder.text.setSelected(false);
			holder.view.setBackgroundColor(context.getResources().getColor(R.color.transparent));
		}
		holder.text.setText(data.get(position).text);
		return convertView;
	}

	private class ViewHolder {
		TextView text;
		View view;
	}
}
