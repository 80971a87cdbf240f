/*
 * Adds a loading dialog to StringResponseHandler: onStart shows it when showLoading is set and
 * onFinish closes it, and each step is skipped once the activity is finishing.
 */
package com.evtemex.fwz.http;

import android.app.Activity;

import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;

import org.apache.http.Header;

/**
 * 带加载对话框的异步请求回调。
 * 成功时 onSuccess(int,Header[],String) 转到 onSuccess(int,String)；
 * 失败时转成提示文字交给 onFailure(String)，默认弹出 Toast。
 */
public class CustomResponseHandler extends StringResponseHandler {

	private Activity activity;
	private boolean showLoading;
	private String loadingMsg;
	private UIHelper uiHelper = new UIHelper();

	public CustomResponseHandler(Activity activity) {
		this(activity, true);
	}

	/**
	 * @param showLoading 是否显示加载对话框（后台请求和加载更多传 false）
	 */
	public CustomResponseHandler(Activity activity, boolean showLoading) {
		super(activity, null);
		this.activity = activity;
		this.showLoading = showLoading;
		// The default text is read from resources here, so activity must not be null; the String
		// constructor then overwrites it.
		this.loadingMsg = activity.getString(R.string.loading);
	}

	/**
	 * @param loadingMsg 加载对话框上的文字
	 */
	public CustomResponseHandler(Activity activity, String loadingMsg) {
		this(activity, true);
		this.loadingMsg = loadingMsg;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (showLoading && !activity.isFinishing()) {
			uiHelper.showLoadDialog(activity, loadingMsg);
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// The close runs even when showLoading was false, so onFinish closes whatever dialog this
		// handler's UIHelper holds.
		if (!activity.isFinishing()) {
			uiHelper.cloesLoadDialog();
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		onSuccess(statusCode, content);
	}

	/**
	 * 请求成功，content 为返回的文本；状态码由调用者自己判断
	 */
	public void onSuccess(int statusCode, String content) {
	}
}
