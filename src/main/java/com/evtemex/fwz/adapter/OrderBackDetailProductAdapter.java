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

/**
 * 退单详情里的退货产品：价格、退货量和应退金额。列表由调用方持有
 */
public class OrderBackDetailProductAdapter extends BaseAdapter {

	private ArrayList<OrderProduct> list;
	private Context context;
	private LayoutInflater inflater;

	public OrderBackDetailProductAdapter(ArrayList<OrderProduct> list, Context context) {
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.layout_orderback_product_item, null);
			holder.imageview_logo = (ImageView) convertView.findViewById(R.id.imageView_logo);
			holder.textView_name = (TextView) convertView.findViewById(R.id.textView_name);
			holder.textView_spec = (TextView) convertView.findViewById(R.id.textView_spec);
			holder.textView_price = (TextView) convertView.findViewById(R.id.textView_price);
			holder.textView_num = (TextView) convertView.findViewById(R.id.textView_num);
			holder.textview_backprice = (TextView) convertView.findViewById(R.id.text_backprice);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		OrderProduct product = list.get(position);
		holder.textView_name.setText(product.inventoryName);
		holder.textView_spec.setText("规格 ：" + MathUtil.priceWithDividerStr(product.specifications));
		holder.textView_price.setText("价格 ：" + MathUtil.priceWithDividerStr(product.unitPrice) + "元/包");
		holder.textView_num.setText("退货量 ：" + MathUtil.priceWithDividerStr(product.returnWeight) + "吨(" + product.returnNum + "包)");
		holder.textview_backprice.setText("应退金额:" + MathUtil.priceWithDividerStr(product.returnAmount) + "元");
		ImageManager.Load(product.productUrl, holder.imageview_logo);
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
