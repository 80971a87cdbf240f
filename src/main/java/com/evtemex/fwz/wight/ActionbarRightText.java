/*
 * Action bar with a back button, a title and a right-hand text label, whose texts come from the
 * namespace-less "title" and "rightText" XML attributes. Both constructors inflate the same layout
 * and run findView, then setListener. The code-only constructor has no attributes, so both texts
 * start empty. A null text is shown as an empty string, and setRightText applies the same rule
 * when the label is changed later.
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
 * 左返回、右为文本
 */
public class ActionbarRightText extends LinearLayout{

	private Context mContext;
	private Activity activity;
	
	private LinearLayout left_back;
	private TextView ab_title;
	private TextView right_text;
	
	private String title;
	private String rightText;
	
	public ActionbarRightText(Context context,AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// The context must be an Activity, or the cast throws ClassCastException.
		activity = (Activity) context;
		LayoutInflater.from(mContext).inflate(R.layout.actionbar_top_right_text, this, true);
		
		title = attrs.getAttributeValue(null, "title");
		rightText = attrs.getAttributeValue(null, "rightText");
		
		findView();
		setListener();
	}

	public ActionbarRightText(Context context) {
		super(context);
		mContext = context;
		activity = (Activity) context;
		LayoutInflater.from(mContext).inflate(R.layout.actionbar_top_right_text, this, true);
		
		findView();
		setListener();
	}

	private void findView(){
		left_back = findViewById(R.id.left_back);
		
		ab_title = findViewById(R.id.ab_title);
		// A missing attribute yields null, which becomes "", so after findView neither text field
		// holds null.
		title = (title != null)?title:"";
		ab_title.setText(title);
		
		right_text = findViewById(R.id.right_text);
		rightText = (rightText != null)?rightText:"";
		right_text.setText(rightText);
	}
	
	/**
	 * 重设右侧文本
	 */
	public void setRightText(String text){
		// Works only after construction, because right_text is looked up in findView; passing null
		// clears the label.
		rightText = (text != null)?text:"";
		right_text.setText(rightText);
	}
	
	private void setListener(){
		
		left_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// Finishes the owning activity through the shared AppManager, then replaces the
				// default exit transition with a slide-right animation.
				AppManager.getAppManager().finishActivity(activity);
				activity.overridePendingTransition(0, R.anim.base_slide_right_out);
				NBSEventTraceEngine.onClickEventExit();
			}
		});
	}
}
