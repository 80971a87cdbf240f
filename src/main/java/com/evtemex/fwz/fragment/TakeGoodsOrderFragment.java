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
import com.evtemex.fwz.activity.breedknowledge.QuestionActivity;
import com.evtemex.fwz.activity.receiving.EvaluationActivity;
import com.evtemex.fwz.adapter.TakeGoodsOrderAdapter;
import com.evtemex.fwz.bean.ChangeBilloflading;
import com.evtemex.fwz.http.CustomResponseHandler;
import com.evtemex.fwz.http.RequstClient2;
import com.evtemex.fwz.util.JsonParseUtils;
import com.evtemex.fwz.util.StringUtils;
import com.evtemex.fwz.wight.xlist.XListView;

import org.apache.http.Header;

/**
 * 我的订单--提货订单（已收货的提货单，可评价）
 */
@SuppressLint("NewApi")
public class TakeGoodsOrderFragment extends Fragment implements XListView.IXListViewListener {
	private View rootView;
	private XListView xListView;
	private TakeGoodsOrderAdapter mAdapter;
	private int IS_REFRESH = 16; // 下拉刷新
	private int IS_LOADMORE = 32; // 上拉加载
	private int currentPage = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = View.inflate(getActivity(), R.layout.fragment_order_take_away, null);
		initViews();
		initData();
		return rootView;
	}

	private void initViews() {
		xListView = (XListView) rootView.findViewById(R.id.xListView);
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(true);
		xListView.setXListViewListener(this);
	}

	private void initData() {
		if (mAdapter == null) {
			mAdapter = new TakeGoodsOrderAdapter(getActivity());
			xListView.setAdapter(mAdapter);
		}
		mAdapter.setQuestionCallBackListener(new TakeGoodsOrderAdapter.QuestionCallBack() {
			@Override
			public void QuestionCallBack(String id, String takeNum) {
				getActivity().startActivity(new Intent(getActivity(), QuestionActivity.class)
				.putExtra("type", "7")
				.putExtra("ARG4", "2")
				.putExtra("ARG5", id)
				.putExtra("ARG1", takeNum));
			}

			@Override
			public void EvaluateCallBack(String id, String score, String differentialAssessment,
					String differentialEvaluation) {
				// 未评价只传提货单id，已评价时带上原评价
				if ("0".equals(score) || StringUtils.isEmpty(score)) {
					getActivity().startActivity(new Intent(getActivity(), EvaluationActivity.class)
					.putExtra("deliveryOrderId", id));
				} else {
					getActivity().startActivity(new Intent(getActivity(), EvaluationActivity.class)
					.putExtra("deliveryOrderId", id)
					.putExtra("score", score)
					.putExtra("differentialAssessment", differentialAssessment)
					.putExtra("differentialEvaluation", differentialEvaluation));
				}
			}
		});
		loaddata(IS_REFRESH);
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
		CustomResponseHandler handler = new CustomResponseHandler(getActivity(), type == IS_REFRESH) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				super.onSuccess(statusCode, headers, content);
				ChangeBilloflading bean = JsonParseUtils.json2bean(content, ChangeBilloflading.class);
				if (bean == null) {
					UIHelper.showToast(getActivity(), getString(R.string.jsonError));
				} else if (!"000".equals(bean.status) || bean.getData() == null) {
					UIHelper.showToast(getActivity(), bean.msg);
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
		// 提货状态3：已收货
		RequstClient2.getChangeBill(AppContext.token, AppContext.userId, AppContext.userType, AppContext.companyId,
				AppContext.distributorManageId, "1", "3", currentPage + "", handler);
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
