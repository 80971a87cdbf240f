/*
 * Two linked lists. The classify request fills the left list and then loads page 1 for the first
 * type. Tapping a type or pulling to refresh resets to page 1. Load-more requests currentPage,
 * which is advanced only after a page has been accepted. selected drives the orange highlight on
 * the left and breedTypeId drives the request, and both are changed together. A page-1 response
 * replaces marketList, while later pages are appended to it.
 */
package com.evtemex.fwz.activity.market;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.base.BaseActivityWithAsync;
import com.evtemex.fwz.base.CommonAdapter;
import com.evtemex.fwz.base.ViewHolder;
import com.evtemex.fwz.bean.MarketClassifyDetail;
import com.evtemex.fwz.bean.MarketClassifyInfo;
import com.evtemex.fwz.bean.MarketList;
import com.evtemex.fwz.bean.MarketListDetail;
import com.evtemex.fwz.http.GsonGenerator;
import com.evtemex.fwz.http.JsonObjectHandler;
import com.evtemex.fwz.http.RequstClient2;
import com.evtemex.fwz.util.MathUtil;
import com.evtemex.fwz.wight.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 行情信息：左边是行情分类，右边是所选分类的行情列表（分页）
 */
public class MarketClassificationActivity extends BaseActivityWithAsync implements XListView.IXListViewListener {

	private ListView listview_classify;
	private XListView xListView;

	private List<MarketClassifyDetail> classifyList = new ArrayList<MarketClassifyDetail>();
	private List<MarketListDetail> marketList = new ArrayList<MarketListDetail>();
	private CommonAdapter<MarketClassifyDetail> classifyAdapter;
	private CommonAdapter<MarketListDetail> marketAdapter;

	/**
	 * Position in classifyList, compared in the left adapter's convert.
	 */
	private int selected = 0;// 选中的分类
	/**
	 * Null until the classification loads; while it is null, getMarketList only stops the refresh.
	 */
	private String breedTypeId;
	/**
	 * The next page to request, starting at 1 and moved forward only inside getMarketList's
	 * success path.
	 */
	private int currentPage = 1;

	@Override
	protected int getContentViewID() {
		return R.layout.activity_market_classify;
	}

	@Override
	public void findView() {
		listview_classify = findViewById(R.id.listview_classify);
		xListView = findViewById(R.id.xListView);
	}

	@Override
	public void findData() {
		classifyAdapter = new CommonAdapter<MarketClassifyDetail>(mContext, classifyList, R.layout.layout_marketclassify_item) {
			@Override
			public void convert(ViewHolder helper, MarketClassifyDetail item) {
				TextView name = helper.getView(R.id.tv_marketclassfy);
				name.setText(item.getBREED_TYPE_NAME());
				// 选中的分类用橙色字
				name.setTextColor(getResources().getColor(helper.getPosition() == selected ? R.color.actionbar_orange : R.color.black));
			}
		};
		listview_classify.setAdapter(classifyAdapter);
		marketAdapter = new CommonAdapter<MarketListDetail>(mContext, marketList, R.layout.layout_item_marketlist) {
			@Override
			public void convert(ViewHolder helper, MarketListDetail item) {
				helper.setText(R.id.video_item_label, item.getTITLE());
				helper.setText(R.id.time, item.getRELEASEDATE());
				helper.setImageByUrl(R.id.video_item_image, item.getPICTURE_URL());
			}
		};
		xListView.setAdapter(marketAdapter);
		xListView.setPullRefreshEnable(true);
		xListView.setPullLoadEnable(true);
		getMarketClassify();
	}

	@Override
	public void findListener() {
		xListView.setXListViewListener(this);
		listview_classify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selected = position;
				classifyAdapter.notifyDataSetChanged();
				breedTypeId = classifyList.get(position).getID();
				// Reset before the request so that the response clears the previous type's rows
				// instead of appending to them.
				currentPage = 1;
				getMarketList();
			}
		});
	}

	@Override
	public String getThisTitle() {
		return "行情信息";
	}

	@Override
	public void onRefresh() {
		currentPage = 1;
		getMarketList();
	}

	@Override
	public void onLoadMore() {
		// 页码在一页数据加入后才加一
		getMarketList();
	}

	/**
	 * 行情分类（一级，breedTypeId 为 "0"），取到后加载第一个分类的行情
	 */
	private void getMarketClassify() {
		RequstClient2.getMarketClassify("0", new JsonObjectHandler(mContext, this) {
			@Override
			public void onSuccess(JSONObject response) {
				if (!"000".equals(response.optString("status"))) {
					UIHelper.showToast(mContext, response.optString("msg"));
					return;
				}
				MarketClassifyInfo info = GsonGenerator.generator().fromJson(response.toString(), MarketClassifyInfo.class);
				classifyList.clear();
				if (info != null && info.getData() != null) {
					classifyList.addAll(info.getData());
				}
				// The list was just refilled, so the highlight returns to position 0, matching the
				// type loaded next.
				selected = 0;
				classifyAdapter.notifyDataSetChanged();
				if (classifyList.size() > 0) {
					breedTypeId = classifyList.get(0).getID();
					currentPage = 1;
					getMarketList();
				} else {
					UIHelper.showToast(mContext, getString(R.string.no_data));
				}
			}
		});
	}

	/**
	 * 所选分类的一页行情，第1页替换列表，之后的页追加
	 */
	private void getMarketList() {
		// Pull-to-refresh or load-more before any type is known ends here without a request.
		if (breedTypeId == null) {
			xListView.finishRefresh();
			return;
		}
		RequstClient2.getMarketList(breedTypeId, currentPage + "", new JsonObjectHandler(mContext, this) {
			@Override
			public void onSuccess(JSONObject response) {
				if (!"000".equals(response.optString("status"))) {
					UIHelper.showToast(mContext, response.optString("msg"));
					xListView.finishRefresh();
					return;
				}
				MarketList bean = GsonGenerator.generator().fromJson(response.toString(), MarketList.class);
				// A null bean or null data counts as zero pages.
				int totalPageNum = (bean == null || bean.getData() == null) ? 0
						: MathUtil.stringToInt(bean.getData().getTotalPageNum());
				if (currentPage == 1) {
					marketList.clear();
				}
				// Worked case: with totalPageNum 3, the requests for pages 1, 2 and 3 each append
				// and move currentPage to 2, 3 and then 4. The next load-more asks for page 4,
				// fails this check, adds nothing and shows the last-data toast. If page 1 reports
				// 0 pages, the list stays cleared and the no-data toast shows instead.
				if (totalPageNum > 0 && currentPage <= totalPageNum) {
					if (bean.getData().getData() != null) {
						marketList.addAll(bean.getData().getData());
					}
					currentPage++;
				} else if (currentPage == 1) {
					UIHelper.showToast(mContext, getString(R.string.no_data));
				} else {
					UIHelper.showToast(mContext, getString(R.string.last_data));
				}
				// Runs in every success branch, so the list also reflects the clear done for page
				// 1.
				marketAdapter.notifyDataSetChanged();
				xListView.updateFooterView(marketList.size());
				xListView.finishRefresh();
			}
		});
	}
}
