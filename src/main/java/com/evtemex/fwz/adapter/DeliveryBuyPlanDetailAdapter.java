/*
 * Shows the lines of a purchase plan, one row per PurchasePlanInfoDetail2 from the constructor's
 * list. Each row has an image, name, price per ton and per bag, specification, weight with bag
 * count, and a subtotal. Row count and row contents come from that list, while refresh and add
 * work on a separate list of strings that getItem reads from.
 */
package com.evtemex.fwz.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.bean.PurchasePlanInfoDetail2;
import com.evtemex.fwz.util.MathUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DeliveryBuyPlanDetailAdapter extends BaseAdapter {

	private List<String> datas = new ArrayList<String>();

	/**
	 * Held by reference; changes the caller makes show up after notifyDataSetChanged.
	 */
	private List<PurchasePlanInfoDetail2> list;

    private LayoutInflater inflater;

	private Context context;

	public DeliveryBuyPlanDetailAdapter(Context context,List<PurchasePlanInfoDetail2> list) {
		this.context = context;
        this.list = list;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Clears the old list object, then keeps a copy of the caller's list.
	 */
	public void refresh(ArrayList<String> data) {
		datas.clear();
		datas = null;
		datas = new ArrayList<String>(data);
		this.notifyDataSetChanged();
	}

	/**
	 * Appends the caller's strings after the current ones; unlike refresh, it keeps the existing
	 * entries.
	 */
	public void add(ArrayList<String> data) {
		datas.addAll(data);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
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
		final PurchasePlanInfoDetail2 purchasePlanInfoDetail2 = list.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.layout_item_deliverybuyplandetail, null);
			holder.textview_name = convertView.findViewById(R.id.textview_name);
			holder.textview_kaipiaojia = convertView.findViewById(R.id.textview_kaipiaojia);
			holder.textview_guige = convertView.findViewById(R.id.textview_guige);
			holder.textview_shuliang = convertView.findViewById(R.id.textview_shuliang);
            holder.textview_xiaoji = convertView.findViewById(R.id.textview_xiaoji);
			holder.img = convertView.findViewById(R.id.img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Universal Image Loader loads the product picture by URL into the reused ImageView, so a
		// recycled row gets this row's image.
		ImageLoader.getInstance().displayImage(purchasePlanInfoDetail2.getProductUrl(), holder.img);
		holder.textview_name.setText(purchasePlanInfoDetail2.getInventoryName());
        // The per-bag price is rounded to two decimals with stringKeep2Decimal before it is
        // formatted, then wrapped in parentheses with 元/包.
        String bao = "(" + MathUtil.priceWithDividerStr(MathUtil.stringKeep2Decimal(purchasePlanInfoDetail2.getBagNet())) + "元/包)";
        // Html.fromHtml lets the per-bag part show in grey #999999 through a font tag, while the
        // per-ton price keeps the normal color.
        holder.textview_kaipiaojia.setText(Html.fromHtml(MathUtil.priceWithDividerStr(purchasePlanInfoDetail2.getWeightNet()) + "元/吨"+"   "+"<font color='#999999'>"+bao+"</font>"));
		holder.textview_guige.setText(MathUtil.priceWithDividerStr(purchasePlanInfoDetail2.getSpecifications()));
		holder.textview_shuliang.setText(MathUtil.priceWithDividerStr(purchasePlanInfoDetail2.getOrderWeight()) + "吨" + "  (" + purchasePlanInfoDetail2.getOrderNum() + "包)");
        // The subtotal gets the same two-decimal rounding and the 元 suffix.
        holder.textview_xiaoji.setText(MathUtil.priceWithDividerStr(MathUtil.stringKeep2Decimal(purchasePlanInfoDetail2.getReceivableAmount())) + "元");
		return convertView;
	}

	class ViewHolder {
		private TextView textview_name,textview_kaipiaojia,textview_guige,textview_shuliang,textview_xiaoji;
        private ImageView img;
	}

}
