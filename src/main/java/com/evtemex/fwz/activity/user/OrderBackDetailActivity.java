/*
 * Shows one return order passed in through the intent and lets the user confirm that the goods
 * were received. initData reads the OrderBackItem extra, binds the adapter to the shared product
 * list and calls loadata. That request fetches the detail by the item's id, parses it into bean
 * and lets updateUI fill the header texts and refill the list. Tapping the bottom bar calls
 * ConfirmGoods; on success it switches the screen to the completed state, sends a refresh
 * broadcast and closes the activity.
 */
package com.evtemex.fwz.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.adapter.OrderBackDetailProductAdapter;
import com.evtemex.fwz.base.BaseActivity;
import com.evtemex.fwz.bean.OrderBackBean;
import com.evtemex.fwz.bean.OrderItemDetail;
import com.evtemex.fwz.bean.OrderProduct;
import com.evtemex.fwz.http.CustomResponseHandler;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.util.AppManager;
import com.evtemex.fwz.util.CountUserClickAPI;
import com.evtemex.fwz.util.JsonParseUtils;
import com.evtemex.fwz.wight.MyListView;
import com.loopj.android.http.RequestParams;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 退单详情
 */
public class OrderBackDetailActivity extends BaseActivity{
	protected static final String TAG = "OrderBackDetailActivity";

	private LinearLayout left_back;
	private TextView text_status, text_backnumber, text_yangzhihu, text_backdate;

	private MyListView mListView;
	private OrderBackDetailProductAdapter mAdapter;

	/**
	 * Last parsed detail; it is null until loadata succeeds, and updateUI reads it without checks.
	 */
	private OrderItemDetail bean;
	private  OrderBackBean.OrderBackItem orderbackItem;

	/**
	 * Owned by this activity and handed to the adapter once; updateUI changes its contents in
	 * place so the adapter sees the new rows.
	 */
	private ArrayList<OrderProduct> list = new ArrayList<OrderProduct>();
	private LinearLayout ll_bottom;
	private ImageView img_end;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout_orderback_detail);
		initViews();
		setListener();
		initData();
	}

	@Override
	protected void initViews() {
		super.initViews();
		left_back = findViewById(R.id.left_back);
		text_status = findViewById(R.id.text_status);
		text_backnumber = findViewById(R.id.text_backnumber);
		text_yangzhihu = findViewById(R.id.text_yangzhihu);
		text_backdate = findViewById(R.id.text_backdate);
		mListView = findViewById(R.id.listview);
		ll_bottom = findViewById(R.id.ll_bottom);
		img_end = findViewById(R.id.icon_fahuo_status);
	}
	

	@Override
	protected void setListener() { 
		super.setListener();
		left_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				back();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		ll_bottom.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// 确认收货
				CountUserClickAPI.saveUserEfficiency(OrderBackDetailActivity.this, "1104");
				ConfirmGoods();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
	}

	@Override
	protected void initData() {
		super.initData();
		// The launching intent must carry an OrderBackItem under "orderbackbean"; its id keys both
		// the detail query and the confirmation.
		orderbackItem = (OrderBackBean.OrderBackItem)getIntent().getExtras().getSerializable("orderbackbean");
		Log.d(TAG, "order back detail  id : " + orderbackItem.id);
		// On the first call the adapter is null and is created over list; the else branch only
		// refreshes it.
		if (mAdapter == null) {
			mAdapter = new OrderBackDetailProductAdapter(list, mContext);
			mListView.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
		loadata();
	}

	private void updateUI() {
		Log.d("zd", "status : " + bean.data.auditorStatus);
		// An auditorStatus of "1" means completed and hides the confirm bar; any other value, null
		// included, shows "待收货" with the bar visible.
		if ("1".equals(bean.data.auditorStatus)) {
			text_status.setText("完成");
			img_end.setBackgroundResource(R.drawable.yiwancheng_yifahuo);
			ll_bottom.setVisibility(View.GONE);
		} else {
			text_status.setText("待收货");
			img_end.setBackgroundResource(R.drawable.daishouhuo);
			ll_bottom.setVisibility(View.VISIBLE);
		}
		text_backnumber.setText("退单号：" + bean.data.returnNumber);
		text_yangzhihu.setText("用户：" + bean.data.customerName);
		text_backdate.setText("退货时间：" + bean.data.createDate2);
		// Clearing and refilling keeps the same list instance the adapter holds, so
		// notifyDataSetChanged is enough.
		list.clear();
		list.addAll(bean.dataList);
		mAdapter.notifyDataSetChanged();
	}
	
	private void loadata() {
		CustomResponseHandler mHander = new CustomResponseHandler(OrderBackDetailActivity.this, true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String content) {
				super.onSuccess(statusCode, headers, content);
				Log.d(TAG, content);
				bean = OrderItemDetail.ParsingJson(content);
				// The UI is updated only when both the bean and its dataList parsed; otherwise the
				// screen keeps its empty state.
				if (bean != null && bean.dataList != null) {
					Log.d(TAG, "size : " + bean.dataList.size());
					updateUI();
				}
			}

		};
		RequestParams mRequestParams = new RequestParams();
		mRequestParams.put("companyId", AppContext.companyId);
		mRequestParams.put("distributorManageId", AppContext.distributorManageId);
		mRequestParams.put("returnListId", orderbackItem.id);

		RequstClient.QueryUserReturnOrderDetail(mRequestParams, mHander);// 返回退货单
	}
	
	private void ConfirmGoods() {
		CustomResponseHandler mHander = new CustomResponseHandler(OrderBackDetailActivity.this, true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,	String content) {
				super.onSuccess(statusCode, headers, content);
				Log.d(TAG, content);
				// On a success result the screen switches to the completed state, broadcasts the
				// refresh action and finishes itself; any other result only shows "操作失败".
				if(JsonParseUtils.isSuccessJSONResult(content)) {
					ll_bottom.setVisibility(View.GONE);
					text_status.setText("完成");
					img_end.setBackgroundResource(R.drawable.yiwancheng_yifahuo);
					sendBroadcast(new Intent("com.eims.ordebacklist.refresh.action"));
					AppManager.getAppManager().finishActivity(OrderBackDetailActivity.this);
				} else {
					UIHelper.showToast(mContext, "操作失败");
				}
				
			}
		};
		// Sends the same three keys as the detail query, so the confirmation targets the same
		// return order.
		RequestParams mRequestParams = new RequestParams();
		mRequestParams.put("companyId", AppContext.companyId);
		mRequestParams.put("distributorManageId", AppContext.distributorManageId);
		mRequestParams.put("returnListId", orderbackItem.id);

		RequstClient.AppUpdateReturnListShou(mRequestParams, mHander);
	}

}
