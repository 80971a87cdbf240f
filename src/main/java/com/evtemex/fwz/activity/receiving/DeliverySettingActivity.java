/*
 * Displays the settings of one delivery order from the RecevingDetailBean.DataObject passed under
 * the "bean" extra, which both delivery detail screens supply; nothing is fetched here.
 */
package com.evtemex.fwz.activity.receiving;

import android.os.Bundle;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.base.BaseActivity;
import com.evtemex.fwz.bean.RecevingDetailBean;
import com.evtemex.fwz.util.MathUtil;

/**
 * 发货设置
 */
public class DeliverySettingActivity extends BaseActivity {

	private TextView paymentMethod, deliveryType, deliveryDate, balance,
			orderWeight, alreadMoney, totalMoney;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deliverysetting1);

		initViews();
		initData();

	}

	@Override
	protected void initViews() {
		super.initViews();
		paymentMethod = findViewById(R.id.paymentMethod);
		deliveryType = findViewById(R.id.deliveryType);
		deliveryDate = findViewById(R.id.deliveryDate);
		balance = findViewById(R.id.account_balance);
		orderWeight = findViewById(R.id.orderWeight);
		alreadMoney = findViewById(R.id.alreadMoney);
		totalMoney = findViewById(R.id.totalMoney);
	}

	@Override
	protected void initData() {
		super.initData();

		// This needs intent extras holding a DataObject under "bean". There is no fallback if the
		// activity is started without them.
		RecevingDetailBean.DataObject bean = (RecevingDetailBean.DataObject) getIntent().getExtras().getSerializable(
				"bean");
		// Payment codes "1" to "4" each pick a label. Any other value, including null, leaves the
		// text the layout already has.
		if ("1".equals(bean.paymentMethod)) {
			paymentMethod.setText("银行代扣");
		} else if ("2".equals(bean.paymentMethod)) {
			paymentMethod.setText("POS");
		} else if ("3".equals(bean.paymentMethod)) {
			paymentMethod.setText("现金");
		} else if ("4".equals(bean.paymentMethod)) {
			paymentMethod.setText("银行付款");
		}
		// Any value other than "1", including null, is shown as self pickup (自提).
		if ("1".equals(bean.deliveryMethod)) {
			deliveryType.setText("公司安排");
		} else {
			deliveryType.setText("自提");
		}
		deliveryDate.setText(bean.deliveryDate2);
		// Money values are formatted through MathUtil.priceWithDividerStr before the 元 suffix is
		// added. The weight is shown raw with the 吨 suffix.
		balance.setText(MathUtil.priceWithDividerStr(bean.balance) + "元");

		orderWeight.setText(bean.orderWeight + "吨");
		alreadMoney.setText(MathUtil.priceWithDividerStr(bean.paidAmount)
				+ "元");
		totalMoney
				.setText(MathUtil.priceWithDividerStr(bean.paidAmount) + "元");
	}

}
