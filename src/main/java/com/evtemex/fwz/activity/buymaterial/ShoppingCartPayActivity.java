/*
 * Shows the amount still owed on a shopping-cart order and, once a bank account is chosen, lists
 * the payment rows needed to cover it. initData reads the order figures from the launching intent
 * into the shared payPriceInfo. toChooseBankPage opens the bank list, and onActivityResult splits
 * needpay into rows no larger than the bank's single-payment limit. Those rows, payPriceInfo and
 * the paydone button are handed together to a PayPriceInfosAdapter on the payinfos list. The back
 * arrow, the back key and toChangePlan each open ChangePlanActivityNew with backMain set and
 * finish this screen.
 */
package com.evtemex.fwz.activity.buymaterial;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.adapter.PayPriceInfosAdapter;
import com.evtemex.fwz.base.BaseActivityImpl;
import com.evtemex.fwz.bean.PayInfoPrice;
import com.evtemex.fwz.bean.PayPriceInfo;
import com.evtemex.fwz.util.MathUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.math.BigDecimal;
import java.util.LinkedList;

public class ShoppingCartPayActivity extends BaseActivityImpl {
	private LinearLayout left_back;
	private TextView infomsg, needpayinfo,orderInfo;
	private ListView payinfos;
	private TextView banknum;
	private View banklineview;
	/**
	 * Payment rows shown in payinfos; rows of type "0" are rebuilt on each bank choice, while rows
	 * of type "1" are kept.
	 */
	LinkedList<PayInfoPrice> mData=new LinkedList<>();
	/**
	 * Shared with the adapter; filled from the intent extras and later given the chosen bank
	 * account key.
	 */
	private PayPriceInfo payPriceInfo=new PayPriceInfo(); 
	private String banksjson,bankLimit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shoppingcart_pay);
		initViews();
		initData();
	}

	@Override
	protected void initData() {
		Bundle bundle=getIntent().getExtras();
		 if (bundle!=null) {
			    payPriceInfo.planOrderAmountPayment=bundle.getDouble("planOrderAmountPayment");
			    payPriceInfo.needpay=MathUtil.keepMost2Double(bundle.getDouble("needpay"));
			    payPriceInfo.accountBalance=bundle.getDouble("accountBalance");
			    payPriceInfo.accountAmount=bundle.getDouble("accountAmount");
			    payPriceInfo.purchasePlanId=bundle.getString("purchasePlanId");
			    payPriceInfo.deliveryOrderId=bundle.getString("deliveryOrderId");
			    payPriceInfo.vsourcetype=bundle.getString("vsourcetype");
			    payPriceInfo.isNeedDiscountFlag="Y";
			    // Concatenation turns an extra of any type into text; a missing extra becomes the
			    // text "null".
			    payPriceInfo.payType=""+bundle.get("payType");
				orderInfo.setText("应付总额："+payPriceInfo.planOrderAmountPayment+"元");
				needpayinfo.setText("待付金额："+payPriceInfo.needpay+"元");	
				banksjson=bundle.getString("banksjson");
			}
	}

	@Override
	protected void initViews() {
		super.initViews();
		left_back = findViewById(R.id.left_back);
		infomsg=findViewById(R.id.infomsg);
		needpayinfo=findViewById(R.id.needpayinfo);
		orderInfo = findViewById(R.id.orderInfo);
		payinfos = findViewById(R.id.payinfos);
        banknum = findViewById(R.id.banknum);
        banklineview=findViewById(R.id.banknumline);
        paydone=findViewById(R.id.paydone);
		left_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				onBackPressed();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
	}
	Button paydone;
	/**
	 * Request code 0 ties the bank list's reply to the case handled in onActivityResult.
	 */
	public void toChooseBankPage(View v) {
		Intent intent = new Intent(ShoppingCartPayActivity.this, ShoppingCartBanksActivity.class);
		intent.putExtra("banksjson",banksjson);
		startActivityForResult(intent, 0);

	}
	/**
	 * The result code is not checked, so any reply that carries data is used.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 0:
				if (data != null) {
					Bundle bundle=data.getExtras();
					String bnum=bundle.getString("banknum");
					if(!TextUtils.isEmpty(bnum)) {
						banknum.setVisibility(View.VISIBLE);
						banklineview.setVisibility(View.VISIBLE);
						banknum.setText("卡号："+bnum);
					}
				    String bcode=bundle.getString("bankcode");
				    String accountname=bundle.getString("accountname");
				    bankLimit=bundle.getString("banklimit").trim();
				    payPriceInfo.pk_bankaccbas=bundle.getString("pk_bankaccbas");
				    // count stays 0 when the bank gives no limit; that case falls through to a
				    // single row below.
				    double count=0;
				    if (!TextUtils.isEmpty(bankLimit)) {
				    	count = payPriceInfo.needpay/Double.parseDouble(bankLimit);
                    }
				    needpayinfo.setText("还需支付金额："+payPriceInfo.needpay+"元");
					if (count > 1) {
						String msg = "需支付金额已超过银行单笔最大支付限额，将分"+ ((int) Math.ceil(count))+ "笔支付";
						infomsg.setVisibility(View.VISIBLE);
						infomsg.setText(msg);
					}
					// Rebuilding the list from type "1" rows only drops the split rows of an
					// earlier bank choice, so choosing a bank again replaces them instead of
					// appending.
					LinkedList<PayInfoPrice> mDatatmp=new LinkedList<>();
					for (PayInfoPrice pp:mData) {
						if ("1".equals(pp.getType())) {
							mDatatmp.add(pp);
						}
					}
					mData=mDatatmp;
					// Each row but the last is exactly bankLimit, and the last takes the
					// remainder. Example: needpay 2500 with bankLimit "1000" gives count 2.5 and
					// three rows of 1000, 1000 and 500, matching the three payments announced
					// above. needpay 1000 gives count 1, a single row of 1000, and no message.
					for (int i = 0; i <Math.ceil(count); i++) {
						if (i < Math.ceil(count) - 1) {
							mData.add(new PayInfoPrice(bankLimit, "0",bcode,bnum,accountname));
						}else {
							// BigDecimal keeps the remainder free of double rounding error, and
							// needpay goes in through its string form so its decimal digits are
							// used as written.
							BigDecimal b=new BigDecimal(payPriceInfo.needpay+"").subtract(new BigDecimal(bankLimit).multiply(new BigDecimal(i)));
							mData.add(new PayInfoPrice(b+"", "0",bcode,bnum,accountname));
						}
					}
					// A count of zero means either no limit was given or needpay is zero; with no
					// limit, the whole amount becomes one row.
					if (count==0 && payPriceInfo.needpay>0) {
						 mData.add(new PayInfoPrice(payPriceInfo.needpay+"", "0",bcode,bnum,accountname));
					} else if (count==0) {
						 mData.add(new PayInfoPrice("0", "0",bcode,bnum,accountname));
						 String msg = "该笔订单使用账户余额支付";
							infomsg.setVisibility(View.VISIBLE);
							infomsg.setText(msg);
					}
					// A new adapter is built on each bank choice, so the list always shows the
					// current mData.
					PayPriceInfosAdapter pa=new PayPriceInfosAdapter(mData, mContext,paydone,payPriceInfo);
					payinfos.setAdapter(pa);
				}
				break;
		  default:
			break;
		 }
	}
	@Override
	public void onBackPressed() {
	    Intent intent=new Intent(ShoppingCartPayActivity.this,ChangePlanActivityNew.class);
		intent.putExtra("backMain", true);
		startActivity(intent);
        finish();
	}
	public void toChangePlan(View v) {
		Intent intent=new Intent(ShoppingCartPayActivity.this,ChangePlanActivityNew.class);
		intent.putExtra("backMain", true);
		startActivity(intent);
        finish();
	}
}
