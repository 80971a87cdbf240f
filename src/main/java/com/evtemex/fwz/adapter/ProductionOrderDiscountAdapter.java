/*
 * Lists the discount lines of an order, one row each with the product name, its specification and
 * the discounted weight with its package count. Rows are inflated once and reused through a view
 * holder, and a null list shows as an empty list.
 */
package com.evtemex.fwz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.bean.Billdetail1Change.InnerProductDiscountDto;
import com.evtemex.fwz.util.MathUtil;

import java.util.List;

public class ProductionOrderDiscountAdapter extends BaseAdapter {
	private List<InnerProductDiscountDto> datas=null;
	private Context context=null;
	public ProductionOrderDiscountAdapter(Context context,List<InnerProductDiscountDto> datas) {
		this.context=context;
		this.datas=datas;
	}
	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView and getItem are never called for it.
		return datas==null?0:datas.size();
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
		ViewHolder holder=null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.layout_item_two_customerorder_new, null);
			holder.productname = convertView.findViewById(R.id.product_name);
			holder.spec = convertView.findViewById(R.id.spec);
			holder.weight = convertView.findViewById(R.id.weight);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		InnerProductDiscountDto item = datas.get(position);
		holder.productname.setText(item.invname + "  ");
		holder.spec.setText(MathUtil.priceWithDividerStr(item.spec) + "  ");
		// Weight and package count share one line, e.g. a weight of 2.5 with 50 packages shows the
		// formatted weight followed by "吨(50包)".
		holder.weight.setText(MathUtil.priceWithDividerStr(item.goodsDiscountWeight + "") + "吨(" + item.goodsDiscountNum +"包)"+"  ");
	
		return convertView;
	}

	class ViewHolder {
		ImageView img;
		TextView productname;
		TextView bjj;
		TextView nums;
		TextView spec;
		TextView weight;
	}

}
