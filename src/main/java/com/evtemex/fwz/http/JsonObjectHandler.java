/*
 * Parses the whole body with org.json before calling the abstract onSuccess(JSONObject); a body
 * that is not a JSON object, such as a JSON array, goes to the inherited onFailure with the
 * JSONException, and onSuccess(JSONObject) is not called for it.
 */
package com.evtemex.fwz.http;

import android.content.Context;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回 JSON 对象的异步请求回调：整个返回体解析成 JSONObject 交给 onSuccess(JSONObject)，
 * 不是 JSON 时按解析错误处理。
 */
public abstract class JsonObjectHandler extends StringResponseHandler {

	public JsonObjectHandler(Context context) {
		this(context, null);
	}

	public JsonObjectHandler(Context context, AsyncDialogInterface dialogInterface) {
		super(context, dialogInterface);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		JSONObject response;
		try {
			response = new JSONObject(responseString);
		} catch (JSONException e) {
			onFailure(statusCode, headers, responseString, e);
			return;
		}
		onSuccess(response);
	}

	public abstract void onSuccess(JSONObject response);
}
