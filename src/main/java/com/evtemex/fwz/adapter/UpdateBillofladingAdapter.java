/*
 * Shows one row per Billdetail1Change in the list given to the constructor. Each row holds the
 * delivery number, two reformatted dates and a nested list driven by a fresh PlanUpdateAdapter,
 * plus two click targets. The question button opens QuestionActivity. The edit button and the
 * whole row both go through goToUnconfirmedPayActitivty. The row count comes from that list, while
 * the separate string list changed by refresh and add only backs getItem.
 */
package com.evtemex.fwz.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.activity.breedknowledge.QuestionActivity;
import com.evtemex.fwz.activity.delivery.UnconfirmedPayActitivty;
import com.evtemex.fwz.bean.Billdetail1Change;
import com.evtemex.fwz.util.CountUserClickAPI;
import com.evtemex.fwz.util.DateUtil;
import com.evtemex.fwz.wight.MyListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改提运单适配器
 */
public class UpdateBillofladingAdapter extends BaseAdapter {
	// ListView适配器数据集合
	private List<String> datas = new ArrayList<String>();
	// 上下文
	private Context context;
	/**
	 * Source of every row; getCount and getView both read it, and the adapter keeps the caller's
	 * reference rather than a copy.
	 */
	private List<Billdetail1Change> list;
	/**
	 * Replaced on every getView call, so it only ever holds the nested adapter of the row bound
	 * last.
	 */
	private PlanUpdateAdapter planUpdateAdapter;

	/**
	 * 构造方法
	 *
	 * @param context
	 */
	public UpdateBillofladingAdapter(Context context,List<Billdetail1Change> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * 刷新数据
	 *
	 * @param datas
	 */
	public void refresh(ArrayList<String> datas) {
		// 清空数据
		this.datas.clear();
		// The old list is cleared before the field is switched, and from here on the adapter
		// shares the caller's ArrayList.
		this.datas = null;
		this.datas = datas;
		this.notifyDataSetChanged();
	}

	/**
	 * 添加数据
	 *
	 * @param datas
	 */
	public void add(ArrayList<String> datas) {
		// Appends to whichever list is current, which after a refresh is the caller's own list.
		this.datas.addAll(datas);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The count follows list, not datas, so refresh and add do not change how many rows are
		// shown.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Final so that the three click listeners created below capture this row's item, not a
		// later one.
		final Billdetail1Change billdetail1Change=list.get(position);
		ViewHolder viewHolder = null;
		// A recycled row reuses the views cached in its tag; only a new row inflates the layout
		// and looks them up.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context,R.layout.layout_item_updatebilloflading1,null);
			viewHolder.textiew_jihuabianhao=convertView.findViewById(R.id.textiew_jihuabianhao);
			viewHolder.textiew_date=convertView.findViewById(R.id.textiew_date);
			viewHolder.textiew_date1=convertView.findViewById(R.id.textiew_date1);
			viewHolder.textview_tiwen=convertView.findViewById(R.id.textview_tiwen);
			viewHolder.textview_xiugai=convertView.findViewById(R.id.textview_xiugai);
			viewHolder.listview=convertView.findViewById(R.id.listview);
			// 绑定ViewHolder
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.textiew_jihuabianhao.setText(billdetail1Change.getDeliveryNumber());
		// Each date is parsed and reformatted through DateUtil only when its string is non-empty;
		// otherwise the TextView is left as it is.
		if(!TextUtils.isEmpty(billdetail1Change.getPurchasePlanDate2())){
			viewHolder.textiew_date.setText(DateUtil.dateToStr(DateUtil.strToDate(billdetail1Change.getPurchasePlanDate2())));
		}
		if(!TextUtils.isEmpty(billdetail1Change.getDeliveryDate2())){
			viewHolder.textiew_date1.setText(DateUtil.dateToStr(DateUtil.strToDate(billdetail1Change.getDeliveryDate2())));
		}
		// Each bind builds a new nested adapter from the item's getDtoList2, the item itself and
		// an empty string.
		planUpdateAdapter = new PlanUpdateAdapter(context,billdetail1Change.getDtoList2(),billdetail1Change,"");
		viewHolder.listview.setAdapter(planUpdateAdapter);
		//提问
		viewHolder.textview_tiwen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Records click code "1030" first, then opens QuestionActivity with type "4", ARG4
				// "2", the item id as ARG5 and the delivery number as ARG1.
				NBSEventTraceEngine.onClickEventEnter(v, this);
				CountUserClickAPI.saveUserEfficiency(context, "1030");
				Intent intent = new Intent(context, QuestionActivity.class);
				intent.putExtra("type", "4");
				intent.putExtra("ARG4","2");
				intent.putExtra("ARG5",billdetail1Change.getId());
				intent.putExtra("ARG1", billdetail1Change.getDeliveryNumber());
				context.startActivity(intent);
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		//修改
		viewHolder.textview_xiugai.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				goToUnconfirmedPayActitivty(billdetail1Change);
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		//点击条目
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				goToUnconfirmedPayActitivty(billdetail1Change);
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		return convertView;
	}

	/**
	 * Shared by the edit button and the row click, so both open the same screen with the item id
	 * under "purchasePlanId".
	 */
	private void goToUnconfirmedPayActitivty(Billdetail1Change billdetail1Change){
		Intent intent=new Intent(context, UnconfirmedPayActitivty.class);
		intent.putExtra("purchasePlanId",billdetail1Change.getId());
		context.startActivity(intent);
	}

	/**
	 * Stored as the row view's tag so recycled rows skip findViewById.
	 */
	class ViewHolder {
		private TextView textiew_jihuabianhao;
		private TextView textiew_date;
		private TextView textiew_date1;
		private TextView textview_tiwen;
		private TextView textview_xiugai;
		private ListView listview;
	}

}
