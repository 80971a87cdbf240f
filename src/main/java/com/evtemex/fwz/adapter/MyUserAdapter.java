/*
 * Lists customers sorted by their sort letters and puts a letter header on the first row of each
 * letter group. SectionIndexer is used for the grouping: a row's section is the char code of its
 * first sort letter, and a row shows the header only when getPositionForSection for that section
 * returns the row itself. Taps toggle the bean's selected flag and refresh the list.
 */
package com.evtemex.fwz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.bean.CustomerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的用户列表：按拼音首字母分组（每组第一行显示字母），点击一行切换选中状态
 */
public class MyUserAdapter extends BaseAdapter implements SectionIndexer {

	private Context mContext;
	private List<CustomerBean> list;
	private LayoutInflater inflater;

	public MyUserAdapter(Context mContext, List<CustomerBean> list) {
		this.mContext = mContext;
		// A null list is replaced by an empty one so that getCount, getItem and the section
		// lookups never see null.
		this.list = list != null ? list : new ArrayList<CustomerBean>();
		inflater = LayoutInflater.from(mContext);
	}

	/**
	 * 数据变化时换成新列表并刷新
	 */
	public void updateListView(List<CustomerBean> list) {
		this.list = list != null ? list : new ArrayList<CustomerBean>();
		notifyDataSetChanged();
	}

	/**
	 * 清空当前显示的数据
	 */
	public void clear() {
		// A fresh list is set in place of clearing the old one, so a list the caller still holds
		// is left unchanged.
		this.list = new ArrayList<CustomerBean>();
		notifyDataSetChanged();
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
		final CustomerBean bean = list.get(position);
		// 该行是所在分组的第一行时显示首字母
		int section = getSectionForPosition(position);
		if (position == getPositionForSection(section)) {
			holder.tvLetter.setVisibility(View.VISIBLE);
			holder.tvLetter.setText(bean.getSortLetters());
		} else {
			holder.tvLetter.setVisibility(View.GONE);
		}
		holder.tvName.setText(bean.NAME);
		holder.tvPhone.setText(bean.PHONE);
		holder.ivSelected.setImageResource(bean.isSelected() ? R.drawable.xuanzhong : R.drawable.weixuanzhong);
		// The listener is set again on every bind so that a recycled row toggles the bean it now
		// shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bean.setSelected(!bean.isSelected());
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	/**
	 * 分组为首字母的char值
	 */
	@Override
	public int getSectionForPosition(int position) {
		String letters = list.get(position).getSortLetters();
		// A null or empty sort letter maps to the '#' section.
		return letters == null || letters.length() == 0 ? '#' : letters.charAt(0);
	}

	/**
	 * 该首字母第一次出现的位置，没有则为-1
	 */
	@Override
	public int getPositionForSection(int section) {
		// A linear scan from the top, so each getView does work that grows with the list length;
		// the list is expected to be sorted so that each letter's rows are next to each other.
		for (int i = 0; i < getCount(); i++) {
			String letters = list.get(i).getSortLetters();
			if (letters != null && letters.length() > 0 && letters.toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public Object[] getSections() {
		// Returning null means there are no section labels for a fast-scroll overlay.
		return null;
	}

	final static class ViewHolder {
		TextView tvLetter;
		TextView tvName;
		TextView tvPhone;
		ImageView ivSelected;
	}
}
