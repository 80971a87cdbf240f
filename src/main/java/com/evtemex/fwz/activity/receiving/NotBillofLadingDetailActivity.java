/*
 * Shows one delivery order still awaiting pickup. It loads the order by the deliveryOrderId intent
 * extra and fills the labels and item list from the parsed RecevingDetailBean. onCreate calls
 * initViews, initData and setListener in order, and initData attaches the adapter and starts the
 * first load. The bean field holds the latest parsed order and is null until a load succeeds; the
 * detail row checks it before opening DeliverySettingActivity. The confirm button posts a receipt
 * and reloads on success, and the return button posts a return request and opens the created
 * return order.
 */
package com.evtemex.fwz.activity.receiving;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.activity.myreturnofgoods.MyReturnOfGoodsDetailUnapprovedActivity;
import com.evtemex.fwz.adapter.NotBillofLadingDetailAdapter;
import com.evtemex.fwz.base.BaseActivity;
import com.evtemex.fwz.bean.RecevingDetailBean;
import com.evtemex.fwz.http.CustomResponseHandler;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.util.CountUserClickAPI;
import com.evtemex.fwz.util.IntentUtil;
import com.evtemex.fwz.util.JsonParseUtils;
import com.evtemex.fwz.wight.xlist.XListView;
import com.loopj.android.http.RequestParams;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.apache.http.Header;

/**
 * 待提货详情；
 *
 */
@NBSInstrumented
public class NotBillofLadingDetailActivity extends BaseActivity implements
		XListView.IXListViewListener, View.OnClickListener {

	private LinearLayout left_back, ll_detail;
	private TextView text_number, text_size, text_ncnumber, time1, time2;
	private TextView text_confirm;

	/** 退货按钮 */
	private TextView text_addproduct;
	private XListView xListView;
	private NotBillofLadingDetailAdapter notBillofLadingDetailAdapter;
	/**
	 * Set once from the intent in initData and sent with all three requests this screen makes.
	 */
	private String deliveryOrderId;

	/**
	 * Latest parsed order. Each completed load replaces it, even with null when parsing gives
	 * nothing.
	 */
	private RecevingDetailBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notbillofladingdetail);

		initViews();
		initData();
		setListener();
	}

	@Override
	protected void initViews() {

		super.initViews();
		left_back = findViewById(R.id.left_back);
		text_number = findViewById(R.id.text_number);
		text_size = findViewById(R.id.text_size);
		text_ncnumber = findViewById(R.id.nc_number);
		xListView = findViewById(R.id.xListView);

		/** 收货按钮 * */
		text_confirm = findViewById(R.id.confirm);
		text_addproduct = findViewById(R.id.btn_jiahuo);

		ll_detail = findViewById(R.id.ll_showdetail);

		time1 = findViewById(R.id.time1);
		time2 = findViewById(R.id.time2);

		// Paging is off, since each load fetches the whole order by id; only pull-down refresh is
		// enabled.
		xListView.setPullLoadEnable(false);
		xListView.setPullRefreshEnable(true);
		xListView.setXListViewListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
		deliveryOrderId = getIntent().getStringExtra("deliveryOrderId");
		// The null check keeps a single adapter. Reloads go through updateUI, which clears and
		// refills this adapter.
		if (notBillofLadingDetailAdapter == null) {
			notBillofLadingDetailAdapter = new NotBillofLadingDetailAdapter(
					mContext);
			xListView.setAdapter(notBillofLadingDetailAdapter);
		}

		// The initial load uses true, the same as pull refresh. The reload after a confirmed
		// receipt uses false.
		loaddata(true);

	}

	@Override
	protected void setListener() {

		super.setListener();
		text_addproduct.setOnClickListener(this);
		text_confirm.setOnClickListener(this);
		left_back.setOnClickListener(this);
		ll_detail.setOnClickListener(this);
	}

	private void loaddata(boolean isLoad) {
		// Every success response replaces bean and redraws. updateUI returns early on a null bean,
		// so the previous labels and rows stay on screen.
		CustomResponseHandler handler = new CustomResponseHandler(this, isLoad) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String content) {
				super.onSuccess(statusCode, headers, content);
				bean = RecevingDetailBean.ParseJson(content);
				updateUI();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// The list's refresh state is reset after success and failure alike.
				xListView.finishRefresh();
				xListView.stopRefresh();
				xListView.stopLoadMore();
			}
		};
		// All three ids are required by the order-info request. The company and distributor ids
		// come from AppContext and must already be set.
		RequestParams params = new RequestParams();
		params.put("companyId", AppContext.companyId);
		params.put("distributorManageId", AppContext.distributorManageId);
		params.put("deliveryOrderId", deliveryOrderId);
		RequstClient.AppGetDeliveryOrderInfo(params, handler);
	}

	/**
	 * Does nothing when the load gave no bean. Rows are cleared before adding so a reload replaces
	 * them; the count label is the row count, e.g. 5 rows give "5种".
	 */
	protected void updateUI() {
		if (bean == null) {
			return;
		}
		text_number.setText(bean.data.deliveryNumber);
		text_ncnumber.setText(bean.data.ncDeliveryNumber);
		text_size.setText(bean.dataList.size() + "种");
		time1.setText(bean.data.createDate2);
		time2.setText(bean.data.deliveryDate2);

		notBillofLadingDetailAdapter.clear();
		notBillofLadingDetailAdapter.add(bean.dataList);
	}

	public void onRefresh() {
		loaddata(true);
	}

	public void onLoadMore() {

	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// Declared before the switch so the ll_showdetail case can fill it; the other cases leave
		// it null.
		Bundle bundle = null;
		switch (v.getId()) {
		case R.id.left_back:
			back();
			break;
		case R.id.ll_showdetail:
			// No order data exists before the first successful load, so the tap is ignored.
			if (bean == null) {
				break;
			}
			bundle = new Bundle();
			// Only the order header goes to DeliverySettingActivity, under the "bean" key it
			// reads.
			bundle.putSerializable("bean", bean.data);
			IntentUtil.openActivity(this, DeliverySettingActivity.class, bundle);
			break;
		case R.id.btn_jiahuo:
			// Two click counters are recorded, then the return request is sent. Neither step needs
			// bean, so this works before the first load finishes.
			CountUserClickAPI.saveUserEfficiency(this, "1034");
			CountUserClickAPI.saveUserEfficiency(this, "1094");
			AddRecivieOrderConfirm();
			break;
		case R.id.confirm:
			// Two click counters are recorded before the receipt is posted. Like the return
			// button, this needs only the ids, not the loaded order.
			CountUserClickAPI.saveUserEfficiency(this, "1037");
			CountUserClickAPI.saveUserEfficiency(this, "1093");
			RecivieOrderConfirm();
			break;
		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	private void RecivieOrderConfirm() {
		// The raw response body is logged before its result is checked.
		CustomResponseHandler handler = new CustomResponseHandler(this, true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String content) {
				super.onSuccess(statusCode, headers, content);
				Log.d("zd", content);
				// A true isSuccessJSONResult is the success path: after the toast the order is
				// reloaded with isLoad false, so the screen shows the server's updated order.
				if (JsonParseUtils.isSuccessJSONResult(content)) {
					UIHelper.showToast(mContext, "收货成功");
					loaddata(false);
				} else {
					String msg = JsonParseUtils.getString(content, "msg");
					UIHelper.showToast(mContext, msg);
				}
			}
		};

		// Same three ids as the order load, so the receipt applies to the order on screen.
		RequestParams params = new RequestParams();
		params.put("companyId", AppContext.companyId);
		params.put("distributorManageId", AppContext.distributorManageId);
		params.put("deliveryOrderId", deliveryOrderId);
		RequstClient.AppAddReceipt(params, handler);
	}

	private void AddRecivieOrderConfirm() {
		// Same request and handling as the return flow in AlreadyBillofLadingDetailActivity. On a
		// successful result, data.id from the response opens
		// MyReturnOfGoodsDetailUnapprovedActivity; otherwise msg is shown as a toast.
		CustomResponseHandler handler = new CustomResponseHandler(this, true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String content) {
				super.onSuccess(statusCode, headers, content);
				if (JsonParseUtils.isSuccessJSONResult(content)) {
					String data = JsonParseUtils.getString(content, "data");
					String id = JsonParseUtils.getString(data, "id");
					Log.d("zd", "id -- " + id);
					startActivity(new Intent(mContext,
							MyReturnOfGoodsDetailUnapprovedActivity.class)
							.putExtra("id", id));
				} else {
					String msg = JsonParseUtils.getString(content, "msg");
					UIHelper.showToast(mContext, msg);
				}
			}

		};

		RequestParams params = new RequestParams();
		params.put("companyId", AppContext.companyId);
		params.put("distributorManageId", AppContext.distributorManageId);
		params.put("deliveryOrderId", deliveryOrderId);
		RequstClient.AppAddReturnListServiceStation(params, handler);

	}
}
