/*
 * Displays the products of an approved return as read-only rows: name, specification, invoice
 * price per ton and per bag, returned weight and bag count, refundable amount, discount already
 * returned, and a product image. Data sits in an internal list that is filled through clear and
 * add, and each of these refreshes the view.
 */
package com.evtemex.fwz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.bean.MyOrderReturnBeanDetail.ReturnDetailProductBean;
import com.evtemex.fwz.util.ImageManager;
import com.evtemex.fwz.util.MathUtil;

import java.util.ArrayList;
import java.util.List;

public class MyReturnOfGoodsDetailApprovedAdapter extends BaseAdapter {
	private List<ReturnDetailProductBean> datas=new ArrayList<>();
	private Context context;

	public MyReturnOfGoodsDetailApprovedAdapter(Context ctx)
	{
		this.context=ctx;
	}
	public void clear()
	{
		datas.clear();
		notifyDataSetChanged();
	}
	/**
	 * Appends after the items already held, so call clear first to replace the contents. The items
	 * are copied into the adapter's own list, so later changes to the argument list itself do not
	 * show.
	 */
	public void add(ArrayList<ReturnDetailProductBean> d)
	{
		datas.addAll(d);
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
		ViewHolder holder ;
		if (convertView==null) 
		{
			holder=new ViewHolder();
			// Only a newly inflated row looks up its views; recycled rows reuse the holder kept in
			// the tag.
			convertView=View.inflate(context, R.layout.layout_item_myreturnofgoodsdetail_approved, null);
			holder.name=convertView.findViewById(R.id.name);
			holder.spec=convertView.findViewById(R.id.spec);
			holder.num=convertView.findViewById(R.id.num);
			holder.money=convertView.findViewById(R.id.money);
			holder.text_kpj=convertView.findViewById(R.id.text_kaipiaojia);
			holder.img=convertView.findViewById(R.id.img);
			holder.zhekou=convertView.findViewById(R.id.zekou);
			convertView.setTag(holder);
		}else
		{
			holder=(ViewHolder)convertView.getTag();
		}
		final ReturnDetailProductBean item=datas.get(position);
		holder.name.setText(item.inventoryName);
		// Amounts go through MathUtil.priceWithDividerStr for display. returnWeight appears as
		// stored in the weight line but is formatted in the money line.
		holder.text_kpj.setText("开票价："+MathUtil.priceWithDividerStr(item.weightNet)+"元/吨"+"("+MathUtil.priceWithDividerStr(item.bagNet)+"元/包)");
		holder.spec.setText(item.specifications);
		holder.num.setText("重量:"+item.returnWeight+"吨"+"("+item.returnNum+"包)");
		holder.money.setText(MathUtil.priceWithDividerStr(item.refundableAmount)+"元"+"("+MathUtil.priceWithDividerStr(item.returnWeight)+"吨)");
		holder.zhekou.setText("本次已退折扣:"+MathUtil.priceWithDividerStr(item.discountAmount2)+"元");
		ImageManager.Load(item.productUrl, holder.img);
		return convertView;
	}
	

	class ViewHolder
	{
		TextView name,text_kpj;
		TextView spec;
		TextView num,money,zhekou;
		ImageView img;
	}

	
	
	
}
