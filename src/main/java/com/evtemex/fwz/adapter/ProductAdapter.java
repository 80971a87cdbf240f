/*
 * Lists OrderProduct rows in one of three layouts picked by the type given at construction. Type 1
 * shows unit price and ordered amount. Type 2 shows unit price, returned amount and refund. Type 3
 * shows invoice price per ton and per bag, returned amount, refund and a discount. Row views are
 * recycled through a ViewHolder stored in the view tag, and ImageManager loads the product image
 * on every bind. A null list counts as zero rows.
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

public  class ProductAdapter extends BaseAdapter {
	private ArrayList<OrderProduct> list;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Chooses the branch in getView; for any value other than 1, 2 or 3, getView sets only name,
	 * spec and image.
	 */
	private int type;
	public ProductAdapter(ArrayList<OrderProduct> list, Context context, int type) {
		this.list = list;
		this.context = context;
		this.type = type;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list yields zero rows instead of a NullPointerException.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the OrderProduct itself, read from the same list that getCount uses.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Child views are looked up once per inflated row and then reused through the tag.
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.layout_product_item, null);
			holder.imageview_logo = convertView.findViewById(R.id.imageView_logo);
			holder.textView_name = convertView.findViewById(R.id.textView_name);
			holder.textView_spec= convertView.findViewById(R.id.textView_spec);
			holder.textView_price= convertView.findViewById(R.id.textView_price);
			holder.textView_num= convertView.findViewById(R.id.textView_num);
			holder.textview_backprice = convertView.findViewById(R.id.text_backprice);
			holder.zhekou_money = convertView.findViewById(R.id.zhekou_money);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		OrderProduct orderItemProductInfo = list.get(position);
		holder.textView_name.setText(orderItemProductInfo.inventoryName);
		holder.textView_spec.setText("规格 ：" + MathUtil.priceWithDividerStr(orderItemProductInfo.specifications));
		// Each branch sets the visibility of both extra text views itself, so type 2 shows only
		// the refund line and type 1 hides both.
		if(2==type){
			holder.textView_price.setText("价格 ："+ MathUtil.priceWithDividerStr(orderItemProductInfo.unitPrice)+"元/包");
			holder.textView_num.setText("退货量 ："+MathUtil.priceWithDividerStr(orderItemProductInfo.returnWeight)+"吨("+orderItemProductInfo.returnNum+"包)");
			holder.textview_backprice.setVisibility(View.VISIBLE);
			holder.textview_backprice.setText("应退金额:" + MathUtil.priceWithDividerStr(orderItemProductInfo.returnAmount) + "元");
			holder.zhekou_money.setVisibility(View.GONE);
		}else if(1 == type){
			holder.textView_price.setText("价格 ："+MathUtil.priceWithDividerStr(orderItemProductInfo.unitPrice)+"元/包");
			holder.textView_num.setText("订货量 ："+MathUtil.priceWithDividerStr(orderItemProductInfo.orderWeight)+"吨("+orderItemProductInfo.orderNum+"包)");
			holder.textview_backprice.setVisibility(View.GONE);
			holder.zhekou_money.setVisibility(View.GONE);
		}else if(3 == type){
			holder.textView_price.setText("开票价 ："+MathUtil.priceWithDividerStr(orderItemProductInfo.weightNet)+"元/吨("+MathUtil.priceWithDividerStr(orderItemProductInfo.bagNet)+"元/包)");
			// The returned weight here is concatenated as is, while type 2 passes it through
			// priceWithDividerStr.
			holder.textView_num.setText("退货量 ："+orderItemProductInfo.returnWeight+"吨("+orderItemProductInfo.returnNum+"包)");
			holder.textview_backprice.setVisibility(View.VISIBLE);
			holder.textview_backprice.setText("应退款:" + MathUtil.priceWithDividerStr(orderItemProductInfo.refundableAmount) + "元");
			holder.zhekou_money.setVisibility(View.VISIBLE);
			// Type 3 is the only branch that shows the discount line, filled from discountAmount2.
			holder.zhekou_money.setText("本次应退折扣:" + MathUtil.priceWithDividerStr(orderItemProductInfo.discountAmount2) + "元");
		}
		// The image is loaded on every bind, after the texts, whichever type is used.
		ImageManager.Load(orderItemProductInfo.productUrl, holder.imageview_logo);
		return convertView;
	}

	/**
	 * Public holder for the seven child views of one product row.
	 */
	public final class ViewHolder {
		public ImageView imageview_logo;
		public TextView textView_name;
		public TextView textView_spec;
		public TextView textView_price;
		public TextView textView_num;
		public TextView textview_backprice;
		public TextView zhekou_money;
	}
}
