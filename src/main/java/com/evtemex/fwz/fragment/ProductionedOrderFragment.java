/*
 * Lists delivery orders in status "1" through OrderListFragment and keeps the list current from
 * outside: a BroadcastReceiver registered on the host activity reloads the first page whenever
 * ACTION or ACTION1 arrives. The receiver is registered after the base view is built and
 * unregistered in onDestroy, and a non-null receiver field stops a second registration when the
 * view is recreated. Item buttons cancel or delete an order through RequstClient2 with
 * reloadOnSuccess, or open QuestionActivity.
 */
package com.evtemex.fwz.fragment;

import android.annotation.SuppressLint;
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
import com.evtemex.fwz.http.RequstClient2;

/**
 * 我的订单--生产订单（已生成、尚未发货的提货单）
 */
@SuppressLint("NewApi")
public class ProductionedOrderFragment extends OrderListFragment<ChangeBilloflading> {
	/** 提货单删除后发出 */
	public static final String ACTION = "com.enims.dfxw.broadcast";
	/** 提货单修改保存后发出 */
	public static final String ACTION1 = "com.enims.dfxw.broadcast1";
	private ProductionedOrderAdapte mAdapter;
	private BroadcastReceiver receiver;

	public ProductionedOrderFragment() {
		// Paging starts at the literal 1 here, while the unconfirmed-order tab uses
		// AppContext.FRISTPAGE.
		super(ChangeBilloflading.class, 1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		// onCreateView can run more than once while the fragment lives, so only the first call
		// registers; onDestroy clears the field again.
		if (receiver == null) {
			registBroadcast();
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			// The receiver is removed from the same activity field it was registered on, so
			// activity must not be replaced between the two calls.
			activity.unregisterReceiver(receiver);
			receiver = null;
		}
	}

	@Override
	protected int layoutId() {
		return R.layout.fragment_order_produced;
	}

	@Override
	protected int listId() {
		return R.id.xListView;
	}

	@Override
	protected void initData() {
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
	}

	@Override
	protected void request(int page, CustomResponseHandler handler) {
		// 提货状态1：已生成提货单、尚未发货
		RequstClient2.getChangeBill(AppContext.token, AppContext.userId, AppContext.userType, AppContext.companyId,
				AppContext.distributorManageId, "1", "1", page + "", handler);
	}

	@Override
	protected boolean showPage(ChangeBilloflading bean, boolean refresh) {
		// A failed status or missing data shows msg and keeps paging enabled; unlike the
		// unconfirmed-order tab, hasNextPage is compared as the string "0".
		if (!"000".equals(bean.status) || bean.getData() == null) {
			UIHelper.showToast(activity, bean.msg);
			return false;
		}
		if (refresh) {
			mAdapter.clear();
		}
		if (bean.getData().getData() != null) {
			mAdapter.add(bean.getData().getData());
		}
		// hasNextPage为0时已是最后一页
		return "0".equals(bean.getData().getHasNextPage());
	}

	/**
	 * 提货单在详情界面被修改或删除后刷新列表
	 */
	private void registBroadcast() {
		// Any matching broadcast triggers reload, which resets to the first page and replaces the
		// list; the intent's contents are not read.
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
}
