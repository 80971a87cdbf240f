/*
 * Runs the "my return orders" screen, splitting orders into unapproved and approved tabs that
 * share one content frame. onCreate inflates the layout, then initViews binds the tabs, looks up
 * fragments kept by the FragmentManager under "unapproved" and "approved", and opens tab 0.
 * setListener then sends clicks on both tabs to onClick. Every switch goes through
 * setTabSelection. It builds one transaction that hides the existing fragments, clears both tab
 * highlights, then adds the chosen fragment on first use or shows it afterwards. The two fragment
 * fields are shared between setTabSelection and hideFragments.
 */
package com.evtemex.fwz.activity.myreturnofgoods;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.base.BaseActivity;
import com.evtemex.fwz.fragment.ApprovedFragment;
import com.evtemex.fwz.fragment.UnapprovedFragment;
import com.evtemex.fwz.util.CountUserClickAPI;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 
 * @描述: 我的退货单
 */
@SuppressLint("NewApi")
@NBSInstrumented
public class MyReturnOfGoodsActivity extends BaseActivity implements
		View.OnClickListener {
	static final public int MYRETURNOFGOOD_LIST = 3;

	/**
	 * Tab labels whose selected flag shows the active tab.
	 */
	private TextView tab_text, tab_text1;
	/**
	 * Underline strips; setTabSelection colours the active one orange and showNormal clears both.
	 */
	private View tag_bottom, tag_bottom1;

	// fragment管理类
	private FragmentManager fragmentManager;
	// 管理fragment的2个页面
	private ApprovedFragment approvedFragment;
	/**
	 * Stays null until tab 1 (approved) or tab 0 (unapproved) is first shown, unless the tag
	 * lookup in initViews finds an instance.
	 */
	private UnapprovedFragment unapprovedFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_returnofgoods);
		initViews();
		// Called after initViews, since it uses tab_text and tab_text1, which are bound there.
		setListener();
	}

	@Override
	protected void initViews() {
		super.initViews();
		initTopViewMessage();

		textView_center.setText("我的退货单");

		tab_text = findViewById(R.id.tab_text);
		tab_text1 = findViewById(R.id.tab_text1);
		tag_bottom = findViewById(R.id.tag_bottom);
		tag_bottom1 = findViewById(R.id.tag_bottom1);

		fragmentManager = getFragmentManager();
		// The tag lookup recovers fragments that survived recreation, so the null checks in
		// setTabSelection do not add duplicates into content_frame.
		unapprovedFragment = (UnapprovedFragment) fragmentManager.findFragmentByTag("unapproved");
		approvedFragment = (ApprovedFragment) fragmentManager.findFragmentByTag("approved");
		// Without this call no fragment would be in the frame until the user taps a tab.
		setTabSelection(0);
	}

	@Override
	protected void setListener() {
		super.setListener();
		tab_text.setOnClickListener(this);
		tab_text1.setOnClickListener(this);
	}

	/**
	 * 根据传入的index参数来设置选中的tab页。
	 * 
	 * @param index
	 *            每个tab页对应的下标。0表示未审批，1表示已审批。
	 */
	@SuppressLint("NewApi")
	public void setTabSelection(int index) {
		// 开启一个Fragment事务
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
		hideFragments(transaction);
		// Resets both tabs so the switch below highlights exactly one.
		showNormal();
		switch (index) {
		case 0:
			tab_text.setSelected(true);
			tag_bottom.setBackgroundColor(getResources().getColor(R.color.actionbar_orange));
			// Example: the first tap on tab 0 finds the field null and adds a new fragment tagged
			// "unapproved"; a later tap on tab 0 takes the show branch instead.
			if (unapprovedFragment == null) {
				unapprovedFragment = new UnapprovedFragment();
				transaction.add(R.id.content_frame, unapprovedFragment, "unapproved");
			} else {
				transaction.show(unapprovedFragment);
			}
			break;
		case 1:
			tab_text1.setSelected(true);
			tag_bottom1.setBackgroundColor(getResources().getColor(R.color.actionbar_orange));
			if (approvedFragment == null) {
				approvedFragment = new ApprovedFragment();
				transaction.add(R.id.content_frame, approvedFragment, "approved");
			} else {
				transaction.show(approvedFragment);
			}
			break;
		default:
			// An unknown index commits a transaction that only hides, leaving the frame empty.
			break;
		}
		// Commits even if state was already saved, accepting that the change may not survive a
		// restore.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * 将所有的Fragment都置为隐藏状态。
	 * 
	 * @param transaction
	 *            用于对Fragment执行操作的事务
	 */
	private void hideFragments(FragmentTransaction transaction) {
		// Fragments that were never created are skipped.
		if (unapprovedFragment != null) {
			transaction.hide(unapprovedFragment);
		}
		if (approvedFragment != null) {
			transaction.hide(approvedFragment);
		}
	}

	// 将所有tab恢复为未选中状态
	private void showNormal() {
		tab_text.setSelected(false);
		tab_text1.setSelected(false);

		tag_bottom.setBackgroundColor(getResources().getColor(R.color.transparent));
		tag_bottom1.setBackgroundColor(getResources().getColor(R.color.transparent));
	}

	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		// Each tab records its own fixed code through saveUserEfficiency before switching.
		switch (view.getId()) {
		case R.id.tab_text:
			CountUserClickAPI.saveUserEfficiency(this, "1096");
			setTabSelection(0);
			break;
		case R.id.tab_text1:
			CountUserClickAPI.saveUserEfficiency(this, "1097");
			setTabSelection(1);
			break;
		default:
			break;
		}
		// Reached on every path, closing the trace opened at the start of the method.
		NBSEventTraceEngine.onClickEventExit();
	}
}
