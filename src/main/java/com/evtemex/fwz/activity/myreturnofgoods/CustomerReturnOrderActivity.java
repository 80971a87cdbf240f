/*
 * Runs the customer return screen, where two tabs share one content frame and each tab is backed
 * by its own fragment. onCreate inflates the layout and then calls initViews, which binds the tab
 * views, picks up any fragments the FragmentManager already holds by tag, and opens tab 0. After
 * that, setListener sends clicks on both tabs to onClick. Each tab switch is a single transaction:
 * it hides whichever fragments exist, resets both tabs, then adds or shows the chosen fragment and
 * highlights its tab. The two fragment fields are created on first selection and reused after
 * that.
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
import com.evtemex.fwz.fragment.CustomerReturnOrderAlreadySendFragment;
import com.evtemex.fwz.fragment.CustomerReturnOrderNotSendFragment;
import com.evtemex.fwz.util.CountUserClickAPI;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 
 * @描述: 用户退货类
 */
@SuppressLint("NewApi")
@NBSInstrumented
public class CustomerReturnOrderActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Tab labels; the selected state marks which tab is active.
	 */
	private TextView tab_text, tab_text1;
	/**
	 * Underlines below the tabs; orange under the active tab, transparent under the other.
	 */
	private View tag_bottom, tag_bottom1;

	// fragment管理类
	private FragmentManager fragmentManager;
	// 管理fragment的2个页面
	private CustomerReturnOrderAlreadySendFragment alreadySendFragment;
	/**
	 * Null until its tab is first chosen or it is found by tag; while null, it has not been added
	 * to the manager.
	 */
	private CustomerReturnOrderNotSendFragment notSendFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_customerreturnorder);
		initViews();
		// Must run after initViews, because setListener dereferences the tab views bound there.
		setListener();
	}

	@Override
	protected void initViews() {
		super.initViews();
		initTopViewMessage();

		textView_center.setText("用户退货");

		tab_text = findViewById(R.id.tab_text);
		tab_text1 = findViewById(R.id.tab_text1);

		tag_bottom = findViewById(R.id.tag_bottom);
		tag_bottom1 = findViewById(R.id.tag_bottom1);

		fragmentManager = getFragmentManager();
		// After the activity is recreated, the manager can still hold fragments added under these
		// tags. Reusing them keeps setTabSelection from adding a second copy on top. The tag
		// strings must match the ones used in setTabSelection.
		notSendFragment = (CustomerReturnOrderNotSendFragment) fragmentManager.findFragmentByTag("notSend");
		alreadySendFragment = (CustomerReturnOrderAlreadySendFragment) fragmentManager.findFragmentByTag("alreadySend");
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
	 *            每个tab页对应的下标。0表示未发货，1表示已发货。
	 */
	@SuppressLint("NewApi")
	public void setTabSelection(int index) {
		// 开启一个Fragment事务
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
		hideFragments(transaction);
		// Clearing both tabs first means only the tab chosen below ends up highlighted.
		showNormal();
		switch (index) {
		case 0:
			tab_text.setSelected(true);
			tag_bottom.setBackgroundColor(getResources().getColor(R.color.actionbar_orange));
			// The first selection adds the fragment under tag "notSend"; later selections only
			// show the existing instance.
			if (notSendFragment == null) {
				notSendFragment = new CustomerReturnOrderNotSendFragment();
				transaction.add(R.id.content_frame, notSendFragment, "notSend");
			} else {
				transaction.show(notSendFragment);
			}
			break;			
		case 1:
			tab_text1.setSelected(true);
			tag_bottom1.setBackgroundColor(getResources().getColor(R.color.actionbar_orange));
			if (alreadySendFragment == null) {
				alreadySendFragment = new CustomerReturnOrderAlreadySendFragment();
				transaction.add(R.id.content_frame, alreadySendFragment, "alreadySend");
			} else {
				transaction.show(alreadySendFragment);
			}
			break;
		// Any other index leaves both tabs unselected and every fragment hidden, because the hide
		// and reset steps have already run.
		default:
			break;
		}
		// Allows the commit even after the activity state has been saved; the change can then be
		// lost if the activity is restored.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * 将所有的Fragment都置为隐藏状态。
	 * 
	 * @param transaction
	 *            用于对Fragment执行操作的事务
	 */
	private void hideFragments(FragmentTransaction transaction) {
		// Each null check skips a fragment not yet created, so on the very first call nothing is
		// hidden.
		if (notSendFragment != null) {
			transaction.hide(notSendFragment);
		}
		if (alreadySendFragment != null) {
			transaction.hide(alreadySendFragment);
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
		// Each tab passes its own fixed code string to saveUserEfficiency and then switches to its
		// index.
		switch (view.getId()) {
		case R.id.tab_text:
			CountUserClickAPI.saveUserEfficiency(CustomerReturnOrderActivity.this, "1100");
			setTabSelection(0);
			break;
		case R.id.tab_text1:
			CountUserClickAPI.saveUserEfficiency(CustomerReturnOrderActivity.this, "1101");
			setTabSelection(1);
			break;		
		default:
			break;
		}
		// Pairs with the enter call at the top; the switch has no early return, so it runs for
		// every id.
		NBSEventTraceEngine.onClickEventExit();
	}
}
