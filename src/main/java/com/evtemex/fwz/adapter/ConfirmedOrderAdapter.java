/*
 * Renders one row per purchase plan with its plan number, weights, payment amounts and payment
 * status, plus two nested lists for the plan's products and discount products. Callers fill the
 * rows with add or empty them with clear, and both refresh the list. Two listeners receive the
 * button actions: ItemListener gets delete and cancel once the user confirms in a TextDialog, and
 * ModifyOrderCallBack gets the question and pay taps. getView picks the visible buttons from the
 * payment status and method, and computes the order total as the product totals plus the first
 * discount entry's sums.
 */
package com.evtemex.fwz.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.base.BaseDialog;
import com.evtemex.fwz.bean.ChangePlanBean.DataEntity.InnerDataEntity;
import com.evtemex.fwz.bean.ChangePlanBean.DataEntity.InnerDataEntity.InnerDto;
import com.evtemex.fwz.bean.ChangePlanBean.DataEntity.InnerDataEntity.InnerProductDiscountDto;
import com.evtemex.fwz.dialog.TextDialog;
import com.evtemex.fwz.util.CountUserClickAPI;
import com.evtemex.fwz.util.StringUtils;
import com.evtemex.fwz.wight.MyListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ConfirmedOrderAdapter extends BaseAdapter {
	
	/**
	 * Backing rows in display order; getCount, getItem and getView all read this list, and add
	 * appends to it rather than replacing it.
	 */
	private List<InnerDataEntity> datas=new ArrayList<InnerDataEntity>();
	private Context context;
	private ItemListener listener;
	private ModifyOrderCallBack mCallBack;
	
	public ConfirmedOrderAdapter(Context context) {
		super();
		// The context is cast to Activity when a confirmation dialog is sized, so it must be an
		// Activity for the delete and cancel buttons to work.
		this.context = context;
	}
	//删除、取消订单的监听器
	public void setItemCallBackeListener(ItemListener listener){
		// May stay null; the dialog handlers check for null and then skip the callback.
		this.listener=listener;
	}
	//修改支付方式，提问，评价的监听器
	public void setModifyOrderCallBackListener(ModifyOrderCallBack mCallBack){
		// Unlike listener, this one is called without a null check, so it must be set before the
		// question or pay button is tapped.
		this.mCallBack=mCallBack;
	}
	
	/**
	 * 清空
	 */
	public void clear() {
		// Empties the list and notifies in one step so the ListView drops every row; add can then
		// load a fresh page.
		datas.clear();
		notifyDataSetChanged();
	}

	/**
	 * 添加
	 * @param data
	 */
	public void add(List<InnerDataEntity> data) {
		// Appends after the existing rows, so repeated calls build up paged results; passing null
		// makes addAll throw.
		datas.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public InnerDataEntity getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row's position serves as its id, so an id is not tied to a plan across clear and
		// add.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled view already carries its ViewHolder in its tag, so the findViewById lookups
		// run only when a new row is inflated.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.layout_customernotsend_new, null);
			holder.text_number=convertView.findViewById(R.id.text_number);
			holder.mListView=convertView.findViewById(R.id.product_listview);
			holder.product_discount_listview=convertView.findViewById(R.id.product_discount_listview);
			
			holder.btn_det   =convertView.findViewById(R.id.btn_det);
			holder.btn_cancel=convertView.findViewById(R.id.btn_cancel);
			holder.time2=convertView.findViewById(R.id.time2);
			holder.order_product_total_weight_value=convertView.findViewById(R.id.order_product_total_weight_value);//商品合计
			holder.order_product_total_discount=convertView.findViewById(R.id.order_product_total_discount);//优惠合计
			holder.order_product_total_discount_value=convertView.findViewById(R.id.order_product_total_discount_value);
			holder.order_total_weight_value=convertView.findViewById(R.id.order_total_weight_value);//订单合计
			holder.order_product_js_discount_value=convertView.findViewById(R.id.order_product_js_discount_value);//结算折扣
			holder.order_predict_pay_money_value=convertView.findViewById(R.id.order_predict_pay_money_value);//预计付款金额
			holder.order_finish_money_value=convertView.findViewById(R.id.order_finish_money_value);//已完成款项
			holder.order_pay_method_value=convertView.findViewById(R.id.order_pay_method_value);//付款方式
			holder.order_pay_status_value=convertView.findViewById(R.id.order_pay_status_value);//付款状态
			holder.btn_modify=convertView.findViewById(R.id.btn_modify);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every field below is rebound for this item, because a recycled view still shows the
		// previous row's values.
		final InnerDataEntity innerDataEntity=datas.get(position);
		
		holder.text_number.setText(innerDataEntity.planNumber);//计划编号
		
		holder.order_product_total_weight_value.setText(innerDataEntity.purchaseTotalWeight+"吨"+"("+innerDataEntity.purchaseTotalPackage+"包)");//商品总合计
		
		String settlementDiscount=innerDataEntity.settlementDiscount;//结算折扣
		// Empty or missing amounts are written as empty text rather than skipped, so a recycled
		// row never keeps an old amount; the same applies to the next two fields.
		if(!StringUtils.isEmpty(settlementDiscount)){
			holder.order_product_js_discount_value.setText(settlementDiscount);
		}else{
			holder.order_product_js_discount_value.setText("");
		}
		
		String planPaymentMoney=innerDataEntity.planPaymentMoney;//应收款
		if(!StringUtils.isEmpty(planPaymentMoney)){
			holder.order_predict_pay_money_value.setText(planPaymentMoney);
		}else{
			holder.order_predict_pay_money_value.setText("");
		}
		
		String payFinishAmount=innerDataEntity.payFinishAmount;//已完成款项
		if(!StringUtils.isEmpty(payFinishAmount)){
			holder.order_finish_money_value.setText(payFinishAmount);
		}else{
			holder.order_finish_money_value.setText("");
		}
		
		String paymentMethod=innerDataEntity.paymentMethod;//付款方式
		// "1" is shown as bank debit and "2" as offline payment; any other code clears the text.
		holder.order_pay_method_value.setText("");
		if("1".equals(paymentMethod)){
			holder.order_pay_method_value.setText("银联代扣");
		}else if("2".equals(paymentMethod)){
			holder.order_pay_method_value.setText("线下支付");
		} 
		
		String payStatus=innerDataEntity.payStatus;//付款状态
		// Status text and all three buttons are reset first, so an empty status, or a status that
		// no branch below matches, leaves the row with no status text and no buttons.
		holder.order_pay_status_value.setText("");
		holder.btn_cancel.setVisibility(View.GONE);
		holder.btn_det.setVisibility(View.GONE);
		holder.btn_modify.setVisibility(View.GONE);
		// Status "3" (paid) and "2" (partly paid) both allow cancelling, and partly paid also
		// shows the pay button; "4" (cancelled) hides everything. Any other non-empty status
		// counts as unpaid: method "1" shows cancel and pay, and method "2" shows only cancel. For
		// example, status "5" with method "2" shows 未支付 and only the cancel button.
		if(!StringUtils.isEmpty(payStatus)){
			if("3".equals(payStatus)){
				holder.order_pay_status_value.setText("已支付");
				holder.btn_cancel.setVisibility(View.VISIBLE);
				holder.btn_det.setVisibility(View.GONE);
				holder.btn_modify.setVisibility(View.GONE);
			}else if("2".equals(payStatus)){
				holder.order_pay_status_value.setText("部分支付");
				holder.btn_cancel.setVisibility(View.VISIBLE);
				holder.btn_det.setVisibility(View.GONE);
				holder.btn_modify.setVisibility(View.VISIBLE);
				holder.btn_modify.setText("支付");
			}else if("4".equals(payStatus)){
				holder.order_pay_status_value.setText("已取消");
				holder.btn_cancel.setVisibility(View.GONE);
				holder.btn_det.setVisibility(View.GONE);
				holder.btn_modify.setVisibility(View.GONE);
			}else{
				if("1".equals(paymentMethod)){
					holder.order_pay_status_value.setText("未支付");
					holder.btn_cancel.setVisibility(View.VISIBLE);
					holder.btn_det.setVisibility(View.GONE);
					holder.btn_modify.setVisibility(View.VISIBLE);
					holder.btn_modify.setText("支付");
				}else if("2".equals(paymentMethod)){
					holder.order_pay_status_value.setText("未支付");
					holder.btn_cancel.setVisibility(View.VISIBLE);
					holder.btn_det.setVisibility(View.GONE);
					holder.btn_modify.setVisibility(View.GONE);
					holder.btn_modify.setText("修改");
				}
			}
		}
		final List<InnerDto> dtoList2=innerDataEntity.dtoList2;//商品列表
		List<InnerProductDiscountDto> productDiscountList=innerDataEntity.productDiscountList;//优惠商品列表
		String deliveryDate2 = innerDataEntity.deliveryDate2;
			
		// New nested adapters are built on every bind, so a recycled row's inner lists always show
		// this item's products and discounts.
		holder.mListView.setAdapter(new NotConfirmProductAdapter(context, dtoList2));
		
		holder.product_discount_listview.setAdapter(new NotConfirmDiscountAdapter(context,productDiscountList));
		
		// Looked up on every bind here rather than once in the inflate branch.
		holder.btn_question = convertView.findViewById(R.id.btn_question);
		// Keeps only the first 11 characters of the delivery date, so a non-null value must be at
		// least that long.
		holder.time2.setText(null == deliveryDate2 ? "" : deliveryDate2.substring(0, 11));
		
		// Only the first discount entry is read; its sumGoodsDiscountWeight and
		// sumGoodsDiscountNum are used as the discount totals.
		if(productDiscountList != null && productDiscountList.size() > 0){
			holder.order_product_total_discount.setVisibility(View.VISIBLE);
			holder.order_product_total_discount_value.setVisibility(View.VISIBLE);
			holder.order_product_total_discount_value.setText(productDiscountList.get(0).sumGoodsDiscountWeight+"吨"+"("+productDiscountList.get(0).sumGoodsDiscountNum+"包)");
		}else{
			holder.order_product_total_discount.setVisibility(View.GONE);
			holder.order_product_total_discount_value.setVisibility(View.GONE);
		}
		
		// The order total is the product total plus the discount total, summed in BigDecimal, and
		// both discount addends stay zero when there are no discount entries. Example: 10.5 t and
		// 20 bags plus a discount of 0.5 t and 1 bag shows 11.0吨(21包).
		BigDecimal totalWeight=new BigDecimal(innerDataEntity.purchaseTotalWeight);
		BigDecimal discountNum = new BigDecimal(0) ;
		if(productDiscountList != null && productDiscountList.size() > 0){
			discountNum= new BigDecimal(productDiscountList.get(0).sumGoodsDiscountNum);
		}
		BigDecimal totalPackage=new BigDecimal(innerDataEntity.purchaseTotalPackage);
		BigDecimal discountWeight = new BigDecimal(0) ;
		if(productDiscountList != null && productDiscountList.size() > 0){
			discountWeight= new BigDecimal(productDiscountList.get(0).sumGoodsDiscountWeight);
		}
		
		
		holder.order_total_weight_value.setText(String.valueOf(totalWeight.add(discountWeight))+"吨"+"("+totalPackage.add(discountNum)+"包)");
		
		// The tag holds this row's position and is rewritten along with the listener on each bind,
		// and the click handler compares it with the position captured when that listener was
		// created.
		holder.btn_question.setTag(position);
		holder.btn_question.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
                // Records the tap under the same click code the pay button uses, before forwarding
                // it.
                CountUserClickAPI.saveUserEfficiency(context, "1033");
				int tag = (Integer) v.getTag();
				if (tag == position) {
					// Passes the plan's id and number; mCallBack must already be set.
					mCallBack.questionCallBack(innerDataEntity.id,innerDataEntity.planNumber);
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		holder.btn_modify.setTag(position);
		holder.btn_modify.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
                CountUserClickAPI.saveUserEfficiency(context, "1033");
				int tag = (Integer) v.getTag();
				if (tag == position) {
					// Hands over the whole item, so the receiver has every payment field for the
					// pay action.
					mCallBack.ModifyOrderCallBack(innerDataEntity);
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		
		//删除按钮
		holder.btn_det.setTag(position);
		holder.btn_det.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					NBSEventTraceEngine.onClickEventEnter(v, this);
					// Nothing is deleted until the user confirms; only then does
					// ItemListener.delete receive the captured position and plan id.
					TextDialog textDialog = new TextDialog(context, "是否确认删除？",
							new BaseDialog.OkListener() {

								@Override
								public void comfir(String text) {
									if (listener != null) {
										listener.delete(position, innerDataEntity.id);
									}
								}
							});
					// Sizing uses the window manager of the context, which is cast to Activity
					// here.
					textDialog.setWidthAndHeight(
							((Activity) context).getWindowManager()).show();
					NBSEventTraceEngine.onClickEventExit();
				}
		});
		
		//取消订单按钮
		holder.btn_cancel.setTag(position);
		holder.btn_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					NBSEventTraceEngine.onClickEventEnter(v, this);
					// Cancelling goes through the same confirm dialog; on confirm, updatePayStatus
					// receives the position and plan id, and the adapter itself leaves the row
					// unchanged.
					TextDialog textDialog = new TextDialog(context, "是否确认取消订单？",
							new BaseDialog.OkListener() {

								@Override
								public void comfir(String text) {
									if (listener != null) {
										listener.updatePayStatus(position, innerDataEntity.id);
									}
								}
							});
					textDialog.setWidthAndHeight(
							((Activity) context).getWindowManager()).show();
					NBSEventTraceEngine.onClickEventExit();
				}
		});

		return convertView;
	}

	/**
	 * Holds the views looked up once per inflated row and is stored in that row's tag.
	 */
	class ViewHolder {
		TextView text_number;
		Button btn_det;
		Button btn_cancel;
		TextView number;
		TextView username;
		TextView money;
		TextView time1;
		MyListView mListView;
		MyListView product_discount_listview;
		Button btn_question;
		Button btn_modify;
		TextView time2;
		//商品合计
		TextView order_product_total_weight_value;
		//优惠合计
		TextView order_product_total_discount;
		TextView order_product_total_discount_value;
		//订单合计
		TextView order_total_weight_value;
		//结算折扣
		TextView order_product_js_discount_value;
		//预计付款金额
		TextView order_predict_pay_money_value;
		//已完成款项
		TextView order_finish_money_value;
		//付款方式
		TextView order_pay_method_value;
		//付款状态
		TextView order_pay_status_value;
	}
	
	/**
	 * Receives the question and pay taps from the row buttons.
	 */
	public interface ModifyOrderCallBack{
		/**
		 * 跳转到提问界面
		 * @param planId
		 * @param planNumber
		 */
		void questionCallBack(String planId,String planNumber);
		/**
		 * 修改付款方式
		 * @param innerDataEntity
		 */
		void ModifyOrderCallBack(InnerDataEntity innerDataEntity);
		/**
		 * 跳转到评价界面
		 * @param planId
		 * @param driverId
		 * @param driverName
		 * @param mobile
		 */
		void EvaluateCallBack(String planId, String driverId, String driverName, String mobile);
	}
	
	/**
	 * Receives confirmed delete and cancel actions with the row position and plan id; updating the
	 * adapter's rows afterwards is left to the implementer.
	 */
	public interface ItemListener{
		void delete(int position, String id);
		void updatePayStatus(int position, String id);
	}

}
