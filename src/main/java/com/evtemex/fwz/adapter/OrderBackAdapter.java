/*
 * Shows return orders in the same layout_item_order rows that the order list uses, filling the
 * return number, receipt status, return time, product sublist and refund amount. getView reuses
 * recycled rows through a ViewHolder tag and rewrites each field. It then hides the second time
 * field and the textView_yinshou view, which this kind of row leaves unused. A tap on any product
 * in the nested list records a click code and opens OrderBackDetailActivity with the whole return
 * order under the key "orderbackbean".
 */
package com.evtemex.fwz.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.activity.user.OrderBackDetailActivity;
import com.evtemex.fwz.bean.OrderBackBean;
import com.evtemex.fwz.util.CountUserClickAPI;
import com.evtemex.fwz.util.IntentUtil;
import com.evtemex.fwz.util.MathUtil;
import com.evtemex.fwz.wight.MyListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class OrderBackAdapter extends BaseAdapter {

	/**
	 * Caches the row's child views; textView holds the textView_yinshou view that getView hides on
	 * every bind.
	 */
	public final class ViewHolder {
		public TextView textView_danhao;
		public TextView textView_fahuo;
		public TextView textview_yingshouNumber;
		public TextView time1;
		public TextView time2;
		public MyListView myListView;
		public TextView textView;
	}

	private Context context;
	private LayoutInflater inflater;
	/**
	 * The constructor replaces this with the caller's list, which is read directly; a null list
	 * makes getCount throw.
	 */
	private List<OrderBackBean.OrderBackItem> list = new ArrayList<OrderBackBean.OrderBackItem>();


	public OrderBackAdapter(Context context, List<OrderBackBean.OrderBackItem> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.layout_item_order, null);
			holder.textView_danhao = convertView.findViewById(R.id.textView_danhao);
			holder.textView_fahuo = (TextView) convertView.
					findViewById(R.id.textView_fahuo);
			holder.textview_yingshouNumber = convertView.findViewById(R.id.textview_yingshouNumber);
			holder.myListView = convertView.findViewById(R.id.product_listview);
			holder.textView = convertView.findViewById(R.id.textView_yinshou);
			holder.time1 = convertView.findViewById(R.id.time1);
			holder.time2 = convertView.findViewById(R.id.time2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final OrderBackBean.OrderBackItem orderItem = list.get(position);
		holder.textView_danhao.setText("退单号 ："+orderItem.returnNumber);
		// "1" shows received, "2" shows not received; any other value clears the status text.
		if("1".equals(orderItem.auditorStatus)){
			holder.textView_fahuo.setText("已收货");
		}else if("2".equals(orderItem.auditorStatus)){
			holder.textView_fahuo.setText("未收货");
		}else{
			holder.textView_fahuo.setText("");
		}
		// Visibility is set on every bind, not only at inflation, so the row looks the same
		// whether the view is fresh or recycled.
		holder.time2.setVisibility(View.GONE);
		holder.time1.setText("退单时间:"+orderItem.createDate2);
		holder.textView.setVisibility(View.GONE);
		// A fresh ProductAdapter is built per bind with the value 2, where the order list passes
		// 1.
		holder.myListView.setAdapter(new ProductAdapter(orderItem.dtoList2, context,2));
		holder.textview_yingshouNumber.setText("应退款 ："+MathUtil.priceWithDividerStr(orderItem.returnAmount)+"元" );
		// Replaced on each bind so taps follow whichever return order the recycled row now shows.
		holder.myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			Bundle bundle = null;
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index,
					long id) {
				NBSEventTraceEngine.onItemClickEnter(view, index, this);
				// The click code is recorded before the detail screen opens.
				CountUserClickAPI.saveUserEfficiency(context, "1052");
				bundle = new Bundle();
				bundle.putSerializable("orderbackbean", orderItem);
				// The stored context must be an Activity, or this cast throws ClassCastException.
				IntentUtil.openActivity((Activity) context, OrderBackDetailActivity.class, bundle);
				NBSEventTraceEngine.onItemClickExit();
			}
		});

		return convertView;
	}
}
