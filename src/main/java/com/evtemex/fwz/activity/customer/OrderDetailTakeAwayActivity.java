/*
 * Loads the goods detail of one purchase plan from the server and shows it in a list. loaddata
 * sends the request with the company and distributor ids from AppContext and the plan id from the
 * intent. The success handler parses the reply into ChangePlanBean, stores its inner list in datas
 * and calls initData. initData creates the adapter once and refreshes it with each non-empty
 * result.
 */
package com.evtemex.fwz.activity.customer;

import android.os.Bundle;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.adapter.OrderDetailTakeAwayAdapter;
import com.evtemex.fwz.base.BaseActivity;
import com.evtemex.fwz.bean.ChangePlanBean;
import com.evtemex.fwz.http.CustomResponseHandler;
import com.evtemex.fwz.http.GsonGenerator;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.wight.MyListView;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.util.List;

import org.apache.http.Header;

public class OrderDetailTakeAwayActivity extends BaseActivity {
	private MyListView xListView;
	private List<ChangePlanBean.DataEntity.InnerDataEntity> datas=null;
	private OrderDetailTakeAwayAdapter orderDetailTakeAwayAdapter;
	private String purchaseplanid;
    private Gson mGson;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_order_detail);
		initViews();
		loaddata();
	}

	@Override
	protected void initViews() {
		super.initViews();
		initTopViewMessage();
		textView_center.setText("订单详情");
		// mGson must be set here, before loaddata runs, because the success handler parses with
		// it.
		mGson= GsonGenerator.generator();
		xListView = findViewById(R.id.order_detail_list);
	}

	private void loaddata() {
		CustomResponseHandler res = new CustomResponseHandler(OrderDetailTakeAwayActivity.this, true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				super.onSuccess(statusCode, headers, responseString);
				Gson gson = mGson;
				// A non-null Gson is always an instance of Gson, so parsing goes through the
				// instrumentation wrapper.
				ChangePlanBean changePlanBean = (ChangePlanBean) (!(gson instanceof Gson)
						? gson.fromJson(responseString, ChangePlanBean.class)
						: NBSGsonInstrumentation.fromJson(gson, responseString, ChangePlanBean.class));
				if (changePlanBean != null) {
					datas=changePlanBean.data.data;
					initData();
				}

			}
		};
		purchaseplanid = getIntent().getStringExtra("purchaseplanid");
		RequstClient.getOrderTakeAwayGoodsDetail(AppContext.companyId,AppContext.distributorManageId,purchaseplanid, res);
	}
	@Override
	protected void initData() {
		super.initData();
		// An empty or null result leaves the list as it was, with no adapter created.
		if (datas != null && datas.size() > 0) {
			if (orderDetailTakeAwayAdapter == null) {
				orderDetailTakeAwayAdapter = new OrderDetailTakeAwayAdapter(OrderDetailTakeAwayActivity.this);
				xListView.setAdapter(orderDetailTakeAwayAdapter);
			}
			orderDetailTakeAwayAdapter.refresh(datas);
		}

	}

}
