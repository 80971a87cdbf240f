/*
 * Builds the list rows in the constructor and binds them to a ListView through a CommonAdapter
 * that writes each name into a plain text row. The tap handler indexes the same mDatas list by
 * position, so the adapter and handler must share it unchanged. Each unit list is built anew on
 * every call, so no ListItem is shared between dialogs.
 */
package com.evtemex.fwz.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.base.BaseDialog;
import com.evtemex.fwz.base.CommonAdapter;
import com.evtemex.fwz.base.ViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice unit list; tapping a row sends that row's name to the listener and closes the
 * dialog. type 0 lists animalUnits, type 1 lists drugUnits.
 */
public class UnitSelectDialog extends BaseDialog {

	private OkListener listener;
	private String select;
	private Context context;
	private ListView unitselectlist;
	private MyAdapter myAdapter;
	/**
	 * Position in the ListView maps directly to an index in this list.
	 */
	private List<ListItem> mDatas;
	private int type;

	public UnitSelectDialog(Context context, OkListener listener) {
		this(context, R.style.DialogOutDismiss, "", listener, 0);
	}

	public UnitSelectDialog(Context context, String select, OkListener listener) {
		this(context, R.style.DialogOutDismiss, select, listener, 0);
	}

	public UnitSelectDialog(Context context, String select, OkListener listener,
			int type) {
		this(context, R.style.DialogOutDismiss, select, listener, type);
	}

	public UnitSelectDialog(Context context, int theme, String select,
			OkListener listener, int type) {
		super(context, theme);
		this.context = context;
		this.select = select;
		this.listener = listener;
		this.type = type;
		init();
	}

	private void init() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.unit_select_dialog, null);
		unitselectlist = view.findViewById(R.id.unit_select_list);
		// Only 0 and 1 pick a list; any other type leaves mDatas unassigned when the adapter is
		// created.
		if (type == 0) {
			mDatas = animalUnits();
		} else if (type == 1) {
			mDatas = drugUnits();
		}
		myAdapter = new MyAdapter(context, mDatas,
				android.R.layout.simple_list_item_1);
		unitselectlist.setAdapter(myAdapter);
		unitselectlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				NBSEventTraceEngine.onItemClickEnter(itemView, position, this);
				if (listener != null) {
					// Example: with type 1, tapping the second row gives position 1, and the
					// listener receives the name stored at index 1 of drugUnits.
					listener.comfir(mDatas.get(position).name);
				}
				dismiss();
				NBSEventTraceEngine.onItemClickExit();
			}
		});
		setContentView(view);
	}

	/**
	 * Searches the animal list only, by name, and returns the matching id. An empty or unmatched
	 * name yields 0, which is also the id of the first animal unit; if several names matched, the
	 * last one would win.
	 */
	private int getIndex(String item) {
		int index = 0;
		if (!TextUtils.isEmpty(item)) {
			List<ListItem> listItems = animalUnits();
			for (ListItem listItem : listItems) {
				if (listItem.name.equals(item)) {

					index = listItem.id;

				}
			}
		}
		return index;
	}

	/**
	 * Pairs an id with the unit name shown in its row.
	 */
	public class ListItem {
		public int id;
		public String name;
	}

	/**
	 * ids run 0 to 3 in insertion order, so each id equals its row position.
	 */
	private List<ListItem> animalUnits() {
		List<ListItem> units = new ArrayList<ListItem>();
		ListItem item = new ListItem();
		item.id = 0;
		item.name = "头";
		units.add(item);

		item = new ListItem();
		item.id = 1;
		item.name = "只";
		units.add(item);

		item = new ListItem();
		item.id = 2;
		item.name = "条";
		units.add(item);

		item = new ListItem();
		item.id = 3;
		item.name = "斤";
		units.add(item);
		return units;
	}

	/**
	 * ids run 0 to 2 in insertion order, matching row positions as in animalUnits.
	 */
	private List<ListItem> drugUnits() {
		List<ListItem> units = new ArrayList<ListItem>();
		ListItem item = new ListItem();
		item.id = 0;
		item.name = "袋";
		units.add(item);

		item = new ListItem();
		item.id = 1;
		item.name = "瓶";
		units.add(item);

		item = new ListItem();
		item.id = 2;
		item.name = "桶";
		units.add(item);
		return units;
	}

	private class MyAdapter extends CommonAdapter<ListItem> {

		public MyAdapter(Context context, List<ListItem> mDatas, int itemLayoutId) {
			super(context, mDatas, itemLayoutId);
		}

		@Override
		public void convert(ViewHolder helper, ListItem item) {
			// text1 is the single TextView inside android.R.layout.simple_list_item_1.
			TextView tv = helper.getView(android.R.id.text1);
			tv.setText(item.name);
		}
	}
}
