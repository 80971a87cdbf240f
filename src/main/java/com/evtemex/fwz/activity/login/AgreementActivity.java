/*
 * Shows either the registration agreement or the service terms in a WebView, chosen by the "type"
 * intent extra. onCreate sets the title from that extra first. getRegistAgreement then reads the
 * title back to pick which of two requests to send, so initViews must run before the request. Both
 * responses go through parse, which renders the returned HTML or shows the server message.
 */
package com.evtemex.fwz.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.base.BaseActivity;
import com.evtemex.fwz.http.CustomResponseHandler;
import com.evtemex.fwz.http.RequstClient2;
import com.evtemex.fwz.util.Utils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

/**
 * Description:注册条款
 */
@NBSInstrumented
public class AgreementActivity extends BaseActivity implements View.OnClickListener {

	private Intent intent;

    private WebView webView;

    private String htmString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_agreement);
        initViews();
        setListener();
        // Must come after initViews, because the choice of request is read from the title text
        // that initViews sets.
        getRegistAgreement();
    }


    @Override
    protected void initViews() {
        super.initViews();
        initTopView();
        textView_center.setText(getIntentData());
        webView=findViewById(R.id.webView);
    }

    @Override
    protected void setListener() {
        super.setListener();
        imageViewBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);

        switch (v.getId()) {
            case R.id.imageView_back:
                back();
                break;
        }

        NBSEventTraceEngine.onClickEventExit();
    }

    private void getRegistAgreement(){
	    // The title only ever holds one of the two strings returned by getIntentData, so any title
	    // other than "注册协议" leads to the service-terms request.
	    if("注册协议".equals(textView_center.getText().toString())){
            RequstClient2.registAgreement(new CustomResponseHandler(this, "加载中...") {
                @Override
                public void onSuccess(int statusCode, String content) {
                    super.onSuccess(statusCode, content);
                    parse(content);
                }
            });
        }else{
            RequstClient2.serviceTerms(new CustomResponseHandler(this, "加载中...") {
                @Override
                public void onSuccess(int statusCode, String content) {
                    super.onSuccess(statusCode, content);
                    parse(content);
                }
            });
        }
    }

    private String getIntentData(){
        String respond = "";
	    intent = getIntent();
	    // A missing extra gives null, which fails the equals check and selects "服务条款".
	    if("注册协议".equals(intent.getStringExtra("type"))){
            respond = "注册协议";
        }else{
            respond = "服务条款";
        }
        return respond;
    }

    private void parse(String content){
        try {
            JSONObject json = NBSJSONObjectInstrumentation.init(content);

            // Only "000" and "999" are handled; any other status leaves the page empty and shows
            // no message.
            String status = json.getString("status");
            if ("000".equals(status)) {
                htmString = json.getJSONObject("data").getString("CONTENT");
                // The HTML is rendered straight from the string, declared as UTF-8 text/html, with
                // no base URL and no history URL.
                webView.loadDataWithBaseURL(null, htmString, "text/html", "utf-8", null);
            } else if ("999".equals(status)) {
                this.showWarnDialog(json.getString("msg"));
            }
        } catch (Exception e) {
            // Missing keys such as "status", "data" or "CONTENT" throw a JSONException that lands
            // here, so the user sees the generic parse error.
            e.printStackTrace();
            Utils.showParseError(this);
        }
    }

}
