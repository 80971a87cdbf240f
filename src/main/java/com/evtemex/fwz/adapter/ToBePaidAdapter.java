/*
 * Lists bill-of-lading items for one tab, chosen by the type given to the constructor, with each
 * item's nested product list. A tap on the row, or on any row of its nested product list, opens a
 * detail screen picked by type. The to-be-paid type opens the unconfirmed-payment screen with the
 * id as purchasePlanId. The already-received and not-received types open their own detail screens
 * with the id as deliveryOrderId. The delete, question and payment-notice buttons pass the item's
 * id to the QuestionCallBack set through setQuestionCallBackListener. Payment-notice and delete
 * are shown only for the to-be-paid type.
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
import com.evtemex.fwz.activity.MyBillOfLadingActivity;
import com.evtemex.fwz.activity.delivery.UnconfirmedPayActitivty;
import com.evtemex.fwz.activity.receiving.AlreadyBillofLadingDetailActivity;
import com.evtemex.fwz.activity.receiving.NotBillofLadingDetailActivity;
import com.evtemex.fwz.bean.RecevingBean;
import com.evtemex.fwz.util.CountUserClickAPI;
import com.evtemex.fwz.util.MathUtil;
import com.evtemex.fwz.wight.MyListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class ToBePaidAdapter extends BaseAdapter {
	
	private Context context;
	private List<RecevingBean.RecevingItemEntity> datas = new ArrayList<RecevingBean.RecevingItemEntity>();
	/**
	 * Compared against MyBillOfLadingActivity's TO_BEPAID, ALREADY_RECEIVING and NOT_RECEIVING
	 * constants. Any other value shows the rows, but tapping them opens nothing.
	 */
	int type;
	/**
	 * Receives the button actions. All three button handlers call it directly.
	 */
	public QuestionCallBack mCallBack;
	public interface QuestionCallBack{
		void QuestionCallBack(String id,String takeNum);
		void PayNoticeCallBack(String id);
		void DeleteCallBack(String id);
	}
	public ToBePaidAdapter(Context context, int type) {
		this.context = context;
		this.type = type;
	}
	public void clear() {
		datas.clear();
		notifyDataSetChanged();
	}

	/**
	 * Appends to the existing rows instead of replacing them, so the caller uses clear before
	 * loading a fresh first page.
	 */
	public void add(ArrayList<RecevingBean.RecevingItemEntity> data) {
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
		// Views are found once per inflated row and cached in the tag, so every field and listener
		// below is set again on each bind.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.layout_item_tobepaid, null);
			holder.number = convertView.findViewById(R.id.number);
			holder.money = convertView.findViewById(R.id.money);
			holder.payment_notice = convertView.findViewById(R.id.notice_btn);
			holder.question_btn = convertView.findViewById(R.id.question_btn);
			holder.del_btn = convertView.findViewById(R.id.delete_btn);
			holder.mListView = convertView.findViewById(R.id.product_listview);
			holder.line = convertView.findViewById(R.id.line);
			holder.line1 = convertView.findViewById(R.id.line1);
			holder.time1 = convertView.findViewById(R.id.time1);
			holder.time2 = convertView.findViewById(R.id.time2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final RecevingBean.RecevingItemEntity entity = datas.get(position);
		holder.number.setText(entity.deliveryNumber);
		holder.time1.setText(entity.createDate2);
		holder.time2.setText(entity.deliveryDate2);
		holder.money.setText(MathUtil.priceWithDividerStr(entity.paidAmount));
		
		// A new product adapter is built on each bind, because a recycled row may still show
		// another entity's products.
		holder.mListView.setAdapter(new RecveingProductAdapter(context,entity.dtoList2));
		// INVISIBLE rather than GONE keeps the buttons' space, so the row layout is the same in
		// every tab.
		if(MyBillOfLadingActivity.TO_BEPAID == type){
			holder.payment_notice.setVisibility(View.VISIBLE);
			holder.del_btn.setVisibility(View.VISIBLE);
		}else{
			holder.payment_notice.setVisibility(View.INVISIBLE);
			holder.del_btn.setVisibility(View.INVISIBLE);
		}
		// Listeners are attached again on every bind so they capture this position's entity and
		// not the recycled row's old one.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// The to-be-paid branch also counts the click and sends "from" along with the id
				// as purchasePlanId. The other two branches send only the id as deliveryOrderId.
				if(MyBillOfLadingActivity.TO_BEPAID == type){
					CountUserClickAPI.saveUserEfficiency(context, "1089");
					Intent intent = new Intent(context,UnconfirmedPayActitivty.class);
					intent.putExtra("from", "9999");
					intent.putExtra("purchasePlanId", entity.id);
					context.startActivity(intent);
				}else if(MyBillOfLadingActivity.ALREADY_RECEIVING == type){
					context.startActivity(new Intent(context,AlreadyBillofLadingDetailActivity.class).putExtra("deliveryOrderId", entity.id));
				}else if(MyBillOfLadingActivity.NOT_RECEIVING == type){
					context.startActivity(new Intent(context,NotBillofLadingDetailActivity.class).putExtra("deliveryOrderId", entity.id));
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		 // Repeats the row's navigation, so taps on the nested product rows lead to the same
		 // screen as taps elsewhere on the row. This branch sends the same extras but does not
		 // count the click.
		 holder.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		     @Override
		     public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					NBSEventTraceEngine.onItemClickEnter(view, position, this);
					if(MyBillOfLadingActivity.TO_BEPAID == type){
						Intent intent = new Intent(context,UnconfirmedPayActitivty.class);
						intent.putExtra("purchasePlanId", entity.id);
						intent.putExtra("from", "9999");
						context.startActivity(intent);
					}else if(MyBillOfLadingActivity.ALREADY_RECEIVING == type){
						context.startActivity(new Intent(context,AlreadyBillofLadingDetailActivity.class).putExtra("deliveryOrderId", entity.id));
					}else if(MyBillOfLadingActivity.NOT_RECEIVING == type){
						context.startActivity(new Intent(context,NotBillofLadingDetailActivity.class).putExtra("deliveryOrderId", entity.id));
					}
					NBSEventTraceEngine.onItemClickExit();
		     }
		 });
		 // Delete is only visible in the to-be-paid tab, so this path is only reachable there.
		 holder.del_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				mCallBack.DeleteCallBack(entity.id);
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		// The question button's visibility is never changed here, so it follows the layout in
		// every tab.
		holder.question_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				mCallBack.QuestionCallBack(entity.id, entity.deliveryNumber);
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		holder.payment_notice.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				mCallBack.PayNoticeCallBack(entity.id);
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		return convertView;
	}
	/**
	 * The delete, question and payment-notice handlers read this field when clicked.
	 */
	public void setQuestionCallBackListener(QuestionCallBack mCallBack){
		this.mCallBack = mCallBack;
	}


	/**
	 * Caches the row's views; line and line1 are looked up but not changed here.
	 */
	class ViewHolder {
		TextView money;
		TextView number;
		TextView time1;
		TextView time2;
		TextView question_btn;
		TextView payment_notice;
		TextView del_btn;
		MyListView mListView;
		View line;
		View line1;
	}

}
