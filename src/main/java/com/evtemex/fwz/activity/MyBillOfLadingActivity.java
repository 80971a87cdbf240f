/*
 * Switches among three tab fragments sharing content_frame. Each fragment is created and added
 * with a tag the first time its tab is chosen, and shown again later. setTabSelection builds one
 * transaction: it hides every existing fragment, clears all tab highlights, then highlights the
 * chosen tab and adds or shows its fragment. initViews first recovers fragments by those same
 * tags, so instances the system restored are reused rather than added a second time. Clicks on the
 * three tab labels map to indices 0, 1 and 2.
 */
package com.evtemex.fwz.activity;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.base.BaseActivity;
import com.evtemex.fwz.fragment.MyAlreadyReceivingFragment;
import com.evtemex.fwz.fragment.MyNotReceivingFragment;
import com.evtemex.fwz.fragment.ToBePaidFragment;
import com.evtemex.fwz.util.CountUserClickAPI;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 我的提单
 */
@SuppressLint("NewApi")
@NBSInstrumented
public class MyBillOfLadingActivity extends BaseActivity implements View.OnClickListener {


	/**
	 * The framework android.app manager, not the support one; set in initViews before the first
	 * setTabSelection call.
	 */
	private FragmentManager fragmentManager;
	
	/**
	 * Each tab fragment is null until its tab is first chosen or it is recovered by tag;
	 * hideFragments skips the null ones.
	 */
	private ToBePaidFragment toBePaidFragment;
	private MyNotReceivingFragment myNotReceivingFragment;
	private MyAlreadyReceivingFragment alreadyReceivingFragment;

	/**
	 * After setTabSelection with an index from 0 to 2, exactly one label is selected and only its
	 * bottom strip is orange.
	 */
	private TextView tab_text, tab_text1, tab_text2;
	private View tag_bottom, tag_bottom1, tag_bottom2;


	public static int TO_BEPAID = 17;
	public static int NOT_RECEIVING = 18;
	public static int ALREADY_RECEIVING = 19;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because initViews looks the tab views up with
		// findViewById.
		setContentView(R.layout.activity_mybilloflading);
		initViews();
		setListener();
	}

	@Override
	protected void initViews() {
		super.initViews();
		initTopViewMessage();
		textView_center.setText("我的提单");

		tab_text = findViewById(R.id.tab_text);
		tab_text1 = findViewById(R.id.tab_text1);
		tab_text2 = findViewById(R.id.tab_text2);

		tag_bottom = findViewById(R.id.tag_bottom);
		tag_bottom1 = findViewById(R.id.tag_bottom1);
		tag_bottom2 = findViewById(R.id.tag_bottom2);

		
		// The tags match the ones used in setTabSelection's add calls; after recreation this finds
		// the restored fragments, so they are shown instead of being duplicated.
		fragmentManager = getFragmentManager();
		toBePaidFragment = (ToBePaidFragment) fragmentManager.findFragmentByTag("toBePaid");
		myNotReceivingFragment = (MyNotReceivingFragment) fragmentManager.findFragmentByTag("notReceiving");
		alreadyReceivingFragment = (MyAlreadyReceivingFragment) fragmentManager.findFragmentByTag("alreadyReceiving");
		setTabSelection(0);// 默认为待付款
	
	}

	@Override
	protected void setListener() {
		super.setListener();
		tab_text.setOnClickListener(this);
		tab_text1.setOnClickListener(this);
		tab_text2.setOnClickListener(this);

	}

	/**
	 * Example: index 1 on first use hides the tab 0 fragment, highlights tab_text1 and adds a new
	 * MyNotReceivingFragment tagged "notReceiving". An index outside 0 to 2 hides everything and
	 * highlights nothing.
	 */
	public void setTabSelection(int index) {

		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);

		// 先将所有状态隐藏
		showNormal();

		switch (index) {
		case 0:
			tab_text.setSelected(true);
			tag_bottom.setBackgroundColor(getResources().getColor(R.color.actionbar_orange));
			if (toBePaidFragment == null) {
				toBePaidFragment = new ToBePaidFragment();
				transaction.add(R.id.content_frame, toBePaidFragment, "toBePaid");
			} else {
				transaction.show(toBePaidFragment);
			}

			break;
		case 1:
			tab_text1.setSelected(true);
			tag_bottom1.setBackgroundColor(getResources().getColor(R.color.actionbar_orange));

			if (myNotReceivingFragment == null) {
				myNotReceivingFragment = new MyNotReceivingFragment();
				transaction.add(R.id.content_frame, myNotReceivingFragment, "notReceiving");
			} else {
				transaction.show(myNotReceivingFragment);
			}

			break;
		case 2:
			tab_text2.setSelected(true);
			tag_bottom2.setBackgroundColor(getResources().getColor(R.color.actionbar_orange));

			if (alreadyReceivingFragment == null) {
				alreadyReceivingFragment = new MyAlreadyReceivingFragment();
				transaction.add(R.id.content_frame, alreadyReceivingFragment, "alreadyReceiving");
			} else {
				transaction.show(alreadyReceivingFragment);
			}

			break;
		}

		// Unlike commit, this does not throw when called after state has been saved, but the
		// change may be lost if the activity is restored.
		transaction.commitAllowingStateLoss();// 返回更改的Fragment通过提交更改
	}

	/**
	 * Hides only the fragments that exist, so every tab starts hidden before the chosen one is
	 * added or shown.
	 */
	private void hideFragments(FragmentTransaction trasaction) {

		if (toBePaidFragment != null) {
			trasaction.hide(toBePaidFragment);
		}
		if (myNotReceivingFragment != null) {
			trasaction.hide(myNotReceivingFragment);
		}
		if (alreadyReceivingFragment != null) {
			trasaction.hide(alreadyReceivingFragment);
		}

	}

	/**
	 * Resets every tab, so the switch can then mark just one as selected.
	 */
	private void showNormal() {

		tab_text.setSelected(false);
		tab_text1.setSelected(false);
		tab_text2.setSelected(false);

		tag_bottom.setBackgroundColor(getResources().getColor(R.color.transparent));
		tag_bottom1.setBackgroundColor(getResources().getColor(R.color.transparent));
		tag_bottom2.setBackgroundColor(getResources().getColor(R.color.transparent));
	}

	@Override
	public void onClick(View v) {
		// The trace enter and exit calls bracket the whole handler, so no branch may return before
		// the exit call.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.tab_text:
			setTabSelection(0);
			break;
		case R.id.tab_text1:
			// Records a usage code before switching; clicks on tab 0 record nothing.
			CountUserClickAPI.saveUserEfficiency(MyBillOfLadingActivity.this,
					"1087");
			setTabSelection(1);
			break;
		case R.id.tab_text2:
			CountUserClickAPI.saveUserEfficiency(MyBillOfLadingActivity.this,
					"1088");
			setTabSelection(2);
			break;
		default:
			break;
		}

		NBSEventTraceEngine.onClickEventExit();
	}
	
	
}
