package com.evtemex.fwz.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.adapter.CustomerReturnOrderNotSendAdapter;
import com.evtemex.fwz.bean.OrderBackBean;
import com.evtemex.fwz.http.CustomResponseHandler;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.wight.xlist.XListView;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * Pages through return orders via QueryUserReturnOrder with auditorStatus "1" and an empty
 * customerId. Refresh and load-more work as in the order fragments.
 */
@SuppressLint("NewApi")
public class CustomerReturnOrderAlreadySendFragment extends Fragment implements XListView.IXListViewListener{
	private View rootView;
	private XListView xListView;
	private CustomerReturnOrderNotSendAdapter mAdapter;
	private int IS_REFRESH = 16; // 下拉刷新
	private int IS_LOADMORE = 32; // 上拉加载
	private int currentPage = 1;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = View.inflate(getActivity(), R.layout.fragment_createbilloflading,null);
		initViews();
		initData();
		return rootView;
	}
	private void initViews() {
		xListView = rootView.findViewById(R.id.page_list);
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(true);
		xListView.setXListViewListener(this);
	}
	private void initData() {
		if(mAdapter==null){
			mAdapter = new CustomerReturnOrderNotSendAdapter(getActivity());
			xListView.setAdapter(mAdapter);
		}
		loaddata(IS_REFRESH);
	}
	
	private void loaddata(final int type) {
		CustomResponseHandler handler = new CustomResponseHandler(getActivity(), true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String content) {
				super.onSuccess(statusCode, headers, content);
				OrderBackBean orderBean = OrderBackBean.ParsingJson(content);
				if(orderBean!=null){
					// A refresh clears the adapter before adding, so page 1 replaces earlier
					// pages; load-more appends.
					if (type == IS_REFRESH) {
						mAdapter.clear();
					}
					mAdapter.add(orderBean.data);
					// hasNextPage == 0 marks the last page. Pull-up loading is switched off so no
					// further page is requested.
					if (orderBean.hasNextPage == 0) {
						xListView.setPullLoadEnable(false);
					}
				}
				// One handler serves both gestures, so both indicators are stopped.
				xListView.finishRefresh();
				xListView.stopLoadMore();
			}

			@Override
			public void onFailure(String errorMessage) {
				super.onFailure(errorMessage);
				if (type == IS_LOADMORE) {
					currentPage = currentPage - 1;
				}
				xListView.finishRefresh();
			}
		};
		RequestParams params = new RequestParams();
		params.put("companyId", AppContext.companyId);
		params.put("distributorId", AppContext.distributorId);
		params.put("customerId","");
		params.put("currentPage",currentPage);
		params.put("auditorStatus", "1");
		RequstClient.QueryUserReturnOrder(params, handler);
	}
	@Override
	public void onRefresh() {
		currentPage = 1;
		xListView.setPullLoadEnable(true);
		loaddata(IS_REFRESH);
	}
	@Override
	public void onLoadMore() {
		// currentPage is raised before the request, so the request carries the next page number.
		currentPage = currentPage + 1;
		loaddata(IS_LOADMORE);
	}
}
