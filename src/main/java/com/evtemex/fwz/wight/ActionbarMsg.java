/*
 * Custom action bar with a back button, a title and a message area carrying a red count badge. The
 * XML constructor inflates the layout, reads the namespace-less "title" attribute, then runs
 * findView before setListener; that order matters because the listener is attached to left_back,
 * which findView looks up. Pressing back finishes the host activity through AppManager and plays a
 * slide-right exit animation.
 */
package com.evtemex.fwz.wight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.util.AppManager;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 左返回、右消息读取list，带小红点
 *
 */
public class ActionbarMsg extends LinearLayout{

	private Context mContext;
	private Activity activity;
	
	private LinearLayout left_back;
	private TextView ab_title;
	private LinearLayout right_msg;
	
	private String title;
	
	public ActionbarMsg(Context context,AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// The cast requires the context to be an Activity; any other context throws
		// ClassCastException here.
		activity = (Activity) context;
		LayoutInflater.from(mContext).inflate(R.layout.actionbar_top_msg, this, true);
		
		title = attrs.getAttributeValue(null, "title");
		
		findView();
		setListener();
	}

	/**
	 * Inflates nothing and attaches no listener, so every view field stays null after this
	 * constructor.
	 */
	public ActionbarMsg(Context context) {
		super(context);
		mContext = context;
		activity = (Activity) context;
	}

	private void findView(){
		left_back = findViewById(R.id.left_back);
		
		ab_title = findViewById(R.id.ab_title);
		ab_title.setText(title);
		
		right_msg = findViewById(R.id.right_msg);
		
		// The badge is attached to right_msg and shows the fixed text 12, white on red, at the
		// top-right corner.
		BadgeView badge1 = new BadgeView(mContext, right_msg );

		badge1.setText("12");
		badge1.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
		badge1.setTextColor(Color.WHITE);
		badge1.setBadgeBackgroundColor(Color.RED);
		badge1.setTextSize(12);
		badge1.setBadgeMargin(0, 10);
		badge1.toggle();		//强制刷新badgeview.setVisibility
	}
	
	private void setListener(){
		
		left_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				AppManager.getAppManager().finishActivity(activity);
				// Passing 0 as the enter animation leaves only the slide-right exit animation for
				// the closing screen.
				activity.overridePendingTransition(0, R.anim.base_slide_right_out);
				NBSEventTraceEngine.onClickEventExit();
			}
		});
	}
}
