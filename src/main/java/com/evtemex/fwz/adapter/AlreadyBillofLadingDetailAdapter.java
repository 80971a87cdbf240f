/*
 * Shows a read-only list of picked-up products. Each row has an image, name, per-ton and per-bag
 * price, specification, ordered weight with bag count, receivable total and discount. Callers fill
 * it with add(), optionally after clear(), and each change calls notifyDataSetChanged so the list
 * view rebinds.
 */
package com.evtemex.fwz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.bean.RecevingProductBean;
import com.evtemex.fwz.util.ImageManager;
import com.evtemex.fwz.util.MathUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 已经提货详单
 */
public class AlreadyBillofLadingDetailAdapter extends BaseAdapter {
	private List<RecevingProductBean> datas = new ArrayList<RecevingProductBean>();
	private Context context;

	public AlreadyBillofLadingDetailAdapter(Context context) {
		this.context = context;
	}

	public void clear(){
		datas.clear();
		notifyDataSetChanged();
	}

	/**
	 * Appends to the existing rows rather than replacing them; a null list makes addAll throw
	 * NullPointerException.
	 */
	public void add(ArrayList<RecevingProductBean> data){
		datas.addAll(data);
		notifyDataSetChanged();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The row layout is inflated and its views cached in a ViewHolder tag only when no
		// recycled view is offered, so findViewById runs once per row view.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.layout_item_alreadybillofladingdetail, null);
			holder.img = convertView.findViewById(R.id.img);
			holder.name = convertView.findViewById(R.id.name);
			holder.bjj = convertView.findViewById(R.id.bjj);
			holder.spec = convertView.findViewById(R.id.spec);

			holder.edit_num = convertView.findViewById(R.id.edit_num);
			holder.text_weight = convertView.findViewById(R.id.text_weight);

			holder.totalmoney = convertView.findViewById(R.id.totalmoney);
			holder.thiszhekou = convertView.findViewById(R.id.thiszhekou);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}
		RecevingProductBean bean = datas.get(position);
		holder.name.setText(bean.inventoryName);
		holder.bjj.setText(MathUtil.priceWithDividerStr(bean.weightNet)+"元/吨"+"("+ MathUtil.priceWithDividerStr(bean.bagNet)+"元/包)");
		holder.spec.setText(bean.specifications);

		// The quantity editor is hidden on every bind, so this list never offers editing.
		holder.edit_num.setVisibility(View.GONE);
		// Weight and bag count are joined as weight followed by bags in parentheses, e.g.
		// orderWeight 2.5 and orderNum 100 give "2.5(100包)".
		holder.text_weight.setText(bean.orderWeight+"("+bean.orderNum+"包)");

		holder.totalmoney.setText(MathUtil.priceWithDividerStr(bean.receivableAmount)+"元");
		holder.thiszhekou.setText(MathUtil.priceWithDividerStr(bean.discountAmount2)+"元");
		ImageManager.Load(bean.productUrl, holder.img);
		return convertView;
	}

	class ViewHolder{
		TextView name, bjj, spec,edit_num,text_weight, totalmoney, thiszhekou;
		ImageView img;
	}
}
