/*
 * Lists delivery orders as expandable rows. The header shows the order number and date, and
 * tapping it toggles a hidden area. That area holds the nested product and discount lists, the
 * settlement discount, the planned payment, and the weight totals. Expansion state lives in
 * showControl, indexed by position: add resizes it, and the header listener flips it and redraws.
 * The rating button checks commentScore and either shows a toast or passes the order to the
 * callback registered with setQuestionCallBackListener.
 */
package com.evtemex.fwz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.bean.RecevingBean;
import com.evtemex.fwz.util.CountUserClickAPI;
import com.evtemex.fwz.util.StringUtils;
import com.evtemex.fwz.wight.MyListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 未提货adapter
 */
public class NotReceivingNewAdapter extends BaseAdapter {

	private List<RecevingBean.RecevingItemEntity> datas = new ArrayList<RecevingBean.RecevingItemEntity>();

	/**
	 * One flag per row position, where true means the hidden area is shown. getView indexes it by
	 * position, so its length must be at least getCount.
	 */
	private boolean[] showControl;

	/** 上下文对象 */
	private Context context;

	public NotReceivingNewAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Empties the rows but leaves showControl as it is, so the next add still sizes that array
	 * from its old length.
	 */
	public void clear() {
		datas.clear();
		notifyDataSetChanged();
	}

	/**
	 * Appends the rows, then swaps showControl for a fresh array whose length is the old length
	 * plus the new count. The new flags all start false, so every row is collapsed after an add.
	 * For example, 10 rows followed by an add of 5 gives 15 false flags.
	 */
	public void add(ArrayList<RecevingBean.RecevingItemEntity> data) {
		datas.addAll(data);
		if (showControl != null && showControl.length > 0) {
			boolean[] newshowControl = new boolean[showControl.length + data.size()];
			showControl = newshowControl;
		} else {
			boolean[] newshowControl = new boolean[data.size()];
			showControl = newshowControl;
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.layout_item_notreceiving_new, null);

			holder.showArea = convertView.findViewById(R.id.layout_showArea);
			holder.hideArea = convertView.findViewById(R.id.layout_hideArea);

			holder.number = convertView.findViewById(R.id.number);
			holder.time1 = convertView.findViewById(R.id.time1);

			holder.order_product_total_weight_value = (TextView) convertView
					.findViewById(R.id.order_product_total_weight_value);
			holder.product_listview = convertView.findViewById(R.id.product_listview);
			holder.product_discount_listview = (MyListView) convertView
					.findViewById(R.id.product_discount_listview);

			holder.order_product_js_discount_value = (TextView) convertView
					.findViewById(R.id.order_product_js_discount_value);
			holder.order_product_total_discount_value = (TextView) convertView
					.findViewById(R.id.order_product_total_discount_value);
			holder.order_predict_pay_money_value = (TextView) convertView
					.findViewById(R.id.order_predict_pay_money_value);

			holder.order_total_weight_value = (TextView) convertView
					.findViewById(R.id.order_total_weight_value);

			holder.evaluation_btn = convertView.findViewById(R.id.evaluation_btn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final RecevingBean.RecevingItemEntity entity = datas.get(position);
		// The header's tag records the bound position, so the click handler knows which flag to
		// flip.
		holder.showArea.setTag(position);

		holder.number.setText(entity.deliveryNumber);
		String settlementDiscount = entity.settlementDiscount;// 结算优惠
		List<RecevingBean.RecevingItemEntity.InnerProductDiscountDto> productDiscountList = entity.productDiscountList;// 商品优惠
		// A new discount adapter is built on each bind from the entity's list. A null or empty
		// list shows no discount rows.
		NotReceivingDiscountAdapter discountAdapter = new NotReceivingDiscountAdapter(context,
				productDiscountList);
		holder.product_discount_listview.setAdapter(discountAdapter);// 商品优惠
		// Missing values are set to "" explicitly so that a recycled row does not keep the
		// previous order's text.
		if (!StringUtils.isEmpty(settlementDiscount)) {
			holder.order_product_js_discount_value.setText(settlementDiscount);
		} else {
			holder.order_product_js_discount_value.setText("");
		}
		String planPaymentMoney = entity.planPaymentMoney;// 最新金额
		if (!StringUtils.isEmpty(planPaymentMoney)) {
			holder.order_predict_pay_money_value.setText(planPaymentMoney);
		} else {
			holder.order_predict_pay_money_value.setText("");
		}
		holder.order_product_total_weight_value.setText(entity.purchaseTotalWeight + "吨("
				+ entity.purchaseTotalPackage + "包)");
		// Keeps only the first ten characters of createDate2. A null date shows as empty.
		holder.time1.setText(entity.createDate2 == null ? "" : entity.createDate2.substring(0, 10));
		// Reads only the first discount entry, taking its sumGoodsDiscountWeight and
		// sumGoodsDiscountNum. Other entries are not read for the totals.
		if (null != productDiscountList && productDiscountList.size() > 0) {
			holder.order_product_total_discount_value.setText(productDiscountList.get(0).sumGoodsDiscountWeight + "吨("
					+ productDiscountList.get(0).sumGoodsDiscountNum + "包)");
		} else {
			holder.order_product_total_discount_value.setText("");
		}
		// Both the weight and package totals are built as BigDecimal from the entity's fields. The
		// discount parts stay zero when there is no discount entry.
		BigDecimal orderTotalNumber = new BigDecimal(entity.purchaseTotalWeight); // 总吨
		BigDecimal orderTotalNumberDiscount = new BigDecimal(0); // 总吨优惠
		if (null != productDiscountList && productDiscountList.size() > 0) {
			orderTotalNumberDiscount = new BigDecimal(productDiscountList.get(0).sumGoodsDiscountWeight);
		}

		BigDecimal orderTotalNum = new BigDecimal(entity.purchaseTotalPackage); // 总件
		BigDecimal orderTotalNumDiscount = new BigDecimal(0); // 总件优惠
		if (null != productDiscountList && productDiscountList.size() > 0) {
			orderTotalNumDiscount = new BigDecimal(productDiscountList.get(0).sumGoodsDiscountNum);
		}
		// Adds the first discount entry's sumGoodsDiscountWeight to the weight and its
		// sumGoodsDiscountNum to the package count. For example, 10 + 2 and 200 + 40 give
		// "12吨(240包)". With no discount entries both additions are 0.
		holder.order_total_weight_value.setText(String.valueOf(orderTotalNumber.add(orderTotalNumberDiscount)) + "吨("
				+ String.valueOf(orderTotalNum.add(orderTotalNumDiscount)) + "包)");

		// 内层list
		NotReceivingProductAdapter productAdapter = new NotReceivingProductAdapter(context,
				entity.dtoList2);
		holder.product_listview.setAdapter(productAdapter);

		// A commentScore that is null, empty or "0" counts as not yet rated.
		if ("0".equals(entity.commentScore) || StringUtils.isEmpty(entity.commentScore)) {
			holder.evaluation_btn.setText("评价");
		} else {
			holder.evaluation_btn.setText("已评价");
		}

		// Visibility is applied from showControl on every bind, because a recycled row would
		// otherwise keep another position's expansion.
		if (showControl[position]) {
			holder.hideArea.setVisibility(View.VISIBLE);

		} else {

			holder.hideArea.setVisibility(View.GONE);

		}

		// Flips the flag at the tagged position, then calls notifyDataSetChanged so that getView
		// applies the new visibility. The flag holds while scrolling until the next add.
		holder.showArea.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				int index = (Integer) v.getTag();
				if (showControl[index]) {
					showControl[index] = false;
				} else {
					showControl[index] = true;
				}
				notifyDataSetChanged();
				NBSEventTraceEngine.onClickEventExit();
			}

		});
		holder.evaluation_btn.setTag(position);
		// Logs click 1033 before the position check and 1035 after it. An order with a nonzero
		// score gets a toast; an unrated order goes to EvaluateCallBack with its id, score and
		// differential fields.
		holder.evaluation_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				CountUserClickAPI.saveUserEfficiency(context, "1033");
				int index = (Integer) v.getTag();
				if (index == position) {
					CountUserClickAPI.saveUserEfficiency(context, "1035");
					String currScore = entity.commentScore;
					if (!"0".equals(currScore) && !StringUtils.isEmpty(currScore)) {
						UIHelper.showToast(context, "已评价的提货单不能再次评价感谢您的参与,谢谢!");
					} else {
						mCallBack.EvaluateCallBack(entity.id, currScore, entity.differentialAssessment,
								entity.differentialEvaluation);
					}
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		return convertView;
	}

	/**
	 * Only some of these fields are assigned in getView; the others stay null.
	 */
	class ViewHolder {
		TextView number, totalmoney, time1, time2, order_product_total_weight_value,
				order_product_js_discount_value, order_product_total_discount_value, order_predict_pay_money_value,
				order_total_weight_value;
		MyListView mListView, product_listview, product_discount_listview;
		View line;
		Button evaluation_btn;
		LinearLayout hideArea;
		RelativeLayout showArea;
		TextView text_comment;
		ImageView img_more;
	}

	public QuestionCallBack mCallBack;

	public void setQuestionCallBackListener(QuestionCallBack mCallBack) {
		this.mCallBack = mCallBack;
	}

	/**
	 * Implementers receive the order id, the current score and the differential assessment fields
	 * when an unrated order's rating button is tapped.
	 */
	public interface QuestionCallBack {
		void QuestionCallBack(String deliveryOrderId, String deliveryNumber);

		void EvaluateCallBack(String id, String score, String differentialAssessment, String differentialEvaluation);

		void ObtainCallBack(String deliveryOrderId, String deliveryNumber);
	}

}
