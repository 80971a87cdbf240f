/*
 * Shows a paged list of changed bills of lading in a pull-to-refresh XListView, fetching pages
 * from the server and adding them to a list that the adapter renders. Pull-to-refresh resets the
 * page counter to 1, while load-more requests whatever page the counter holds, and each page that
 * is added advances it. When the view is created, two broadcast receivers are registered; on
 * either action they clear the list and reload from page one. Those reloads set isAutorefresh so
 * that no toasts are shown for them.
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
import com.evtemex.fwz.adapter.UpdateBillofladingAdapter;
import com.evtemex.fwz.bean.Billdetail1Change;
import com.evtemex.fwz.bean.ChangeBilloflading;
import com.evtemex.fwz.http.CustomResponseHandler;
import com.evtemex.fwz.http.RequstClient2;
import com.evtemex.fwz.util.MathUtil;
import com.evtemex.fwz.util.Utils;
import com.evtemex.fwz.wight.xlist.XListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class UpdateBillofladingFragment extends Fragment implements XListView.IXListViewListener {
	private View rootView;
	private XListView xListView;
	private ArrayList<String> data = new ArrayList<String>();
	private UpdateBillofladingAdapter updateBillofladingAdapter;
	/**
	 * The 1-based number of the next page to request; it only advances after a page's rows are
	 * added.
	 */
	private int currentPage = 1;// 默认
	/**
	 * The adapter holds this same list, so it is changed in place and each change is followed by
	 * notifyDataSetChanged.
	 */
	private List<Billdetail1Change> list = new ArrayList<Billdetail1Change>();
	public static final String ACTION = "com.enims.dfxw.broadcast";
	private int totalPageNum;
	private ChangeBilloflading changeBilloflading;
	private MyBroadcastReceiver broadcastReceiver1;
	private MyBroadcastReceiver broadcastReceiver2;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = View.inflate(getActivity(),
				R.layout.fragment_createbilloflading1, null);
		initViews();
		registBroadcast();
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Both receivers were registered on the Activity in onCreateView, so they are unregistered
		// here to keep them from outliving this view.
		getActivity().unregisterReceiver(broadcastReceiver1);
		getActivity().unregisterReceiver(broadcastReceiver2);
	}

	private void initViews() {

		xListView = rootView.findViewById(R.id.xListView);
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(true);
		xListView.setXListViewListener(this);

		updateBillofladingAdapter = new UpdateBillofladingAdapter(
				getActivity(), list);
		xListView.setAdapter(updateBillofladingAdapter);
		xListView.updateFooterView(list.size());
    	getChangeBill();
	}

	@Override
	public void onRefresh() {
		currentPage = 1;
    	getChangeBill();
	}

	@Override
	public void onLoadMore() {
		// The counter is left as is, because the last successful load already moved it to the next
		// page.
		getChangeBill();
	}
	
	
	private boolean isAutorefresh = false;//为true说明是自动刷新，不显示提示
	private void getChangeBill() {
		RequstClient2.getChangeBill(AppContext.token,
				AppContext.userId, AppContext.userType, AppContext.companyId, AppContext.distributorManageId, "1", "1", currentPage+ "", new CustomResponseHandler(getActivity()) {
					@Override
					public void onSuccess(int statusCode, Header[] headers, String content) {
						super.onSuccess(statusCode, headers, content);
						try {
							JSONObject obj = new JSONObject(content);
							Gson gson = new Gson();
							if ("000".equals(obj.getString("status"))) {
								changeBilloflading = gson.fromJson(content,
										ChangeBilloflading.class);
								// The total page count comes back as a string and is converted to
								// an int before the range checks.
								totalPageNum = MathUtil.stringToInt(changeBilloflading
										.getData().getTotalPageNum());
								if (totalPageNum > 0) {
									// With 3 pages in total, loading page 3 leaves currentPage at
									// 4, so the next load-more lands here: it shows the last-data
									// toast and returns with the list unchanged.
									if (currentPage > totalPageNum) {
										if (!isAutorefresh) {
											Utils.showToast(getActivity(),getActivity().getResources().getString(R.string.last_data));
										}
										xListView.updateFooterView(list.size());
										xListView.finishRefresh();
										return;
									}
									// Page 1 replaces the rows instead of appending them, so a
									// refresh never duplicates what was already shown.
									if (currentPage == 1) {
										list.clear();
										list.addAll(changeBilloflading.getData().getData());
										updateBillofladingAdapter.notifyDataSetChanged();
									} else {
										list.addAll(changeBilloflading.getData().getData());
										updateBillofladingAdapter.notifyDataSetChanged();
									}
									currentPage++;
								} else {
									// A total of zero pages means the server has no rows, so
									// anything still shown is cleared.
									list.clear();
									updateBillofladingAdapter.notifyDataSetChanged();
									if (!isAutorefresh) {
										Utils.showToast(getActivity(),getActivity().getResources().getString(R.string.no_data));
									}
								}
								xListView.updateFooterView(list.size());
								xListView.finishRefresh();
							} else if("999".equals(obj.getString("status"))){
								if (!isAutorefresh) {
								    Utils.showToast(getActivity(), obj.getString("msg"));
								}
								xListView.finishRefresh();
							}
							// Clears the flag so that later manual loads show their toasts again.
							isAutorefresh=false;
						} catch (Exception e) {
							e.printStackTrace();
							if (!isAutorefresh) {
								Utils.showParseError(getActivity());
							}
							isAutorefresh=false;
							xListView.finishRefresh();
						}
					}
				});
	}
	


	private void registBroadcast() {	
		IntentFilter myIntentFilter1 = new IntentFilter(ACTION);
		broadcastReceiver1 = new MyBroadcastReceiver();
		getActivity().registerReceiver(broadcastReceiver1 , myIntentFilter1);
		
		
		IntentFilter myIntentFilter2 = new IntentFilter(ACTION1);
		broadcastReceiver2 = new MyBroadcastReceiver();
		getActivity().registerReceiver(broadcastReceiver2 , myIntentFilter2);
	}
	
	class MyBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Clearing at once removes stale rows from the screen while the page-one reload is
			// still in flight.
			list.clear();
			updateBillofladingAdapter.notifyDataSetChanged();
			currentPage = 1;
			isAutorefresh=true;
			getChangeBill();
		}
	}
	public static final String ACTION1 = "com.enims.dfxw.broadcast1";

}
