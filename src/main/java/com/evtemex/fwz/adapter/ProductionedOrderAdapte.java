/*
 * Binds each delivery order (Billdetail1Change) to a list row showing its number, date, product
 * and discount sub-lists, weights, amounts and payment state, and routes the row's buttons to
 * callbacks or follow-up screens. The hosting screen fills the list through add and clear, and
 * must call setItemCallBackeListener and setActivity before rows are tapped, because the click
 * handlers use both. Each getView builds fresh nested adapters for the products and discounts,
 * adds the plan and discount figures into a combined weight, and sets button visibility from pay
 * status, payment method and auditor status. Cancel and delete go through a confirmation dialog to
 * the ItemListener. The modify button either posts a confirmation request and opens the cart-next
 * screen, or opens the change-detail screen.
 */
package com.evtemex.fwz.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.activity.buymaterial.ShoppingCartNextActivity;
import com.evtemex.fwz.activity.delivery.ProdutionOrderChangeDetailActitivty;
import com.evtemex.fwz.base.BaseDialog;
import com.evtemex.fwz.bean.Billdetail1Change;
import com.evtemex.fwz.bean.Billdetail2Change;
import com.evtemex.fwz.dialog.TextDialog;
import com.evtemex.fwz.http.JsonObjectHandler;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.util.AppManager;
import com.evtemex.fwz.util.CountUserClickAPI;
import com.evtemex.fwz.util.MathUtil;
import com.evtemex.fwz.util.StringUtils;
import com.evtemex.fwz.wight.MyListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ProductionedOrderAdapte extends BaseAdapter {	
	/**
	 * Used to inflate rows, start activities and build dialogs; the dialog sizing casts it to
	 * Activity, so it must be one.
	 */
	private Context context=null;
	/**
	 * Starts empty and changes only through clear and add, and each of those refreshes the list.
	 */
	private List<Billdetail1Change>datas=new ArrayList<Billdetail1Change>();
	/**
	 * Receives the cancel, delete and question actions of every row; set through
	 * setItemCallBackeListener.
	 */
	private ItemListener listener;
	/**
	 * Used for the toast and intent after the confirmation response, and registered with
	 * AppManager before the detail screen opens; set through setActivity.
	 */
	private Activity mActivity;

	
	public ProductionedOrderAdapte(Context context){
		this.context=context;
	}
	
	public void setItemCallBackeListener(ItemListener listener){
		this.listener=listener;
	}

	public void setActivity(Activity activity){
		mActivity=activity;
	}
	
	public void clear(){
		datas.clear();
		notifyDataSetChanged();
	}
	
	/**
	 * Appends to the rows already held rather than replacing them, so a caller reloading the list
	 * calls clear first.
	 */
	public void add(List<Billdetail1Change> data){
		datas.addAll(data);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Billdetail1Change getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Views are inflated and looked up once per new row; recycled rows reuse the holder stored
		// as the view's tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.layout_customernotsend_new, null);
			holder.text_number = convertView.findViewById(R.id.text_number);
			holder.mListView = convertView.findViewById(R.id.product_listview);
			holder.product_discount_listview = convertView.findViewById(R.id.product_discount_listview);
			
			holder.time2 =  convertView.findViewById(R.id.time2);
			holder.btn_modify = convertView.findViewById(R.id.btn_modify);
			holder.btn_question = convertView.findViewById(R.id.btn_question);
			holder.btn_det = convertView.findViewById(R.id.btn_det);
			holder.btn_cancel = convertView.findViewById(R.id.btn_cancel);
			
			holder.order_total_weight_value = convertView.findViewById(R.id.order_total_weight_value);
			holder.order_predict_pay_money_value = convertView.findViewById(R.id.order_predict_pay_money_value);
			holder.order_product_js_discount_value = convertView.findViewById(R.id.order_product_js_discount_value);
			holder.order_product_total_weight_value = convertView.findViewById(R.id.order_product_total_weight_value);

			holder.order_product_total_discount = convertView.findViewById(R.id.order_product_total_discount);
			holder.order_product_total_discount_value = convertView.findViewById(R.id.order_product_total_discount_value);
			
			holder.order_pay_status_value = convertView.findViewById(R.id.order_pay_status_value);
			holder.order_finish_money_value = convertView.findViewById(R.id.order_finish_money_value);
			holder.order_pay_method_value = convertView.findViewById(R.id.order_pay_method_value);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final Billdetail1Change innerDataEntity = datas.get(position);
		String auditorStatus=innerDataEntity.getAuditorStatus();
		holder.text_number.setText(innerDataEntity.getDeliveryNumber());
		List<Billdetail2Change> dtoList2 = innerDataEntity.getDtoList2();	
		final List<Billdetail1Change.InnerProductDiscountDto> productDiscountList = innerDataEntity.productDiscountList;	
		String time2 = innerDataEntity.getDeliveryDate2();
		// The nested adapters are recreated on every bind, because a recycled row may have shown
		// another order.
		holder.mListView.setAdapter(new ProductionedOrderTwoAdapter(context, dtoList2));
		
		holder.product_discount_listview.setAdapter(new ProductionedOrderDiscountAdapter(context, productDiscountList));
		
		holder.time2.setText(time2);
		
		holder.order_product_total_weight_value.setText(innerDataEntity.getPurchaseTotalWeight()+"吨("+innerDataEntity.getPurchaseTotalPackage()+"包)");
		
		// Discount totals come from the first discount entry only. With a null or empty list both
		// discount labels are hidden, so a recycled row keeps none of the previous order's values.
		if(productDiscountList != null && productDiscountList.size() > 0){
			holder.order_product_total_discount.setVisibility(View.VISIBLE);
			holder.order_product_total_discount_value.setVisibility(View.VISIBLE);
			holder.order_product_total_discount_value.setText(productDiscountList.get(0).sumGoodsDiscountWeight+"吨("+productDiscountList.get(0).sumGoodsDiscountNum+"包)");
		}else{
			holder.order_product_total_discount.setVisibility(View.GONE);
			holder.order_product_total_discount_value.setVisibility(View.GONE);
		}
		
		holder.order_product_js_discount_value.setText(innerDataEntity.getSettlementDiscount());
		holder.order_predict_pay_money_value.setText(innerDataEntity.getDeliveryAmountReceivable()+"");
		
		String payFinishAmount = innerDataEntity.getPayFinishAmount();
		if(!StringUtils.isEmpty(payFinishAmount)){
			holder.order_finish_money_value.setText(payFinishAmount);
		}else{
			holder.order_finish_money_value.setText("");
		}
		
		String paymentMethod = innerDataEntity.getPaymentMethod();
		// Payment method "1" is shown as direct debit and "2" as offline payment; any other value
		// leaves the label blank.
		if("1".equals(paymentMethod)){
			holder.order_pay_method_value.setText("银联代扣");
		}else if("2".equals(paymentMethod)){
			holder.order_pay_method_value.setText("线下支付");
		}else{
			holder.order_pay_method_value.setText("");
		}
		
		// The weight and package values are turned into BigDecimal, so they must be numeric; the
		// sums are shown further down.
		BigDecimal plan_total_weight = new BigDecimal(innerDataEntity.getPurchaseTotalWeight());
		BigDecimal totalBoaNum = new BigDecimal(0);
		if(productDiscountList != null && productDiscountList.size() > 0){
			totalBoaNum = new BigDecimal(productDiscountList.get(0).sumGoodsDiscountNum);
		}
		
		
		String payStatus = innerDataEntity.getPaystatus();
		// Status text and buttons are reset first; with no pay status, or no matching branch,
		// the row shows no status and no actions.
		holder.order_pay_status_value.setText("");
		holder.btn_cancel.setVisibility(View.GONE);
		holder.btn_det.setVisibility(View.GONE);
		holder.btn_modify.setVisibility(View.GONE);
		// Pay status "3" is paid, "2" partially paid and "4" cancelled. Any other non-empty status
		// is shown as unpaid when the payment method is "1" or "2", and otherwise keeps the
		// cleared state.
		if (!StringUtils.isEmpty(payStatus)) {
			if("3".equals(payStatus)){
				// For a paid order, auditor status "2" hides the cancel button; any other auditor
				// status leaves cancel visible.
				if("2".equals(innerDataEntity.getAuditorStatus())){
					holder.order_pay_status_value.setText("已支付");
					holder.btn_cancel.setVisibility(View.GONE);
					holder.btn_det.setVisibility(View.GONE);
					holder.btn_modify.setVisibility(View.GONE);
				}else{
					holder.order_pay_status_value.setText("已支付");
					holder.btn_cancel.setVisibility(View.VISIBLE);
					holder.btn_det.setVisibility(View.GONE);
					holder.btn_modify.setVisibility(View.GONE);
				}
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
			}else if("1".equals(paymentMethod)) {
				holder.order_pay_status_value.setText("未支付");
				holder.btn_cancel.setVisibility(View.VISIBLE);
				holder.btn_det.setVisibility(View.GONE);
				holder.btn_modify.setVisibility(View.VISIBLE);
				holder.btn_modify.setText("支付");
				
			}else if("2".equals(paymentMethod)) {
				// An offline-payment order keeps the modify button hidden in both cases; only
				// cancel depends on the auditor status, and it is hidden when that status is "2".
				if("2".equals(innerDataEntity.getAuditorStatus())){
					holder.order_pay_status_value.setText("未支付");
					holder.btn_cancel.setVisibility(View.GONE);
					holder.btn_det.setVisibility(View.GONE);
					holder.btn_modify.setVisibility(View.GONE);
					holder.btn_modify.setText("修改");
				}else{
					holder.order_pay_status_value.setText("未支付");
					holder.btn_cancel.setVisibility(View.VISIBLE);
					holder.btn_det.setVisibility(View.GONE);
					holder.btn_modify.setVisibility(View.GONE);
					holder.btn_modify.setText("修改");
				}			
			}
		}
		
		BigDecimal plan_total_bagnum = new BigDecimal(innerDataEntity.getPurchaseTotalPackage());
		BigDecimal discountTotalWeight = new BigDecimal(0);
		if(productDiscountList != null && productDiscountList.size() > 0){
			discountTotalWeight = new BigDecimal(productDiscountList.get(0).sumGoodsDiscountWeight);
		}
		// Combined weight, for example plan weight "10" plus discount weight "2" gives 12 tons,
		// and 40 packages plus 5 discount packages gives 45. With no discount list, both additions
		// add zero.
		holder.order_total_weight_value.setText(plan_total_weight.add(discountTotalWeight)+"吨("+plan_total_bagnum.add(totalBoaNum)+"包)");
		
		// Each button's tag is set to the position its listener captures, and the click handlers
		// act only when the two match.
		holder.btn_question.setTag(position);
		holder.btn_question.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// Records the click with a fixed code before acting.
				CountUserClickAPI.saveUserEfficiency(context, "1033");
				int tag = (Integer) v.getTag();
				if(tag==position){
					// The listener is called without a null check, so setItemCallBackeListener
					// must have run before this button is tapped.
					listener.questionCallBack(innerDataEntity.getId(), innerDataEntity.getDeliveryNumber());
				}
			}
		});
		
		holder.btn_modify.setTag(position);
		holder.btn_modify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CountUserClickAPI.saveUserEfficiency(context, "1033");
				int tag = (Integer)v.getTag();
				if(tag==position){
					// Only direct-debit orders go through the server confirmation; other payment
					// methods open the change-detail screen.
					if ("1".equals(innerDataEntity.getPaymentMethod())) {
						String totalWeight = innerDataEntity.getPurchaseTotalWeight	();
						double all_weight = (double) MathUtil.stringToDouble(totalWeight);
						double all_amount = innerDataEntity.getDeliveryAmount();// 总金额
						double all_receivableAmount = innerDataEntity
								.getDeliveryAmountReceivable();// 实收总金额
						final String productList = innerDataEntity.jsonList();
						final String purchasePlanId = innerDataEntity.getPurchasePlanId();
						final String deliveryOrderId = innerDataEntity.getId();
						String paystatus = innerDataEntity.getPaystatus();
						String intype = "delivery_update";
						// Sends the order totals, the product JSON and the ids with intype
						// "delivery_update"; the handler runs when the response arrives.
						RequstClient.appPurchasePlanConfirmAtOrderMenu(AppContext.companyId, AppContext.distributorManageId,
								all_weight, all_amount, all_receivableAmount, productList,deliveryOrderId, intype,
								purchasePlanId,paystatus,
								new JsonObjectHandler(context) {
									@Override
									public void onSuccess(JSONObject response) {
										// The server's message is shown whatever the outcome. Only
										// status "000" continues to the next screen, which gets
										// the product list, the raw response and the order's
										// delivery and payment details.
										UIHelper.showToast(mActivity, response.optString("msg"));
										if (response.optString("status").equals("000")) {
											Intent intent = new Intent(mActivity,
													ShoppingCartNextActivity.class);
											intent.putExtra("productList", productList);
											intent.putExtra("result", response.toString());
											intent.putExtra("purchasePlanId", purchasePlanId);
											intent.putExtra("deliveryOrderId", deliveryOrderId);
											intent.putExtra("driver", innerDataEntity.getDriver());
											intent.putExtra("settlementDiscount", innerDataEntity.getSettlementDiscount());
											intent.putExtra("paymentMethod", innerDataEntity.getPaymentMethod());
											intent.putExtra("driverPhone", innerDataEntity.getDriverPhone());
											intent.putExtra("carNumber", innerDataEntity.getCarNumber());
											intent.putExtra("paystatus", innerDataEntity.getPaystatus());
											intent.putExtra("intype", "delivery_update");
											context.startActivity(intent);
										}
									}
								});
					}else{
						goToUnconfirmedPayActitivty(innerDataEntity);
					}
				}
			}
		});
		
		holder.btn_cancel.setTag(position);
		holder.btn_cancel.setOnClickListener(new View.OnClickListener() {			
			
			@Override
			public void onClick(View v) {
                // Cancelling needs confirmation. The listener then gets the position and the order
                // id parsed as an integer, or 0 when the id is null; a non-numeric id makes
                // Integer.valueOf throw.
                TextDialog textDialog = new TextDialog(context, "是否确认取消订单？", new BaseDialog.OkListener() {
                    @Override
                    public void comfir(String e) {
                        if(listener != null){
                            listener.updateOrderStatus(position, innerDataEntity.getId()==null?0:Integer.valueOf(innerDataEntity.getId())); 
                        }
                    }   		
                });
                // Sizing the dialog casts context to Activity, so the adapter must be created with
                // an Activity context.
                textDialog.setWidthAndHeight(((Activity)context).getWindowManager()).show();
			}
			
		});
		
		holder.btn_det.setTag(position);
		holder.btn_det.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
	            // Same confirmation flow as cancel, but it calls delete with the same position and
	            // id rules.
	            TextDialog textDialog = new TextDialog(context, "是否确认删除？", new BaseDialog.OkListener() {
	                @Override
	                public void comfir(String e) {
	                    if(listener != null){
	                        listener.delete(position, innerDataEntity.getId()==null?0:Integer.valueOf(innerDataEntity.getId())); 
	                    }
	                }   		
	            });
	            textDialog.setWidthAndHeight(((Activity)context).getWindowManager()).show();
				
			}
		});
		
		
		// Applied after all the status branches: unless the auditor status is "1", delete and
		// modify stay hidden whatever the payment state.
		if (!"1".equals(auditorStatus)) {
			holder.btn_det.setVisibility(View.GONE);
			holder.btn_modify.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	/**
	 * Registers mActivity with AppManager before opening the change-detail screen, passing the
	 * whole order and the name of the fragment it came from.
	 */
	private void goToUnconfirmedPayActitivty(Billdetail1Change DataEntity){
		Intent intent = new Intent(context, ProdutionOrderChangeDetailActitivty.class);
		intent.putExtra("whichFragment", "ProductionedOrderFragment");
		intent.putExtra("billdetail1Change", DataEntity);
		AppManager.getAppManager().addActivity(mActivity);
		context.startActivity(intent);
	}
	
	/**
	 * Caches the row's views so the findViewById lookups run once per inflated row.
	 */
	class ViewHolder {
		TextView username;
		TextView number;
		TextView time1;
		TextView money;
		MyListView mListView;
		MyListView product_discount_listview;
		TextView text_number;
		TextView time2;
		Button btn_modify;
		Button btn_question;
		Button btn_det;
		Button btn_cancel;
		
		
		TextView order_predict_pay_money_value;
		TextView order_product_js_discount_value;
		TextView order_total_weight_value;
		TextView order_product_total_weight_value;
		TextView order_product_total_discount;
		TextView order_product_total_discount_value;
		
		TextView order_pay_status_value;
		TextView order_finish_money_value;
		TextView order_pay_method_value;
	}


	/**
	 * Implemented by the host. updateOrderStatus and delete receive the row position and the
	 * integer order id; questionCallBack receives the raw id and the delivery number.
	 */
	public interface ItemListener{
		void updateOrderStatus(int position, int id);
		void delete(int position, int id);
		void questionCallBack(String id, String deliveryNumber);
		
	}
	
}
