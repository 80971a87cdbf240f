/*
 * Binds OrderProduct rows into product item views, each showing name, spec, unit price and image.
 * The type given to the constructor picks what the quantity line shows: for type 2 it shows the
 * return count plus a refund total, and for any other type it shows the order count. getView
 * reuses item views through a ViewHolder kept in each view's tag.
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
import com.evtemex.fwz.bean.OrderProduct;
import com.evtemex.fwz.util.ImageManager;
import com.evtemex.fwz.util.MathUtil;

import java.util.ArrayList;

public class MyReturnOrderProductAdapter extends BaseAdapter {

	private ArrayList<OrderProduct> list;
	private Context context;
	private LayoutInflater inflater;
	
	
	/**
	 * Set once by the constructor; 2 picks the return display in getView, and any other value
	 * picks the plain order display.
	 */
	private int type;//2 退货

	public MyReturnOrderProductAdapter(ArrayList<OrderProduct> list, Context context, int type) {
		super();
		this.list = list;
		this.context = context;
		this.type = type;
		inflater=LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return list == null ? 0 : list.size();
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
		// Only a new view is inflated and has its children looked up; a recycled view gets its
		// holder back from the tag set below.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.layout_product_item, null);
			holder.imageview_logo = convertView.findViewById(R.id.imageView_logo);
			holder.textView_name = convertView.findViewById(R.id.textView_name);
			holder.textView_spec = convertView.findViewById(R.id.textView_spec);
			holder.textView_price = convertView.findViewById(R.id.textView_price);
			holder.textView_num = convertView.findViewById(R.id.textView_num);
			holder.textview_backprice=convertView.findViewById(R.id.text_backprice);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		OrderProduct orderItemProductInfo = list.get(position);
		holder.textView_name.setText(orderItemProductInfo.inventoryName);
		holder.textView_spec.setText("规格 ：" + orderItemProductInfo.specifications + "kg");
		holder.textView_price.setText("价格 ：("+orderItemProductInfo.unitPrice+"元/包)");
		// Both branches set the refund view's visibility, because a recycled view may still be
		// visible or gone from the row it showed before.
		if(2 == type){
			holder.textView_num.setText("退货量 ：" + orderItemProductInfo.returnNum);
			holder.textview_backprice.setVisibility(View.VISIBLE);
			holder.textview_backprice.setText("应退金额:" + MathUtil.priceForAppWithSign(orderItemProductInfo.returnAmount));
		}else {
			holder.textView_num.setText("订货量 ：" + orderItemProductInfo.orderNum);
			holder.textview_backprice.setVisibility(View.GONE);
		}
		ImageManager.Load(orderItemProductInfo.productUrl, holder.imageview_logo);
		return convertView;
	}

	public final class ViewHolder {
		public ImageView imageview_logo;
		public TextView textView_name;
		public TextView textView_spec;
		public TextView textView_price;
		public TextView textView_num;
		public TextView textview_backprice;

	}
}
