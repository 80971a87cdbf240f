/*
 * Lists delivery orders requested with status "1" for the current distributor manager, paged with
 * pull-to-refresh and load-more, and lets each row open a question, notify the company of payment,
 * or delete the order. The adapter holds the rows: loaddata clears it on a refresh, appends each
 * page, and turns load-more off when the server reports no next page. Row actions reach this
 * fragment through the adapter's callback; the payment and delete actions each show a confirmation
 * dialog first, and only a successful delete reloads page 1. currentPage is shared by every list
 * request and is reset to 1 by refreshes and deletions.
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
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.activity.MyBillOfLadingActivity;
import com.evtemex.fwz.activity.breedknowledge.QuestionActivity;
import com.evtemex.fwz.adapter.ToBePaidAdapter;
import com.evtemex.fwz.base.BaseDialog;
import com.evtemex.fwz.bean.RecevingBean;
import com.evtemex.fwz.dialog.TextDialog;
import com.evtemex.fwz.http.CustomResponseHandler;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.util.JsonParseUtils;
import com.evtemex.fwz.wight.xlist.XListView;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

@SuppressLint("NewApi")
public class ToBePaidFragment extends Fragment implements XListView.IXListViewListener {
	protected static final String TAG = "ToBePaidFragment";
	private ToBePaidAdapter notReceivingAdapter;
	private View rootView;
	private XListView xListView;
	/**
	 * The last parsed response, replaced on each successful reply.
	 */
	private RecevingBean mRecevingBean;
	/**
	 * Holds the most recent confirmation dialog; each action creates a new one.
	 */
	private TextDialog mDialog;
	private int IS_REFRESH = 0x00000010;
	private int IS_LOADMORE = 0X00000020;
	private int currentPage = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
		// Created once, so a second call keeps the existing adapter and its rows, and gives them to
		// the new list view.
		if (notReceivingAdapter == null) {
			notReceivingAdapter = new ToBePaidAdapter(getActivity(), MyBillOfLadingActivity.TO_BEPAID);
		}
		xListView.setAdapter(notReceivingAdapter);
		notReceivingAdapter.setQuestionCallBackListener(new ToBePaidAdapter.QuestionCallBack() {

			@Override
			public void QuestionCallBack(String id,String sourceDocumentNumber) {
				// The row's id and source document number are passed to QuestionActivity as
				// extras, with ARG4 "2" where the return-order list passes "3".
				getActivity().startActivity(new Intent(getActivity(), QuestionActivity.class)
				.putExtra("type", "4")
				.putExtra("ARG4", "2")
				.putExtra("ARG5", id)
				.putExtra("ARG1", sourceDocumentNumber));
				
			}

			@Override
			public void PayNoticeCallBack(final String id) {
				mDialog = new TextDialog(getActivity(), "该订单已付款，通知公司确认", new BaseDialog.OkListener() {

					@Override
					public void comfir(String text) {
						// id must be a decimal integer string; Integer.valueOf throws
						// NumberFormatException otherwise.
						AppUpdateDeliveryOrderRemittance(Integer.valueOf(id));
					}

				});
				mDialog.setWidthAndHeight(getActivity().getWindowManager()).show();
			}

			@Override
			public void DeleteCallBack(final String id) {
				mDialog = new TextDialog(getActivity(), "是否要删除提单", new BaseDialog.OkListener() {

					@Override
					public void comfir(String text) {
						delAppRemoveDeliveryOrder(id);
					}
				});
				mDialog.setWidthAndHeight(getActivity().getWindowManager()).show();
			}
		});
		// The first load requests page 1 only after the adapter and its row callbacks are in
		// place.
		loaddata(IS_REFRESH, true);
	}

	private void loaddata(final int type, boolean isLoading) {
		CustomResponseHandler handler = new CustomResponseHandler(getActivity(), isLoading) {
			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				super.onSuccess(arg0, arg1, arg2);
				mRecevingBean = RecevingBean.ParseJson(arg2);
				if (mRecevingBean != null) {
					if (type == IS_REFRESH) {
						notReceivingAdapter.clear();
						// A refresh turns load-more back on, since an earlier last page may have
						// turned it off.
						xListView.setPullLoadEnable(true);
					}
					notReceivingAdapter.add(mRecevingBean.data.data);
					// hasNextPage 0 marks the last page, e.g. after page 3 of 3 a pull-up no
					// longer calls onLoadMore; any other value leaves load-more as it was.
					if (mRecevingBean.data.hasNextPage == 0) {
						xListView.setPullLoadEnable(false);
					}
				}
				// Pull state ends whether or not the reply parsed.
				xListView.finishRefresh();
				xListView.stopLoadMore();
			}

			@Override
			public void onFailure(String arg2) {
				super.onFailure(arg2);
				if (type == IS_LOADMORE) {
					currentPage--;
				}
				xListView.finishRefresh();
				xListView.stopLoadMore();
				xListView.stopRefresh();
			}
		};
		RequestParams params = new RequestParams();
		params.put("companyId", AppContext.companyId);
		params.put("distributorManageId", AppContext.distributorManageId);
		// Only orders with status "1" are requested for this list.
		params.put("status", "1");
		params.put("currentPage", currentPage);
		RequstClient.AppGetDeliveryOrderList(params, handler);
	}

	@Override
	public void onRefresh() {
		currentPage = 1;
		loaddata(IS_REFRESH, true);
	}

	@Override
	public void onLoadMore() {
		++currentPage;
		// Load-more passes false for isLoading, while pull-to-refresh passes true.
		loaddata(IS_LOADMORE, false);
	}
	
	/**
	 * 删除提单
	 * @param id
	 */
	private void delAppRemoveDeliveryOrder(String id){
		CustomResponseHandler handler = new CustomResponseHandler(getActivity() , true) {
			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				super.onSuccess(arg0, arg1, arg2);
				// Only a success reply resets to page 1 and reloads the list without the deleted
				// order; otherwise a toast appears and the rows stay as they were.
				if (JsonParseUtils.isSuccessJSONResult(arg2)) {
					currentPage = 1;
					loaddata(IS_REFRESH, false);
				}else {
					UIHelper.showToast(getActivity(), "操作失败");
				}
			}
		};
		RequestParams params = new RequestParams();
		params.put("companyId",AppContext.companyId);
		params.put("distributorManageId",AppContext.distributorManageId);
		params.put("deliveryOrderId",id);
		RequstClient.AppRemoveDeliveryOrder(params, handler);
	}
	
	/**
	 * 通知公司打款确认
	 * @param id
	 */
	private void AppUpdateDeliveryOrderRemittance(int id){		
		// Shows the server's msg field whatever it says; the list is not reloaded after a payment
		// notice.
		RequstClient.AppUpdateDeliveryOrderRemittance(AppContext.companyId, AppContext.distributorManageId, id, new CustomResponseHandler(getActivity(),true) {
			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				super.onSuccess(arg0, arg1, arg2);
				UIHelper.showToast(getActivity(),JsonParseUtils.getString(arg2, "msg"));
			}
		});
	}
}
