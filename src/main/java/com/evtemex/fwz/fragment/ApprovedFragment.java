/*
 * Lists return orders queried with auditorStatus "2" as a pull-to-refresh, paged list, and opens
 * the question screen for an item. onCreateView inflates the shared list layout, and initViews
 * binds the XListView to this fragment. initData installs the adapter, registers its callback and
 * loads page 1. Each load runs through loaddata, where the handler clears or appends adapter rows
 * by request type and sets load-more from the response's hasNextPage. currentPage is advanced by
 * onLoadMore before the request and rolled back in onFailure.
 */
package com.evtemex.fwz.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.activity.breedknowledge.QuestionActivity;
import com.evtemex.fwz.adapter.ApprovedAdapter;
import com.evtemex.fwz.bean.MyOrderReturnBean;
import com.evtemex.fwz.http.CustomResponseHandler;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.util.LogUtil;
import com.evtemex.fwz.wight.xlist.XListView;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * 已批准
 */
@SuppressLint("NewApi")
public class ApprovedFragment extends Fragment implements XListView.IXListViewListener {
	protected static final String TAG = null;
	private View rootView;
	private XListView xListView;
	private ApprovedAdapter approvedAdapter;
	private int IS_REFRESH = 16;
	private int IS_LOADMORE = 32;
	private int currentPage = 1;
	private MyOrderReturnBean orderReturnBean; //退货

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = View.inflate(getActivity(), R.layout.fragment_createbilloflading, null);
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
		if(approvedAdapter==null){
			approvedAdapter=new ApprovedAdapter(getActivity());
		}
		// setAdapter runs on every initData call, while the adapter itself is built only once per
		// fragment instance.
		xListView.setAdapter(approvedAdapter);
		approvedAdapter.setQuestionCallBackListener(new ApprovedAdapter.QuestionCallBack(){


			@Override
			public void QustionCallBack(MyOrderReturnBean.PageEntityItem bean) {
				// The question screen gets type "4", ARG4 "3", the return order id as ARG5 and its
				// return number as ARG1.
				getActivity().startActivity(new Intent(getActivity(), QuestionActivity.class)
				.putExtra("type", "4")
				.putExtra("ARG4", "3")
				.putExtra("ARG5", bean.id)
				.putExtra("ARG1", bean.returnNumber));
			}
			
		});
		loaddata(IS_REFRESH, true);
	}

	private void loaddata(final int type, boolean isLoading) {
		CustomResponseHandler handler=new CustomResponseHandler(getActivity(),isLoading){

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String content) {
				super.onSuccess(statusCode, headers, content);
				orderReturnBean=MyOrderReturnBean.ParseJson(content);
				if (orderReturnBean != null) {
					LogUtil.d(TAG,orderReturnBean.data.data.size()+"");
                   // A refresh clears the rows first, so page 1 replaces the list.
                   if (type == IS_REFRESH) {
					   approvedAdapter.clear();
                    }
                   approvedAdapter.add(orderReturnBean.data.data);
					// Load-more is set from every successful page, so a refresh that reports more
					// pages re-enables it without onRefresh doing so.
					if (orderReturnBean.data.hasNextPage == 0) {
						xListView.setPullLoadEnable(false);
					} else {
						xListView.setPullLoadEnable(true);
					}
				}
				xListView.finishRefresh();
				xListView.stopLoadMore();
				
			}

			@Override
			public void onFailure(String errorMessage) {
				super.onFailure(errorMessage);
				// A failed load-more steps currentPage back, e.g. 3 back to 2, so the next pull
				// requests page 3 again.
				if (type == IS_LOADMORE) {
					currentPage = currentPage - 1;
				}
				xListView.finishRefresh();
				xListView.stopLoadMore();
				xListView.stopRefresh();
			}
			
		};
		RequestParams params=new RequestParams();
		params.put("companyId", AppContext.companyId);
		params.put("distributorManageId", AppContext.distributorManageId);
		params.put("auditorStatus", "2");
		params.put("currentPage", currentPage);
		RequstClient.IQueryReurnOrderList(params, handler); 
		
	}

	@Override
	public void onRefresh() {
		// Resetting to 1 fetches the first page, and the IS_REFRESH type makes its rows replace
		// the list.
		currentPage = 1;
		loaddata(IS_REFRESH, true);

	}

	@Override
	public void onLoadMore() {
		currentPage = currentPage + 1;
		loaddata(IS_LOADMORE, false);

	}

}
