/*
 * Lists the products of a return that is not yet approved and lets the user change how many bags
 * of each to return, or remove a product. The plus button, the minus button and the count field
 * all write the item's returnNum and then call ChangeData. ChangeData recomputes weight, discount
 * and refundable amount on that same bean and updates the row's text. The edited beans are the
 * adapter's own list, exposed through getDatas, so a caller reads the current counts and totals
 * from there.
 */
package com.evtemex.fwz.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.bean.MyOrderReturnBeanDetail.ReturnDetailProductBean;
import com.evtemex.fwz.util.ImageManager;
import com.evtemex.fwz.util.MathUtil;
import com.evtemex.fwz.wight.ExtendEditText;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class MyReturnOfGoodsDetailUnapprovedAdapter extends BaseAdapter {
	private List<ReturnDetailProductBean> datas=new ArrayList<>();
	private Context context;

	public MyReturnOfGoodsDetailUnapprovedAdapter(Context ctx)
	{
		this.context=ctx;
	}
	public void clear()
	{
		if(null !=datas)
		{
			datas.clear();
		}
		notifyDataSetChanged();
	}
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
		final ViewHolder holder ;
		if (convertView==null) 
		{
			holder=new ViewHolder();
			convertView=View.inflate(context, R.layout.layout_item_myreturnofgoodsdetail_unapproved, null);
			holder.name=convertView.findViewById(R.id.name);
			holder.text_netbag=convertView.findViewById(R.id.netbag_price);
			holder.spec=convertView.findViewById(R.id.spec);
			holder.text_wieght=convertView.findViewById(R.id.text_wieght);
			holder.text_money=convertView.findViewById(R.id.item_money);
			holder.text_zhekou=convertView.findViewById(R.id.zhekou);
			holder.text_maxnum=convertView.findViewById(R.id.max_tuihuonum);
			holder.img=convertView.findViewById(R.id.img);
			holder.edit_num=convertView.findViewById(R.id.editer_num);
			holder.ll_jian=convertView.findViewById(R.id.ll_jian);
			holder.ll_jia=convertView.findViewById(R.id.ll_jia);
			holder.del=convertView.findViewById(R.id.del);
			holder.img_jian=convertView.findViewById(R.id.img_jian);
			convertView.setTag(holder);
		}else
		{
			holder=(ViewHolder)convertView.getTag();
		}
		
 		final ReturnDetailProductBean data=datas.get(position);
		holder.name.setText(data.inventoryName);
		holder.text_netbag.setText("开票价:"+MathUtil.priceWithDividerStr(data.weightNet)+"元/吨"+"("+MathUtil.priceWithDividerStr(data.bagNet)+"元/包)");
		holder.spec.setText(data.specifications);
		holder.text_wieght.setText(data.returnWeight+"吨");
 		ImageManager.Load(data.productUrl, holder.img);
		holder.text_maxnum.setText(String.valueOf(data.maxReturnNums)+"包");
 		// Called before setText and before this bind adds its own watcher, so the count for this
 		// position is set without passing through watchers from an earlier bind of a recycled row.
 		holder.edit_num.clearTextChangedListeners();
		holder.edit_num.setText(String.valueOf(data.returnNum));
		// A count of zero switches the minus icon to jianhao, and any other count to
		// jianhao_chushi. This is set on every bind because the row may be recycled.
		if (data.returnNum==0) {
			holder.img_jian.setImageResource(R.drawable.jianhao);
		}else {
			holder.img_jian.setImageResource(R.drawable.jianhao_chushi);
		}
		
		holder.text_money.setText(MathUtil.priceWithDividerStr(data.refundableAmount)+"元"+"("+data.returnWeight+"吨)");
		holder.text_zhekou.setText(MathUtil.priceWithDividerStr(data.discountAmount2)+"元");
		// The tag holds the position this row was bound for, and the handler acts only when it
		// equals the position captured in the listener.
		holder.ll_jia.setTag(position);
		//加号点击处理
		final ViewHolder viewHolder=holder;
		holder.ll_jia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
 				int post=(Integer) v.getTag();
 				// The count is the last one accepted from the field (never above the maximum), so an
 				// empty or too large entry counts on from there.
 				int num=data.returnNum;
 				if (position==post) {
 					// At the maximum, only a toast is shown. Otherwise the count rises by one, the
 					// field is updated and the totals are recomputed.
 					if (Integer.valueOf(data.maxReturnNums)==num) {
						UIHelper.showToast(context, "超过最大退货数量");
					}else {
	 					num++;
						holder.img_jian.setImageResource(R.drawable.jianhao);
						data.returnNum=num;
	 					// While this row's watcher is attached, setting the text also runs
	 					// afterTextChanged, which stores the same count and calls ChangeData
	 					// again.
	 					viewHolder.edit_num.setText(String.valueOf(data.returnNum));
	 					ChangeData(data,viewHolder,num);
					}
 				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		//减号点击处理
		holder.ll_jian.setTag(position);
		holder.ll_jian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				NBSEventTraceEngine.onClickEventEnter(view, this);
 				int post=(Integer) view.getTag();
 				int num=data.returnNum;
 				// Nothing happens at zero, so the count never goes negative.
 				if (position==post&&num>0) {
  					num--;
 					if (num==0) {
  						holder.img_jian.setImageResource(R.drawable.jianhao);
					}
 					data.returnNum=num;
 					viewHolder.edit_num.setText(String.valueOf(data.returnNum));
 					ChangeData(data,viewHolder,num);
 				}
				NBSEventTraceEngine.onClickEventExit();
 			}
		});
 		//输入框变化监听
		holder.edit_num.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
 				// An empty field and a value above maxReturnNums both only show a toast and leave
 				// returnNum unchanged. Only an accepted value is stored and passed to ChangeData.
 				String editnum=s.toString();
 				  if ("".equals(s.toString().trim())) 
 				  {
					Toast.makeText(context, "数量不能为空！", Toast.LENGTH_SHORT).show();
 					return ;
				}else if(Integer.valueOf(editnum)>Integer.valueOf(data.maxReturnNums))
				{
					UIHelper.showToast(context, "超过最大退货数量");
				}else
				{
					if (Integer.valueOf(editnum)==0) {
						holder.img_jian.setImageResource(R.drawable.jianhao);
					}else {
						holder.img_jian.setImageResource(R.drawable.jianhao_chushi);
					}
					data.returnNum=Integer.valueOf(editnum);
	 				ChangeData(data,viewHolder,Integer.valueOf(editnum));
				}
			}
		});
		//删除
		holder.del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				NBSEventTraceEngine.onClickEventEnter(view, this);
				// Removes by the position captured at bind time; notifyDataSetChanged then rebinds
				// every row so later rows pick up their new positions.
				datas.remove(position);
				notifyDataSetChanged();
				NBSEventTraceEngine.onClickEventExit();
 			}
		});
		
		return convertView;
	}
	
	
	class ViewHolder
	{
		TextView name,text_netbag;
		TextView spec,text_wieght;
		TextView text_money,text_zhekou,text_maxnum;
		ImageView img,del,img_jian;
		ExtendEditText edit_num;
		LinearLayout ll_jian,ll_jia;
	}
	
	/** 
	 * 所有的数量变化时 同步变化订单数据-》合计等
	 * @param data
	 * @param h
	 * @param num
	 */
	private void ChangeData(final ReturnDetailProductBean data,final ViewHolder h,int num)
	{
		// Every total derives from returnNum. Weight is conversionNumber times the count, discount
		// is bagNet times the count minus netBag times the count, and refundableAmount is netBag
		// times the count, formatted. For conversionNumber "0.5", bagNet "100", netBag "90" and 4
		// bags, returnWeight becomes "2.0", discountAmount2 becomes "40.0", and the amount is
		// formatted from 360.0.
		data.returnNum=num;
		data.returnWeight=String.valueOf(Float.valueOf(data.conversionNumber)*Float.valueOf(data.returnNum));
		data.discountAmount2=String.valueOf(Float.valueOf(data.bagNet)*Integer.valueOf(data.returnNum)-Float.valueOf(data.netBag)*Integer.valueOf(data.returnNum));
  		String num2=MathUtil.priceWithDividerStr(String.valueOf(Float.valueOf(data.netBag)*data.returnNum));
		data.refundableAmount=num2;
		Log.d("zd", "修改后的数量： "+data.returnNum);
 		h.text_zhekou.setText(MathUtil.priceWithDividerStr(data.discountAmount2)+"元");
		h.text_wieght.setText(data.returnWeight+"吨");
		// refundableAmount was already formatted above, so it is shown as it is. The weight in
		// brackets is recomputed from conversionNumber instead of being read from returnWeight.
		h.text_money.setText(data.refundableAmount+"元"+"("+Float.valueOf(data.conversionNumber)*data.returnNum+"吨)");
	}
	/**
	 * Returns the adapter's own list, so the caller sees removals and edited counts, and changes
	 * made through it affect the rows after notifyDataSetChanged.
	 */
	public List<ReturnDetailProductBean>getDatas(){
		return datas;
	}
}
