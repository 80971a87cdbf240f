/*
 * Shows one purchase plan's details and lets the user start a delivery for it. onCreate first
 * reads the plan id from the launching intent, then builds the views, and initViews requests the
 * plan from the server. A successful reply fills the header text views and appends the plan's item
 * rows to the list that the adapter reads. The deliver button sends a take-delivery request with
 * the loaded plan's id; on success it broadcasts ACTION and opens DeliveryConfirmationActivity
 * with the id the server returns.
 */
package com.evtemex.fwz.activity.delivery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.activity.personal.InformationActivity;
import com.evtemex.fwz.adapter.DeliveryBuyPlanDetailAdapter;
import com.evtemex.fwz.base.BaseActivity;
import com.evtemex.fwz.bean.PurchasePlanInfo;
import com.evtemex.fwz.bean.PurchasePlanInfoDetail;
import com.evtemex.fwz.bean.PurchasePlanInfoDetail2;
import com.evtemex.fwz.http.CustomResponseHandler;
import com.evtemex.fwz.http.RequstClient2;
import com.evtemex.fwz.util.IntentUtil;
import com.evtemex.fwz.util.MathUtil;
import com.evtemex.fwz.util.Utils;
import com.evtemex.fwz.wight.xlist.XListView;
import com.evtemex.fwz.wight.xlist.XListView.IXListViewListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class DeliveryBuyPlanDetailActivity extends BaseActivity implements
		OnClickListener, IXListViewListener {
	/**
	 * Action of the broadcast sent after a take-delivery request succeeds, so receivers registered
	 * for this string can react.
	 */
	public static final String ACTION = "com.enims.dfxw.broadcast";

	private XListView xListView;
	private TextView textview_jihuadanhao, textview_producestate,
			textview_tihuoshijian, textview_tihuofangshi, textview_address,
			textview_jine, textview_zhongliang;

	private LinearLayout deliver_btn;
	private ArrayList<String> data = new ArrayList<String>();
	private String purchasePlanId = "";
	private  PurchasePlanInfo purchasePlanInfo;
	/**
	 * Assigned only when a plan request returns status "000"; the deliver button reads its id.
	 */
	private  PurchasePlanInfoDetail purchasePlanInfoDetail;
	/**
	 * Shared with the adapter by reference, so rows appended here show up after
	 * notifyDataSetChanged without building a new adapter.
	 */
	private List<PurchasePlanInfoDetail2> list = new ArrayList<PurchasePlanInfoDetail2>();

	private DeliveryBuyPlanDetailAdapter deliveryBuyPlanDetailAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deliverybuyplandetail);
		// Must run before initViews, because initViews calls getInfo, which sends purchasePlanId.
		getPurchasePlanId();
		initViews();
		initData();
		setListener();
	}

	protected void initViews() {
		super.initViews();
		initTopViewMessage();
		textView_center.setText("购料计划详情");

		textview_jihuadanhao = findViewById(R.id.textview_jihuadanhao);
		textview_producestate = findViewById(R.id.textview_producestate);
		textview_tihuoshijian = findViewById(R.id.textview_tihuoshijian);
		textview_tihuofangshi = findViewById(R.id.textview_tihuofangshi);
		textview_address = findViewById(R.id.textview_address);
		textview_jine = findViewById(R.id.textview_jine);
		textview_zhongliang = findViewById(R.id.textview_zhongliang);

		xListView = this.findViewById(R.id.xListView);

		// Both pull gestures are off, which is why onRefresh and onLoadMore have empty bodies.
		xListView.setPullLoadEnable(false);
		xListView.setPullRefreshEnable(false);

		deliveryBuyPlanDetailAdapter = new DeliveryBuyPlanDetailAdapter(this,
				list);
		xListView.setAdapter(deliveryBuyPlanDetailAdapter);
		// The list is still empty here, so the footer is updated for zero rows.
		xListView.updateFooterView(list.size());

		getInfo();
		deliver_btn = findViewById(R.id.deliver_btn);
	}

	protected void setListener() {
		super.setListener();
		deliver_btn.setOnClickListener(this);
		imageViewBack.setOnClickListener(this);
		imageViewRight.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_back:
			back();
			break;
		case R.id.imageView_right:
			IntentUtil.startActivity(DeliveryBuyPlanDetailActivity.this,
					InformationActivity.class);
			break;
		case R.id.deliver_btn:
			// Sends the id from the loaded plan detail, not the purchasePlanId field read from the
			// intent.
			takeDeliveryOrderInfo(purchasePlanInfoDetail.getId());

			break;

		}

	}

	/**
	 * 获取计划id
	 */
	private void getPurchasePlanId() {
		// getStringExtra returns null when the extra is absent, and that null replaces the field's
		// empty-string default.
		purchasePlanId = getIntent().getStringExtra("purchasePlanId");
	}

	/**
	 * 获取计划详情
	 */
	private void getInfo() {

		RequstClient2.getPurchasePlanInfo(AppContext.token,
				AppContext.userId, AppContext.userType, AppContext.companyId,
				AppContext.distributorManageId, purchasePlanId,
				new CustomResponseHandler(DeliveryBuyPlanDetailActivity.this) {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject resultObject = new JSONObject(content);
							Gson gson = new Gson();
							// Only "000" fills the screen and only "999" shows the server's msg;
							// any other status leaves the screen unchanged without a message.
							if ("000".equals(resultObject.getString("status"))) {
								purchasePlanInfo = gson.fromJson(
										content, PurchasePlanInfo.class);
								purchasePlanInfoDetail = purchasePlanInfo.getData();
								textview_jihuadanhao.setText(purchasePlanInfoDetail.getPlanNumber());
								textview_producestate.setText(purchasePlanInfoDetail.getAuditorResultName());
								textview_tihuoshijian.setText(purchasePlanInfoDetail.getDeliveryDate2());
								textview_jine.setText(MathUtil.priceWithDividerStr(MathUtil.stringKeep2Decimal((purchasePlanInfoDetail.getPlanOrderAmountReceivable()))));
								// The weight goes through stringKeep2Decimal, then
								// priceWithDividerStr, and is followed by "吨", two spaces, and the
								// package count in parentheses with "包".
								textview_zhongliang.setText(	MathUtil.priceWithDividerStr(MathUtil.stringKeep2Decimal((purchasePlanInfoDetail.getPlanOrderWeight())))+"吨"+"  ("+purchasePlanInfoDetail.getPlanOrderNums()+"包)");
								// "1" shows "公司安排"; any other value, including null, shows "自提",
								// because the constant is the receiver of equals.
								if ("1".equals(purchasePlanInfoDetail
										.getDeliveryMethod())) {
									textview_tihuofangshi.setText("公司安排");
								} else {
									textview_tihuofangshi.setText("自提");
								}
								textview_address.setText(purchasePlanInfoDetail
										.getReceivingAddress());
								// When dataList is null, a no-data toast is shown and the list
								// keeps whatever rows it already had.
								if (purchasePlanInfo.getDataList() != null) {
									list.addAll(purchasePlanInfo
											.getDataList());
									deliveryBuyPlanDetailAdapter
											.notifyDataSetChanged();
								} else {
									Utils.showToast(
											DeliveryBuyPlanDetailActivity.this,
											getResources()
													.getString(
															R.string.no_data));
								}

							} else if ("999".equals(resultObject
									.getString("status"))) {
								Utils.showToast(
										DeliveryBuyPlanDetailActivity.this,
										resultObject.getString("msg"));
							}
						} catch (Exception e) {
							// Any failure in this block lands here, such as a missing "status"
							// key, a Gson mapping error, or a null detail, and it shows the
							// generic parse error.
							e.printStackTrace();
							Utils.showParseError(DeliveryBuyPlanDetailActivity.this);
						}
					}
				});

	}

	/**
	 * Left empty because pull-to-refresh is disabled in initViews.
	 */
	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}

	/**
	 * 提货接口
	 * 
	 * @param purchasePlanId
	 */
	private void takeDeliveryOrderInfo(String purchasePlanId) {
		RequstClient2.takeDeliveryOrderInfo(AppContext.token,
				AppContext.userId, AppContext.userType, AppContext.companyId,
				AppContext.distributorManageId, purchasePlanId, new CustomResponseHandler(
						DeliveryBuyPlanDetailActivity.this) {
					@Override
					public void onSuccess(int statusCode, Header[] headers, String content) {
						super.onSuccess(statusCode, headers, content);
						try {
							JSONObject resultObject = new JSONObject(content);
							if ("000".equals(resultObject.getString("status"))) {
								JSONObject jsonObject = resultObject.getJSONObject("data");
								// This local shadows the method parameter; the id comes from the
								// response's "data" object and is the one passed on to the
								// confirmation screen.
								String purchasePlanId = jsonObject.getString("id");
								Intent intent = new Intent();
								intent.setAction(ACTION);
								// The broadcast goes out before the confirmation screen starts, so
								// receivers get it even though this activity stays underneath.
								sendBroadcast(intent);
								Intent intent2 = new Intent(DeliveryBuyPlanDetailActivity.this,
										DeliveryConfirmationActivity.class);
								intent2.putExtra("purchasePlanId",purchasePlanId);
								startActivity(intent2);

							} else if ("999".equals(resultObject
									.getString("status"))) {
								Utils.showToast(
										DeliveryBuyPlanDetailActivity.this,
										resultObject.getString("msg"));
							}
						} catch (Exception e) {
							e.printStackTrace();
							Utils.showParseError(DeliveryBuyPlanDetailActivity.this);
						}
					}
				});
	}

}
