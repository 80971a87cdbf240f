/*
 * Lists the warehouse's current products for counting and submits the counts for the month. Rows
 * come from two sources: the findNowRepositoryProductMsgById response, parsed in parseResponse and
 * applied in onSuccess, and "save_add_count" bus events, which add rows flagged isAdd. On each
 * load the isAdd rows are kept at the front and the server rows follow, so a reload never drops
 * products the user added. submit sends the adapter's JSON and, on status "000", posts
 * "submit_count_ok" and calls back().
 */
package com.evtemex.fwz.activity.mystock;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.adapter.StockCountAdapter;
import com.evtemex.fwz.base.BaseActivityWithGsonHandler;
import com.evtemex.fwz.bean.MyBusEvent;
import com.evtemex.fwz.bean.MyEvent;
import com.evtemex.fwz.bean.StockCountBean;
import com.evtemex.fwz.http.JsonObjectHandler;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.util.CountUserClickAPI;
import com.evtemex.fwz.util.DateUtil;
import com.evtemex.fwz.util.IntentUtil;
import com.evtemex.fwz.util.MathUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 盘点：列出仓库现有产品，逐行录入盘点数（库存为0的还要录入价格）后提交本月盘点。
 * “增加产品”进入StockAddActivity，保存成功后以"save_add_count"事件把新产品加到列表最上面。
 * 提交成功后发出"submit_count_ok"，我的库存列表据此刷新。
 */
public class StockCountActivity extends BaseActivityWithGsonHandler<StockCountBean> implements View.OnClickListener {

	private ListView stock_count_list;
	private Button stock_add;
	private Button stock_ok;
	private StockCountAdapter mAdapter;
	/**
	 * Shared with StockCountAdapter and changed in place.
	 */
	private ArrayList<StockCountBean.DataEntity> list = new ArrayList<StockCountBean.DataEntity>();

	@Override
	protected int getContentViewID() {
		return R.layout.activity_stock_count;
	}

	@Override
	public void findView() {
		stock_count_list = findViewById(R.id.stock_count_list);
		stock_add = findViewById(R.id.stock_add);
		stock_ok = findViewById(R.id.stock_ok);
	}

	@Override
	public void findData() {
		super.findData();
		mAdapter = new StockCountAdapter(mContext, list);
		stock_count_list.setAdapter(mAdapter);
		RequstClient.findNowRepositoryProductMsgById(AppContext.distributorId, gsonResponseHander);
	}

	@Override
	public StockCountBean parseResponse(String response) {
		// A null result is handled in onSuccess with the jsonError toast.
		return mGson.fromJson(response, StockCountBean.class);
	}

	@Override
	public void onSuccess(String response, StockCountBean stockCountBean) {
		if (stockCountBean == null || !"000".equals(stockCountBean.status)) {
			// With no bean there is no msg, so the local jsonError string is shown instead.
			UIHelper.showToast(mContext, stockCountBean == null ? getString(R.string.jsonError) : stockCountBean.msg);
			return;
		}
		// 已经加进来的新产品保留在最上面
		ArrayList<StockCountBean.DataEntity> added = new ArrayList<StockCountBean.DataEntity>();
		for (StockCountBean.DataEntity entity : list) {
			if (entity.isAdd) {
				added.add(entity);
			}
		}
		list.clear();
		list.addAll(added);
		if (stockCountBean.data != null) {
			list.addAll(stockCountBean.data);
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void findListener() {
		stock_add.setOnClickListener(this);
		stock_ok.setOnClickListener(this);
	}

	@Override
	public String getThisTitle() {
		return "盘点";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.stock_add:
			IntentUtil.startActivity(this, StockAddActivity.class);// 增加产品
			break;
		case R.id.stock_ok:
			CountUserClickAPI.saveUserEfficiency(this, "1109");
			submit();
			break;
		default:
			break;
		}
	}

	/**
	 * 提交本月盘点，只提交录入了盘点数的产品
	 */
	private void submit() {
		String stockProduct = mAdapter.jsonList();
		// A null from jsonList means no count was entered, and nothing is sent.
		if (stockProduct == null) {
			UIHelper.showToast(mContext, "请输入盘点数");
			return;
		}
		RequstClient.saveRepositoryProductStock(AppContext.distributorId, DateUtil.formatDateStr(year, month), stockProduct,
				new JsonObjectHandler(mContext, this) {
					@Override
					public void onSuccess(JSONObject response) {
						UIHelper.showToast(mContext, response.optString("msg"));
						if ("000".equals(response.optString("status"))) {
							// Posted before back() so that the stock list can refresh.
							EventBus.getDefault().post(new MyEvent("submit_count_ok", ""));
							back();
						}
					}
				});
	}

	/**
	 * StockAddActivity保存成功后发来：ID、名称、规格、原库存0、盘点数、规格2、价格
	 */
	public void onEvent(MyBusEvent event) {
		// Other event types and events with null content are ignored.
		if (event != null && "save_add_count".equals(event.type) && event.content != null) {
			Object[] content = event.content;
			StockCountBean.DataEntity entity = new StockCountBean.DataEntity();
			// Slots follow the sender's order. Slots 0 and 2 go through String and stringToInt,
			// slots 3, 4 and 6 are cast to Number, and slots 1 and 5 become strings.
			entity.ID = MathUtil.stringToInt(String.valueOf(content[0]));
			entity.INVENTORY_NAME = String.valueOf(content[1]);
			entity.SPECIFICATIONS = MathUtil.stringToInt(String.valueOf(content[2]));
			entity.STOCK_NUM = ((Number) content[3]).doubleValue();
			entity.count_num = ((Number) content[4]).doubleValue();
			entity.SPECIFICATIONS_2 = String.valueOf(content[5]);
			entity.price = ((Number) content[6]).doubleValue();
			// The flag is what lets onSuccess keep this row at the front when the server list
			// reloads.
			entity.isAdd = true;
			mAdapter.addEntity(entity);
			mAdapter.notifyDataSetChanged();
		}
	}
}
