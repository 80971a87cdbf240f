/*
 * Renders unconfirmed plan orders, each as a card with its own product and discount sub-lists,
 * payment method and status text, money fields and combined totals. getView first hides all action
 * buttons, then shows the ones the pay status and payment method allow. Modify/pay and question
 * clicks go to the ModifyOrderCallBack. Delete and cancel clicks first open a confirmation dialog
 * and call the ItemListener only if the user confirms. The callback must be set before those
 * buttons can be pressed, and the context must be an Activity for the dialogs.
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
import com.evtemex.fwz.bean.ChangePlanBean;
import com.evtemex.fwz.dialog.TextDialog;
import com.evtemex.fwz.util.CountUserClickAPI;
import com.evtemex.fwz.util.StringUtils;
import com.evtemex.fwz.wight.MyListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class NotConfirmOrderAdapter extends BaseAdapter {

	/**
	 * Never null; filled by add and emptied by clear, and each call refreshes the list.
	 */
	private List<ChangePlanBean.DataEntity.InnerDataEntity> datas = new ArrayList<ChangePlanBean.DataEntity.InnerDataEntity>();
	private Context context;

	public NotConfirmOrderAdapter(Context context) {
		super();
		this.context = context;
	}

	/**
	 * May stay null; the confirm handlers check it and do nothing without it.
	 */
	private NotConfirmOrderAdapter.ItemListener listener;
	public void setItemCallBackeListener(NotConfirmOrderAdapter.ItemListener listener) {
		this.listener = listener;
	}

	/**
	 * The modify and question handlers use this without a null check, so it has to be set before a
	 * row can be clicked.
	 */
	public ModifyOrderCallBack mCallBack;

	public void setModifyOrderCallBackListener(ModifyOrderCallBack mCallBack) {
		this.mCallBack = mCallBack;
	}

	public void clear() {
		datas.clear();
		notifyDataSetChanged();
	}

	/**
	 * Appends to the rows already held; reload with clear first to avoid duplicate orders.
	 */
	public void add(List<ChangePlanBean.DataEntity.InnerDataEntity> data){
		datas.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public ChangePlanBean.DataEntity.InnerDataEntity getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public interface ModifyOrderCallBack {
		void ModifyOrderCallBack(ChangePlanBean.DataEntity.InnerDataEntity customerOrderBean);
		void EvaluateCallBack(String customerOrderBean_id, String customerOrderBean_code, String evaluateContent, String evaluateScoreLevelsId);
		void questionCallBack(String customerOrderBean_id, String customerOrderBean_code);
	}
	/**
	 * Both methods get the row position and the order id, and are called only after the user
	 * confirms the dialog.
	 */
	public interface ItemListener{
		void delete(int position, String id);
		void updatePayStatus(int position, String id);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		// Inflate and look up children only for a new view; recycled views get the holder from
		// their tag.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.layout_customernotsend_new, null);
			holder.text_number = convertView.findViewById(R.id.text_number);
			holder.mListView = convertView.findViewById(R.id.product_listview);
			holder.btn_modify = convertView.findViewById(R.id.btn_modify);
			holder.btn_det = convertView.findViewById(R.id.btn_det);
			holder.btn_question = convertView.findViewById(R.id.btn_question);
			holder.btn_cancel = convertView.findViewById(R.id.btn_cancel);

			holder.product_discount_listview = convertView.findViewById(R.id.product_discount_listview);
			holder.time2 = convertView.findViewById(R.id.time2);
			holder.order_product_total_weight_value = convertView.findViewById(R.id.order_product_total_weight_value);
			holder.order_product_total_discount = convertView.findViewById(R.id.order_product_total_discount);
			holder.order_product_total_discount_value = convertView.findViewById(R.id.order_product_total_discount_value);
			holder.order_total_weight_value = convertView.findViewById(R.id.order_total_weight_value);
			holder.order_product_js_discount_value = convertView.findViewById(R.id.order_product_js_discount_value);
			holder.order_predict_pay_money_value = convertView.findViewById(R.id.order_predict_pay_money_value);
			holder.order_finish_money_value = convertView.findViewById(R.id.order_finish_money_value);
			holder.order_pay_method_value = convertView.findViewById(R.id.order_pay_method_value);
			holder.order_pay_status_value = convertView.findViewById(R.id.order_pay_status_value);


			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		final ChangePlanBean.DataEntity.InnerDataEntity innerDataEntity = datas.get(position);
		String deliveryDate2 = innerDataEntity.deliveryDate2;
		holder.text_number.setText(innerDataEntity.planNumber);
	
		holder.order_product_total_weight_value.setText(innerDataEntity.purchaseTotalWeight + "吨(" + innerDataEntity.purchaseTotalPackage + "包)");
		String settlementDiscount = innerDataEntity.settlementDiscount;
		// Blank values are set explicitly so a recycled card does not keep the text of the order
		// it showed before; the money fields below follow the same rule.
		if (!StringUtils.isEmpty(settlementDiscount)) {
			holder.order_product_js_discount_value.setText(settlementDiscount);
		} else {
			holder.order_product_js_discount_value.setText("");
		}
		String paymentMethod = innerDataEntity.paymentMethod;
		// Payment method "1" and "2" map to fixed labels; any other value leaves the label blank.
		if ("1".equals(paymentMethod)) {
			holder.order_pay_method_value.setText("银联代扣");
		} else if ("2".equals(paymentMethod)) {
			holder.order_pay_method_value.setText("线下支付");
		} else {
			holder.order_pay_method_value.setText("");
		}
		String payStatus = innerDataEntity.payStatus;
		// Resets status text and buttons to hidden before branching, so every path starts from a
		// known state on recycled views and only shows what its status allows.
		holder.order_pay_status_value.setText("");
		holder.btn_cancel.setVisibility(View.GONE);
		holder.btn_det.setVisibility(View.GONE);
		holder.btn_modify.setVisibility(View.GONE);
		// Status mapping: "3" shows cancel only; "2" shows cancel plus a 支付 button; "4" shows
		// nothing; any other status depends on method, where "1" shows cancel and 支付 and "2" shows
		// cancel only. An empty status leaves everything hidden and the text blank.
		if (!StringUtils.isEmpty(payStatus)) {
			//			考虑：未支付、部分支付、已支付、已取消
			if ("3".equals(payStatus)) {//已支付
				holder.order_pay_status_value.setText("已支付");
				holder.btn_cancel.setVisibility(View.VISIBLE);
				holder.btn_det.setVisibility(View.GONE);
				holder.btn_modify.setVisibility(View.GONE);
			}else if("2".equals(payStatus)){//部分支付
				holder.order_pay_status_value.setText("部分支付");
				holder.btn_cancel.setVisibility(View.VISIBLE);
				holder.btn_det.setVisibility(View.GONE);
				holder.btn_modify.setVisibility(View.VISIBLE);
				holder.btn_modify.setText("支付");
			}else if("4".equals(payStatus)){//已取消
				holder.order_pay_status_value.setText("已取消");
				holder.btn_cancel.setVisibility(View.GONE);
				holder.btn_det.setVisibility(View.GONE);
				holder.btn_modify.setVisibility(View.GONE);
			}else {//未支付
				if ("1".equals(paymentMethod)) {//银联代扣
					holder.order_pay_status_value.setText("未支付");
					holder.btn_cancel.setVisibility(View.VISIBLE);
					holder.btn_det.setVisibility(View.GONE);
					holder.btn_modify.setVisibility(View.VISIBLE);
					holder.btn_modify.setText("支付");
				} else if ("2".equals(paymentMethod)) {//线下支付
					holder.order_pay_status_value.setText("未支付");
					holder.btn_cancel.setVisibility(View.VISIBLE);
					holder.btn_det.setVisibility(View.GONE);
					holder.btn_modify.setVisibility(View.GONE);
					holder.btn_modify.setText("修改");
				}
			}
		}
		String planPaymentMoney = innerDataEntity.planPaymentMoney;
		if (!StringUtils.isEmpty(planPaymentMoney)) {
			holder.order_predict_pay_money_value.setText(planPaymentMoney);
		} else {
			holder.order_predict_pay_money_value.setText("");
		}
		String payFinishAmount = innerDataEntity.payFinishAmount;
		if (!StringUtils.isEmpty(payFinishAmount)) {
			holder.order_finish_money_value.setText(payFinishAmount);
		} else {
			holder.order_finish_money_value.setText("");
		}

		
		final List<ChangePlanBean.DataEntity.InnerDataEntity.InnerDto> dtoList2 = innerDataEntity.dtoList2;
		final List<ChangePlanBean.DataEntity.InnerDataEntity.InnerProductDiscountDto> productDiscountList = innerDataEntity.productDiscountList;

		// New sub-adapters are built on every bind so the nested lists match this order; the
		// discount adapter treats a null list as empty.
		holder.mListView.setAdapter(new NotConfirmProductAdapter(context, dtoList2));
		holder.product_discount_listview.setAdapter(new NotConfirmDiscountAdapter(context, productDiscountList));
		// Keeps the first eleven characters of the delivery date, so a non-null value must be at
		// least that long.
		holder.time2.setText(deliveryDate2==null? "":deliveryDate2.substring(0,11));

		// The first discount entry's sum fields stand for the whole discount list's totals; with
		// no entries the total labels are hidden.
		if (productDiscountList != null && productDiscountList.size() > 0) {
			holder.order_product_total_discount.setVisibility(View.VISIBLE);
			holder.order_product_total_discount_value.setVisibility(View.VISIBLE);
			holder.order_product_total_discount_value.setText(productDiscountList.get(0).sumGoodsDiscountWeight +"吨("+productDiscountList.get(0).sumGoodsDiscountNum+"包)");
		} else {
			holder.order_product_total_discount.setVisibility(View.GONE);
			holder.order_product_total_discount_value.setVisibility(View.GONE);
		}
		// Combined total = purchase plus discount goods, with discounts taken as 0 when absent.
		// Example: 10 t and 200 packages purchased plus 2 t and 40 packages discounted show
		// 12吨(240包).
		BigDecimal purchaseTotalWeight = new BigDecimal(innerDataEntity.purchaseTotalWeight);
		BigDecimal sumGoodsDiscountNum = new BigDecimal(0);
		if (productDiscountList != null && productDiscountList.size() > 0) {
			sumGoodsDiscountNum = new BigDecimal(productDiscountList.get(0).sumGoodsDiscountNum);
		}
		BigDecimal purchaseTotalPackage = new BigDecimal(innerDataEntity.purchaseTotalPackage);
		BigDecimal sumGoodsDiscountWeight = new BigDecimal(0);
		if (productDiscountList != null && productDiscountList.size() > 0) {
			sumGoodsDiscountWeight = new BigDecimal(productDiscountList.get(0).sumGoodsDiscountWeight);
		}

		holder.order_total_weight_value.setText((purchaseTotalWeight.add(sumGoodsDiscountWeight))+ "吨("+ purchaseTotalPackage.add(sumGoodsDiscountNum) +"包)");

		// The tag and listener are both rebound on each call, and the handler compares the tag
		// with the captured position, so a recycled card acts on the order it shows now.
		holder.btn_modify.setTag(position);
		holder.btn_modify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				NBSEventTraceEngine.onClickEventEnter(view, this);
				CountUserClickAPI.saveUserEfficiency(context, "1033");
				int tag = (int) view.getTag();
				if(tag == position){
					// Passes the whole order entity, which the callback uses to modify or pay.
					mCallBack.ModifyOrderCallBack(innerDataEntity);
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		holder.btn_question.setTag(position);
		holder.btn_question.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				NBSEventTraceEngine.onClickEventEnter(view, this);
				CountUserClickAPI.saveUserEfficiency(context, "1033");
				int tag = (int) view.getTag();
				if(tag == position){
					mCallBack.questionCallBack(innerDataEntity.id, innerDataEntity.planNumber);
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		holder.btn_det.setTag(position);
		holder.btn_det.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// The dialog is sized from the Activity's WindowManager, so the context must be an
				// Activity; delete runs only from the confirm callback.
				TextDialog textDialog = new TextDialog(context, "是否确认删除？",
						new BaseDialog.OkListener() {
					@Override
					public void comfir(String dialog) {
						if (listener != null) {
							listener.delete(position,innerDataEntity.id);
						}
					}
				});
				textDialog.setWidthAndHeight(((Activity)context).getWindowManager()).show();
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		holder.btn_cancel.setTag(position);
		// Same confirm flow as delete, but on confirm it asks the listener to update the order's
		// pay status.
		holder.btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				TextDialog textDialog = new TextDialog(context, "是否确认取消？",
						new BaseDialog.OkListener() {
					@Override
					public void comfir(String dialog) {
						if (listener != null) {
							listener.updatePayStatus(position,innerDataEntity.id);
						}
					}
				});
				textDialog.setWidthAndHeight(((Activity)context).getWindowManager()).show();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		
		return convertView;
	}

	class ViewHolder {
		TextView text_number,username,number,money,time1,time2;
		TextView order_product_total_weight_value;
		TextView order_product_total_discount, order_product_total_discount_value;
		TextView order_total_weight_value;
		TextView order_product_js_discount_value;
		TextView order_predict_pay_money_value;
		TextView order_finish_money_value;
		TextView order_pay_method_value;
		TextView order_pay_status_value;

		Button btn_modify,btn_det,btn_question,btn_cancel;
		MyListView mListView;
		MyListView product_discount_listview;
	}


}
