/*
 * Lists return orders requested with auditorStatus "1" for the current distributor manager, paged
 * with pull-to-refresh and load-more. Each row can be deleted or used to open a question, and the
 * list reloads page 1 when a refresh broadcast arrives. onCreateView builds the list view,
 * attaches the adapter and requests page 1, then wires the row callbacks and registers the
 * receiver. Each response clears the adapter on a refresh, sets load-more from hasNextPage and
 * appends the page. currentPage is shared by all list requests: refreshes, broadcasts and
 * successful deletes set it to 1, and a failed load-more lowers it again.
 */
package com.evtemex.fwz.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.activity.breedknowledge.QuestionActivity;
import com.evtemex.fwz.adapter.UnapprovedAdapter;
import com.evtemex.fwz.base.BaseDialog;
import com.evtemex.fwz.bean.MyOrderReturnBean;
import com.evtemex.fwz.dialog.TextDialog;
import com.evtemex.fwz.http.CustomResponseHandler;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.util.JsonParseUtils;
import com.evtemex.fwz.util.LogUtil;
import com.evtemex.fwz.wight.xlist.XListView;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * 未审核
 */
@SuppressLint("NewApi") 
public class UnapprovedFragment extends Fragment implements XListView.IXListViewListener{
	/**
	 * Action that makes this screen reload page 1; the receiver's filter matches only this action.
	 */
	public static final String REFRESH_UNAPPROVED_LIST = "com.eim.refresh.unapproved";
	protected static final String TAG = null;
	private UnapprovedAdapter unapprovedAdapter;
	private View rootView;
	private XListView xListView;
	/**
	 * The last parsed response, replaced on each successful reply.
	 */
	private MyOrderReturnBean orderReturnBean;
	private TextDialog mDialog;
	/**
	 * Null until registerReciver runs; non-null means already registered, which the guard there
	 * checks.
	 */
	private UnapprovedBroadReciver mUnapprovedBroadReciver;
	private int IS_REFRESH = 0x00000010;
	private int IS_LOADMORE = 0X00000020;
	private int currentPage = 1;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = View.inflate(getActivity(), R.layout.fragment_createbilloflading, null);
		initViews();
		initData();
		// setListener uses unapprovedAdapter, which initData creates, so it has to come after
		// initData.
		setListener();
		registerReciver();
		return rootView;
	}
	
	private void initViews() {
		xListView = rootView.findViewById(R.id.page_list);
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(true);
		xListView.setXListViewListener(this);
	}

	private void initData() {
		// Created once, so a second onCreateView keeps the existing adapter and its rows and gives
		// them to the new list view.
		if (unapprovedAdapter == null) {
			unapprovedAdapter = new UnapprovedAdapter(getActivity());
		}
		xListView.setAdapter(unapprovedAdapter);
		loaddata(IS_REFRESH, true);
	}
	private void registerReciver() {
		if (mUnapprovedBroadReciver != null) {
			return;
		}
		mUnapprovedBroadReciver = new UnapprovedBroadReciver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(REFRESH_UNAPPROVED_LIST);
		getActivity().registerReceiver(mUnapprovedBroadReciver, filter);
	}
	@SuppressLint("NewApi")
	private void setListener(){		
		unapprovedAdapter.setDelCallBackListener(new UnapprovedAdapter.DelCallBack() {
			
			@Override
			public void CallBack(final MyOrderReturnBean.PageEntityItem bean) {
				// Deletion runs only after the user confirms, using the id of the row captured
				// when the dialog opened.
				mDialog = new TextDialog(getActivity(), "是否删除该退货单？", new BaseDialog.OkListener() {

					@Override
					public void comfir(String text) {
						delReturnOrder(bean.id);
					}
				});
				mDialog.setWidthAndHeight(getActivity().getWindowManager()).show();
			}

		});
		
		unapprovedAdapter.setQuestionCallBackListener(new UnapprovedAdapter.QuestionCallBack() {
			
			@Override
			public void QustionCallBack(MyOrderReturnBean.PageEntityItem bean) {
				// The row's id and return number are passed to QuestionActivity as extras, with
				// ARG4 "3" where the delivery-order list passes "2".
				getActivity().startActivity(new Intent(getActivity(), QuestionActivity.class)
				.putExtra("type", "4")
				.putExtra("ARG4", "3")
				.putExtra("ARG5", bean.id)
				.putExtra("ARG1", bean.returnNumber));
			}
		});
	}
    
	private void loaddata(final int type,boolean isLoading) {
		CustomResponseHandler handler = new CustomResponseHandler(getActivity(), isLoading) {
			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				super.onSuccess(arg0, arg1, arg2);
				orderReturnBean =MyOrderReturnBean.ParseJson(arg2);
				if (orderReturnBean != null) {
					// Logs the number of rows on the received page.
					LogUtil.d(TAG, "" + orderReturnBean.data.data.size());
					if (type == IS_REFRESH) {
						unapprovedAdapter.clear();
					}
					// Both branches set load-more, so a reply with hasNextPage other than 0 turns
					// it back on; a reply with 0 turns it off, e.g. after the last page.
					if (orderReturnBean.data.hasNextPage == 0) {
						xListView.setPullLoadEnable(false);
					} else {
						xListView.setPullLoadEnable(true);
					}
					unapprovedAdapter.add(orderReturnBean.data.data);
				}
				// Pull state ends whether or not the reply parsed.
				xListView.finishRefresh();
				xListView.stopLoadMore();
			}
			@Override
			public void onFailure(String arg2) {
				super.onFailure(arg2);
				// Only load-more rolls the page back, e.g. a failed page 3 leaves currentPage at
				// 2.
				if (type == IS_LOADMORE) {
					currentPage = currentPage - 1;
				}
				xListView.finishRefresh();
				xListView.stopLoadMore();
				xListView.stopRefresh();
			}
		};
		RequestParams params = new RequestParams();
		params.put("companyId",AppContext.companyId);
		params.put("distributorManageId",AppContext.distributorManageId);
		// Only return orders with auditorStatus "1" are requested for this list.
		params.put("auditorStatus","1");
		params.put("currentPage",currentPage);
		RequstClient.IQueryReurnOrderList(params, handler);
	}

	@Override
	public void onRefresh() {
		currentPage = 1;
		loaddata(IS_REFRESH, true);
	}

	@Override
	public void onLoadMore() {
		// Raised before the request; onFailure lowers it again if the request fails.
		++currentPage;
		loaddata(IS_LOADMORE, true);
	}
   
	/**
	 * 删除退货单
	 * @param id
	 */
	private void delReturnOrder(String id){
		CustomResponseHandler handler = new CustomResponseHandler(getActivity() , true) {
			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				super.onSuccess(arg0, arg1, arg2);
				// Only a success reply resets to page 1 and reloads the list without the deleted
				// order; otherwise a toast appears and the rows stay as they were.
				if (JsonParseUtils.isSuccessJSONResult(arg2)) {
					currentPage = 1;
					loaddata(IS_REFRESH,false);
				}else {
					UIHelper.showToast(getActivity(), "删除失败");
				}
			}
		};
		RequestParams params = new RequestParams();
		params.put("companyId",AppContext.companyId);
		params.put("distributorManageId",AppContext.distributorManageId);
		// The row's id is sent as returnListServiceStationId.
		params.put("returnListServiceStationId",id);
		RequstClient.AppRemoveReturnListServiceStation(params, handler);
	}
	
	private class UnapprovedBroadReciver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			if (REFRESH_UNAPPROVED_LIST.equals(intent.getAction())) {
				// A broadcast restarts at page 1 and passes false for isLoading, unlike the pull
				// and first loads, which pass true.
				currentPage = 1;
				loaddata(IS_REFRESH, false);
			}			
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the registration made in registerReciver.
		getActivity().unregisterReceiver(mUnapprovedBroadReciver);
	}
	
}
