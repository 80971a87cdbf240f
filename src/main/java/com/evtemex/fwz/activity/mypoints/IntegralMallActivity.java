/*
 * Shows a points mall: a list header holds a banner image, the user's current points and a
 * prize-draw link, and below it sits a paged list of products that can be exchanged. findData
 * first requests the banner and points, then the current page of products. The product reply goes
 * through parseResponse and then onSuccess, which builds the adapter once and afterwards refills
 * it. A successful exchange posts an "exchange_ok" event carrying the new points total, and
 * onEvent copies it into the header. The base class keeps pageNum and the first-page and end
 * state, and the refresh and load-more callbacks move them.
 */
package com.evtemex.fwz.activity.mypoints;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.adapter.DailyNecessitiesAdapter;
import com.evtemex.fwz.base.BaseActivityWithGsonHandler;
import com.evtemex.fwz.bean.IntegralMallBean;
import com.evtemex.fwz.bean.MyEvent;
import com.evtemex.fwz.http.JsonObjectHandler;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.util.ImageManager;
import com.evtemex.fwz.util.IntentUtil;
import com.evtemex.fwz.wight.xlist.XListView;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class IntegralMallActivity extends BaseActivityWithGsonHandler<IntegralMallBean> implements
		View.OnClickListener {

	private XListView list;
	private DailyNecessitiesAdapter adapter;
	private ImageView image;
	private TextView integraldrawprize, myintegral, right_text;

	@Override
	protected int getContentViewID() {
		return R.layout.activity_integralmall;
	}

	@SuppressLint("InflateParams")
	@Override
	public void findView() {
		// The header is inflated with no parent and then attached to the list as its header row,
		// so its views are looked up on the inflated view, not on the activity.
		View head = LayoutInflater.from(mContext).inflate(
				R.layout.integal_mail_list_head, null);

		image = head.findViewById(R.id.image);
		myintegral = head.findViewById(R.id.myintegral);
		integraldrawprize = head.findViewById(R.id.integraldrawprize);

		right_text = findViewById(R.id.right_text);
		right_text.setText("积分规则");
		integraldrawprize.setText("积分抽奖");

		list = findViewById(R.id.list);
		list.addHeaderView(head);
	}

	@Override
	public void findData() {
		super.findData();

		RequstClient.scoreMarketBanner(AppContext.companyId,
				AppContext.distributorManageId, new JsonObjectHandler(
						mContext, this) {
					@Override
					public void onSuccess(JSONObject response) {
						// optString gives an empty string for a missing key, so this never throws;
						// any status other than "000" leaves the banner and points untouched.
						if (response.optString("status").equals("000")) {
							ImageManager
									.Load(response.optString("PICTURE_URL"),
											image);

							myintegral.setText(response
									.optString("currIntegral")
									+ "积分");
						}
					}
				});

		getHttpList();
	}

	private void getHttpList() {
		RequstClient.scoreMarketDaily(AppContext.companyId, pageNum, gsonResponseHander);
	}

	@Override
	public IntegralMallBean parseResponse(String json) {
		return mGson.fromJson(json, IntegralMallBean.class);
	}

	@Override
	public void onSuccess(String s, final IntegralMallBean bean) {
		// The first reply creates the adapter and its exchange callback and attaches it. Later
		// replies clear the old items only on a first-page (refresh) reply and then pass the new
		// page to setItems.
		if (adapter == null) {
			adapter = new DailyNecessitiesAdapter(mContext, bean.data,
					new DailyNecessitiesAdapter.SubmitListener() {

						@Override
						public void submit(String id, int num) {
							// The server's reply decides the new points total; the toast shows the
							// server message whether the exchange succeeded or not.
							RequstClient.exchangeProduct(
									AppContext.companyId,
									AppContext.distributorManageId, id, num,
									new JsonObjectHandler(mContext,
											IntegralMallActivity.this) {
										@Override
										public void onSuccess(
												JSONObject object) {
											if (object
													.optString("status")
													.equals("000")) {
												EventBus.getDefault().post(
														new MyEvent(
																"exchange_ok",
																object.optString("currIntegral")));
											}
											UIHelper.showToast(mContext, object
													.optString("msg"));
										}
									});
						}
					});
			list.setAdapter(adapter);
		} else {
			if (isFristPage()) {
				adapter.getItems().clear();
			}
			adapter.setItems(bean.data);
		}

		// A first-page reply turns both gestures back on, because an earlier last page may have
		// switched load-more off.
		if (isFristPage()) {
			list.setPullRefreshEnable(true);
			list.setPullLoadEnable(true);
		}

		// hasNextPage 0 marks the last page: load-more is turned off and the end flag is set in
		// the base state.
		if (bean.hasNextPage == 0) {// 没有下一页
			list.setPullLoadEnable(false);
			setEND(true);
		}

		// Both indicators are stopped on every reply, so whichever gesture started the request has
		// its spinner stopped.
		list.finishRefresh();
		list.stopLoadMore();
	}

	@Override
	public void findListener() {
		right_text.setOnClickListener(this);
		myintegral.setOnClickListener(this);
		integraldrawprize.setOnClickListener(this);
		

		list.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// Refresh resets the page and the end flag before requesting, so the reply is seen
				// as a first page and clears the old rows.
				setFristPage();
				setEND(false);
				getHttpList();
			}

			@Override
			public void onLoadMore() {

				// More items are requested only when nextPage() agrees; otherwise the load-more
				// spinner is left as it is.
				if (nextPage()) {
					getHttpList();
				}
			}
		});
	}

	@Override
	public String getThisTitle() {
		return "积分商城";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_text:
			IntentUtil.startActivity(this, IntegralRuleActivity.class);
			break;
		case R.id.myintegral:
			IntentUtil.startActivity(this, MyPointsActivity.class);
			break;
		case R.id.integraldrawprize:
			IntentUtil.startActivity(this, LotteryActivity.class);
			break;
		default:
			break;
		}
	}

	/**
	 * Receives the event posted after a successful exchange and shows the new total from its
	 * content.
	 */
	public void onEvent(MyEvent event) {
		if ("exchange_ok".equals(event.type)) {
			myintegral.setText(event.content + "积分");
		}
	}
}
