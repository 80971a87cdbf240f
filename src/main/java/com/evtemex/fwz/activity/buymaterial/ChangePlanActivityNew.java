/*
 * Shows an order screen with four tabs, each backed by its own order-list fragment that shares one
 * content frame. Tab taps and the launching intent's "selectTab" extra both go through
 * setTabSelection, which hides every fragment created so far and clears all tab highlights. It
 * then highlights one tab and either adds that tab's fragment on first use or reloads and shows
 * it. initViews must run before initData, because the tab switch needs the views and the
 * FragmentManager; back navigation opens MainActivity instead when the intent's "backMain" flag is
 * true.
 */
package com.evtemex.fwz.activity.buymaterial;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.activity.MainActivity;
import com.evtemex.fwz.base.BaseActivity;
import com.evtemex.fwz.fragment.ConfirmedOrderFragment;
import com.evtemex.fwz.fragment.NotConfirmOrderFragment;
import com.evtemex.fwz.fragment.ProductionedOrderFragment;
import com.evtemex.fwz.fragment.TakeGoodsOrderFragment;
import com.evtemex.fwz.util.IntentUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * @ClassName ChangePlanActivityNew
 * @Description 计划变更界面
 */
@SuppressLint("NewApi")
@NBSInstrumented
public class ChangePlanActivityNew extends BaseActivity implements View.OnClickListener {
		private TextView tab_text,tab_text1,tab_text2,tab_text3; //头部标题
		/**
		 * Seeded only from the intent in initData; tab taps call setTabSelection directly and
		 * leave this value unchanged.
		 */
		private Integer selectTab=0;//默认 选择的标签
		private View tag_bottom,tag_bottom1,tag_bottom2,tag_bottom3; //底部下标
		private FragmentManager fragmentManager;//获得Fragment管理对象
		private NotConfirmOrderFragment notConfirmOrderFragment;//未确认订单
		private ConfirmedOrderFragment confirmedOrderFragment; //已确认订单
		private ProductionedOrderFragment productionedOrderFragment;//生产订单
		private TakeGoodsOrderFragment takeGoodsOrderFragment;//提货订单
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The order matters: setTabSelection in initData uses the views and fragmentManager
			// that initViews looks up, so swapping these two calls would fail on null fields.
			setContentView(R.layout.activity_changeplan_new); 
			initViews();
			initData();
			setListener();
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
				case R.id.tab_text2:
					setTabSelection(2);
					break;
				case R.id.tab_text3:
					setTabSelection(3);
					break;
			default:
				break;
			}
			NBSEventTraceEngine.onClickEventExit();
		}

		protected void setListener() {
			super.setListener();
			tab_text.setOnClickListener(this);
			tab_text1.setOnClickListener(this);
			tab_text2.setOnClickListener(this);
			tab_text3.setOnClickListener(this);
		}

		protected void initViews() {
			super.initViews();
			initTopViewMessage();
			textView_center.setText("我的订单");
			tab_text = findViewById(R.id.tab_text);
			tab_text1 = findViewById(R.id.tab_text1);
			tab_text2 = findViewById(R.id.tab_text2);
			tab_text3 = findViewById(R.id.tab_text3);
			tag_bottom = findViewById(R.id.tag_bottom);
			tag_bottom1 = findViewById(R.id.tag_bottom1);
			tag_bottom2 = findViewById(R.id.tag_bottom2);
			tag_bottom3 = findViewById(R.id.tag_bottom3);
			// This is the android.app manager, matching the android.app.FragmentTransaction used
			// in setTabSelection, so the four fragments must be android.app fragments for
			// add/show/hide to accept them.
			fragmentManager = getFragmentManager();
		}

		protected void initData() {
			//获取默认选择的标签
			selectTab = getIntent().getIntExtra("selectTab", 0);
			setTabSelection(selectTab);
		}
		
		/**
		 *设置选择标签
		 */
		public void setTabSelection(int index){
		// 每次选中之前先清楚掉上次的选中状态
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
		hideFragments(transaction);
		// Resetting all four tabs first means that only the tab set in the switch below ends up
		// selected and underlined.
		showNormal();
		// An index outside 0–3 hits default: every fragment stays hidden and no tab is
		// highlighted, leaving the frame blank.
		switch (index) {
			case 0:
				tab_text.setSelected(true);
				
				tag_bottom.setBackgroundColor(getResources().getColor(R.color.actionbar_orange));
				// 如果fragment1为空，则创建一个并添加到界面上
				if (notConfirmOrderFragment==null) {
					// Lazy creation: the first visit adds the fragment to content_frame, and every
					// later visit takes the else branch, so each tab has at most one instance.
					notConfirmOrderFragment=new NotConfirmOrderFragment();
					notConfirmOrderFragment.setContext(this);
					notConfirmOrderFragment.setActivity(this);
					transaction.add(R.id.content_frame, notConfirmOrderFragment);
				}else {
					// The list is reloaded on every revisit, including a second tap on the tab
					// already showing, so the data is refreshed each time the tab is chosen.
					notConfirmOrderFragment.reload();
					 // 如果不为空，则直接将它显示出来 
					transaction.show(notConfirmOrderFragment);
					}
				break;
			case 1:
				tab_text1.setSelected(true);
				
				tag_bottom1.setBackgroundColor(getResources().getColor(R.color.actionbar_orange));
				// 如果Fragment2为空，则创建一个并添加到界面上
				if (confirmedOrderFragment==null) {
					confirmedOrderFragment=new ConfirmedOrderFragment();
					confirmedOrderFragment.setContext(this);
					confirmedOrderFragment.setActivity(this); //让子fragment 可以使用 父Activity
					transaction.add(R.id.content_frame, confirmedOrderFragment);
				} else {
					confirmedOrderFragment.reload();
					 // 如果不为空，则直接将它显示出来 
					transaction.show(confirmedOrderFragment);
					}
				
				break;
			case 2:
				tab_text2.setSelected(true);
				tag_bottom2.setBackgroundColor(getResources().getColor(R.color.actionbar_orange));
				
				// 如果Fragment3为空，则创建一个并添加到界面上
				if (productionedOrderFragment==null) {
					productionedOrderFragment=new ProductionedOrderFragment();
					productionedOrderFragment.setActivity(this);
					transaction.add(R.id.content_frame, productionedOrderFragment);
				}else {
					productionedOrderFragment.reload();
					 // 如果不为空，则直接将它显示出来 
					transaction.show(productionedOrderFragment);
					}
				break;
			case 3:
				tab_text3.setSelected(true);
				tag_bottom3.setBackgroundColor(getResources().getColor(R.color.actionbar_orange));
				
				// 如果Fragment4为空，则创建一个并添加到界面上
				if (takeGoodsOrderFragment==null) {
					takeGoodsOrderFragment=new TakeGoodsOrderFragment();
					transaction.add(R.id.content_frame, takeGoodsOrderFragment);
				}else {
					takeGoodsOrderFragment.reload();
					 // 如果不为空，则直接将它显示出来 
					transaction.show(takeGoodsOrderFragment);
					}
				break;
			default:
				break;
			}
			// This commits even after the activity state has been saved, so a switch made then may
			// be lost if the activity is restored.
			transaction.commitAllowingStateLoss();
		}

		/***
		 * 显示没有被选中的样式
		 */
		private void showNormal() {
			tab_text.setSelected(false);
			tab_text1.setSelected(false);
			tab_text2.setSelected(false);
			tab_text3.setSelected(false);
			tag_bottom.setBackgroundColor(getResources().getColor(R.color.transparent));
			tag_bottom1.setBackgroundColor(getResources().getColor(R.color.transparent));
			tag_bottom2.setBackgroundColor(getResources().getColor(R.color.transparent));
			tag_bottom3.setBackgroundColor(getResources().getColor(R.color.transparent));
		}
		
		/**
		 * Only fragments already created can be hidden, hence the null checks; hiding keeps them
		 * attached so their state survives tab switches.
		 */
		private void hideFragments(FragmentTransaction transaction){
			if (notConfirmOrderFragment!=null) {
				transaction.hide(notConfirmOrderFragment);
			}
			if (confirmedOrderFragment!=null) {
				transaction.hide(confirmedOrderFragment);
			}
			if (productionedOrderFragment!=null) {
				transaction.hide(productionedOrderFragment);
			}
			if (takeGoodsOrderFragment!=null) {
				transaction.hide(takeGoodsOrderFragment);
			}
		}	
		
		/**
		 * 订单详情界面修改了订单时收到的事件
		 * @param str
		 */
		public void onEvent(String str){
			System.out.println("-----------");
			str.equals("BuyPlanDetailActivity");
		}
		
		public void back() {
			// With no extras, the flag stays false and the normal base-class back is used.
			Bundle bundle = getIntent().getExtras();
			boolean flag = false;
			if (bundle != null)
				flag = bundle.getBoolean("backMain");
			if (flag) {
				IntentUtil.startActivity(this, MainActivity.class);
			} else {
				super.back();
			}
		};
		
		@Override
		public void onBackPressed() {
			// Routes the hardware back key through the same backMain check as back().
			back();
		}
}
