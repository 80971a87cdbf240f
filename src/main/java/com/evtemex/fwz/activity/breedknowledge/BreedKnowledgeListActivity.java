/*
 * Loads the first-level breed types, pairs each name with an unselected and a selected icon, and
 * shows them in a grid through BreedClassifyAdapter. findData creates the adapter over the list
 * before sending the request, so the response only has to refill that list and notify. A non-"000"
 * status shows the server msg and leaves the list as it was. A successful but empty result clears
 * the list and shows the no-data toast.
 */
package com.evtemex.fwz.activity.breedknowledge;

import android.widget.GridView;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.adapter.BreedClassifyAdapter;
import com.evtemex.fwz.base.BaseActivityWithAsync;
import com.evtemex.fwz.bean.MarketClassify;
import com.evtemex.fwz.bean.MarketClassifyDetail;
import com.evtemex.fwz.bean.MarketClassifyInfo;
import com.evtemex.fwz.http.GsonGenerator;
import com.evtemex.fwz.http.JsonObjectHandler;
import com.evtemex.fwz.http.RequstClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 养殖知识分类：取一级养殖种类，每类配图标显示，点击进入该类的知识列表（见BreedClassifyAdapter）
 */
public class BreedKnowledgeListActivity extends BaseActivityWithAsync {

	private GridView listview_classify;
	/**
	 * Shared by reference with the adapter, so it is cleared and refilled in place and never
	 * replaced.
	 */
	private List<MarketClassify> list = new ArrayList<MarketClassify>();
	private BreedClassifyAdapter adapter;

	@Override
	protected int getContentViewID() {
		return R.layout.activity_breed_konwledge;
	}

	@Override
	public void findView() {
		listview_classify = findViewById(R.id.listview_classify);
	}

	@Override
	public void findData() {
		adapter = new BreedClassifyAdapter(this, list);
		listview_classify.setAdapter(adapter);
		getBreedKnowledge();
	}

	@Override
	public void findListener() {
	}

	@Override
	public String getThisTitle() {
		return "养殖知识";
	}

	/**
	 * 一级分类：breedTypeId 为 "0"
	 */
	private void getBreedKnowledge() {
		// "0" as breedTypeId asks for the top level of types.
		RequstClient.getBreedKnowledge(AppContext.token, AppContext.userType, AppContext.userId, "0",
				new JsonObjectHandler(mContext, this) {
					@Override
					public void onSuccess(JSONObject response) {
						if (!"000".equals(response.optString("status"))) {
							UIHelper.showToast(mContext, response.optString("msg"));
							return;
						}
						MarketClassifyInfo info = GsonGenerator.generator().fromJson(response.toString(), MarketClassifyInfo.class);
						list.clear();
						// A null parse result or null data still counts as success: the list ends
						// up empty and the no-data toast follows.
						if (info != null && info.getData() != null) {
							for (MarketClassifyDetail detail : info.getData()) {
								// icons always returns two ids, unselected at index 0 and selected
								// at index 1.
								int[] icons = icons(detail.getBREED_TYPE_NAME());
								list.add(new MarketClassify(detail.getID(), icons[0], icons[1], detail.getBREED_TYPE_NAME()));
							}
						}
						adapter.notifyDataSetChanged();
						if (list.size() == 0) {
							UIHelper.showToast(mContext, getString(R.string.no_data));
						}
					}
				});
	}

	/**
	 * 按种类名称选图标（未选中、选中），认不出的用“其他”
	 */
	private int[] icons(String name) {
		if (name == null) {
			name = "";
		}
		// Checks run in this order and the first match wins. For example, a name containing both
		// "猪" and "鱼" gets the pig pair. A null name becomes "" and falls through to the "其他"
		// pair.
		if (name.contains("猪")) {
			return new int[] { R.drawable.schqfl_zhu, R.drawable.schqfl_zhu_xuanzhong };
		} else if (name.contains("鸡")) {
			return new int[] { R.drawable.schqfl_ji, R.drawable.schqfl_ji_xuanzhong };
		} else if (name.contains("鸭")) {
			return new int[] { R.drawable.schqfl_ya, R.drawable.schqfl_ya_xuanzhong };
		} else if (name.contains("鹅")) {
			return new int[] { R.drawable.schqfl_e, R.drawable.schqfl_e_xuanzhong };
		} else if (name.contains("兔")) {
			return new int[] { R.drawable.schqfl_tu, R.drawable.schqfl_tu_xuanzhong };
		} else if (name.contains("水产") || name.contains("鱼") || name.contains("虾")) {
			return new int[] { R.drawable.schqfl_shuichan, R.drawable.schqfl_shuichan_xuanzhong };
		} else if (name.contains("反刍") || name.contains("牛") || name.contains("羊")) {
			return new int[] { R.drawable.schqfl_fanji, R.drawable.schqfl_fanji_xuanzhong };
		}
		return new int[] { R.drawable.schqfl_qita, R.drawable.schqfl_qita_xuanzhong };
	}
}
