/*
 * Switches between two order lists, orders not yet sent and orders already sent, shown as
 * fragments in one content frame under two tabs. Clicks on both tabs go to setTabSelection. It
 * first hides every existing fragment and resets both tab styles, then marks the chosen tab and
 * shows or creates its fragment in one transaction. Fragments are looked up by tag when the views
 * are set up, so after the activity is recreated the ones already in the manager are reused
 * instead of being added again. The first tab is selected during initViews, before setListener
 * attaches the click handlers.
 */
package com.evtemex.fwz.activity.customer;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.base.BaseActivity;
import com.evtemex.fwz.fragment.CustomerAlreadySendFragment;
import com.evtemex.fwz.fragment.CustomerNotSendFragment;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@SuppressLint("NewApi")
@NBSInstrumented
public class CustomerOrderActivity extends BaseActivity implements View.OnClickListener {
	private TextView tab_text, tab_text1;
	private View tag_bottom, tag_bottom1;
	private FragmentManager fragmentManager;
	private CustomerNotSendFragment notSendFragment;// 用户未送订单
	private CustomerAlreadySendFragment alreadySendFragment;// 用户已送订单

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customerorder);
		initViews();
		setListener();
	}

	@Override
	protected void initViews() {
		super.initViews();
		initTopViewMessage();
		textView_center.setText("用户订单");

		tab_text = findViewById(R.id.tab_text);
		tab_text1 = findViewById(R.id.tab_text1);
		tag_bottom = findViewById(R.id.tag_bottom);
		tag_bottom1 = findViewById(R.id.tag_bottom1);
		fragmentManager = getFragmentManager();
		// These tags must match the ones passed to transaction.add below, or a restored fragment
		// would be missed and a second copy added.
		notSendFragment = (CustomerNotSendFragment) fragmentManager.findFragmentByTag("notSend");
		alreadySendFragment = (CustomerAlreadySendFragment) fragmentManager.findFragmentByTag("alreadySend");
		setTabSelection(0);
	};

	protected void setListener() {
		super.setListener();
		tab_text.setOnClickListener(this);
		tab_text1.setOnClickListener(this);
	};

	/**
	 * 根据传入的index参数来设置选中的tab页
	 * 
	 * @param index
	 *            每个tab页对应的下标。0表示未送订单，1表示已送订单。
	 */
	public void setTabSelection(int index) {
		// 开启一个Fragment事务
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Hiding first leaves only the fragment handled below visible; a fragment not yet created
		// is skipped.
		hideFragments(transaction);
		showNormal();
		switch (index) {
		case 0:
			// 用户未送订单
			tab_text.setSelected(true);
			tag_bottom.setBackgroundColor(getResources().getColor(R.color.actionbar_orange));
			// Created on first selection, so a tab that is never opened gets no fragment.
			if (notSendFragment == null) {
				// 如果notSendFragment为空，则创建一个并添加到界面上
				notSendFragment = new CustomerNotSendFragment();
				transaction.add(R.id.content_frame, notSendFragment, "notSend");
			} else {
				// 如果notSendFragment不为空，则直接将它显示出来
				transaction.show(notSendFragment);
			}
			break;
		case 1:
			// 用户已送订单
			tab_text1.setSelected(true);
			tag_bottom1.setBackgroundColor(getResources().getColor(R.color.actionbar_orange));
			if (alreadySendFragment == null) {
				// 如果alreadySendFragment为空，则创建一个并添加到界面上
				alreadySendFragment = new CustomerAlreadySendFragment();
				transaction.add(R.id.content_frame, alreadySendFragment, "alreadySend");
			} else {
				// 如果alreadySendFragment不为空，则直接将它显示出来
				transaction.show(alreadySendFragment);
			}
			break;
		// Any other index hides both fragments and leaves no tab selected.
		default:
			break;
		}
		// Unlike commit, this does not throw when the activity state has already been saved; the
		// change may then be lost on restore.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * 将所有的Fragment都置为隐藏状态。
	 * 
	 * @param transaction
	 *            用于对Fragment执行操作的事务
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (notSendFragment != null) {
			transaction.hide(notSendFragment);
		}
		if (alreadySendFragment != null) {
			transaction.hide(alreadySendFragment);
		}
	}

	private void showNormal() {
		tab_text.setSelected(false);
		tab_text1.setSelected(false);

		tag_bottom.setBackgroundColor(getResources().getColor(R.color.transparent));
		tag_bottom1.setBackgroundColor(getResources().getColor(R.color.transparent));

	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.tab_text:
			setTabSelection(0);
			break;
		case R.id.tab_text1:
			setTabSelection(1);
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

}
