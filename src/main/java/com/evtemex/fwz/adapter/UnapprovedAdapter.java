/*
 * Shows one row per return-of-goods record and links each row to its detail screen and to two
 * callbacks. Each row shows the return number, creation date and receivable amount, plus a nested
 * product list. Tapping the row, or any product in it, opens
 * MyReturnOfGoodsDetailUnapprovedActivity with the record's id. The delete and question buttons
 * pass the row's bean to callbacks. Those callbacks are invoked without a null check, so both
 * setters must be called before the buttons can be tapped.
 */
package com.evtemex.fwz.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.activity.myreturnofgoods.MyReturnOfGoodsDetailUnapprovedActivity;
import com.evtemex.fwz.bean.MyOrderReturnBean;
import com.evtemex.fwz.util.MathUtil;
import com.evtemex.fwz.wight.MyListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class UnapprovedAdapter extends BaseAdapter {

	/**
	 * Backing list for the rows; clear and add both change it and then call notifyDataSetChanged
	 * so the list view redraws.
	 */
	private List<MyOrderReturnBean.PageEntityItem> datas = new ArrayList<>();
	private Context context;
	private DelCallBack mDelCallBack;
	private QuestionCallBack mQuestionCallBack;
	
	public UnapprovedAdapter(Context context)
	{
		this.context  = context;
	}
	public void clear()
	{
		if(datas!=null)
		{
			datas.clear();
		}
		notifyDataSetChanged();
	}
	/**
	 * Appends rather than replaces, so loading two pages of 10 gives getCount of 20; call clear
	 * first to reload from scratch.
	 */
	public void add(ArrayList<MyOrderReturnBean.PageEntityItem> data)
	{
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
		// The position doubles as the id, so ids shift whenever the list is cleared or refilled.
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		// Inflates and looks up the child views only for a new row; a recycled row gets its cached
		// holder back from the tag. Every field is set again below because a recycled row still
		// shows the previous record.
		if(convertView==null)
		{
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.layout_item_unapproved,null);
			holder.number = convertView.findViewById(R.id.number);
			holder.return_money = convertView.findViewById(R.id.text_returnmoney);
			holder.mListView = convertView.findViewById(R.id.product_listview);
			holder.del_btn = convertView.findViewById(R.id.delete_btn);
			holder.question_btn = convertView.findViewById(R.id.notice_btn);
			holder.time1 = convertView.findViewById(R.id.time1);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		final MyOrderReturnBean.PageEntityItem bean = datas.get(position);
		holder.number.setText(bean.returnNumber);
		holder.time1.setText(bean.createDate2);
		holder.return_money.setText(MathUtil.priceWithDividerStr(bean.returnAmountReceivable)+"元");
		// A fresh ProductAdapter on each bind keeps a recycled row from showing the previous
		// record's products.
		holder.mListView.setAdapter(new ProductAdapter(bean.dtoList2, context, 3));
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				context.startActivity(new Intent(context,MyReturnOfGoodsDetailUnapprovedActivity.class).putExtra("id", bean.id));
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		// The tag records the position used by this bind, and the handler passes the bean on only
		// when the tag equals the captured position.
		holder.del_btn.setTag(position);
		holder.del_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				int index =(Integer)v.getTag();
				if(index==position){
					mDelCallBack.CallBack(bean);
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		holder.question_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				mQuestionCallBack.QustionCallBack(bean);
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		
		// Product taps open the same detail screen as a tap on the row itself.
		holder.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int itemPosition, long id) {
				NBSEventTraceEngine.onItemClickEnter(view, itemPosition, this);
				context.startActivity(new Intent(context,MyReturnOfGoodsDetailUnapprovedActivity.class).putExtra("id", bean.id));
				NBSEventTraceEngine.onItemClickExit();
			}
		});

		return convertView;
	}
	
	class ViewHolder
	{
		TextView number;
		TextView return_money;
		MyListView mListView;
		TextView del_btn;
		TextView question_btn;
		TextView time1;
	}
	/**
	 * Receives the tapped row's bean; removing the record and refreshing the list is left to the
	 * implementer.
	 */
	public interface DelCallBack
	{
		public void CallBack(MyOrderReturnBean.PageEntityItem bean);
	}
	
	public interface QuestionCallBack
	{
		public void QustionCallBack(MyOrderReturnBean.PageEntityItem bean);
	}
	
	public void setDelCallBackListener(DelCallBack callBack)
	{
		this.mDelCallBack = callBack;
	}
	
	public void setQuestionCallBackListener(QuestionCallBack callBack)
	{
		this.mQuestionCallBack = callBack;
	}
}
