/*
 * Lists the discount goods of one plan order. Each InnerProductDiscountDto is shown as name, spec,
 * model, and discount weight with its package count, in an item view reused through a ViewHolder.
 * The adapter keeps the list passed to the constructor and never changes it.
 */
package com.evtemex.fwz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.bean.ChangePlanBean;
import com.evtemex.fwz.util.MathUtil;

import java.util.List;

public class NotConfirmDiscountAdapter extends BaseAdapter{
	private List<ChangePlanBean.DataEntity.InnerDataEntity.InnerProductDiscountDto> datas = null;
	private Context context = null;

	public NotConfirmDiscountAdapter(Context context, List<ChangePlanBean.DataEntity.InnerDataEntity.InnerProductDiscountDto> data){

		this.context = context;
		datas = data;
	}

	@Override
	public int getCount() {
		// A null list, such as an order with no discount entries, gives zero rows.
		return datas==null? 0:datas.size();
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
	public View getView(int position, View convertview, ViewGroup viewGroup) {
		ViewHolder viewHolder = null;
		if(convertview == null){
			viewHolder = new ViewHolder();
			convertview = View.inflate(context,R.layout.layout_item_two_customerorder_new, null);
			viewHolder.productname = convertview.findViewById(R.id.product_name);
			viewHolder.spec = convertview.findViewById(R.id.spec);
			viewHolder.weight = convertview.findViewById(R.id.weight);
			viewHolder.order_product_type = convertview.findViewById(R.id.order_product_type);
			convertview.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertview.getTag();
		}

		ChangePlanBean.DataEntity.InnerDataEntity.InnerProductDiscountDto product = datas.get(position);
		viewHolder.productname.setText(product.invname+"  " );
		// Each value gets two trailing spaces so the fields that sit side by side in the row stay
		// apart.
		viewHolder.spec.setText(MathUtil.priceWithDividerStr(product.spec)+"  ");
		viewHolder.order_product_type.setText(product.model+"  ");
		// The weight is made a string before formatting; the package count follows in brackets, so
		// 3 packages read as 吨(3包) after the formatted weight.
		viewHolder.weight.setText(MathUtil.priceWithDividerStr(product.goodsDiscountWeight+"") + "吨("+ product.goodsDiscountNum +"包)"+"  ");
		return convertview;
	}

	class ViewHolder{
		TextView productname,spec,weight,nums,bjj,order_product_type;
		ImageView img;
	}
}
