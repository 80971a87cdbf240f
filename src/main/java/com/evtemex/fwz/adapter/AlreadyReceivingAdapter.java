/*
 * Lists received orders as rows whose only bound control is an evaluation button; the string items
 * are never shown and only set the number of rows. Tapping the button opens EvaluationActivity,
 * and tapping elsewhere on the row opens AlreadyBillofLadingDetailActivity. Both are opened
 * without extras, so every row leads to the same screens. The list comes from refresh(), which
 * adopts the caller's list, and from add(), which appends to whichever list is current.
 */
package com.evtemex.fwz.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.activity.receiving.AlreadyBillofLadingDetailActivity;
import com.evtemex.fwz.activity.receiving.EvaluationActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class AlreadyReceivingAdapter extends BaseAdapter{
	private List<String> datas = new ArrayList<String>();
	private Context context;
	public AlreadyReceivingAdapter(Context context) {
		this.context = context;
	}
	/**
	 * Clears the old list unless it is the one passed in, then takes the caller's list object itself as the backing store, so
	 * later add() calls append into that same list.
	 */
	public void refresh(ArrayList<String> arrayList) {
		if (datas != arrayList) {
			datas.clear();
		}
		datas = null;
		datas = arrayList;
		notifyDataSetChanged();
	}
	/**
	 * After refresh() this appends into the caller's own list object, so the caller sees the new
	 * items too.
	 */
	public void add(ArrayList<String> data){
		datas.addAll(data);
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The ViewHolder caches only the evaluation button, and the row layout is inflated once
		// per new view.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.layout_item_alreadyreceiving, null);
			holder.evaluation_btn = convertView.findViewById(R.id.evaluation_btn);

			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}

		// Listeners are set on every bind, replacing those left on a recycled row view.
		holder.evaluation_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				context.startActivity(new Intent(context, EvaluationActivity.class));
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				context.startActivity(new Intent(context, AlreadyBillofLadingDetailActivity.class));
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		return convertView;
	}
	class ViewHolder{
		private TextView evaluation_btn;
	}
}
