/*
 * Hosts two tabbed fragments, one for creating and one for updating bills of lading, in the same
 * content frame. setTabSelection hides every fragment already created and resets both tab styles.
 * It then highlights the chosen tab and either adds that tab's fragment under a fixed tag on first
 * use or shows the existing one. initViews recovers fragments kept across recreation by those tags
 * before the first tab is selected. An ACTION1 broadcast whose "confirm" extra equals "confirm"
 * switches to the update tab.
 */
package com.evtemex.fwz.activity.delivery;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.activity.personal.InformationActivity;
import com.evtemex.fwz.base.BaseActivity;
import com.evtemex.fwz.fragment.CreateBillofladingFragment;
import com.evtemex.fwz.fragment.UpdateBillofladingFragment;
import com.evtemex.fwz.util.IntentUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 *  提货管理。
*/
@SuppressLint("NewApi")
@NBSInstrumented
public class DeliveryManagementActivity extends BaseActivity implements View.OnClickListener {
	private TextView tab_text;
	private TextView tab_text1;
	private View tag_bottom;
	private View tag_bottom1;
	private FragmentManager fragmentManager;
	private CreateBillofladingFragment createBillofladingFragment;
	private UpdateBillofladingFragment updateBillofladingFragment;
	private MyBroadcastReceiver broadcastReceiver1;
	/**
	 * Same string as DeliveryConfirmationActivity.ACTION1; here only broadcasts carrying the
	 * confirm extra change the tab.
	 */
	public static final String ACTION1 = "com.enims.dfxw.broadcast1";


	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_deliverymanagement);
		initViews();
		setListener();
		registBroadcast();
	}
	

	@Override
	protected void initViews() {
		super.initViews();
		initTopViewMessage();
		textView_center.setText("提货管理");
		tab_text = ((TextView) this.findViewById(R.id.tab_text));
		tab_text1 = ((TextView) this.findViewById(R.id.tab_text1));
		tag_bottom = this.findViewById(R.id.tag_bottom);
		tag_bottom1 = this.findViewById(R.id.tag_bottom1);
		// 获取FragmentManager对象
		fragmentManager = getFragmentManager();
		// 恢复重建后，取回已有的Fragment
		createBillofladingFragment = (CreateBillofladingFragment) fragmentManager
				.findFragmentByTag("createBillofladingFragment");
		// These tags must match the ones used in setTabSelection. Otherwise the lookup returns
		// null after recreation and a second copy of the fragment is added.
		updateBillofladingFragment = (UpdateBillofladingFragment) fragmentManager
				.findFragmentByTag("updateBillofladingFragment");
		// 初始显示第一页
		setTabSelection(0);
	}
	
	@Override
	protected void setListener() {
		super.setListener();
		tab_text.setOnClickListener(this);
		tab_text1.setOnClickListener(this);
		imageViewBack.setOnClickListener(this);
		imageViewRight.setOnClickListener(this);
	}
	
	/**
	 * Index 0 selects the create tab and index 1 the update tab; any other index leaves every
	 * fragment hidden and no tab highlighted.
	 */
	public void setTabSelection(int index) {
		// 每次选中不同状态时，都重新获取FragmentTransaction事务。
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		// Hiding everything before showing the chosen fragment keeps at most one fragment visible.
		hideFragments(fragmentTransaction);
		showNormal();
		switch (index) { 
		case 0:
			tab_text.setSelected(true);
			tag_bottom.setBackgroundColor(getResources().getColor(
					R.color.actionbar_orange));
			if (createBillofladingFragment == null) {
				// 如果Fragment为空，则创建并添加
				createBillofladingFragment = new CreateBillofladingFragment();
				fragmentTransaction.add(R.id.content_frame,
						createBillofladingFragment, "createBillofladingFragment");
			} else {
				// 如果Fragment不为空，则直接将它显示出来
				fragmentTransaction.show(createBillofladingFragment);
			}
			break;
		case 1:
			tab_text1.setSelected(true);
			tag_bottom1.setBackgroundColor(getResources().getColor(
					R.color.actionbar_orange));
			if (updateBillofladingFragment == null) {
				updateBillofladingFragment = new UpdateBillofladingFragment();
				fragmentTransaction.add(R.id.content_frame,
						updateBillofladingFragment, "updateBillofladingFragment");
			} else {
				fragmentTransaction.show(updateBillofladingFragment);
			}
			break;
		}
		// Allows the commit after the activity state has been saved, for example when the
		// broadcast arrives while this screen is in the background; the change may then be lost on
		// recreation.
		fragmentTransaction.commitAllowingStateLoss();
	}

	/**
	 * 将所有的Fragment都置为隐藏状态。
	 * 
	 * @param fragmentTransaction
	 *            用于对Fragment执行操作的事务
	 */
	private void hideFragments(FragmentTransaction fragmentTransaction) {
		if (createBillofladingFragment != null) {
			fragmentTransaction.hide(createBillofladingFragment);
		}
		if (updateBillofladingFragment != null) {
			fragmentTransaction.hide(updateBillofladingFragment);
		}
	}

	/**
	 * Clears the selected state and the orange underline from both tabs, so that only the tab
	 * picked afterwards is marked.
	 */
	private void showNormal() {
		tab_text.setSelected(false);
		tab_text1.setSelected(false);
		tag_bottom.setBackgroundColor(getResources().getColor(
				R.color.transparent));
		tag_bottom1.setBackgroundColor(getResources().getColor(
				R.color.transparent));
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.imageView_back:
			back();
			break;
		case R.id.imageView_right:
			IntentUtil.startActivity(this, InformationActivity.class);
			break;
		case R.id.tab_text:
			setTabSelection(0);
			break;
		case R.id.tab_text1:
			setTabSelection(1);
			break;
		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}
	
	private void registBroadcast(){
		IntentFilter intentFilter1 = new IntentFilter(ACTION1);
		broadcastReceiver1 = new MyBroadcastReceiver( );
		registerReceiver(broadcastReceiver1, intentFilter1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(broadcastReceiver1!=null){
			unregisterReceiver(broadcastReceiver1);
		}
	}
	
	/*
	 * 广播接收器
	 */
	class MyBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra gives null, which does not match, so the current tab stays.
			if("confirm".equals(intent.getStringExtra("confirm"))){
				setTabSelection(1);
			}
		}
	}

}
