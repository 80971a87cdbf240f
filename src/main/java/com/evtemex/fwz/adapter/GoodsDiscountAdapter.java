/*
 * Shows discount goods, one row per GoodsdiscountBean with name, spec, model and weight, reusing
 * row views through a ViewHolder stored in the tag. The list is kept by reference and returned
 * as-is by getDatas.
 */
package com.evtemex.fwz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.bean.GoodsdiscountBean;

import java.util.List;

public class GoodsDiscountAdapter extends BaseAdapter{
	private Context context;
	private List<GoodsdiscountBean> datas;

	public GoodsDiscountAdapter(Context context,
			List<GoodsdiscountBean> datas) {
		this.context = context;
		this.datas = datas;
	}


	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.layout_item_goodsdiscount, null);
			holder.textView_name = convertView.findViewById(R.id.textView_name);
			holder.textView_dw = convertView.findViewById(R.id.textView_dw);
			holder.textView_xh = convertView.findViewById(R.id.textView_xh);
			holder.textView_zl = convertView.findViewById(R.id.textView_zl);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}

		GoodsdiscountBean goodsdiscountBean = datas.get(position);
		// Name, spec and model get two trailing spaces to keep them apart on screen; weight is set
		// as given.
		holder.textView_name.setText(goodsdiscountBean.invname + "  ");
		holder.textView_dw.setText(goodsdiscountBean.spec + "  ");
		holder.textView_xh.setText(goodsdiscountBean.model + "  ");
		holder.textView_zl.setText(goodsdiscountBean.weight);

		return convertView;
	}
	/**
	 * Returns the adapter's own list, so a caller that changes it must call notifyDataSetChanged
	 * for the rows to follow.
	 */
	public List<GoodsdiscountBean> getDatas() {
		return datas;
	}

	class ViewHolder {
		private TextView textView_name, textView_xh, textView_dw, textView_zl;
	}

}
