/*
 * Wraps the loopj BaseJsonHttpResponseHandler so that a screen's AsyncDialogInterface is told when
 * a request begins and ends. Failures reuse StringResponseHandler's toast text through a private
 * instance whose success callback does nothing. parseResponse returns null here, so onSuccess
 * receives null unless a subclass parses.
 */
package com.evtemex.fwz.http;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;

/**
 * 用 Gson 解析返回体的异步请求回调。子类重写 parseResponse 做解析，
 * 在 onSuccess(int,Header[],String,T) 里拿到结果。
 */
public class GsonResponseHander<T> extends BaseJsonHttpResponseHandler<T> {

	private AsyncDialogInterface dialogInterface;
	/** 失败提示与 StringResponseHandler 相同 */
	private StringResponseHandler failureHandler;

	public GsonResponseHander(Context context, AsyncDialogInterface dialogInterface) {
		this.dialogInterface = dialogInterface;
		// This helper is never started or finished; only its onFailure is called, so it shows no
		// dialog of its own.
		this.failureHandler = new StringResponseHandler(context, null) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
			}
		};
	}

	@Override
	public void onStart() {
		super.onStart();
		if (dialogInterface != null) {
			dialogInterface.beginAsync();
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		if (dialogInterface != null) {
			dialogInterface.endAsync();
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, T response) {
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			String rawJsonData, T errorResponse) {
		if (throwable instanceof JsonParseException) {// Gson 解析失败按解析错误提示
			throwable = new JSONException(throwable.getMessage());
		}
		failureHandler.onFailure(statusCode, headers, rawJsonData, throwable);
	}

	/**
	 * 子类重写做解析；这里不解析
	 */
	@Override
	protected T parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
		return null;
	}
}
