/*
 * Shows a warning message with one confirm control that closes the dialog. The Activity
 * constructor loads the layout, finds both views, stretches the window to the screen width and
 * centres it. The Context constructor does none of this, so setText and hideButton rely on the
 * Activity constructor having run. Back and touches outside also cancel the dialog.
 */
package com.evtemex.fwz.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class WarnDialog extends Dialog implements View.OnClickListener {

	private TextView textView_confirm, textView_warn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public WarnDialog(Context context) {
		super(context);
	}

	public WarnDialog(Activity activity) {
		super(activity, R.style.dialog_with_alpha);
		// Views can only be found after the content view is set, which is why initView follows
		// this call.
		this.setContentView(R.layout.dialog_warn);
		initView();
		//自适应屏幕
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		WindowManager.LayoutParams mParams = getWindow().getAttributes(); 					//获取对话框当前的参数值
		// Only the width is changed; the height keeps whatever value the window attributes already
		// held.
		mParams.width = metrics.widthPixels; 												//width是宽度屏幕的宽度；	
		Window window = getWindow();
		window.setAttributes(mParams);
		window.setGravity(Gravity.CENTER);
		this.setCancelable(true);
		this.setCanceledOnTouchOutside(true);

	}
	
	private void initView() {
		textView_warn = findViewById(R.id.textView_warn);
		textView_confirm = findViewById(R.id.textView_confirm);
		textView_confirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		switch (view.getId()) {
		// Only the confirm view registers this listener, so no other id reaches this switch.
		case R.id.textView_confirm:
			dismiss();
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * 设置警告内容
	 * @param warnContent
	 */
	public void setText(String warnContent){
		textView_warn.setText(warnContent);
	}

	/**
	 * 隐藏确定按钮
	 */
	public void hideButton(){
		// GONE also removes the button's space; afterwards the dialog can still be closed by back
		// or by a touch outside it.
		textView_confirm.setVisibility(View.GONE);
	}
	
}
