/*
 * Lists bills page by page with pull-to-refresh and load-more, and reloads from the first page
 * whenever a broadcast with ACTION arrives. getCreateBill is the single request path. currentPage
 * names the next page to fetch and advances only after a page is added; onRefresh resets it to 1,
 * and onLoadMore simply asks for it again. isAutorefresh marks a broadcast-started load so its
 * toasts stay hidden. The receiver is registered when the view is created and unregistered in
 * onDestroyView.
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
import com.evtemex.fwz.adapter.CreateBillofladingAdapter;
import com.evtemex.fwz.bean.Billdetail1;
import com.evtemex.fwz.bean.CreateBilloflading;
import com.evtemex.fwz.http.CustomResponseHandler;
import com.evtemex.fwz.http.RequstClient2;
import com.evtemex.fwz.util.LogUtil;
import com.evtemex.fwz.util.MathUtil;
import com.evtemex.fwz.util.Utils;
import com.evtemex.fwz.wight.xlist.XListView;
import com.evtemex.fwz.wight.xlist.XListView.IXListViewListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class CreateBillofladingFragment extends Fragment implements IXListViewListener{

	private View rootView;
	private XListView xListView;
	CreateBillofladingAdapter billofladingAdapter;
	private ArrayList<String>data=new ArrayList<String>();
	/**
	 * One-based. After a page is appended it already points at the following page, so load-more
	 * needs no increment.
	 */
	private int currentPage=1;
	private int totalPageNum;
	private List<Billdetail1> list=new ArrayList<Billdetail1>();
	private CreateBilloflading createBilloflading;
	/**
	 * Set by the receiver so that handling the reply to its reload shows no toasts.
	 */
	private boolean isAutorefresh=false;
	private MyBroadcastReceiver broadcastReceiver;
	public static final String ACTION = "com.enims.dfxw.broadcast";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView=View.inflate(getActivity(), R.layout.fragment_createbilloflading1, null);

		initViews();
		// Registering here pairs with the unregister in onDestroyView, so each created view holds
		// one receiver.
		registBroadcast();
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The field is cleared so that a later onDestroyView call does not unregister a second
		// time.
		if (broadcastReceiver != null) {
			getActivity().unregisterReceiver(broadcastReceiver);
			broadcastReceiver = null;
		}
	}

	private void initViews() {
	    xListView=rootView.findViewById(R.id.xListView);
	    xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(true);
		xListView.setXListViewListener(this);
		billofladingAdapter=new CreateBillofladingAdapter(getActivity(),list);
		xListView.setAdapter(billofladingAdapter);
		xListView.updateFooterView(list.size());
		getCreateBill();
	}
	/**
	 * 获取申请的待提货列表
	 */
	private void getCreateBill() {
		// Requests page currentPage with the user, company and distributor ids held in AppContext.
		// The two fixed string arguments are passed unchanged.
		RequstClient2.getCreateBill(AppContext.token, AppContext.userId, AppContext.userType, AppContext.companyId, 
			AppContext.distributorManageId, "2", "0", currentPage+"", new CustomResponseHandler(getActivity()) {
				@Override
				public void onSuccess(int i, Header[] headers, String s) {
					super.onSuccess(i, headers, s);
					try {
						JSONObject obj = new JSONObject(s);
						Gson gson = new Gson();
						// Status 000 is handled as a page of data and 999 as an error with a msg.
						// Any other status only clears isAutorefresh.
						if("000".equals(obj.getString("status"))){
							createBilloflading=gson.fromJson(s, CreateBilloflading.class);
							LogUtil.i("测试查看数据：：",createBilloflading.toString());
							// totalPageNum is parsed from a string. A value of 0 or less counts as
							// no data at all and empties the list.
							totalPageNum=MathUtil.stringToInt( createBilloflading.getData().getTotalPageNum());
							if(totalPageNum>0){
								// Past the last page the list is kept. With 3 pages, pages 1 to 3
								// have been loaded and currentPage is 4, so the next load-more
								// lands here and only shows the last-data toast.
								if (currentPage > totalPageNum) {
									if (!isAutorefresh) {
										Utils.showToast(getActivity(), getActivity().getResources().getString(R.string.last_data));
									}
									xListView.updateFooterView(list.size());
									xListView.finishRefresh();
									return;
								}
								
								if (currentPage == 1) {
									list.clear();
									list.addAll(createBilloflading.getData().getData());
									billofladingAdapter.notifyDataSetChanged();
								} else {
									list.addAll(createBilloflading.getData().getData());
									billofladingAdapter.notifyDataSetChanged();
								}
								currentPage++;
							}else{
								list.clear();
								billofladingAdapter.notifyDataSetChanged();
								if(!isAutorefresh){
									Utils.showToast(getActivity(), getActivity().getResources().getString(R.string.no_data));
								}
							}
							xListView.updateFooterView(list.size());
							xListView.finishRefresh();
						}else if("999".equals(obj.getString("status"))) {
							if(!isAutorefresh){
								Utils.showToast(getActivity(), obj.getString("msg"));
							}
							xListView.finishRefresh();
						}
						isAutorefresh=false;
					} catch (Exception e) {
						e.printStackTrace();
						if(!isAutorefresh){
							Utils.showParseError(getActivity());
						}
						isAutorefresh=false;
						xListView.finishRefresh();
						
					}
				}
			});
	}
	@Override
	public void onRefresh() {
		currentPage = 1;
		getCreateBill();
	}
	@Override
	public void onLoadMore() {
		getCreateBill();
	}

	class MyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Clears the shown list at once and reloads from page 1, with toasts hidden because
			// isAutorefresh is set.
			list.clear();
			billofladingAdapter.notifyDataSetChanged();
	        currentPage = 1;
	        isAutorefresh=true;
	        getCreateBill();
		}
	}

	private void registBroadcast() {
		// 注册广播接收者
		// 1,new 过滤器
		IntentFilter filter = new IntentFilter(ACTION);
		// 2,new 接收者
		broadcastReceiver = new CreateBillofladingFragment.MyBroadcastReceiver();
		// 3,注册广播接收者
		getActivity().registerReceiver(broadcastReceiver, filter);
	}
	
}
