/*
 * Shows account movements, one row per AccountItem, with a type label, order number, amount and
 * balance. The amount column is signed and colored by the item's type. refresh replaces the whole
 * list, and add appends to it.
 */
package com.evtemex.fwz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.bean.CurrentAccountBean.AccountItem;
import com.evtemex.fwz.util.MathUtil;

import java.util.ArrayList;
import java.util.List;

public class CurrentAccountAdapter extends BaseAdapter {

	private Context mContext;
	private List<AccountItem> mDatas = new ArrayList<AccountItem>();

	public CurrentAccountAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * 刷新
	 * 
	 * @param data
	 */
	public void refresh(ArrayList<AccountItem> data) {
		// The old list is cleared only when a different list is passed, so refreshing with the
		// current list keeps its items. Afterwards the adapter holds the caller's list itself, so
		// add writes into that list.
		if (mDatas != data) {
			mDatas.clear();
		}
		mDatas = null;
		mDatas = data;
		notifyDataSetChanged();
	}

	/**
	 * 添加
	 * 
	 * @param data
	 */
	public void add(ArrayList<AccountItem> data) {
		mDatas.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		// A recycled view reuses the ViewHolder in its tag, so the view lookups run only on
		// inflation.
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.layout_item_currentaccount, null);
			// 款项类型
			mHolder.text_type = convertView.findViewById(R.id.text_type);
			// 订单编号
			mHolder.text_ordernumber = convertView.findViewById(R.id.text_ordernumber);
			// 入账金额
			mHolder.text_collectAccount = convertView.findViewById(R.id.text_account);

			// 余额
			mHolder.text_banlance = convertView.findViewById(R.id.text_balance);

			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		AccountItem mItem = mDatas.get(position);
		mHolder.text_type.setText(mItem.orderType);
		mHolder.text_ordernumber.setText(mItem.orderId);
        // Type "3" shows collectAccount with a leading minus in red; any other type, including
        // null, shows debtAccount in green. Example: type "3" with collectAccount 50 shows "-"
        // followed by the formatted 50.
        if("3".equals(mItem.type)){
            mHolder.text_collectAccount.setText("-" + MathUtil.priceForAppWithOutSign(mItem.collectAccount));
            mHolder.text_collectAccount.setTextColor(mContext.getResources().getColor(R.color.red));
        }else {
            mHolder.text_collectAccount.setText(MathUtil.priceForAppWithOutSign(mItem.debtAccount));
            mHolder.text_collectAccount.setTextColor(mContext.getResources().getColor(R.color.green));
        }
        // The balance uses the same formatter with no sign added and keeps the layout's text
        // color.
        mHolder.text_banlance.setText(MathUtil.priceForAppWithOutSign(mItem.balance));
		return convertView;
	}

	class ViewHolder {
		TextView text_type;
		TextView text_ordernumber;
		TextView text_collectAccount;
		TextView text_banlance;
	}
}
