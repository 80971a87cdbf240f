/*
 * Shows market classify entries as rows with an icon and a name, using the selected icon and
 * orange text for entries marked selected. Tapping a row logs a click under code "1069" and opens
 * KnowledgeInfoActivity, passing the entry's id as both "type" and "type2". A popup path builds a
 * PopupWindow whose XListView is filled from a breed-knowledge request; tapping a name there looks
 * up its id and opens the same screen. The shared state depends on call order: a row click sets
 * currentmarketClassify, and generateInstance fills classifyName and list2, before the popup's
 * item click reads all three.
 */
package com.evtemex.fwz.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.activity.breedknowledge.BreedKnowledgeListActivity;
import com.evtemex.fwz.activity.breedknowledge.KnowledgeInfoActivity;
import com.evtemex.fwz.bean.MarketClassify;
import com.evtemex.fwz.bean.MarketClassifyInfo;
import com.evtemex.fwz.http.CustomResponseHandler;
import com.evtemex.fwz.http.RequstClient2;
import com.evtemex.fwz.util.CountUserClickAPI;
import com.evtemex.fwz.util.Utils;
import com.evtemex.fwz.wight.xlist.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BreedClassifyAdapter extends BaseAdapter {

	private Context context;// 运行上下文
	private List<MarketClassify> list;
	private LayoutInflater inflater;
	/**
	 * Set by each row click; the popup's item click reads its id as "type", so a row must have
	 * been clicked first.
	 */
	private MarketClassify currentmarketClassify;
	/**
	 * Stays null until initPopuptWindow runs; the popup's touch handler dismisses it and sets it
	 * back to null, so getPopupWindow builds a new one on its next call.
	 */
	private PopupWindow popupWindow;
	private int screenWidth;
	private int screenHeight;
	/**
	 * Read back from the popup after creation, where the width was given as 300 and the height as
	 * MATCH_PARENT.
	 */
	private int dialgoWidth;
	private int dialgoheight;
	private XListView xListView;
	private String[] array;
	private MarketClassifyInfo marketClassifyInfo;
	/**
	 * Filled together with classifyName by generateInstance, so index i in both refers to the same
	 * response entry.
	 */
	private List<MarketClassify> list2;
	private String[] classifyName;

	public BreedClassifyAdapter(Context context, List<MarketClassify> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Declared final so the click listener below can capture this position's entry.
		final MarketClassify marketClassify = list.get(position);
		// ViewHolder pattern: child views are looked up only when a new row is inflated, and
		// recycled rows reuse the holder stored in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.layout_item_marketclassify,
					null);

			holder.imageView_name = (ImageView) convertView
					.findViewById(R.id.imageView_name);

			holder.textView_name = (TextView) convertView
					.findViewById(R.id.textView_name);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.textView_name.setText(marketClassify.getName());
		if (marketClassify.isSelected()) { // 选中
			holder.imageView_name.setImageResource(marketClassify
					.getImageResourceId_selected());
			holder.textView_name.setTextColor(Color.rgb(0xfe, 0x70, 0x3b));
		} else {// 未选中
			holder.imageView_name.setImageResource(marketClassify
					.getImageResourceId());
			holder.textView_name.setTextColor(Color.BLACK);
		}
		// The listener is replaced on every bind, so a recycled row always opens the entry it
		// currently shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CountUserClickAPI.saveUserEfficiency(context, "1069");
				currentmarketClassify = marketClassify;
				Intent intent = new Intent(context,
						KnowledgeInfoActivity.class);
				intent.putExtra("type", currentmarketClassify.getId());
				String type2 = currentmarketClassify.getId();
				intent.putExtra("type2", type2);
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * Dismisses the popup if one exists, otherwise creates it.
	 */
	private void getPopupWindow() {
		if (null != popupWindow) {
			popupWindow.dismiss();
		} else {
			initPopuptWindow();
		}
	}

	/**
	 * Casts context to BreedKnowledgeListActivity, so any other context type throws
	 * ClassCastException here.
	 */
	protected void initPopuptWindow() {
		// 获取自定义布局文件breed_classify_pop.xml的视图
		View popupWindow_view = ((BreedKnowledgeListActivity) context)
				.getLayoutInflater().inflate(R.layout.breed_classify_pop, null,
						false);
		// 创建PopupWindow实例,宽300,高铺满
		popupWindow = new PopupWindow(popupWindow_view, 300,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		xListView = popupWindow_view.findViewById(R.id.xListView);

		xListView.setPullRefreshEnable(false); // 禁止下拉刷新
		xListView.setPullLoadEnable(false); // 禁止上拉加载
		xListView.hideFooter(); // 隐藏底部
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(context,
						KnowledgeInfoActivity.class);
				intent.putExtra("type", currentmarketClassify.getId());
				String type2 = "";
				// Linear search by name, where the first match wins; if no name matches, type2
				// stays the empty string.
				for (int i = 0; i < list2.size(); i++) {
					// The clicked position is reduced by one before indexing classifyName, so
					// position 1 maps to classifyName[0].
					if (classifyName[position - 1].equals(list2.get(i).getName())) {
						type2 = list2.get(i).getId();
						break;
					}
				}
				intent.putExtra("type2", type2);
				context.startActivity(intent);
			}
		});
		screenWidth = ((BreedKnowledgeListActivity) context)
				.getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = ((BreedKnowledgeListActivity) context)
				.getWindowManager().getDefaultDisplay().getHeight();
		dialgoWidth = popupWindow.getWidth();
		dialgoheight = popupWindow.getHeight();

		popupWindow_view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Any touch on the popup content closes it, then clears the selection and redraws
				// the rows.
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
					popupWindow = null;
				}
				// Clears only the first selected entry found, because the loop breaks after it.
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).isSelected()) {
						list.get(i).setSelected(false);
						break;
					}
				}
				notifyDataSetChanged();
				// Returns false, so the touch is not consumed and still reaches the popup's views.
				return false;
			}
		});
	}

	/**
	 * 获取种养知识列表
	 */
	private void getBreedKnowledgeList(String type) {
		// Asks the server for the breed-knowledge list of the given type, using the session values
		// held in AppContext.
		RequstClient2.getBreedKnowledge(AppContext.token, AppContext.userType,
				AppContext.userId, type, new CustomResponseHandler(
						(Activity) context) {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject obj = new JSONObject(content);
							Gson gson = new Gson();
							Type data_type = null;
							// Status "000" parses the whole body into marketClassifyInfo and fills
							// the popup list; "999" shows the server's msg; any other status does
							// nothing.
							if ("000".equals(obj.getString("status"))) {
								data_type = new TypeToken<MarketClassifyInfo>() {
								}.getType();
								if (!(gson instanceof Gson)) {
									marketClassifyInfo = gson.fromJson(content,
											data_type);
								} else {
									marketClassifyInfo = NBSGsonInstrumentation
											.fromJson((Gson) gson, content,
													data_type);
								}
								// generateInstance returns the names for the adapter and also
								// rebuilds list2 and classifyName for the item-click lookup.
								xListView.setAdapter(new ArrayAdapter<String>(
										context, R.layout.listview_item_text,
										generateInstance(marketClassifyInfo)));
							} else if ("999".equals(obj.getString("status"))) {
								Toast.makeText(context,
										obj.getString("msg"),
										Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							// Any exception, including a missing "status" key or an unparsable
							// body, lands here and is reported through Utils.showParseError.
							e.printStackTrace();
							Utils.showParseError((Activity) context);
						}
					}
				});
	}

	/**
	 * 初始化list列表数据
	 */
	private String[] generateInstance(MarketClassifyInfo marketClassifyInfo) {
		// Replaces list2 and classifyName on every call; an empty data list yields empty arrays
		// and an empty popup.
		list2 = new ArrayList<MarketClassify>();
		int num = marketClassifyInfo.getData().size();
		classifyName = new String[num];
		for (int i = 0; i < num; i++) {
			classifyName[i] = marketClassifyInfo.getData().get(i)
					.getBREED_TYPE_NAME();
			// Each lookup entry keeps the response entry's ID and BREED_TYPE_NAME, so a name
			// picked in the popup can be traced back to its ID.
			MarketClassify marketClassify = new MarketClassify(
					marketClassifyInfo.getData().get(i).getID(), 0, 0,
					marketClassifyInfo.getData().get(i).getBREED_TYPE_NAME());
			list2.add(marketClassify);
		}
		return classifyName;
	}

	public final class ViewHolder {
		public ImageView imageView_name;
		public TextView textView_name;
	}

}
