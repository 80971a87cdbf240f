/*
 * Fills a bank-card picker list from a shared list of PayInfoBank entries, inflating a fresh row
 * for each position. Each row shows the card number both raw and grouped by fours, along with the
 * limit, type, code, account name and pk_bankaccbas. The row's background and logo are chosen by
 * matching the type text against bank names. Tapping a row copies its shown values into an Intent,
 * returns it as the result of the hosting ShoppingCartBanksActivity and finishes that activity, so
 * the context given to the constructor has to be that activity.
 */
package com.evtemex.fwz.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.activity.buymaterial.ShoppingCartBanksActivity;
import com.evtemex.fwz.activity.buymaterial.ShoppingCartPayActivity;
import com.evtemex.fwz.bean.PayInfoBank;
import com.evtemex.fwz.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.LinkedList;

/**
 * 支付银行列表去Adaper
 *
 */
public class PayBanksAdapter extends BaseAdapter {
	/**
	 * Held by reference, not copied: getCount and getView read this list live, so changes the
	 * owner makes appear on the next redraw.
	 */
	private LinkedList<PayInfoBank> mData;
	/**
	 * Used for inflating and for resources, and cast to ShoppingCartBanksActivity on click, so any
	 * other context type fails with ClassCastException when a row is tapped.
	 */
	private Context mContext;

	public PayBanksAdapter(LinkedList<PayInfoBank> data, Context context) {
		this.mData = data;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.activity_shoppingcart_bank, parent, false);

		RelativeLayout rlLayout = (RelativeLayout) view
				.findViewById(R.id.rlbankinfo);
		TextView textView1 = view.findViewById(R.id.textView1);
		TextView textView2 = view.findViewById(R.id.textView2);
		TextView textView3 = view.findViewById(R.id.textView3);
		TextView textViewbanknum = (TextView) view
				.findViewById(R.id.textViewbanknum);
		TextView bankcodetv = view.findViewById(R.id.bankcode);

		TextView accountnametv = (TextView) view
				.findViewById(R.id.accountname);
		TextView pk_bankaccbastv = (TextView) view
				.findViewById(R.id.pk_bankaccbas);

		ImageView imageView1 = view.findViewById(R.id.imageView1);
		textView1.setText(mData.get(position).getBanknum());
		textView2.setText(mData.get(position).getBanklimit());
		textView3.setText(mData.get(position).getBanktype());
		
		char[] bn = mData.get(position).getBanknum().toCharArray();
		
		// 每4位数字后插入空格分组显示
		String bntmp = "";
		// Appends four spaces after every fourth character, including after the last group when
		// the length is a multiple of four: "12345678" becomes "1234    5678    " and "123456"
		// becomes "1234    56".
		for(int i=0;i<bn.length;i++){
			bntmp +=bn[i];
			if((i+1)%4==0){
				bntmp +="    ";
			}
		}
		
		textViewbanknum.setText(bntmp);
		bankcodetv.setText(mData.get(position).getBankcode());
		accountnametv.setText(mData.get(position).getAccountname());
		pk_bankaccbastv.setText(mData.get(position).getPk_bankaccbas());

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// The extras are read back from the tapped row's own TextViews, not from mData;
				// textView1 holds the ungrouped number, so banknum comes back without spacing, and
				// the result code passed is 0, the value of Activity.RESULT_CANCELED.
				Intent mIntent = new Intent(
						(ShoppingCartBanksActivity) mContext,
						ShoppingCartPayActivity.class);
				// 银行编号
				mIntent.putExtra("banknum",
						((TextView) v.findViewById(R.id.textView1)).getText()
								.toString());
				mIntent.putExtra("banklimit",
						((TextView) v.findViewById(R.id.textView2)).getText()
								.toString());
				mIntent.putExtra("bankcode",
						((TextView) v.findViewById(R.id.bankcode)).getText()
								.toString());
				mIntent.putExtra("accountname",
						((TextView) v.findViewById(R.id.accountname)).getText()
								.toString());
				mIntent.putExtra("pk_bankaccbas",
						((TextView) v.findViewById(R.id.pk_bankaccbas)).getText()
						.toString());
				
				((ShoppingCartBanksActivity) mContext).setResult(0, mIntent);
				((ShoppingCartBanksActivity) mContext).finish();
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		mData.get(position).getBankcode();
		String bankname = mData.get(position).getBanktype();
		// Branches are tried in order and the first substring hit wins, so a type such as 中国农业银行
		// takes the 农业 branch before the 中国银行 test is reached; 中国银行 only matches names that
		// contain none of the earlier keys.
		if (!StringUtils.isEmpty(bankname)) {
			if (bankname.contains("农业")) {
				rlLayout.setBackgroundDrawable(mContext.getResources()
						.getDrawable(R.drawable.shape_corner_nongye));
				imageView1.setImageResource(R.drawable.nongye);
			} else if (bankname.contains("工商")) {
				rlLayout.setBackgroundDrawable(mContext.getResources()
						.getDrawable(R.drawable.shape_corner_gongshang));
				imageView1.setImageResource(R.drawable.gongshang);
			} else if (bankname.contains("建设")) {
				rlLayout.setBackgroundDrawable(mContext.getResources()
						.getDrawable(R.drawable.shape_corner_jianshe));
				imageView1.setImageResource(R.drawable.jianshe);
			} else if (bankname.contains("交通")) {
				rlLayout.setBackgroundDrawable(mContext.getResources()
						.getDrawable(R.drawable.shape_corner_jiaotong));
				imageView1.setImageResource(R.drawable.jiaotong);
			} else if (bankname.contains("兴业")) {
				rlLayout.setBackgroundDrawable(mContext.getResources()
						.getDrawable(R.drawable.shape_corner_xingye));
				imageView1.setImageResource(R.drawable.xingye);
			} else if (bankname.contains("邮政")) {
				rlLayout.setBackgroundDrawable(mContext.getResources()
						.getDrawable(R.drawable.shape_corner_youzheng));
				imageView1.setImageResource(R.drawable.youzheng);
			} else if (bankname.contains("中国银行")) {
				rlLayout.setBackgroundDrawable(mContext.getResources()
						.getDrawable(R.drawable.shape_corner_zhongguo));
				imageView1.setImageResource(R.drawable.zhongguo);
			} else {
				// Any other named bank keeps the 中国 background but shows the yinlian logo, the
				// same look as an empty type below.
				rlLayout.setBackgroundDrawable(mContext.getResources()
						.getDrawable(R.drawable.shape_corner_zhongguo));
				imageView1.setImageResource(R.drawable.yinlian);
			}
		} else {
			// Reached when StringUtils.isEmpty reports the type empty.
			rlLayout.setBackgroundDrawable(mContext.getResources()
					.getDrawable(R.drawable.shape_corner_zhongguo));
			imageView1.setImageResource(R.drawable.yinlian);
		}
		return view;
	}
}
