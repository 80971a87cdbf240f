/*
 * Action bar with a back button, a title and a cart button carrying a red badge. The XML
 * constructor inflates the layout, reads the namespace-less "title" attribute, then runs findView
 * to set up the views and badge before setListener attaches two click handlers. Back finishes the
 * host activity with a slide-right exit animation, and the cart button opens ShoppingCartActivity.
 * The code-only constructor inflates nothing and attaches no handlers.
 */
package com.evtemex.fwz.wight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.activity.buymaterial.ShoppingCartActivity;
import com.evtemex.fwz.util.AppManager;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 左返回、右回购物车
 *
 */
public class ActionbarShopping extends LinearLayout{

	private Context mContext;
	private Activity activity;
	
	private LinearLayout left_back;
	private TextView ab_title;
	private LinearLayout right_btn;
	
	private String title;
	
	public ActionbarShopping(Context context,AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// The context must be an Activity, or the cast throws ClassCastException.
		activity = (Activity) context;
		LayoutInflater.from(mContext).inflate(R.layout.actionbar_top_shopping, this, true);
		
		title = attrs.getAttributeValue(null, "title");
		
		findView();
		setListener();
	}

	public ActionbarShopping(Context context) {
		super(context);
		mContext = context;
		activity = (Activity) context;
	}

	private void findView(){
		left_back = findViewById(R.id.left_back);
		
		ab_title = findViewById(R.id.ab_title);
		// title is null when the XML has no title attribute, and a TextView shows null as empty
		// text.
		ab_title.setText(title);
		
		right_btn = findViewById(R.id.right_btn);
		
		// The badge is attached to right_btn and shows the fixed text 12, white on red, at the
		// top-right corner.
		BadgeView badge1 = new BadgeView(mContext, right_btn );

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
				activity.overridePendingTransition(0, R.anim.base_slide_right_out);
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		
		right_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// Opens the cart screen on top of the current activity without finishing it.
				activity.startActivity(new Intent(mContext, ShoppingCartActivity.class));
				NBSEventTraceEngine.onClickEventExit();
			}
		});
	}
}
