/*
 * Shows one customer's name, phone and address above four tabs that share one content frame:
 * orders, returns, price changes and the account ledger. initViews looks up fragments already
 * attached under their tags. initData reads the customer from the intent and opens tab 0, and each
 * tab click records a usage code and then calls setTabSelection. setTabSelection hides every
 * existing fragment, clears all tab highlights, then highlights the chosen tab and either creates
 * its fragment or shows the one it already has. The fragment fields persist across switches, so
 * each tab's fragment is built at most once per activity instance.
 */
package com.evtemex.fwz.activity.user;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.base.BaseActivity;
import com.evtemex.fwz.bean.CustomerBean;
import com.evtemex.fwz.fragment.ChangePriceFragment;
import com.evtemex.fwz.fragment.CurrentAccountFragment;
import com.evtemex.fwz.fragment.OrderBackFragment;
import com.evtemex.fwz.fragment.OrderFragment;
import com.evtemex.fwz.util.CountUserClickAPI;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 客户详情界面
 */
@SuppressLint("NewApi")
@NBSInstrumented
@SuppressWarnings("unused")
public class UserDetailActivity extends BaseActivity implements View.OnClickListener{
	private static final String TAG = "UserDetailActivity";
	public static final int ORDER_PRODUCT  = 1;
	public static final int ORDER_BACK_PRODUCT = 2;
	
	private TextView tab_dingdan;
	private TextView tab_tuidan;
	private TextView tab_xiugaijiage;
	private TextView tab_wanglaizhang;
	
	private View tag_dingdan_bottom;
	private View tag_tuidan_bottom;
	private View tag_xiugaijiage_bottom;
	private View tag_wanglaizhang_bottom;
	
	private TextView text_yangzhihu;
	private TextView text_phone;
	private TextView text_adress;
	
	private OrderFragment orderFragment;
	private OrderBackFragment orderBackFragment;
	private CurrentAccountFragment currentAccountFragment;
	private ChangePriceFragment changePriceFragment;
	
	private FragmentManager fragmentManager;
	
	private CustomerBean mCustomerBean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userdetail);
		// initViews must run before initData, since setTabSelection needs fragmentManager and the
		// tab views.
		initViews();
		initData();
		setListener();
	}

	@Override
	protected void initViews() {
		super.initViews();
		initTopViewMessage();
		textView_center.setText("用户详情");
		tab_dingdan = findViewById(R.id.tab_dingdan);
		tab_tuidan = findViewById(R.id.tab_tuidan);
		tab_xiugaijiage = findViewById(R.id.tab_xiugaijiage);
		tab_wanglaizhang = findViewById(R.id.tab_wanglaizhang);

		tag_dingdan_bottom = findViewById(R.id.tag_dingdan_bottom);
		tag_tuidan_bottom = findViewById(R.id.tag_tuidan_bottom);
		tag_xiugaijiage_bottom = findViewById(R.id.tag_xiugaijiage_bottom);
		tag_wanglaizhang_bottom = findViewById(R.id.tag_wanglaizhang_bottom);
		
		text_yangzhihu = findViewById(R.id.textView_yangzhihu);
		text_phone = findViewById(R.id.textView_phone);
		text_adress = findViewById(R.id.textView_address);
		
		fragmentManager = getFragmentManager();
		// Fragments restored by the system after recreation are found by the same tags used in
		// setTabSelection, so they are hidden and reused rather than added a second time.
		orderFragment = (OrderFragment) fragmentManager.findFragmentByTag("order");
		orderBackFragment = (OrderBackFragment) fragmentManager.findFragmentByTag("orderBack");
		changePriceFragment = (ChangePriceFragment) fragmentManager.findFragmentByTag("changePrice");
		currentAccountFragment = (CurrentAccountFragment) fragmentManager.findFragmentByTag("currentAccount");
	}

	@Override
	protected void initData() {
		super.initData();
		// The CustomerBean under "bean" supplies the header labels and the ids each tab's fragment
		// is built with.
		mCustomerBean = (CustomerBean) getIntent().getExtras().getSerializable("bean");
		Log.d(TAG, mCustomerBean.NAME);
		if(mContext != null){
			text_yangzhihu.setText("用户:" + mCustomerBean.NAME);
			text_phone.setText("手机号:" + mCustomerBean.PHONE);
			text_adress.setText("收货地址:" + mCustomerBean.RECEIVING_ADDRESS);
		}
		
		setTabSelection(0);
	}

	@Override
	protected void setListener() {
		super.setListener();
		
		tab_dingdan.setOnClickListener(this);
		tab_tuidan.setOnClickListener(this);
		tab_xiugaijiage.setOnClickListener(this);
		tab_wanglaizhang.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.tab_dingdan:
			// Each tab records its own usage code through CountUserClickAPI before the switch.
			CountUserClickAPI.saveUserEfficiency(UserDetailActivity.this, "1050");
			setTabSelection(0);
			break;	
		case R.id.tab_tuidan:
			CountUserClickAPI.saveUserEfficiency(UserDetailActivity.this, "1051");
			setTabSelection(1);
			break;	
		case R.id.tab_xiugaijiage:
			CountUserClickAPI.saveUserEfficiency(UserDetailActivity.this, "1053");
			setTabSelection(2);
			break;	
		case R.id.tab_wanglaizhang:
			CountUserClickAPI.saveUserEfficiency(UserDetailActivity.this, "1055");
			setTabSelection(3);
			break;		
		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}
	public void setTabSelection(int index) {
		// 开启一个Fragment事务
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
		hideFragments(transaction);
		// Hiding every fragment and clearing every highlight first leaves one visible fragment and
		// one highlighted tab. An index outside 0 to 3 leaves everything hidden and unhighlighted.
		showNormal();
		switch (index) {
		case 0:// 订单
			tab_dingdan.setSelected(true);
			tag_dingdan_bottom.setBackgroundColor(getResources().getColor(R.color.actionbar_orange));
			if (orderFragment == null) {
				// The order, return and ledger fragments are built with CUSTOMER_MANAGE_ID.
				orderFragment = new OrderFragment(mCustomerBean.CUSTOMER_MANAGE_ID);
				// The tag passed to add matches the lookup in initViews, which is what lets a
				// recreated activity find this fragment again.
				transaction.add(R.id.content_frame, orderFragment, "order");
			} else {
				// 如果Fragment不为空，则直接将它显示出来
				transaction.show(orderFragment);
			}
			break;
		case 1: // 退单
			tab_tuidan.setSelected(true);
			tag_tuidan_bottom.setBackgroundColor(getResources().getColor(R.color.actionbar_orange));
			if (orderBackFragment == null) {
				orderBackFragment = new OrderBackFragment(mCustomerBean.CUSTOMER_MANAGE_ID);
				transaction.add(R.id.content_frame, orderBackFragment, "orderBack");
			} else {
				// 如果Fragment不为空，则直接将它显示出来
				transaction.show(orderBackFragment);
			}
			break;
		case 2: // 修改价格
			tab_xiugaijiage.setSelected(true);
			tag_xiugaijiage_bottom.setBackgroundColor(getResources().getColor(R.color.actionbar_orange));
			if (changePriceFragment == null) {
				// Unlike the other tabs, this fragment is built from the customer's ID rather than
				// CUSTOMER_MANAGE_ID.
				changePriceFragment = new ChangePriceFragment(mCustomerBean.ID);
				transaction.add(R.id.content_frame, changePriceFragment, "changePrice");
			} else {
				// 如果Fragment不为空，则直接将它显示出来
				transaction.show(changePriceFragment);
			}
			break;
		case 3://往来账页面
			tab_wanglaizhang.setSelected(true);
			tag_wanglaizhang_bottom.setBackgroundColor(getResources().getColor(R.color.actionbar_orange));
			if (currentAccountFragment == null) {
				currentAccountFragment = new CurrentAccountFragment(mCustomerBean.CUSTOMER_MANAGE_ID);
				transaction.add(R.id.content_frame, currentAccountFragment, "currentAccount");
			} else {
				// 如果Fragment不为空，则直接将它显示出来
				transaction.show(currentAccountFragment);
			}
			break;
		}
		// commitAllowingStateLoss lets the switch go through even after the activity's state has
		// been saved. The cost is that this change may not be restored.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * 将所有的Fragment都置为隐藏状态。
	 * 
	 * @param transaction
	 *            用于对Fragment执行操作的事务
	 */
	private void hideFragments(FragmentTransaction transaction) {
		// Only fragments already created are hidden; a null field means that tab has never been
		// opened.
		if (orderFragment != null) {
			transaction.hide(orderFragment);
		}

		if (orderBackFragment != null) {
			transaction.hide(orderBackFragment);
		}

		if (currentAccountFragment != null) {
			transaction.hide(currentAccountFragment);
		}

		if (changePriceFragment != null) {
			transaction.hide(changePriceFragment);
		}
	}

	private void showNormal() {
		tab_dingdan.setSelected(false);
		tab_tuidan.setSelected(false);
		tab_xiugaijiage.setSelected(false);
		tab_wanglaizhang.setSelected(false);

		// Every tab's underline goes transparent, so setTabSelection only has to paint the chosen
		// one orange.
		tag_dingdan_bottom.setBackgroundColor(getResources().getColor(R.color.transparent));
		tag_tuidan_bottom.setBackgroundColor(getResources().getColor(R.color.transparent));
		tag_xiugaijiage_bottom.setBackgroundColor(getResources().getColor(R.color.transparent));
		tag_wanglaizhang_bottom.setBackgroundColor(getResources().getColor(R.color.transparent));
	}

}
