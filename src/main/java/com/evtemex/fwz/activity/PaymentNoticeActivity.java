/*
 * Shows a paged list of bill records fetched by getHttpList, for the page in pageNum. Each
 * response is parsed in parseResponse and handled in onSuccess, which creates the adapter on the
 * first response and later clears it on a refresh or appends to it on load-more. Pull to refresh
 * goes back to the first page, and load-more fetches only while nextPage reports more pages. Each
 * row offers two actions: one opens QuestionActivity with the row's details, the other runs
 * notifyPay, which asks for confirmation and then sends a remittance update, at most once per id
 * for this activity instance.
 */
package com.evtemex.fwz.activity;

import android.app.Activity;
import android.content.Intent;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.activity.breedknowledge.QuestionActivity;
import com.evtemex.fwz.adapter.PaymentNoticeAdapter;
import com.evtemex.fwz.base.BaseActivityWithGsonHandler;
import com.evtemex.fwz.base.BaseDialog;
import com.evtemex.fwz.bean.Billdetail1Change;
import com.evtemex.fwz.bean.ChangeBilloflading;
import com.evtemex.fwz.dialog.TextDialog;
import com.evtemex.fwz.http.JsonObjectHandler;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.http.RequstClient2;
import com.evtemex.fwz.wight.xlist.XListView;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 通知付款
 *
 */
@NBSInstrumented
public class PaymentNoticeActivity extends BaseActivityWithGsonHandler<ChangeBilloflading> {

	private XListView xListView;//上下滑动控件
	private PaymentNoticeAdapter paymentNoticeAdapter;

	@Override
	protected int getContentViewID() {
		return R.layout.activity_paymentnotice;
	}

	@Override
	public void findView() {
		xListView = findViewById(R.id.xListView);
	}

	/**
	 * 设置xlistview，刷新监听
	 */
	@Override
	public void findListener() {
		// Resetting to the first page before the request makes onSuccess clear the old rows;
		// load-more sends nothing once nextPage returns false.
		xListView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				setFristPage();
				getHttpList();
			}

			@Override
			public void onLoadMore() {
				if (nextPage()) {
					getHttpList();
				}
			}
		});

	}

	@Override
	public void findData() {
		super.findData();

		// The first page loads here, without waiting for a pull.
		getHttpList();

	}
	
	@Override
	public String getThisTitle() {
		return "付款通知";
	}

	

	@Override
	public ChangeBilloflading parseResponse(String response) {
		// mGson is declared as Gson, so any non-null value passes the instanceof test and is
		// parsed through NBSGsonInstrumentation, which traces the call.
		Gson gson = this.mGson;
		return !(gson instanceof Gson) ? gson.fromJson(response, ChangeBilloflading.class)
				: NBSGsonInstrumentation.fromJson(gson, response, ChangeBilloflading.class);
	}

	@SuppressWarnings({ "deprecation" })
	@Override
	public void onSuccess(String arg0, ChangeBilloflading entity) {
		// Example: page 1 creates the adapter with its rows; page 2 appends after them; a refresh
		// returns to the first page and clears them before adding.
		if (paymentNoticeAdapter == null){
			paymentNoticeAdapter = new PaymentNoticeAdapter(mContext, entity.getData().getData(),
					R.layout.layout_item_pay_notification,new PaymentNoticeAdapter.ItemListener() {
				
					@Override
					public void question(int position,int distributorId) {
						Intent intent = new Intent(mContext, QuestionActivity.class);
						// The row's delivery number goes in as ARG1 and its id as ARG5; ARG4 and
						// type are fixed strings read by QuestionActivity.
						intent.putExtra("ARG1", ((Billdetail1Change)paymentNoticeAdapter.getItem(position)).getDeliveryNumber());
						intent.putExtra("ARG5", ((Billdetail1Change)paymentNoticeAdapter.getItem(position)).getId());
						intent.putExtra("ARG4", "2");
						intent.putExtra("type", "5");
						startActivity(intent);
						
					}
					
					@Override
					public void notify(int position,int distributorId) {
						// The id the adapter reports is passed on as the delivery order id.
						notifyPay(distributorId);
					}
				});
			xListView.setAdapter(paymentNoticeAdapter);
		} else {
			if (isFristPage()) {
				paymentNoticeAdapter.clear();
			}
			paymentNoticeAdapter.addDatas(entity.getData().getData());
		}
		
		// A first page turns loading back on, since a previous last page may have disabled it.
		if (isFristPage()) {
			xListView.setPullLoadEnable(true);
			xListView.setPullRefreshEnable(true);
		}
		
		// "0" marks the last page: load-more is turned off and setEND records that the end was
		// reached.
		if (entity.getData().getHasNextPage().equals("0")) {
			xListView.setPullLoadEnable(false);
			setEND(true);
		}

		// Both indicators are stopped, whichever gesture started the request.
		xListView.finishRefresh();
		xListView.stopLoadMore();
	}
	
	private void getHttpList() {
		// Requests page pageNum with fixed "1" and "" arguments, and hands the reply to the
		// inherited gsonResponseHander.
		RequstClient2.getChangeBill(AppContext.token, AppContext.userId,
				AppContext.userType, AppContext.companyId,
				AppContext.distributorManageId, "1", "",
				pageNum + "", gsonResponseHander);
	}

	/**
	 * Ids already confirmed in this activity instance; the list lives only in memory and resets
	 * when the activity is recreated.
	 */
	private List<Integer> notifyIDs = new ArrayList<Integer>();
	
	/**
	 * 通知付款
	 * @param deliveryOrderId
	 */
	private void notifyPay(final int deliveryOrderId){
		// An id already confirmed gets a toast instead of a second dialog.
		if (notifyIDs.contains(deliveryOrderId)) {
			UIHelper.showToast(mContext, "该提单已通知");
			return ;
		}
		TextDialog textDialog = new TextDialog(mContext, "该提单已付款，通知公司确认？", new BaseDialog.OkListener() {
			
			@Override
			public void comfir(String result) {
				// The id is recorded on confirmation, before the request completes, so it is
				// blocked whatever the server answers.
				notifyIDs.add(deliveryOrderId);
				RequstClient.AppUpdateDeliveryOrderRemittance(
						AppContext.companyId, AppContext.distributorManageId,
						deliveryOrderId, new JsonObjectHandler(mContext,PaymentNoticeActivity.this) {
							
							@Override
							public void onSuccess(JSONObject response) {
								UIHelper.showToast(mContext,
										response.optString("msg"));
							}

							
						});
			}
		});
		// The cast needs mContext to be an Activity, because the dialog is sized from its window
		// manager.
		textDialog.setWidthAndHeight(((Activity) mContext).getWindowManager()).show();
	}


}
