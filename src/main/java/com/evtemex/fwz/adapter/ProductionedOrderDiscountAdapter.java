/*
 * Lists the discount products of one delivery order inside an order row, one line per
 * InnerProductDiscountDto showing its name, spec, model, discount weight and package count.
 * ProductionedOrderAdapte creates a new instance on every bind and passes it that order's
 * productDiscountList, which is kept as given and never changed here.
 */
package com.evtemex.fwz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.bean.Billdetail1Change;
import com.evtemex.fwz.util.MathUtil;

import java.util.List;

public class ProductionedOrderDiscountAdapter extends BaseAdapter {	
	private Context context=null;
	private List<Billdetail1Change.InnerProductDiscountDto>datas = null;

	public ProductionedOrderDiscountAdapter(Context context, List<Billdetail1Change.InnerProductDiscountDto> datas){
		this.context = context;
		this.datas = datas;
	}	

	@Override
	public int getCount() {
		// A null list counts as empty, so an order without discounts shows no lines.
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
	public View getView(final int position, View convertview, ViewGroup viewGroup) {
		ViewHolder holder = null;
		if (convertview == null) {
			holder = new ViewHolder();
			convertview = View.inflate(context, R.layout.layout_item_two_customerorder_new, null);
			holder.productname = convertview.findViewById(R.id.product_name);
			holder.spec = convertview.findViewById(R.id.spec);
			holder.weight = convertview.findViewById(R.id.weight);
			holder.order_product_type = convertview.findViewById(R.id.order_product_type);
			convertview.setTag(holder);
		}else{
			holder = (ViewHolder) convertview.getTag();
		}
		Billdetail1Change.InnerProductDiscountDto product = datas.get(position);   			
		holder.productname.setText(product.invname+"  ");			
		holder.spec.setText(MathUtil.priceWithDividerStr(product.spec)+"  ");
		holder.order_product_type.setText(product.model+"  ");	
		// Weight is formatted through MathUtil.priceWithDividerStr, then the package count follows
		// in parentheses; each field ends with two spaces of padding.
		holder.weight.setText(MathUtil.priceWithDividerStr(product.goodsDiscountWeight+"")+"吨("+product.goodsDiscountNum+"包)"+"  ");	
		return convertview;
	}
	
	
	/**
	 * Caches the line's views so the lookups run only when a line is first inflated.
	 */
	class ViewHolder{
		ImageView img;
		TextView nums;
		TextView productname;
		TextView bjj;
		TextView spec;
		TextView weight;
		TextView order_product_type;

	}
}
