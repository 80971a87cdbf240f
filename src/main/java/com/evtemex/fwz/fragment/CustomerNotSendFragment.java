package com.evtemex.fwz.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.adapter.CustomerNotSendAdapter;
import com.evtemex.fwz.bean.OrderBean;
import com.evtemex.fwz.http.CustomResponseHandler;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.wight.xlist.XListView;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

/**
 * Same paging as CustomerAlreadySendFragment but with auditorStatus "1". It also reloads when
 * "refreshOrder" is posted on the default EventBus.
 */
@SuppressLint("NewApi")
public class CustomerNotSendFragment extends Fragment implements XListView.IXListViewListener{
	private View rootView;
	private XListView xListView;
	private CustomerNotSendAdapter mAdapter;
	private int IS_REFRESH = 16; // 下拉刷新
	private int IS_LOADMORE = 32; // 上拉加载
	private int currentPage = 1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = View.inflate(getActivity(), R.layout.fragment_createbilloflading,null);
		// Registered here and unregistered in onDestroy, so the bus stops delivering to this
		// fragment once it is destroyed.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		initViews();
		initData();
		return rootView;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * EventBus delivers every posted String to this method by its name and parameter type. Only
	 * "refreshOrder" triggers a reload, from page 1.
	 */
	public void onEvent(String str){
		if("refreshOrder".equals(str)){
			currentPage = 1;
			loaddata(IS_REFRESH);
		}
	}
	
	private void initViews() {
		xListView = rootView.findViewById(R.id.page_list);
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(true);
		xListView.setXListViewListener(this);
	}
	private void initData() {
		if(mAdapter==null){
			mAdapter = new CustomerNotSendAdapter(getActivity());
		}
		xListView.setAdapter(mAdapter);
		loaddata(IS_REFRESH);
	}
	
	private void loaddata(final int type) {
		CustomResponseHandler handler = new CustomResponseHandler(getActivity(), true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String content) {
				super.onSuccess(statusCode, headers, content);
				OrderBean orderBean = OrderBean.ParsingJson(content);
				if(orderBean!=null){
					// A refresh clears before adding, so page 1 replaces earlier pages.
					if (type == IS_REFRESH) {
						mAdapter.clear();
					}
					mAdapter.add(orderBean.data);
					// hasNextPage == 0 marks the last page, so pull-up loading is switched off.
					xListView.setPullLoadEnable(orderBean.hasNextPage != 0);
				} else if (type == IS_LOADMORE) {
					currentPage = currentPage - 1;
				}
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
		params.put("currentPage",currentPage);
		params.put("auditorStatus", "1");
		RequstClient.QueryUserOrder(params, handler);
	}
	@Override
	public void onRefresh() {
		currentPage = 1;
		loaddata(IS_REFRESH);
	}
	@Override
	public void onLoadMore() {
		currentPage = currentPage + 1;
		loaddata(IS_LOADMORE);
	}
}
