/*
 * Shows the user's points balance and a paged list of point details, with pull-to-refresh and
 * load-more. findData creates the list and adapter and requests the current page. onRefresh resets
 * to the first page and onLoadMore moves to the next one before calling loaddata. The response
 * handler replaces or appends rows, updates the balance, and on failure rolls the page counter
 * back. The "积分标准" action opens the points-standard screen.
 */
package com.evtemex.fwz.activity.mypoints;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.adapter.IntegralDetailAdapter;
import com.evtemex.fwz.base.BaseActivityWithAsync;
import com.evtemex.fwz.bean.IntegralDetailBean;
import com.evtemex.fwz.http.CustomResponseHandler;
import com.evtemex.fwz.http.RequstClient2;
import com.evtemex.fwz.util.CountUserClickAPI;
import com.evtemex.fwz.util.IntentUtil;
import com.evtemex.fwz.util.JsonParseUtils;
import com.evtemex.fwz.util.Utils;
import com.evtemex.fwz.wight.xlist.XListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 我的积分
 */
@NBSInstrumented
public class MyIntegralActivity extends BaseActivityWithAsync implements
		View.OnClickListener, XListView.IXListViewListener {

	private XListView xListView;

	private TextView point_balance_score, right_text;

	private List<IntegralDetailBean.DataEntity> datas;
	private IntegralDetailAdapter adapter;
	/**
	 * The page most recently requested. It is shared by loaddata's callbacks, which use it to
	 * decide whether to clear the list.
	 */
	private int currentPage = AppContext.FRISTPAGE;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getContentViewID() {
		return R.layout.activity_myintegral;
	}

	@Override
	public String getThisTitle() {
		return "我的积分";
	}

	@Override
	public void findView() {
		right_text = findViewById(R.id.right_text);
		point_balance_score = findViewById(R.id.point_balance_score);
		xListView = findViewById(R.id.xListView);
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(true);
		xListView.setXListViewListener(this);
	}

	@Override
	public void findData() {
		right_text.setText("积分标准");

		// The adapter is built on this same list, so rows added in onSuccess appear after
		// notifyDataSetChanged.
		datas = new ArrayList<IntegralDetailBean.DataEntity>();

		if (adapter == null) {
			adapter = new IntegralDetailAdapter(mContext, datas);
			xListView.setAdapter(adapter);
		}

		loaddata();

	}

	@Override
	public void findListener() {
		right_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The NBS enter and exit calls wrap the click body for instrumentation tracing.
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// 积分标准
				CountUserClickAPI.saveUserEfficiency(MyIntegralActivity.this,
						"1061");
				IntentUtil.startActivity(MyIntegralActivity.this,
						IntegralStandardActivity.class);
				NBSEventTraceEngine.onClickEventExit();
			}
		});
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * 请求网络获取积分明细
	 */
	private void loaddata() {
		// The page sent is whatever currentPage holds when the request is made. onRefresh and
		// onLoadMore set it before this call.
		RequstClient2.queryIntergralDetail(AppContext.distributorManageId,
				currentPage, new CustomResponseHandler(this, false) {

					@Override
					public void onSuccess(int arg0, Header[] arg1, String arg2) {
						super.onSuccess(arg0, arg1, arg2);
						try {
							IntegralDetailBean detailBean = JsonParseUtils
									.json2bean(arg2, IntegralDetailBean.class);
							// Any status other than "000" leaves the list unchanged.
							if ("000".equals(detailBean.status)) {
								// The first page replaces the list, and later pages are appended to it.
								if (currentPage == AppContext.FRISTPAGE) {
									datas.clear();
								}
								point_balance_score.setText(detailBean.score);
								datas.addAll(detailBean.data);
								adapter.notifyDataSetChanged();
							}
						} catch (Exception e) {
							e.printStackTrace();
							Utils.showParseError(MyIntegralActivity.this);
						}
						// Runs after both a successful parse and a parse error, so the pull
						// indicator is always cleared on a response.
						xListView.finishRefresh();
					}

					@Override
					public void onFailure(String errmsg) {
						super.onFailure(errmsg);
						// A failed load-more steps back, so the next one asks for the same page.
						if (currentPage > AppContext.FRISTPAGE) {
							currentPage--;
						}
						xListView.stopLoadMore();
						xListView.stopRefresh();
					}
				});
	}

	@Override
	public void onRefresh() {
		currentPage = AppContext.FRISTPAGE;
		loaddata();
	}

	@Override
	public void onLoadMore() {
		// The page is incremented before the request, and onFailure undoes it.
		currentPage++;
		loaddata();
	}

}
