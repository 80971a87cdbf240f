/*
 * Drives a loading dialog through beginAsync and endAsync. The isShowLoading flag makes repeated
 * begin or end calls show or close only one dialog. The text is the one given to setMsg, or the
 * default loading string when that is empty. onDestroy closes the dialog and cancels the requests
 * tied to this activity.
 */
package com.evtemex.fwz.base;

import android.os.Bundle;
import android.text.TextUtils;

import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.http.AsyncDialogInterface;
import com.evtemex.fwz.http.RequstClient;

/**
 * 具备异步执行的Activity，重写该类之后Http对话框功能可直接使用
 */
public abstract class BaseActivityWithAsync extends BaseActivityWithEventBus implements AsyncDialogInterface{

	private String msg;

	protected UIHelper uiHelper;
	
	public boolean isShowLoading = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		uiHelper = new UIHelper();
	}
	
	@Override
	public void beginAsync() {
		// A second beginAsync before endAsync does nothing, so the first dialog stays and no
		// second one is opened.
		if (!isShowLoading) {
			isShowLoading = true;
			if (TextUtils.isEmpty(msg)) {
				uiHelper.showLoadDialog(this,getString(R.string.loading));
			} else {
				uiHelper.showLoadDialog(this,msg);
			}
		}
	
	}

	@Override
	public void endAsync() {
		if (isShowLoading) {
			isShowLoading =false;
			uiHelper.cloesLoadDialog();
		}
	}


	public void setMsg(String msg) {
		this.msg = msg;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 执行异步结束
		endAsync();
		// Runs after the dialog is closed, so a cancelled request cannot leave a dialog showing.
		RequstClient.cancel(this);
	}
}
