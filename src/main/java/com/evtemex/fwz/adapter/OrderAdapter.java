/*
 * Binds each order in a caller-owned list to a row of layout_item_order, filling its number,
 * shipping status, order and pickup times, product sublist and amount. getView inflates a row only
 * when no recycled view is given, caches the found views in a ViewHolder kept as the row's tag,
 * and rewrites every field on each call so a recycled row never keeps another order's text. A tap
 * on any product in the nested list opens OrderDetailNoSendActivity with the whole order, not the
 * tapped product, so the context passed in must be an Activity.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.activity.user.OrderDetailNoSendActivity;
import com.evtemex.fwz.bean.OrderBean;
import com.evtemex.fwz.util.IntentUtil;
import com.evtemex.fwz.util.MathUtil;
import com.evtemex.fwz.wight.MyListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends BaseAdapter {

	/**
	 * Holds the row's child views so findViewById runs once per inflated row; only the fields
	 * assigned in getView get filled, and the others stay null.
	 */
	public final class ViewHolder {
		public TextView textView_name;
		public TextView textView_num;
		public TextView textView_price;
		public ImageView imageview_logo;
		public TextView textView_spec;
		public TextView textView_danhao;
		public TextView textView_fahuo;
		public TextView time1;
		public TextView time2;
		public TextView textview_yingshouNumber;
		public MyListView myListView;
	}

	private LayoutInflater inflater;
	private Context context;
	/**
	 * The constructor replaces this with the caller's list, which the adapter then reads directly,
	 * so a null list makes getCount throw and changes to the list show after notifyDataSetChanged.
	 */
	private List<OrderBean.OrderItem> list = new ArrayList<OrderBean.OrderItem>();

	public OrderAdapter(Context context, List<OrderBean.OrderItem> list) {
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
		// The position doubles as the id, so an id follows the row's place in the list and changes
		// when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.layout_item_order, null);
			holder.textView_danhao = (TextView) convertView
					.findViewById(R.id.textView_danhao);
			holder.textView_fahuo = (TextView) convertView
					.findViewById(R.id.textView_fahuo);
			holder.textview_yingshouNumber = (TextView) convertView
					.findViewById(R.id.textview_yingshouNumber);
			holder.myListView = (MyListView) convertView
					.findViewById(R.id.product_listview);
			holder.time1 = convertView.findViewById(R.id.time1);
			holder.time2 = convertView.findViewById(R.id.time2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The item is final so the click listener below can capture the order that this bind
		// shows.
		final OrderBean.OrderItem orderItem = list.get(position);
		holder.textView_danhao.setText("订单号 ："+orderItem.documentNumber);
		// "1" shows not all shipped, "2" shows all shipped; any other value clears the status text.
		if("1".equals(orderItem.auditorStatus)){
			holder.textView_fahuo.setText("未全部发货");
		}else if("2".equals(orderItem.auditorStatus)){
			holder.textView_fahuo.setText("已全部发货");
		}else{
			holder.textView_fahuo.setText("");
		}
		holder.time1.setText("下单时间:"+orderItem.createDate2);
		holder.time2.setText("计划提货时间:"+orderItem.deliveryDate2);
		// A new ProductAdapter is built on every bind from the order's dtoList2, with the value 1
		// where the return list passes 2.
		holder.myListView.setAdapter(new ProductAdapter(orderItem.dtoList2,context,1));
		holder.textview_yingshouNumber.setText(MathUtil.priceWithDividerStr(orderItem.orderAmount)+"元" );
		// The listener is replaced on each bind, so taps on a recycled row open the order that row
		// now shows.
		holder.myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			Bundle bundle = null;
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index,
					long id) {
				NBSEventTraceEngine.onItemClickEnter(view, index, this);
				bundle = new Bundle();
				bundle.putSerializable("orderItemBean", orderItem);
				// Casts the stored context, so an adapter built with a context that is not an
				// Activity throws ClassCastException here.
				IntentUtil.openActivity((Activity)context,OrderDetailNoSendActivity.class,bundle);
				NBSEventTraceEngine.onItemClickExit();
			}
		});
		return convertView;
	}
}
