/*
 * Base response handler that shows and hides a progress indicator around each request and turns
 * failures into localized messages. onStart and onFinish bracket the request with beginAsync and
 * endAsync when a dialog interface was given. onFailure maps the error type to a string resource
 * and passes it to onFailure(String), which shows a toast unless a subclass overrides it.
 */
package com.evtemex.fwz.http;

import android.content.Context;

import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.Header;
import org.apache.http.HttpException;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

/**
 * 异步请求回调
 */
public abstract class StringResponseHandler extends TextHttpResponseHandler{
	private Context context;
	private AsyncDialogInterface dialogInterface;

	public StringResponseHandler(Context context, AsyncDialogInterface dialogInterface) {
		this.context = context;
		this.dialogInterface = dialogInterface;
	}

	@Override
	public void onStart() {//开始一个网络访问
		super.onStart();
		// A null dialogInterface is allowed and simply skips the progress calls.
		if(dialogInterface!=null){
			dialogInterface.beginAsync();
		}
	}

	@Override
	public void onFinish() {//一个网络访问结束
		super.onFinish();
		if(dialogInterface!=null){
			dialogInterface.endAsync();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
						  String responseString, Throwable error) {
		//响应失败回调
		if(error instanceof HttpException){//Http请求失败
			onFailure(context.getString(R.string.networkFailure));
		}else if(error instanceof SocketTimeoutException){//响应超时
			onFailure(context.getString(R.string.responseTimeout));
		}else if(error instanceof ConnectTimeoutException){//请求超时
			onFailure(context.getString(R.string.requestTimeout));
		}else if(error instanceof IOException){
			onFailure(context.getString(R.string.networkError));
		}else if(error instanceof JSONException){
			onFailure(context.getString(R.string.jsonError));
		}else{
			// Any other error type, including a null error, falls through to the raw response text
			// as the message.
			onFailure(responseString);
		}
	}

	/**
	 * Receives the chosen message; the default shows it through UIHelper using the context given
	 * at construction.
	 */
	public void onFailure(String errorMessage){
		UIHelper.showToast(context, errorMessage);
	}
}
