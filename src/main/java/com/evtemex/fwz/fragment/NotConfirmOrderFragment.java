package com.evtemex.fwz.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.activity.breedknowledge.QuestionActivity;
import com.evtemex.fwz.activity.buymaterial.BuyPlanDetailActivity;
import com.evtemex.fwz.adapter.NotConfirmOrderAdapter;
import com.evtemex.fwz.bean.ChangePlanBean;
import com.evtemex.fwz.http.CustomResponseHandler;
import com.evtemex.fwz.http.JsonObjectHandler;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.util.JsonParseUtils;
import com.evtemex.fwz.wight.xlist.XListView;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 我的订单--未确认订单（未审核的订货计划）
 */
@SuppressLint("NewApi")
public class NotConfirmOrderFragment extends Fragment implements XListView.IXListViewListener {
	private View rootView;
	private XListView xListView;
	private NotConfirmOrderAdapter mAdapter;
	private Context context;
	private Activity activity;
	private int IS_REFRESH = 16; // 下拉刷新
	private int IS_LOADMORE = 32; // 上拉加载
	private int currentPage = AppContext.FRISTPAGE;

	public void setContext(Context context) {
		this.context = context;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 由Activity重建时未经setContext/setActivity，取所在的Activity
		if (activity == null) {
			activity = getActivity();
		}
		if (context == null) {
			context = activity;
		}
		rootView = View.inflate(context, R.layout.fragment_order_unconfirm, null);
		initViews();
		initData();
		return rootView;
	}

	private void initViews() {
		xListView = (XListView) rootView.findViewById(R.id.lv_order_unconfirm);
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(true);
		xListView.setXListViewListener(this);
	}

	private void initData() {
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
		currentPage = AppContext.FRISTPAGE;
		xListView.setPullLoadEnable(true);
		loaddata(IS_REFRESH);
	}

	private void loaddata(final int type) {
		CustomResponseHandler handler = new CustomResponseHandler(activity, type == IS_REFRESH) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				super.onSuccess(statusCode, headers, content);
				ChangePlanBean bean = JsonParseUtils.json2bean(content, ChangePlanBean.class);
				if (bean == null) {
					UIHelper.showToast(activity, getString(R.string.jsonError));
				} else if (!"000".equals(bean.status) || bean.data == null) {
					UIHelper.showToast(activity, bean.msg);
				} else {
					if (type == IS_REFRESH) {
						mAdapter.clear();
					}
					if (bean.data.data != null) {
						mAdapter.add(bean.data.data);
					}
					// hasNextPage为0时已是最后一页
					if (bean.data.hasNextPage == 0) {
						xListView.setPullLoadEnable(false);
					}
				}
				xListView.finishRefresh();
				xListView.stopLoadMore();
			}
		};
		RequstClient.getModifyPlanList(AppContext.companyId, AppContext.distributorManageId, 1, currentPage, handler);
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
