/*
 * Shows the unreviewed purchase plans as a paged list on top of OrderListFragment: request asks
 * getModifyPlanList for a page, showPage fills the adapter and reports whether it was the last
 * one, and initData wires the adapter's buttons. Paying opens BuyPlanDetailActivity with the plan
 * entity, asking a question opens QuestionActivity, and delete or cancel posts to the server with
 * reloadOnSuccess, so the list restarts from the first page after a "000" status.
 */
package com.evtemex.fwz.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.activity.breedknowledge.QuestionActivity;
import com.evtemex.fwz.activity.buymaterial.BuyPlanDetailActivity;
import com.evtemex.fwz.adapter.NotConfirmOrderAdapter;
import com.evtemex.fwz.bean.ChangePlanBean;
import com.evtemex.fwz.http.CustomResponseHandler;
import com.evtemex.fwz.http.RequstClient;

/**
 * 我的订单--未确认订单（未审核的订货计划）
 */
@SuppressLint("NewApi")
public class NotConfirmOrderFragment extends OrderListFragment<ChangePlanBean> {
	private NotConfirmOrderAdapter mAdapter;

	public NotConfirmOrderFragment() {
		// The first page number comes from AppContext.FRISTPAGE, so both the first request and
		// every reload start there.
		super(ChangePlanBean.class, AppContext.FRISTPAGE);
	}

	@Override
	protected int layoutId() {
		return R.layout.fragment_order_unconfirm;
	}

	@Override
	protected int listId() {
		return R.id.lv_order_unconfirm;
	}

	@Override
	protected void initData() {
		// The adapter is created once per fragment instance, but the two listeners below are set
		// again each time initData runs.
		if (mAdapter == null) {
			// 适配器弹出对话框时需要Activity
			mAdapter = new NotConfirmOrderAdapter(activity);
			xListView.setAdapter(mAdapter);
		}
		mAdapter.setModifyOrderCallBackListener(new NotConfirmOrderAdapter.ModifyOrderCallBack() {
			@Override
			public void ModifyOrderCallBack(ChangePlanBean.DataEntity.InnerDataEntity customerOrderBean) {
				// 支付：进入订单修改界面，下一步后按支付方式付款
				Intent intent = new Intent(activity, BuyPlanDetailActivity.class);
				intent.putExtra("innerDataEntity", customerOrderBean);
				intent.putExtra(BuyPlanDetailActivity.TYPE, 1);
				intent.putExtra("whichFragment", "NotConfirmOrderFragment");
				startActivity(intent);
			}

			@Override
			public void EvaluateCallBack(String customerOrderBean_id, String customerOrderBean_code,
					String evaluateContent, String evaluateScoreLevelsId) {
				// 未确认订单不能评价
			}

			@Override
			public void questionCallBack(String customerOrderBean_id, String customerOrderBean_code) {
				Intent intent = new Intent(activity, QuestionActivity.class);
				// ARG4 is "1" here, while the delivery-order tabs pass "2".
				intent.putExtra("type", "5");
				intent.putExtra("ARG1", customerOrderBean_code);
				intent.putExtra("ARG5", customerOrderBean_id);
				intent.putExtra("ARG4", "1");
				startActivity(intent);
			}
		});
		mAdapter.setItemCallBackeListener(new NotConfirmOrderAdapter.ItemListener() {
			@Override
			public void delete(int position, String id) {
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
		RequstClient.getModifyPlanList(AppContext.companyId, AppContext.distributorManageId, 1, page, handler);
	}

	@Override
	protected boolean showPage(ChangePlanBean bean, boolean refresh) {
		// A non-"000" status or missing data shows the server msg and returns false, so the list
		// keeps its items and load-more stays enabled.
		if (!"000".equals(bean.status) || bean.data == null) {
			UIHelper.showToast(activity, bean.msg);
			return false;
		}
		if (refresh) {
			mAdapter.clear();
		}
		// A page with null inner data adds nothing, and only the hasNextPage flag decides whether
		// load-more is turned off.
		if (bean.data.data != null) {
			mAdapter.add(bean.data.data);
		}
		// hasNextPage为0时已是最后一页
		return bean.data.hasNextPage == 0;
	}
}
