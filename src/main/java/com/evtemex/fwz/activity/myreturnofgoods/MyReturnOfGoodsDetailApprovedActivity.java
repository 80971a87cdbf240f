/*
 * Shows the detail of one approved return order: a header with number, time, item count, amount
 * and weight, and a list of rows below it. onCreate binds the views, then initData reads the order
 * id from the launching intent, attaches the adapter once and starts loading. loadata sends the
 * company, distributor and order ids through RequstClient.IQueryReurnOrderDetail. A successful
 * response is parsed into beanDetail, and updateUI fills the header and replaces the list rows.
 * Pull-to-refresh calls loadata again, and the handler stops the refresh indicator once the
 * request finishes.
 */
package com.evtemex.fwz.activity.myreturnofgoods;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.adapter.MyReturnOfGoodsDetailApprovedAdapter;
import com.evtemex.fwz.base.BaseActivity;
import com.evtemex.fwz.bean.MyOrderReturnBeanDetail;
import com.evtemex.fwz.http.CustomResponseHandler;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.util.MathUtil;
import com.evtemex.fwz.wight.xlist.XListView;
import com.loopj.android.http.RequestParams;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import org.apache.http.Header;

/**
 * 
 * @描述: 已审批退货单
 */
public class MyReturnOfGoodsDetailApprovedActivity extends BaseActivity implements XListView.IXListViewListener {
	/**
	 * Log tag used when printing the raw response.
	 */
	protected static final String TAG = "MyReturnOfGoodsDetailApprovedActivity";

	private LinearLayout ll_leftback;

	private MyReturnOfGoodsDetailApprovedAdapter myReturnOfGoodsDetailAdapter;

	private XListView xListView;

	private TextView text_number, text_size, text_totalmoney, text_totalweight,text_time;

	/**
	 * Most recent parsed response; replaced on each successful load and read by updateUI.
	 */
	private MyOrderReturnBeanDetail beanDetail;

	/**
	 * Order id taken from the intent extra "id" and sent as returnListServiceStationId; it is null
	 * if the extra is absent.
	 */
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myreturnofgoodsdetail_approve);
		initViews();
		initData();
	}

	@Override
	protected void initViews() {
		super.initViews();
		ll_leftback = findViewById(R.id.left_back);

		xListView = findViewById(R.id.xListView);
		text_number = findViewById(R.id.text_number);
		text_size = findViewById(R.id.text_size);
		text_totalmoney = findViewById(R.id.text_totalmoney);
		text_totalweight = findViewById(R.id.text_totalweight);
		text_time = findViewById(R.id.time);
		// Pull-up loading is off and pull-down refresh is on; refresh events come back to this
		// activity's onRefresh.
		xListView.setPullLoadEnable(false);
		xListView.setPullRefreshEnable(true);
		xListView.setXListViewListener(this);

		ll_leftback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// Runs the inherited back() when the left back area is tapped.
				back();
				NBSEventTraceEngine.onClickEventExit();
			}
		});

	}

	@Override
	protected void initData() {
		super.initData();

		id = getIntent().getStringExtra("id");

		// The null guard attaches the adapter only once, so the list keeps a single adapter
		// instance.
		if (myReturnOfGoodsDetailAdapter == null) {
			myReturnOfGoodsDetailAdapter = new MyReturnOfGoodsDetailApprovedAdapter(
					mContext);
			xListView.setAdapter(myReturnOfGoodsDetailAdapter);
		}
		// Loads only after initViews, because the callbacks use xListView and the adapter.
		loadata();
	}

	private void loadata() {
		CustomResponseHandler mHandler = new CustomResponseHandler(this, true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String content) {
				super.onSuccess(statusCode, headers, content);
				Log.d(TAG, content);
				// A null parse result counts as a failure and shows a toast; the views keep
				// whatever they showed before.
				beanDetail = MyOrderReturnBeanDetail.ParseJson(content);
				if (beanDetail == null) {
					UIHelper.showToast(MyReturnOfGoodsDetailApprovedActivity.this.mContext, "操作失败");
				} else {
					updateUI();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Ends the pull-refresh animation when the request is done, so the list does not
				// stay in the refreshing state.
				xListView.stopRefresh();
			}
		};
		RequestParams params = new RequestParams();
		// Company and distributor ids come from static fields on AppContext.
		params.put("companyId", AppContext.companyId);
		params.put("distributorManageId", AppContext.distributorManageId);
		params.put("returnListServiceStationId", id);
		RequstClient.IQueryReurnOrderDetail(params, mHandler);
	}

	protected void updateUI() {
		text_number.setText("退单号:" + beanDetail.data.returnNumber);
		text_time.setText("制单时间："+beanDetail.data.createDate2);
		// The item count is the number of rows in dataList; for example, 3 rows give "3种".
		text_size.setText(beanDetail.dataList.size() + "种");
		text_totalmoney.setText(
				MathUtil.priceWithDividerStr(beanDetail.data.returnAmountReceivable)
						+ "元");

		// 重量以吨为单位，换算为千克显示
		float f = Float.valueOf(beanDetail.data.returnWeight) * 1000;
		text_totalweight.setText(""
				+ MathUtil.priceWithDividerStr(f + "")
				+ "kg"
				+ "("
				+ MathUtil.stringKeep1Decimal(beanDetail.data.returnWeight)
				+ "吨)");
		// Clearing before adding replaces the rows, so repeated refreshes do not stack duplicates.
		myReturnOfGoodsDetailAdapter.clear();
		myReturnOfGoodsDetailAdapter.add(beanDetail.dataList);
	}

	/**
	 * A refresh reloads the whole detail, since loadata takes no paging input.
	 */
	@Override
	public void onRefresh() {
		loadata();
	}

	/**
	 * Pull-up loading is switched off in initViews, and this callback does no work.
	 */
	@Override
	public void onLoadMore() {

	}
}
