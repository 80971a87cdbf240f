/*
 * Binds a list of sales-volume detail rows to a ListView. Each row shows the inventory name with
 * its code in parentheses, two amounts passed through MathUtil.stringKeep2Decimal, and labelled
 * specification and model text. The adapter always reads whatever list it currently holds.
 * updateListView swaps in a new list and clear empties the held one, and both then ask the view to
 * redraw.
 */
package com.evtemex.fwz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.bean.SalesVolumeInfo;
import com.evtemex.fwz.bean.SalesVolumeInfo.SalesVolumeInfoDetail;
import com.evtemex.fwz.util.MathUtil;

import java.util.ArrayList;
import java.util.List;

public class SalesVolumeAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this empty list with its argument, so the adapter works on the
	 * caller's list object rather than a copy.
	 */
	private List<SalesVolumeInfoDetail> list = new ArrayList<SalesVolumeInfo.SalesVolumeInfoDetail>();
	private Context context;

	public SalesVolumeAdapter(Context context, List<SalesVolumeInfoDetail> list1) {
		super();
		this.context = context;
		this.list = list1;
	}

	
	public void updateListView(List<SalesVolumeInfoDetail> list1){
		this.list = list1;
		notifyDataSetChanged();
	}
	/**
	 * Empties the held list in place, so a caller that still holds the same list object sees it
	 * emptied too.
	 */
	public void clear() {
		if (list != null)
			list.clear();
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		// A new row inflates the layout and looks up its five text views once, storing them in the
		// tag; recycled rows reuse the stored holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_salesvolume, null);
			holder.textView_invname = (TextView) convertView
					.findViewById(R.id.textView_invname);
			holder.textView_zamount = (TextView) convertView
					.findViewById(R.id.textView_zamount);
			holder.textView_bcysje = (TextView) convertView
					.findViewById(R.id.textView_bcysje);
			holder.textView_specifications = (TextView) convertView
					.findViewById(R.id.textView_specifications);
			holder.textView_model = (TextView) convertView
					.findViewById(R.id.textView_model);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		SalesVolumeInfoDetail bean = list.get(position);
		// For example, name "Urea" with code "U01" is shown as "Urea(U01)".
		holder.textView_invname.setText(bean.inventoryName+"("+bean.invmnecode+")");
		holder.textView_zamount.setText(MathUtil.stringKeep2Decimal(bean.xiaoliang));
		holder.textView_bcysje.setText(MathUtil.stringKeep2Decimal(bean.excludTaxAmount));
		holder.textView_specifications.setText("规格："+bean.specifications);
		holder.textView_model.setText("型号："+bean.model);
		
		return convertView;
	}

	public final class ViewHolder {
		public TextView textView_invname;
		public TextView textView_zamount;
		public TextView textView_bcysje;
		public TextView textView_specifications;
		public TextView textView_model;
	}

}
