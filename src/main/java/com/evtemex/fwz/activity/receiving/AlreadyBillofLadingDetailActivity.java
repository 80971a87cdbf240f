/*
 * Shows one delivery order that has already been picked up. It reads the order id from the
 * launching intent, fetches the order through RequstClient, and fills the header labels and item
 * list from the parsed RecevingDetailBean. onCreate runs initViews, initData and setListener in
 * that order, because initData needs the list view to attach the adapter and it starts the first
 * load. The bean field is shared state: it is null until a load succeeds, and the detail and
 * evaluation buttons ignore clicks until then. Pull-to-refresh and an event of "000" reload the
 * order, and the return button posts a return request.
 */
package com.evtemex.fwz.activity.receiving;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.activity.myreturnofgoods.MyReturnOfGoodsDetailUnapprovedActivity;
import com.evtemex.fwz.adapter.AlreadyBillofLadingDetailAdapter;
import com.evtemex.fwz.base.BaseActivityImpl;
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

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 已获取订单详情；
 */
@NBSInstrumented
public class AlreadyBillofLadingDetailActivity extends BaseActivityImpl
		implements View.OnClickListener, XListView.IXListViewListener {

	private ArrayList<String> data = new ArrayList<String>();
	private LinearLayout left_back;
	private TextView text_number, nc_number, text_size, time1, time2;
	private LinearLayout detail_btn;
	private XListView xListView;
	private TextView returngoods_btn, evaluation_btn;

	private AlreadyBillofLadingDetailAdapter alreadyBillofLadingDetailAdapter;
	/**
	 * Order id from the launching intent. It is sent with every request this screen makes and is
	 * forwarded to the evaluation screen.
	 */
	private String deliveryOrderId;
	/**
	 * Parsed result of the latest completed load. It is null before the first one, and each reload
	 * replaces it wholesale.
	 */
	private RecevingDetailBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alreadybillofladingdetail);

		initViews();
		initData();
		setListener();
	}

	@Override
	protected void initViews() {
		super.initViews();
		xListView = findViewById(R.id.xListView);
		// Paging is off and only pull-down refresh is on, because each load fetches the whole
		// order by id with no page parameter.
		xListView.setPullLoadEnable(false);
		xListView.setPullRefreshEnable(true);
		xListView.setXListViewListener(this);

		left_back = findViewById(R.id.left_back);
		text_number = findViewById(R.id.number);// 发货单号
		nc_number = findViewById(R.id.nc_number);// nc出货单号
		text_size = findViewById(R.id.text_size);// 出货品种

		detail_btn = findViewById(R.id.detail_btn);
		returngoods_btn = findViewById(R.id.returngoods_btn);

		evaluation_btn = findViewById(R.id.evaluation_btn);

		time1 = findViewById(R.id.time1);// 出货日期
		time2 = findViewById(R.id.time2);// 预计到货日期

	}

	@Override
	protected void setListener() {
		super.setListener();
		left_back.setOnClickListener(this);
		detail_btn.setOnClickListener(this);// 订单设置
		returngoods_btn.setOnClickListener(this);
		evaluation_btn.setOnClickListener(this);

	}

	@Override
	protected void initData() {

		super.initData();
		deliveryOrderId = getIntent().getStringExtra("deliveryOrderId");

		// Created once. Later loads refill this same adapter through updateUI rather than
		// replacing it.
		if (alreadyBillofLadingDetailAdapter == null) {
			alreadyBillofLadingDetailAdapter = new AlreadyBillofLadingDetailAdapter(
					mContext);
			xListView.setAdapter(alreadyBillofLadingDetailAdapter);
		}

		// The first load passes true to the handler, as pull refresh does; the reload from onEvent
		// passes false.
		loaddata(true);
	}

	/**
	 * Does nothing when the load gave no bean. Clearing before adding makes a refresh replace the
	 * rows instead of appending them; the count label is the row count, e.g. 3 items give "3种".
	 */
	protected void updateUI() {
		if (bean == null) {
			return;
		}
		text_number.setText(bean.data.deliveryNumber);
		nc_number.setText(bean.data.ncDeliveryNumber);
		text_size.setText(bean.dataList.size() + "种");
		time1.setText(bean.data.createDate2);
		time2.setText(bean.data.deliveryDate2);
		// Only the exact string "0" gets the 评价 label. Any other value, including null, shows 已评价.
		if("0".equals(bean.data.score)){
			evaluation_btn.setText("评价");
		}else{
			
			evaluation_btn.setText("已评价");
		}
		alreadyBillofLadingDetailAdapter.clear();
		alreadyBillofLadingDetailAdapter.add(bean.dataList);
	}

	public void onRefresh() {
		loaddata(true);
	}

	public void onLoadMore() {

	}

	@Override
	public void onClick(View v) {
		// The enter and exit calls bracket the switch. Every case ends in break, so the exit call
		// runs for each click that does not throw.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.left_back:
			back();
			break;
		case R.id.detail_btn:
			// Before the first successful load there is no order data to show, so the click is
			// ignored.
			if (bean == null) break;
			Bundle bundle = new Bundle();
			// Only bean.data is passed, not the item list; DeliverySettingActivity reads it back
			// under the same "bean" key.
			bundle.putSerializable("bean", bean.data);
			IntentUtil.openActivity(this, DeliverySettingActivity.class, bundle);
			break;
		case R.id.returngoods_btn://获取退货单；
			CountUserClickAPI.saveUserEfficiency(this, "1034");
			// Unlike the detail and evaluation buttons, this one works before the order loads,
			// since the request needs only deliveryOrderId and the AppContext ids.
			AddRecivieOrderConfirm();
			break;
		case R.id.evaluation_btn://评价；
			if (bean == null) break;
			CountUserClickAPI.saveUserEfficiency(this, "1095");
			Log.d("zdd", "score = "+bean.data.score+ " >>>>> " +bean.data.differentialAssessment+ ">>>> "+ bean.data.differentialEvaluation);
			// A score of "0" sends only the order id. Any other score sends it along with the
			// score and both assessment fields, so a score of "3" sends all four extras.
			if("0".equals(bean.data.score)){
				startActivity(new Intent(mContext,EvaluationActivity.class)
				.putExtra("deliveryOrderId", deliveryOrderId));
			}else{
				startActivity(new Intent(mContext,EvaluationActivity.class)
				.putExtra("deliveryOrderId", deliveryOrderId)
				.putExtra("score", bean.data.score)
				.putExtra("differentialAssessment", bean.data.differentialAssessment)
				.putExtra("differentialEvaluation", bean.data.differentialEvaluation));
			}
			
			break;

		default:

			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}
	
	private void loaddata(boolean isload) {
		// isload is handed to the handler unchanged. Every success response replaces bean with the
		// parse result; if that result is null, the labels stay as they were, but the detail and
		// evaluation buttons stop responding until a later load parses.
		CustomResponseHandler handler = new CustomResponseHandler(this,isload) {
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
		// Company and distributor ids come from the app-wide AppContext, so they must be set
		// before this screen issues a request.
		RequestParams params = new RequestParams();
		params.put("companyId", AppContext.companyId);
		params.put("distributorManageId", AppContext.distributorManageId);
		params.put("deliveryOrderId", deliveryOrderId);
		RequstClient.AppGetDeliveryOrderInfo(params, handler);
	}
	
	private void AddRecivieOrderConfirm() {
		// Sends the same three ids as the load. On a successful result it opens the return-order
		// detail screen with the id the server returned; otherwise the response's msg is shown as
		// a toast.
		CustomResponseHandler handler = new CustomResponseHandler(this, true) {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String content) {
				super.onSuccess(statusCode, headers, content);
				// A true result from isSuccessJSONResult is the success path here: the new return
				// order's id is read from data.id to open its detail.
				if (JsonParseUtils.isSuccessJSONResult(content)) {
					String data = JsonParseUtils.getString(content, "data");
					String id = JsonParseUtils.getString(data, "id");
					Log.d("zd", "id -- " + id);
					startActivity(new Intent(mContext,
							MyReturnOfGoodsDetailUnapprovedActivity.class).putExtra("id", id));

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

	@Override
	public void onEvent(String s) {
		// Only the exact string "000" triggers a reload, and that reload passes false to the
		// handler. Null, empty or any other event string is ignored.
		if (!TextUtils.isEmpty(s)) {
			if ("000".equals(s)) {
				loaddata(false);
			}
		}
	}
}
