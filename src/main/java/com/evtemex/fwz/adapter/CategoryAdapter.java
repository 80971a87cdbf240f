/*
 * Shows customers grouped under letter headers in one flat ListView. Each Category reports an item
 * count that includes its header row. getItem walks the categories, subtracting each group's size
 * until the position falls inside a group, and every other method works from that lookup. A row
 * whose item is a Category is drawn as a header and is disabled; the other rows are customers
 * whose selected flag is toggled by a tap.
 */
package com.evtemex.fwz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.bean.CustomerBean;
import com.evtemex.fwz.bean.category.Category;

import java.util.ArrayList;

/**
 * 按首字母分组的用户列表：每组先是一行字母标题，后面是该组的用户；点击用户行切换选中状态
 */
public class CategoryAdapter extends BaseAdapter {

	private static final int TYPE_CATEGORY_ITEM = 0;
	private static final int TYPE_ITEM = 1;

	private Context mContext;
	private ArrayList<Category> mListData;
	private LayoutInflater inflater;

	public CategoryAdapter(Context context, ArrayList<Category> listData) {
		this.mContext = context;
		this.mListData = listData;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The count is recomputed by summing all groups on every call; a null list gives 0.
		int count = 0;
		if (mListData != null) {
			// 每组的条数已包含标题行
			for (Category category : mListData) {
				count += category.getItemCount();
			}
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		if (mListData == null || position < 0 || position >= getCount()) {
			return null;
		}
		// Example: groups of sizes 3 and 2 (headers included). Position 4 is not below 3, so the
		// offset becomes 3; in the second group 4 - 3 = 1 < 2, so the result is that group's item
		// 1.
		int categroyFirstIndex = 0;
		for (Category category : mListData) {
			int size = category.getItemCount();
			int categoryIndex = position - categroyFirstIndex;
			if (categoryIndex < size) {
				return category.getItem(categoryIndex);
			}
			categroyFirstIndex += size;
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Each call repeats the full walk in getItem, so isEnabled and getView both cost time that
		// grows with the number of groups.
		return getItem(position) instanceof Category ? TYPE_CATEGORY_ITEM : TYPE_ITEM;
	}

	@Override
	public boolean isEnabled(int position) {
		// Header rows are not clickable because the ListView treats disabled positions as
		// non-selectable.
		return getItemViewType(position) != TYPE_CATEGORY_ITEM;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object item = getItem(position);
		if (item instanceof Category) {
			// 分组标题
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.listview_item_header, null);
			}
			TextView header = convertView.findViewById(R.id.header);
			header.setText(((Category) item).getmCategoryName());
			return convertView;
		}
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.listview_item, null);
			holder.tvLetter = convertView.findViewById(R.id.title);
			holder.tvName = convertView.findViewById(R.id.textView_name);
			holder.tvPhone = convertView.findViewById(R.id.textView_phone);
			holder.ivSelected = convertView.findViewById(R.id.imageView_isselected);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final CustomerBean bean = (CustomerBean) item;
		// 字母已由分组标题显示
		holder.tvLetter.setVisibility(View.GONE);
		holder.tvName.setText(bean.NAME);
		holder.tvPhone.setText(bean.PHONE);
		holder.ivSelected.setImageResource(bean.isSelected() ? R.drawable.xuanzhong : R.drawable.weixuanzhong);
		// The listener is set again on every bind so that a recycled row toggles the bean now
		// shown; notifyDataSetChanged then redraws the check icon.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bean.setSelected(!bean.isSelected());
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	final static class ViewHolder {
		TextView tvLetter;
		TextView tvName;
		TextView tvPhone;
		ImageView ivSelected;
	}
}
