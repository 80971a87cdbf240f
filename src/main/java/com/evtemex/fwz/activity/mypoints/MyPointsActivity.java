/*
 * Hosts three tabs (points balance, exchange records and winning records) in one content frame.
 * Each tab's fragment is created on first use and added with a tag. Switching tabs hides every
 * existing fragment and then shows or adds the selected one, in a single transaction. showNormal
 * clears the highlight on all tabs before the chosen tab is marked. Clicks on the tab labels and
 * on the rules link are routed through onClick, which also records usage counts for some of them.
 */
package com.evtemex.fwz.activity.mypoints;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.base.BaseActivityWithAsync;
import com.evtemex.fwz.fragment.ExchangeRecordFragment;
import com.evtemex.fwz.fragment.PointsBalanceFragment;
import com.evtemex.fwz.fragment.WinningRecordFragment;
import com.evtemex.fwz.util.CountUserClickAPI;
import com.evtemex.fwz.util.IntentUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 我的积分
 */
@NBSInstrumented
public class MyPointsActivity extends BaseActivityWithAsync implements
		View.OnClickListener {

	/**
	 * The three tab labels, plus the link that opens the points-standard screen.
	 */
	private TextView tab_text, tab_text1, tab_text2, scorerule;
	/**
	 * Underline bars under each tab. The selected tab's bar is orange and the others are
	 * transparent.
	 */
	private View tag_bottom, tag_bottom1, tag_bottom2;

	private FragmentManager fragmentManager;

	private PointsBalanceFragment pointsBalanceFragment;
	private ExchangeRecordFragment exchangeRecordFragment;
	private WinningRecordFragment winningRecordFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After a restore, the fragments are found by their tags so that setTabSelection shows
		// them instead of adding duplicates. fragmentManager must already be set by findView at
		// this point.
		if (savedInstanceState != null) {
			pointsBalanceFragment = (PointsBalanceFragment) fragmentManager
					.findFragmentByTag("pointsBalance");
			exchangeRecordFragment = (ExchangeRecordFragment) fragmentManager
					.findFragmentByTag("exchangeRecord");
			winningRecordFragment = (WinningRecordFragment) fragmentManager
					.findFragmentByTag("winningRecord");
		}
		// The first tab is selected on every creation, including after a restore.
		setTabSelection(0);
	}

	@Override
	protected int getContentViewID() {
		return R.layout.activity_mypoints;
	}

	@Override
	public String getThisTitle() {
		return "我的积分";
	}

	@Override
	public void findView() {
		tab_text = findViewById(R.id.tab_text);
		tab_text1 = findViewById(R.id.tab_text1);
		tab_text2 = findViewById(R.id.tab_text2);

		scorerule = findViewById(R.id.scorerule);

		tag_bottom = findViewById(R.id.tag_bottom);
		tag_bottom1 = findViewById(R.id.tag_bottom1);
		tag_bottom2 = findViewById(R.id.tag_bottom2);

		fragmentManager = getSupportFragmentManager();
	}

	@Override
	public void findData() {

	}

	@Override
	public void findListener() {
		tab_text.setOnClickListener(this);
		tab_text1.setOnClickListener(this);
		tab_text2.setOnClickListener(this);

		scorerule.setOnClickListener(this);
	}

	public void setTabSelection(int index) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Everything is hidden first, so only the selected fragment is visible when the
		// transaction commits.
		hideFragments(transaction);
		showNormal();
		switch (index) {
		case 0:
			tab_text.setSelected(true);
			tag_bottom.setBackgroundColor(getResources().getColor(
					R.color.actionbar_orange));
			// The tag given to add is the one onCreate uses to find the fragment again after a
			// restore.
			if (pointsBalanceFragment == null) {
				pointsBalanceFragment = new PointsBalanceFragment();
				transaction.add(R.id.content_frame, pointsBalanceFragment,
						"pointsBalance");
			} else {
				transaction.show(pointsBalanceFragment);
			}
			break;
		case 1:
			tab_text1.setSelected(true);
			tag_bottom1.setBackgroundColor(getResources().getColor(
					R.color.actionbar_orange));
			if (exchangeRecordFragment == null) {
				exchangeRecordFragment = new ExchangeRecordFragment();
				transaction.add(R.id.content_frame, exchangeRecordFragment,
						"exchangeRecord");
			} else {
				transaction.show(exchangeRecordFragment);
			}
			break;
		case 2:
			tab_text2.setSelected(true);
			tag_bottom2.setBackgroundColor(getResources().getColor(
					R.color.actionbar_orange));
			if (winningRecordFragment == null) {
				winningRecordFragment = new WinningRecordFragment();
				transaction.add(R.id.content_frame, winningRecordFragment,
						"winningRecord");
			} else {
				transaction.show(winningRecordFragment);
			}
			break;
		default:
			break;
		}
		// Commits even after the state has been saved. A change committed then may be lost if the
		// activity is restored.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * 将所有的Fragment都置为隐藏状态。
	 * 
	 * @param transaction
	 *            用于对Fragment执行操作的事务
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (pointsBalanceFragment != null) {
			transaction.hide(pointsBalanceFragment);
		}
		if (exchangeRecordFragment != null) {
			transaction.hide(exchangeRecordFragment);
		}
		if (winningRecordFragment != null) {
			transaction.hide(winningRecordFragment);
		}
	}

	/**
	 * Resets all three tabs, so the switch in setTabSelection only has to highlight one.
	 */
	private void showNormal() {
		tab_text.setSelected(false);
		tab_text1.setSelected(false);
		tab_text2.setSelected(false);
		tag_bottom.setBackgroundColor(getResources().getColor(
				R.color.transparent));
		tag_bottom1.setBackgroundColor(getResources().getColor(
				R.color.transparent));
		tag_bottom2.setBackgroundColor(getResources().getColor(
				R.color.transparent));
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// The two record tabs and the rules link log a click count before acting. The first tab
		// does not.
		switch (v.getId()) {
		case R.id.tab_text:
			setTabSelection(0);
			break;
		case R.id.tab_text1:
			// 兑换记录
			CountUserClickAPI.saveUserEfficiency(this, "1059");
			setTabSelection(1);
			break;
		case R.id.tab_text2:
			// 中奖记录
			CountUserClickAPI.saveUserEfficiency(this, "1060");
			setTabSelection(2);
			break;
		case R.id.scorerule:
			// 积分标准
			CountUserClickAPI.saveUserEfficiency(this, "1061");
			IntentUtil.startActivity(this, IntegralStandardActivity.class);
			break;
		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

}
