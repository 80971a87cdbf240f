package com.evtemex.fwz.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.evtemex.fwz.adapter.ProductionedOrderAdapte;
import com.evtemex.fwz.bean.ChangeBilloflading;
import com.evtemex.fwz.http.CustomResponseHandler;
import com.evtemex.fwz.http.JsonObjectHandler;
import com.evtemex.fwz.http.RequstClient2;
import com.evtemex.fwz.util.JsonParseUtils;
import com.evtemex.fwz.wight.xlist.XListView;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 我的订单--生产订单（已生成、尚未发货的提货单）
 */
@SuppressLint("NewApi")
public class ProductionedOrderFragment extends Fragment implements XListView.IXListViewListener {
	/** 提货单删除后发出 */
	public static final String ACTION = "com.enims.dfxw.broadcast";
	/** 提货单修改保存后发出 */
	public static final String ACTION1 = "com.enims.dfxw.broadcast1";
	private View rootView;
	private XListView xListView;
	private ProductionedOrderAdapte mAdapter;
	private Activity activity;
	private int IS_REFRESH = 16; // 下拉刷新
	private int IS_LOADMORE = 32; // 上拉加载
	private int currentPage = 1;
	private BroadcastReceiver receiver;

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 由Activity重建时未经setActivity，取所在的Activity
		if (activity == null) {
			activity = getActivity();
		}
		rootView = View.inflate(activity, R.layout.fragment_order_produced, null);
		initViews();
		initData();
		registBroadcast();
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			activity.unregisterReceiver(receiver);
			receiver = null;
		}
	}

	private void initViews() {
		xListView = (XListView) rootView.findViewById(R.id.xListView);
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(true);
		xListView.setXListViewListener(this);
	}

	private void initData() {
		if (mAdapter == null) {
			mAdapter = new ProductionedOrderAdapte(activity);
			mAdapter.setActivity(activity);
			xListView.setAdapter(mAdapter);
		}
		mAdapter.setItemCallBackeListener(new ProductionedOrderAdapte.ItemListener() {
			@Override
			public void updateOrderStatus(int position, int id) {
				// 取消订单
				RequstClient2.updateDelOrderPayStatus(AppContext.userId, AppContext.companyId, id + "",
						reloadOnSuccess());
			}

			@Override
			public void delete(int position, int id) {
				RequstClient2.deleteDeliveryOrderInfo(AppContext.token, AppContext.userId, AppContext.userType,
						AppContext.companyId, AppContext.distributorManageId, id + "", reloadOnSuccess());
			}

			@Override
			public void questionCallBack(String id, String deliveryNumber) {
				Intent intent = new Intent(activity, QuestionActivity.class);
				intent.putExtra("type", "4");
				intent.putExtra("ARG4", "2");
				intent.putExtra("ARG5", id);
				intent.putExtra("ARG1", deliveryNumber);
				startActivity(intent);
			}
		});
		loaddata(IS_REFRESH);
	}

	/**
	 * 取消、删除的回调：提示服务器的msg，成功时重新加载第一页
	 */
	private JsonObjectHandler reloadOnSuccess() {
		return new JsonObjectHandler(activity) {
			@Override
			public void onSuccess(JSONObject response) {
				UIHelper.showToast(activity, response.optString("msg"));
				if ("000".equals(response.optString("status"))) {
					reload();
				}
			}
		};
	}

	/**
	 * 重新加载第一页
	 */
	public void reload() {
		currentPage = 1;
		xListView.setPullLoadEnable(true);
		loaddata(IS_REFRESH);
	}

	private void loaddata(final int type) {
		CustomResponseHandler handler = new CustomResponseHandler(activity, type == IS_REFRESH) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				super.onSuccess(statusCode, headers, content);
				ChangeBilloflading bean = JsonParseUtils.json2bean(content, ChangeBilloflading.class);
				if (bean == null) {
					UIHelper.showToast(activity, getString(R.string.jsonError));
				} else if (!"000".equals(bean.status) || bean.getData() == null) {
					UIHelper.showToast(activity, bean.msg);
				} else {
					if (type == IS_REFRESH) {
						mAdapter.clear();
					}
					if (bean.getData().getData() != null) {
						mAdapter.add(bean.getData().getData());
					}
					// hasNextPage为0时已是最后一页
					if ("0".equals(bean.getData().getHasNextPage())) {
						xListView.setPullLoadEnable(false);
					}
				}
				xListView.finishRefresh();
				xListView.stopLoadMore();
			}
		};
		// 提货状态1：已生成提货单、尚未发货
		RequstClient2.getChangeBill(AppContext.token, AppContext.userId, AppContext.userType, AppContext.companyId,
				AppContext.distributorManageId, "1", "1", currentPage + "", handler);
	}

	/**
	 * 提货单在详情界面被修改或删除后刷新列表
	 */
	private void registBroadcast() {
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				reload();
			}
		};
		IntentFilter filter = new IntentFilter(ACTION);
		filter.addAction(ACTION1);
		activity.registerReceiver(receiver, filter);
	}

	@Override
	public void onRefresh() {
		reload();
	}

	@Override
	public void onLoadMore() {
		currentPage = currentPage + 1;
		loaddata(IS_LOADMORE);
	}
}
