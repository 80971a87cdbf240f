/*
 * Shows the products of one plan order for the modify-order screen. The plan number is shown only
 * above the first row. Each row shows the image, name, specification, unit prices, quantity and
 * total, filled through the app's format strings. A null product list leaves the adapter showing
 * nothing.
 */
package com.evtemex.fwz.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.bean.ChangePlanBean;
import com.evtemex.fwz.util.ImageManager;
import com.evtemex.fwz.util.MathUtil;
import com.evtemex.fwz.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改订单界面：一个计划单的商品列表，计划单号显示在第一行上方
 */
public class ModifyOrderAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Shown only once, in the first row's header.
	 */
	private String planNumber;
	/**
	 * Starts as an empty list so that a null argument in the constructor still gives getCount 0.
	 */
	private List<ChangePlanBean.DataEntity.InnerDataEntity.InnerDto> datas = new ArrayList<ChangePlanBean.DataEntity.InnerDataEntity.InnerDto>();

	public ModifyOrderAdapter(Context context, String planNumber,
			List<ChangePlanBean.DataEntity.InnerDataEntity.InnerDto> datas) {
		this.context = context;
		this.planNumber = planNumber;
		if (datas != null) {
			// A non-null list is kept by reference, so outside changes show after
			// notifyDataSetChanged.
			this.datas = datas;
		}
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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.layout_modif_order_product_detail, null);
			holder.code_text = convertView.findViewById(R.id.code_text);
			holder.img = convertView.findViewById(R.id.img);
			holder.name = convertView.findViewById(R.id.name);
			holder.spec = convertView.findViewById(R.id.spec);
			holder.price = convertView.findViewById(R.id.price);
			holder.num = convertView.findViewById(R.id.num);
			holder.all_price = convertView.findViewById(R.id.all_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ChangePlanBean.DataEntity.InnerDataEntity.InnerDto item = datas.get(position);
		// 计划单号只在第一行显示
		if (position == 0) {
			// The other branch hides it again; this is needed because a recycled first-row view
			// can come back at another position.
			holder.code_text.setVisibility(View.VISIBLE);
			holder.code_text.setText(StringUtils.fromatText(context, R.string.jihua_code_text, planNumber + ""));
		} else {
			holder.code_text.setVisibility(View.GONE);
		}
		ImageManager.Load(item.productUrl, holder.img);
		holder.name.setText(item.inventoryName);
		holder.spec.setText(StringUtils.fromatText(context, R.string.stock_guige, item.specifications));
		// The formatted string is parsed as HTML, so markup in the kaipiao_price resource is
		// rendered; it is filled with the net weight price and the bag price.
		holder.price.setText(Html.fromHtml(StringUtils.fromatText(context, R.string.kaipiao_price,
				MathUtil.priceWithDivider(item.weightNet), MathUtil.priceWithDivider(item.bagNet))));
		// orderWeight is turned into a string before formatting, while orderNum is passed as it
		// is.
		holder.num.setText(StringUtils.fromatText(context, R.string.dingliao_num, item.orderWeight + "", item.orderNum));
		holder.all_price.setText(StringUtils.fromatText(context, R.string.all_price,
				MathUtil.priceWithDivider(item.receivableAmount)));
		return convertView;
	}

	class ViewHolder {
		TextView code_text;
		ImageView img;
		TextView name;
		TextView spec;
		TextView price;
		TextView num;
		TextView all_price;
	}
}
