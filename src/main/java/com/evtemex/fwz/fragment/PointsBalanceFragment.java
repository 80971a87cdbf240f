/*
 * Shows the points balance and a paged list of point detail entries for
 * AppContext.distributorManageId. init creates the datas list and the IntegralDetailAdapter built
 * on it, then requests the first page. Pull-down and pull-up use the base class page helpers and
 * request again. onSuccess writes the score, appends the new entries to datas and notifies the
 * adapter.
 */
package com.evtemex.fwz.fragment;

import android.view.View;
import android.widget.TextView;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.adapter.IntegralDetailAdapter;
import com.evtemex.fwz.base.BaseFragmentWithGsonHandler;
import com.evtemex.fwz.bean.IntegralDetailBean;
import com.evtemex.fwz.http.RequstClient2;
import com.evtemex.fwz.wight.xlist.XListView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class PointsBalanceFragment extends BaseFragmentWithGsonHandler<IntegralDetailBean> {
	private TextView point_balance_score;
	private XListView xListView;
	private IntegralDetailAdapter adapter;
	/**
	 * This is the same list object given to the adapter, so adding to it and then calling
	 * notifyDataSetChanged updates the rows.
	 */
	private List<IntegralDetailBean.DataEntity>datas;//保存数据用的
	
	@Override
	protected int setContentView() {
		return R.layout.activity_myintegral;
	}
	
	@Override
	protected void bindView(View view) {
		setLazy(false);
		point_balance_score = view.findViewById(R.id.point_balance_score);
		xListView = view.findViewById(R.id.xListView);
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(true);
	}
	
	@Override
	public void init() {
		super.init();
		datas = new ArrayList<IntegralDetailBean.DataEntity>();
		// The adapter is built only when it is still null, around the list made just above.
		if (adapter == null) {
			adapter = new IntegralDetailAdapter(mContext, datas );
			xListView.setAdapter(adapter);
		}
		getHttpList();
	}
	
	@Override
	protected void setListener() {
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
	public IntegralDetailBean parseResponse(String response) {
		return mGson.fromJson(response, IntegralDetailBean.class);
	}
	
	@Override
	public void onSuccess(String msg, IntegralDetailBean data) {
		// The score text is replaced on every reply, while the entries are only appended.
		point_balance_score.setText(data.score);
		datas.addAll(data.data);
		adapter.notifyDataSetChanged();
		xListView.finishRefresh();
		// After a first-page reply, pull-down refresh is turned off and pull-up loading is turned
		// on.
		if (isFristPage()){
			xListView.setPullRefreshEnable(false);
			xListView.setPullLoadEnable(true);
		}
		// An empty page marks the end: pull-up loading is disabled and setEND(true) is called.
		if (data.data.size()<= 0){
			xListView.setPullLoadEnable(false);
			setEND(true);
		}
		
	}
	
	//请求积分明细
	private void getHttpList(){
		// pageNum is the base class page counter, and it is sent here as an int.
		RequstClient2.queryIntergralDetail(AppContext.distributorManageId, pageNum, gsonResponseHander);
	}

	
}
