/*
 * Renders a list of delivery bill records as expandable rows. Each row shows the delivery number
 * and date, nested product and product-discount lists, payment status and method text, the goods,
 * discount and total weights, and an evaluate button. The boolean array showControl runs parallel
 * to the data and records which rows have their hidden detail area open. Tapping a row's show area
 * flips that entry and redraws the list. Evaluate taps go to the QuestionCallBack set through
 * setQuestionCallBackListener. getView reads showControl.length, and only add allocates that
 * array, so add must run before the list first draws rows.
 */
package com.evtemex.fwz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.bean.Billdetail1Change;
import com.evtemex.fwz.bean.Billdetail2Change;
import com.evtemex.fwz.util.CountUserClickAPI;
import com.evtemex.fwz.util.StringUtils;
import com.evtemex.fwz.wight.MyListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TakeGoodsOrderAdapter extends BaseAdapter {
	
	public QuestionCallBack mCallBack;
	public ObtainCallBack obtainCallBack;
	private Context context;
	private List<Billdetail1Change> datas = new ArrayList<Billdetail1Change>();
	/**
	 * One flag per row: true means that row's hideArea is shown. It is indexed by list position
	 * and is rebuilt by add, so it stays at least as long as the data.
	 */
	private boolean[] showControl;
	public interface ObtainCallBack{
		void ObtainCallBack(String id,String takeNum);
		void EvaluateCallBack(String id,String score,String differentialAssessment, String differentialEvaluation);
	}
	public interface QuestionCallBack{
		void QuestionCallBack(String id,String takeNum);
		void EvaluateCallBack(String id,String score,String differentialAssessment, String differentialEvaluation);
	}
	public TakeGoodsOrderAdapter(Context context) {
		this.context = context;
	}

	/**
	 * The evaluate button's click handler calls EvaluateCallBack on this listener.
	 */
	public void setQuestionCallBackListener(QuestionCallBack mCallBack){
		this.mCallBack = mCallBack;
	}
	public void setObtainCallBackListener(ObtainCallBack mCallBack){
		this.obtainCallBack = mCallBack;
	}

	/**
	 * Empties the data but leaves showControl at its old length. A later add therefore sizes the
	 * new array from that old length plus the new items: after 10 rows, clear, then add 4, it
	 * holds 14 flags.
	 */
	public void clear() {
		datas.clear();
		notifyDataSetChanged();
	}

	/**
	 * Each call replaces showControl with a new all-false array of the old length plus the added
	 * count, so every row collapses. Adding 5 items to 10 gives 15 false flags.
	 */
	public void add(List<Billdetail1Change> data) {
		datas.addAll(data);
		if(showControl!=null && showControl.length>0){
			showControl = new boolean[showControl.length+data.size()];
		}else{
			showControl = new boolean[data.size()];
		}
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
		// Positions serve as ids, so an id is only valid until the data changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are inflated and looked up once per recycled row and then cached in the tag. The
		// else branch reuses them, so every field set below must be reset on each bind.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.layout_take_goods, null);
			holder.showArea=convertView.findViewById(R.id.layout_showArea);
			holder.hideArea=convertView.findViewById(R.id.layout_hideArea);
			holder.text_number = convertView.findViewById(R.id.text_number);
			holder.mListView = convertView.findViewById(R.id.product_listview);
			holder.product_discount_listview = convertView.findViewById(R.id.product_discount_listview);
			holder.time2 = convertView.findViewById(R.id.time2);
			holder.order_total_weight_value = convertView.findViewById(R.id.order_total_weight_value);//订单重量
			holder.order_predict_pay_money_value = convertView.findViewById(R.id.order_predict_pay_money_value);//预计付款
			holder.order_product_js_discount_value  = convertView.findViewById(R.id.order_product_js_discount_value); //结算折扣
			holder.order_pay_status_value = convertView.findViewById(R.id.order_pay_status_value);//付款状态
			holder.btn_evaluate = convertView.findViewById(R.id.btn_evaluate);  //评价按钮
			holder.order_product_total_weight_value = convertView.findViewById(R.id.order_product_total_weight_value);// 商品重量
			holder.order_product_total_discount = convertView.findViewById(R.id.order_product_total_discount) ;//折扣重量
			holder.order_product_total_discount_value = convertView.findViewById(R.id.order_product_total_discount_value);//折扣值
			holder.order_finish_money_value = convertView.findViewById(R.id.order_finish_money_value); //已完成付款
			holder.order_pay_method_value = convertView.findViewById(R.id.order_pay_method_value);  //付款方式
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Billdetail1Change innerDataEntity = datas.get(position);
		// Stores the position on the view itself, because the click listener reads it back from
		// the tag to know which flag to flip.
		holder.showArea.setTag(position);
		holder.text_number.setText(innerDataEntity.getDeliveryNumber());
		List<Billdetail2Change> dtoList2 = innerDataEntity.getDtoList2();
		final List<Billdetail1Change.InnerProductDiscountDto> productDiscountList = innerDataEntity.productDiscountList;
		String deliveryDate2 = innerDataEntity.getDeliveryDate2();   //配送时间
		// A fresh child adapter is created on every bind, because a recycled row may still hold
		// another bill's lists.
		holder.mListView.setAdapter(new ProductionedOrderTwoAdapter(context,dtoList2));
		holder.product_discount_listview.setAdapter(new ProductionedOrderDiscountAdapter(context,productDiscountList));
		holder.time2.setText(deliveryDate2);
		/*
		 * 1表示未支付 2 表示部分支付 3表示已支付 4表示已取消
		 */
		String paystatus = innerDataEntity.getPaystatus();
		// Cleared first so a recycled row does not keep the previous bill's status. Codes outside
		// 1 to 4 leave the field blank.
		holder.order_pay_status_value.setText("");
		if(!StringUtils.isEmpty(paystatus)){
			if("1".equals(paystatus)){
				holder.order_pay_status_value.setText("未支付");
			}else if("2".equals(paystatus)){
				holder.order_pay_status_value.setText("部分支付");
			}else	if("3".equals(paystatus)){
				holder.order_pay_status_value.setText("已支付");
			}else	if("4".equals(paystatus)){
				holder.order_pay_status_value.setText("已取消");
			}
		}
		holder.order_product_total_weight_value.setText(innerDataEntity.getPurchaseTotalWeight()+"吨("+innerDataEntity.getPurchaseTotalPackage()+"包)");
		// Only the first discount entry is read, because it carries the summed discount weight and
		// package count. Without discounts, the label and value are hidden.
		if(productDiscountList!=null && productDiscountList.size()>0){
			holder.order_product_total_discount.setVisibility(View.VISIBLE);
			holder.order_product_total_discount_value.setVisibility(View.VISIBLE);
			holder.order_product_total_discount_value.setText(productDiscountList.get(0).sumGoodsDiscountWeight+"吨("+productDiscountList.get(0).sumGoodsDiscountNum+"包)");
		}else{
			holder.order_product_total_discount.setVisibility(View.GONE);
			holder.order_product_total_discount_value.setVisibility(View.GONE);
		}
		holder.order_product_js_discount_value.setText(innerDataEntity.getSettlementDiscount());
		// Appending "" turns the receivable amount into text whatever its type.
		holder.order_predict_pay_money_value.setText(innerDataEntity.getDeliveryAmountReceivable()+"");
		String payFinishAmount = innerDataEntity.getPayFinishAmount();
		// Cleared first so a recycled row shows nothing when this bill has no finished amount.
		holder.order_finish_money_value.setText("");
		if(!StringUtils.isEmpty(payFinishAmount)){
			holder.order_finish_money_value.setText(payFinishAmount);
		}
		/*
		 * 1表示银联代扣,2表示线下支付
		 */
		String paymentMethod = innerDataEntity.getPaymentMethod();
		// Cleared first. Any code other than 1 or 2 leaves the payment method blank.
		holder.order_pay_method_value.setText("");
		if("1".equals(paymentMethod)){
			holder.order_pay_method_value.setText("银联代扣");
		}else if("2".equals(paymentMethod)){
			holder.order_pay_method_value.setText("线下支付");
		}
		// The order total is goods plus discount, added with BigDecimal so decimal weights stay
		// exact. For example, weight 10.5 and 20 packages with a discount of 0.5 and 1 give
		// "11.0吨(21包)". When there are no discounts, both addends are 0.
		BigDecimal purchaseTotalWeight = new BigDecimal(innerDataEntity.getPurchaseTotalWeight());//商品重量
		BigDecimal sumGoodsDiscountNum = (productDiscountList!=null && productDiscountList.size()>0)?new BigDecimal(productDiscountList.get(0).sumGoodsDiscountNum):new BigDecimal(0);//折扣包数
		BigDecimal purchaseTotalPackage = new BigDecimal(innerDataEntity.getPurchaseTotalPackage());//商品包数
		BigDecimal sumGoodsDiscountWeight = (productDiscountList!=null && productDiscountList.size()>0)?new BigDecimal(productDiscountList.get(0).sumGoodsDiscountWeight):new BigDecimal(0);//折扣重量
		holder.order_total_weight_value.setText(purchaseTotalWeight.add(sumGoodsDiscountWeight)+"吨("+purchaseTotalPackage.add(sumGoodsDiscountNum)+"包)");
		String score = innerDataEntity.getCommentScore();
		// An empty score or "0" means not yet evaluated, and the same test decides whether the
		// click handler fires the callback.
		if("0".equals(score) || StringUtils.isEmpty(score)){
			holder.btn_evaluate.setText("评价");
		}else{
			holder.btn_evaluate.setText("已评价");
		}
		// A position past the array end uses the last flag. With length 5, position 7 reads flag
		// 4. When the array is empty, hideArea keeps whatever visibility the recycled view had.
		if (showControl.length > 0){
			if(position>=showControl.length){
				int currPositon = showControl.length-1;
				if (showControl[currPositon]){
					holder.hideArea.setVisibility(View.VISIBLE);
				}else{
					holder.hideArea.setVisibility(View.GONE);
				}
			}else{
				if (showControl[position]){
					holder.hideArea.setVisibility(View.VISIBLE);
				}else{
					holder.hideArea.setVisibility(View.GONE);
				}
			}
		}
		// Flips the tapped row's flag and calls notifyDataSetChanged, which rebinds the rows so
		// the visibility logic above shows or hides hideArea.
		holder.showArea.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				int tag = (Integer) v.getTag();
				if (showControl[tag]){
					showControl[tag]=false;
				}else {
					showControl[tag]=true;
				}
				//刷新页面
				notifyDataSetChanged();
				NBSEventTraceEngine.onClickEventExit();
			}
			
		});
		holder.btn_evaluate.setTag(position);
		// Each tap is counted first. Bills whose app order source is "4" get a toast and stop.
		// Otherwise the callback fires only for bills not yet evaluated, and tapping an evaluated
		// bill does nothing else.
		holder.btn_evaluate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				CountUserClickAPI.saveUserEfficiency(context, "1033");
				int tag = (Integer) v.getTag();
				// Compares the tag written on this bind with the position this listener captured.
				// Both are set in the same getView call.
				if(tag==position){
					if("4".equals(innerDataEntity.getAppOrderSource())){
						UIHelper.showToast(context, "只有已生产的订单才能评价");
						NBSEventTraceEngine.onClickEventExit();
						return;
					}
					CountUserClickAPI.saveUserEfficiency(context, "1035");
					String currScore = innerDataEntity.getCommentScore();
					if("0".equals(currScore) || StringUtils.isEmpty(currScore)){
						mCallBack.EvaluateCallBack(innerDataEntity.getId(),currScore,innerDataEntity.getDifferentialAssessment(), innerDataEntity.getDifferentialEvaluation());
					}
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		return convertView;
	}

	/**
	 * Holds the row's child views found at inflate time, so binding a recycled row needs no
	 * findViewById calls.
	 */
	class ViewHolder {
		TextView username;
		TextView number;
		TextView money;
		TextView time1;
		TextView time2;
		MyListView mListView;
		MyListView product_discount_listview;  //商品折扣
		TextView text_number ;//收货单号
		RelativeLayout showArea;
		LinearLayout hideArea;
		TextView  order_total_weight_value;   //订单重量
		TextView order_predict_pay_money_value ; //预计付款(元) 
		TextView order_product_js_discount_value; //结算折扣
		TextView order_pay_status_value; //付款状态
		Button btn_evaluate ;//评价按钮
		TextView order_product_total_weight_value ;//商品重量
		TextView order_product_total_discount;//折扣重量
		TextView order_product_total_discount_value ;//折扣重量值
		TextView order_finish_money_value; //已付款(元)
		TextView order_pay_method_value ; //付款方式
	}
}
