/*
 * Lists the company's approved purchase plans that have no pickup bill yet, using the paging from
 * OrderListFragment. request fetches one page and showPage puts it into the adapter, returning
 * true once the last page has arrived. initData creates the adapter once and sets its row
 * callbacks. These open plan details for payment or the question screen, or send a delete or
 * cancel request that uses the handler from reloadOnSuccess.
 */
package com.evtemex.fwz.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.activity.breedknowledge.QuestionActivity;
import com.evtemex.fwz.activity.buymaterial.BuyPlanDetailActivity;
import com.evtemex.fwz.adapter.ConfirmedOrderAdapter;
import com.evtemex.fwz.bean.ChangePlanBean;
import com.evtemex.fwz.http.CustomResponseHandler;
import com.evtemex.fwz.http.RequstClient;

/**
 * 我的订单--已确认订单（已审核、尚未生成提货单的订货计划）
 */
@SuppressLint("NewApi")
public class ConfirmedOrderFragment extends OrderListFragment<ChangePlanBean> {
	private ConfirmedOrderAdapter mAdapter;

	public ConfirmedOrderFragment() {
		super(ChangePlanBean.class, AppContext.FRISTPAGE);
	}

	@Override
	protected int layoutId() {
		return R.layout.fragment_order_unconfirmed;
	}

	@Override
	protected int listId() {
		return R.id.xListView;
	}

	@Override
	protected void initData() {
		// The null check keeps the adapter and its rows if initData runs again; the two listeners
		// below are replaced on every call.
		if (mAdapter == null) {
			// 适配器弹出对话框时需要Activity
			mAdapter = new ConfirmedOrderAdapter(activity);
			xListView.setAdapter(mAdapter);
		}
		mAdapter.setModifyOrderCallBackListener(new ConfirmedOrderAdapter.ModifyOrderCallBack() {
			@Override
			public void ModifyOrderCallBack(ChangePlanBean.DataEntity.InnerDataEntity customerOrderBean) {
				// 支付：进入订单详情（已审核，不能加货），下一步后按支付方式付款
				Intent intent = new Intent(activity, BuyPlanDetailActivity.class);
				// The whole plan bean is passed as an extra, together with a type and the name of
				// the calling fragment.
				intent.putExtra("innerDataEntity", customerOrderBean);
				intent.putExtra(BuyPlanDetailActivity.TYPE, 2);
				intent.putExtra("whichFragment", "ConfirmedOrderFragment");
				startActivity(intent);
			}

			@Override
			public void EvaluateCallBack(String planId, String driverId, String driverName, String mobile) {
				// 订货计划在提货后才评价（见提货订单），这里不评价
			}

			@Override
			public void questionCallBack(String planId, String planNumber) {
				Intent intent = new Intent(activity, QuestionActivity.class);
				// QuestionActivity gets every value here as a string extra, including type and
				// ARG4.
				intent.putExtra("type", "5");
				intent.putExtra("ARG1", planNumber);
				intent.putExtra("ARG5", planId);
				intent.putExtra("ARG4", "1");
				startActivity(intent);
			}
		});
		mAdapter.setItemCallBackeListener(new ConfirmedOrderAdapter.ItemListener() {
			@Override
			public void delete(int position, String id) {
				// Uses the plan id passed in by the adapter; position is not used.
				RequstClient.AppRemovePurchasePlan(AppContext.companyId, AppContext.distributorManageId, id,
						reloadOnSuccess());
			}

			@Override
			public void updatePayStatus(int position, String id) {
				// 取消订单
				RequstClient.AppUpdatePurchasePlanPayStatus(AppContext.companyId, AppContext.userId, id,
						reloadOnSuccess());
			}
		});
	}

	@Override
	protected void request(int page, CustomResponseHandler handler) {
		// 已审核(auditorResult=2)且未生成提货单(isBill=0)
		RequstClient.getConfirmedOrderList(AppContext.companyId, AppContext.distributorManageId, 2, page, "0", handler);
	}

	@Override
	protected boolean showPage(ChangePlanBean bean, boolean refresh) {
		// A status other than "000", or missing data, shows the server message and returns false
		// without touching the rows already shown.
		if (!"000".equals(bean.status) || bean.data == null) {
			UIHelper.showToast(activity, bean.msg);
			return false;
		}
		if (refresh) {
			// Only a refresh clears the list, so later pages are added after the earlier ones.
			mAdapter.clear();
		}
		// A page whose inner list is null adds no rows but still reports its hasNextPage.
		if (bean.data.data != null) {
			mAdapter.add(bean.data.data);
		}
		// hasNextPage为0时已是最后一页
		return bean.data.hasNextPage == 0;
	}
}
