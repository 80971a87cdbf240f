/*
 * Loads the points rules from the server and shows them as HTML in a WebView. onCreate sets the
 * layout, wires the title bar, then sends the request; the reply handler parses the JSON by hand.
 * Status "000" loads data.CONTENT into the WebView, "999" shows the server message, any other
 * status shows nothing, and a parse failure shows a parse-error notice.
 */
package com.evtemex.fwz.activity.mypoints;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.activity.personal.InformationActivity;
import com.evtemex.fwz.base.BaseActivity;
import com.evtemex.fwz.http.CustomResponseHandler;
import com.evtemex.fwz.http.RequstClient2;
import com.evtemex.fwz.util.IntentUtil;
import com.evtemex.fwz.util.Utils;

import org.json.JSONObject;

/**
 * 积分规则详情页面
 *
 */
public class IntegralRuleActivity extends BaseActivity implements View.OnClickListener {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up views, and the request is sent last so
        // webView is assigned before any reply can use it.
        setContentView(R.layout.activity_integralruledetail);
        initViews();
        setListener();
        getIntegralRuleDetail();
    }


    @Override
    protected void initViews() {
        super.initViews();
        initTopViewMessage();
        textView_center.setText("积分规则");
        webView = findViewById(R.id.rulewebView);
    }

    @Override
    protected void setListener() {
        super.setListener();
        imageViewBack.setOnClickListener(this);
        imageViewRight.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_back:
                back();
                break;
            case R.id.imageView_right:
                // The right-hand title icon opens InformationActivity; the back icon closes this
                // screen.
                IntentUtil.startActivity(IntegralRuleActivity.this, InformationActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 获取积分规则信息
     */
    private void getIntegralRuleDetail() {
        RequstClient2.getIntegralRuleDetail(AppContext.token, new CustomResponseHandler(this) {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    JSONObject jo = new JSONObject(content);
                    String status = jo.getString("status");
                    if ("000".equals(status)) {
                        JSONObject data = jo.getJSONObject("data");
                        String datao = data.getString("CONTENT");
                        // The HTML string is loaded with no base URL or history URL, as UTF-8
                        // text/html.
                        webView.loadDataWithBaseURL(null,datao, "text/html", "utf-8", null);
                    } else if ("999".equals(status)) {
                        Utils.showToast(IntegralRuleActivity.this, jo.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.showParseError(IntegralRuleActivity.this);
                }
            }
        });
    }

}
