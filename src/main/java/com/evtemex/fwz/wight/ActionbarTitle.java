/*
 * Action bar with a back button and a title, built on the message layout with its right-hand
 * message area hidden. The XML constructor inflates the layout, reads the namespace-less "title"
 * attribute, finds the views and attaches a default back handler. That handler finishes the host
 * activity with a slide-right exit animation. setTitle and setLeftBack change the title and the
 * back action afterwards; both need the views found by the XML constructor, because the code-only
 * constructor inflates nothing.
 */
package com.evtemex.fwz.wight;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.util.AppManager;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 左返回、中标题、右为none
 */
public class ActionbarTitle extends LinearLayout{

	private Context mContext;
	private Activity activity;
	
	private LinearLayout left_back;
	private TextView ab_title;
	private LinearLayout right_msg;
	
	private String title;
	
	public ActionbarTitle(Context context,AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		activity = (Activity) context;
		LayoutInflater.from(mContext).inflate(R.layout.actionbar_top_msg, this, true);
		
		title = attrs.getAttributeValue(null, "title");
		
		findView();
		setListener();
	}

	public ActionbarTitle(Context context) {
		super(context);
		mContext = context;
		activity = (Activity) context;
	}

	private void findView(){
		left_back = findViewById(R.id.left_back);
		
		ab_title = findViewById(R.id.ab_title);
		ab_title.setText(title);
		
		right_msg = findViewById(R.id.right_msg);
		// GONE rather than INVISIBLE, so the hidden area takes up no space in the bar.
		right_msg.setVisibility(View.GONE);
	}
	
	private void setListener(){
		
		left_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				AppManager.getAppManager().finishActivity(activity);
				activity.overridePendingTransition(0, R.anim.base_slide_right_out);
				NBSEventTraceEngine.onClickEventExit();
			}
		});
	}
	
	/**
	 * 重设标题
	 */
	public void setTitle(String title){
		
		ab_title.setText(title);
	}
	
	/**
	 * 自定义左返回的事件
	 */
	public void setLeftBack(OnClickListener lListener){
		
		// A view keeps a single click listener, so this replaces the default handler; the new one
		// finishes the activity only if it does so itself.
		left_back.setOnClickListener(lListener);
	}
}
