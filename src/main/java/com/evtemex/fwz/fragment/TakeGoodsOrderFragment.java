/*
 * Lists received delivery orders (status "3") through OrderListFragment and wires two item
 * actions: asking a question opens QuestionActivity with type "7", and evaluating opens
 * EvaluationActivity. No broadcast receiver is registered here, so the list is reloaded only by
 * pull-down or when the view is created.
 */
package com.evtemex.fwz.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.activity.breedknowledge.QuestionActivity;
import com.evtemex.fwz.activity.receiving.EvaluationActivity;
import com.evtemex.fwz.adapter.TakeGoodsOrderAdapter;
import com.evtemex.fwz.bean.ChangeBilloflading;
import com.evtemex.fwz.http.CustomResponseHandler;
import com.evtemex.fwz.http.RequstClient2;
import com.evtemex.fwz.util.StringUtils;

/**
 * 我的订单--提货订单（已收货的提货单，可评价）
 */
@SuppressLint("NewApi")
public class TakeGoodsOrderFragment extends OrderListFragment<ChangeBilloflading> {
	private TakeGoodsOrderAdapter mAdapter;

	public TakeGoodsOrderFragment() {
		super(ChangeBilloflading.class, 1);
	}

	@Override
	protected int layoutId() {
		return R.layout.fragment_order_take_away;
	}

	@Override
	protected int listId() {
		return R.id.xListView;
	}

	@Override
	protected void initData() {
		if (mAdapter == null) {
			mAdapter = new TakeGoodsOrderAdapter(activity);
			xListView.setAdapter(mAdapter);
		}
		mAdapter.setQuestionCallBackListener(new TakeGoodsOrderAdapter.QuestionCallBack() {
			@Override
			public void QuestionCallBack(String id, String takeNum) {
				activity.startActivity(new Intent(activity, QuestionActivity.class)
				.putExtra("type", "7")
				.putExtra("ARG4", "2")
				.putExtra("ARG5", id)
				.putExtra("ARG1", takeNum));
			}

			// Example: a score of "0" or "" takes the first branch and sends only the id; a score
			// of "4" takes the second and also passes both assessment strings.
			@Override
			public void EvaluateCallBack(String id, String score, String differentialAssessment,
					String differentialEvaluation) {
				// 未评价只传提货单id，已评价时带上原评价
				if ("0".equals(score) || StringUtils.isEmpty(score)) {
					activity.startActivity(new Intent(activity, EvaluationActivity.class)
					.putExtra("deliveryOrderId", id));
				} else {
					activity.startActivity(new Intent(activity, EvaluationActivity.class)
					.putExtra("deliveryOrderId", id)
					.putExtra("score", score)
					.putExtra("differentialAssessment", differentialAssessment)
					.putExtra("differentialEvaluation", differentialEvaluation));
				}
			}
		});
	}

	@Override
	protected void request(int page, CustomResponseHandler handler) {
		// 提货状态3：已收货
		RequstClient2.getChangeBill(AppContext.token, AppContext.userId, AppContext.userType, AppContext.companyId,
				AppContext.distributorManageId, "1", "3", page + "", handler);
	}

	@Override
	protected boolean showPage(ChangeBilloflading bean, boolean refresh) {
		// A failed status or missing data shows msg and returns false, leaving paging enabled;
		// otherwise page data is appended after an optional clear.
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
}
