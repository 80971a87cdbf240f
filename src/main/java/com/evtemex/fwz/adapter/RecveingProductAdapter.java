package com.evtemex.fwz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.bean.RecevingProductBean;
import com.evtemex.fwz.util.MathUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 提单中的商品列表adapter
 */
public class RecveingProductAdapter extends BaseAdapter {

	/**
	 * 一个提单的商品，为null时按空列表处理
	 */
	private List<RecevingProductBean> datas = null;

	private Context context = null;

	public RecveingProductAdapter(Context context, ArrayList<RecevingProductBean> datas) {
		this.context = context;
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.layout_item_two_customerorder_new, null);
			holder.productname = (TextView) convertView.findViewById(R.id.product_name);
			holder.spec = (TextView) convertView.findViewById(R.id.spec);
			holder.weight = (TextView) convertView.findViewById(R.id.weight);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RecevingProductBean product = datas.get(position);
		holder.productname.setText(product.inventoryName + "  ");
		holder.spec.setText(MathUtil.priceWithDividerStr(product.specifications) + "  ");
		holder.weight.setText(MathUtil.priceWithDividerStr(product.orderWeight + "") + "吨(" + product.orderNum + "包)" + "  ");
		return convertView;
	}

	class ViewHolder {
		TextView productname, spec, weight;
	}
}
