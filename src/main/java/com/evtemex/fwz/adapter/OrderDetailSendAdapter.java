/*
 * Shows the read-only product rows of an order, each with image, name, ordered quantity and
 * delivered quantity. refresh swaps in a new list reference and redraws.
 */
package com.evtemex.fwz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.bean.OrderProduct;
import com.evtemex.fwz.util.ImageManager;

import java.util.ArrayList;

/**
 * 已完成订单的产品行，只读：订货数量和已发货数量
 */
public class OrderDetailSendAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference and replaced as a whole by refresh, not copied.
	 */
	private ArrayList<OrderProduct> datas;

	class ViewHolder {
		ImageView icon;
		TextView productname;
		TextView text_dinghuonumber;
		TextView text_fahuonumber;
	}

	/**
	 * datas may be null; the list then stays empty until refresh.
	 */
	public OrderDetailSendAdapter(Context context, ArrayList<OrderProduct> datas) {
		this.context = context;
		this.datas = datas;
	}

	/**
	 * Passing null empties the list, because getCount treats null as zero rows.
	 */
	public void refresh(ArrayList<OrderProduct> arrayList) {
		datas = arrayList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Returning 0 for a null list keeps getItem and getView from being called with it.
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
			// A recycled row's holder gives direct access to the four views, so each bind only
			// resets their contents.
			convertView = View.inflate(context, R.layout.layout_item_orderdetailalreadysend, null);
			holder.icon = convertView.findViewById(R.id.img);
			holder.productname = convertView.findViewById(R.id.product_name);
			holder.text_dinghuonumber = convertView.findViewById(R.id.text_dinghuonumber);
			holder.text_fahuonumber = convertView.findViewById(R.id.text_fahuonumber);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		OrderProduct orderProduct = datas.get(position);
		// Every field is set on each bind so that a recycled row does not keep the previous
		// product's values.
		holder.productname.setText(orderProduct.inventoryName);
		holder.text_dinghuonumber.setText(orderProduct.orderNum);
		holder.text_fahuonumber.setText(orderProduct.deliveredNum);
		// The image is loaded after the text, so a slow load does not hold up the rest of the row.
		ImageManager.Load(orderProduct.productUrl, holder.icon);
		return convertView;
	}
}
