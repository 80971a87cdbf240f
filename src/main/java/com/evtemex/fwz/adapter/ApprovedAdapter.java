/*
 * Shows approved return orders. Each row binds the creation time, return number and receivable
 * refund amount, and embeds a nested product list built from the item's dtoList2. Tapping the row,
 * or any product in the nested list, opens MyReturnOfGoodsDetailApprovedActivity with the item's
 * id as the "id" extra. The question button hands the item to the QuestionCallBack registered
 * through setQuestionCallBackListener. Data arrives through clear() and add(), each followed by
 * notifyDataSetChanged.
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
import com.evtemex.fwz.activity.myreturnofgoods.MyReturnOfGoodsDetailApprovedActivity;
import com.evtemex.fwz.bean.MyOrderReturnBean;
import com.evtemex.fwz.util.MathUtil;
import com.evtemex.fwz.wight.MyListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class ApprovedAdapter extends BaseAdapter {
	private List<MyOrderReturnBean.PageEntityItem> datas = new ArrayList<MyOrderReturnBean.PageEntityItem>();
	private Context context;

	public ApprovedAdapter(Context context) {
		this.context = context;
	}

	public void clear() {
		if (datas != null) {
			datas.clear();
		}
		notifyDataSetChanged();
	}

	/**
	 * Appends without de-duplicating, so adding the same page twice shows its items twice.
	 */
	public void add(ArrayList<MyOrderReturnBean.PageEntityItem> data) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.layout_item_approved, null);
			holder.number = convertView.findViewById(R.id.number);
			holder.return_money = convertView.findViewById(R.id.text_returnmoney);

			holder.mListView = convertView.findViewById(R.id.product_listview);

			holder.question = convertView.findViewById(R.id.notice_btn);
			holder.time = convertView.findViewById(R.id.time1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The bean is final so the click listeners created below capture this bind's item; they
		// are replaced on each rebind, so a recycled row never opens the previous item.
		final MyOrderReturnBean.PageEntityItem bean = datas.get(position);
		holder.time.setText(bean.createDate2);
		holder.number.setText(bean.returnNumber);
		holder.return_money.setText(MathUtil.priceWithDividerStr(bean.returnAmountReceivable) + "元");

		// A new ProductAdapter is created on every bind, so the nested list always reflects the
		// current item's products.
		holder.mListView.setAdapter(new ProductAdapter(bean.dtoList2, context, 3));

		// setQuestionCallBackListener must be called before any question tap, because the handler
		// calls the callback without a null check.
		holder.question.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				mQuestionCallBack.QustionCallBack(bean);
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				context.startActivity(new Intent(context, MyReturnOfGoodsDetailApprovedActivity.class)
						.putExtra("id", bean.id));
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		// Nested item clicks open the same detail screen as a row tap, and the inner position is
		// ignored.
		holder.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				NBSEventTraceEngine.onItemClickEnter(view, position, this);
				context.startActivity(new Intent(context, MyReturnOfGoodsDetailApprovedActivity.class)
						.putExtra("id", bean.id));
				NBSEventTraceEngine.onItemClickExit();
			}
		});
		return convertView;
	}

	public void setQuestionCallBackListener(QuestionCallBack mQuestionCallBack) {
		this.mQuestionCallBack = mQuestionCallBack;
	}

	private QuestionCallBack mQuestionCallBack;

	public interface QuestionCallBack {
		public void QustionCallBack(MyOrderReturnBean.PageEntityItem bean);
	}

	class ViewHolder {
		TextView number, return_money, question, time;
		MyListView mListView;
	}


}
