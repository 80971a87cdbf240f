/*
 * Lists the items of one receipt, identified by the mxId intent extra, using a single request with
 * no refresh or paging. All setup runs from initViews: it sets the title, attaches the adapter and
 * starts the load, and there is no separate initData step.
 */
package com.evtemex.fwz.activity.receiving;

import android.os.Bundle;

import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.adapter.ReceivingDetailAdapter;
import com.evtemex.fwz.base.BaseActivity;
import com.evtemex.fwz.bean.RecivingDetail;
import com.evtemex.fwz.http.CustomResponseHandler;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.util.JsonParseUtils;
import com.evtemex.fwz.wight.ActionbarTitle;
import com.evtemex.fwz.wight.xlist.XListView;
import com.loopj.android.http.RequestParams;

/**
 * 收货详情
 */
public class ReceivingDetailsActivity extends BaseActivity {

	private ActionbarTitle actionbarTitle;
	private XListView xListView;
	private ReceivingDetailAdapter mAdapter;
	private int receivingType = 1;// 0 代表待收货 其他 代表已收货 ;
	private String mxId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_receivingdetails);
		initViews();

	}

	@Override
	protected void initViews() {
		super.initViews();
		actionbarTitle = findViewById(R.id.actionbarTitle);
		xListView = findViewById(R.id.xListView);

		// The footer is hidden because the list is filled by one load and never pages.
		xListView.hideFooter();

		// With receivingType at its initial value of 1, the else branch runs and the title reads
		// 已收货明细.
		if (receivingType == 0) { // 待收货状态；
			actionbarTitle.setTitle("待收货明细");
		} else {
			actionbarTitle.setTitle("已收货明细");
		}

		mxId = getIntent().getStringExtra("mxId");

		if (mAdapter == null) {
			mAdapter = new ReceivingDetailAdapter(mContext);
			xListView.setAdapter(mAdapter);
		}
		loaddata();
	}

	private void loaddata() {
		// Uses the two-argument onSuccess overload, which receives the body as a string. A null
		// parse result counts as failure, and the server's msg is shown as a toast.
		CustomResponseHandler handler = new CustomResponseHandler(this, true) {
			@Override
			public void onSuccess(int i, String s) {
				super.onSuccess(i, s);
				RecivingDetail recivingDetail = RecivingDetail.ParesJson(s);
				if (recivingDetail != null) {
					// Rows are appended without clearing the adapter; this screen calls loaddata
					// only once, so nothing is duplicated.
					mAdapter.add(recivingDetail.data);
				} else {

					UIHelper.showToast(mContext,
							JsonParseUtils.getString(s, "msg"));
				}
			}
		};

		RequestParams params = new RequestParams();
		params.put("mxId", mxId);
		RequstClient.getYiShouHuoXBaoList(params, handler);
	}
}
