/*
 * Lists the distributor's modifiable purchase plans page by page in an XListView. Pull-to-refresh
 * goes back to the first page and load-more advances while nextPage() allows, and each response
 * either creates the adapter or replaces or extends its rows. Row callbacks open the plan detail,
 * open the question screen, or delete a plan and reload from the first page. A
 * "BuyPlanDetailActivity" event also triggers that reload.
 */
package com.evtemex.fwz.activity.buymaterial;

import android.content.Intent;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.activity.MainActivity;
import com.evtemex.fwz.activity.breedknowledge.QuestionActivity;
import com.evtemex.fwz.adapter.ChangePlanAdapter;
import com.evtemex.fwz.base.BaseActivityWithGsonHandler;
import com.evtemex.fwz.bean.ChangePlanBean;
import com.evtemex.fwz.http.JsonObjectHandler;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.util.IntentUtil;
import com.evtemex.fwz.wight.xlist.XListView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.json.JSONObject;

@NBSInstrumented
public class ChangePlanActivity extends BaseActivityWithGsonHandler<ChangePlanBean> {
	private XListView xListView;
	private ChangePlanAdapter changePlanAdapter;

	@Override
	protected int getContentViewID() {
		return R.layout.activity_changeplan;
	}

	@Override
	public void findView() {
		xListView = findViewById(R.id.xListView);

	}

	@Override
	public void findListener() {
		xListView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				setFristPage();
				getHttpList();
			}

			@Override
			public void onLoadMore() {
				if (nextPage()) {
					getHttpList();
				}
			}
		});
	}

	@Override
	public void findData() {
		super.findData();
		getHttpList();
	}

	private void getHttpList() {
		// pageNum comes from the base class and is moved by setFristPage and nextPage.
		RequstClient.getModifyPlanList(AppContext.companyId, AppContext.distributorManageId, 1, pageNum,
				gsonResponseHander);
	}

	@Override
	public String getThisTitle() {
		return "我的计划";
	}

	@Override
	public ChangePlanBean parseResponse(String responseBody) {
		return mGson.fromJson(responseBody, ChangePlanBean.class);
	}

	@Override
	public void onSuccess(String response, ChangePlanBean t) {
		// The first response builds the adapter with its row callbacks; later responses clear it
		// on a first-page reload and then append.
		if (changePlanAdapter == null) {
			changePlanAdapter = new ChangePlanAdapter(mContext, t.data.data, R.layout.layout_item_changeplan,
					new ChangePlanAdapter.ItemListener() {
						@Override
						public void click(int position, String id) {
							Intent it = new Intent(mContext, BuyPlanDetailActivity.class);
							it.putExtra(BuyPlanDetailActivity.ID, id);
							// 详情界面按 innerDataEntity 取计划，只传 id 时总是加载计划 "1"
							it.putExtra("innerDataEntity", (ChangePlanBean.DataEntity.InnerDataEntity) changePlanAdapter.getItem(position));
							startActivity(it);
						}

						@Override
						public void question(int position, String id) {
							Intent it = new Intent(mContext, QuestionActivity.class);
							it.putExtra("type", "5");
							it.putExtra("ARG1",
									((ChangePlanBean.DataEntity.InnerDataEntity) changePlanAdapter.getItem(position)).planNumber);
							it.putExtra("ARG5",
									((ChangePlanBean.DataEntity.InnerDataEntity) changePlanAdapter.getItem(position)).id + "");
							it.putExtra("ARG4", "1");
							startActivity(it);
						}

						@Override
						public void delete(int position, String id) {
							deleteItem(position);
						}
					});
			xListView.setAdapter(changePlanAdapter);
		} else {
			if (isFristPage()) {
				changePlanAdapter.clear();
			}
			changePlanAdapter.addDatas(t.data.data);
		}
		// A first page re-enables both pull directions, which an earlier last page may have
		// switched off.
		if (isFristPage()) {
			xListView.setPullRefreshEnable(true);
			xListView.setPullLoadEnable(true);
		}
		// hasNextPage 0 disables load-more and marks the list as ended.
		if (t.data.hasNextPage == 0) {
			xListView.setPullLoadEnable(false);
			setEND(true);
		}
		xListView.finishRefresh();
	}

	private void deleteItem(int position) {
		RequstClient.AppRemovePurchasePlan(AppContext.companyId, AppContext.distributorManageId,
				((ChangePlanBean.DataEntity.InnerDataEntity) changePlanAdapter.getItem(position)).id,
				new JsonObjectHandler(mContext, this) {
			@Override
			public void onSuccess(JSONObject response) {
				// Only status "000" reloads from the first page so the removed plan disappears;
				// the server message is shown either way.
				if (response.optString("status").equals("000")) {
					setFristPage();
					getHttpList();
				}
				UIHelper.showToast(mContext, response.optString("msg"));

			}
		});
	}

	@Override
	public void onEvent(String back) {
		if (back.equals("BuyPlanDetailActivity")) {
			setFristPage();
			getHttpList();
		}
	}

	// 是否退主界面
	@Override
	public void back() {
		// Without the "backMain" extra this falls back to the base class behaviour.
		boolean backMain = getIntent().getBooleanExtra("backMain", false);
		if (backMain) {
			IntentUtil.startActivity(this, MainActivity.class);
		} else {
			super.back();
		}
	}
}
