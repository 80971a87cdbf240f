/*
 * Shows the personal center screen and routes taps on its back, settings, login, my-info and about
 * controls to their screens. onCreate sets the layout, then initViews looks up the views.
 * setListener then registers this activity as the one click listener for all five, so initViews
 * must run before it.
 */
package com.evtemex.fwz.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.evtemex.fwz.R;
import com.evtemex.fwz.activity.login.LoginActivity;
import com.evtemex.fwz.base.BaseActivity;
import com.evtemex.fwz.util.IntentUtil;
import com.evtemex.fwz.util.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PersonalActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout layout_login, layout_myinfo,layout_about;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_notlogin);
        initViews();
        setListener();
    }

    /**
     * 初始化页面与变量
     */
    @Override
    protected void initViews() {
        super.initViews();
        initTopView();
        textView_center.setText("个人中心");

        layout_login = findViewById(R.id.layout_login);
        layout_myinfo = findViewById(R.id.layout_myinfo);
        layout_about = findViewById(R.id.layout_about);
        // The right-hand top icon is made visible because onClick uses it as the entry to
        // SettingActivity.
        imageViewRight.setVisibility(View.VISIBLE);

    }

    /**
     * 设置监听器
     */
    @Override
    protected void setListener() {
        super.setListener();
        imageViewBack.setOnClickListener(this);
        imageViewRight.setOnClickListener(this);
        layout_login.setOnClickListener(this);
        layout_myinfo.setOnClickListener(this);
        layout_about.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Ids not listed fall through with no action, and the NBS enter and exit calls bracket
        // every branch for tracing.
        switch (v.getId()) {
            case R.id.imageView_back:
                back();
                break;
            case R.id.imageView_right:
                IntentUtil.startActivity(this,SettingActivity.class);
                break;
            case R.id.layout_login:
                IntentUtil.startActivity(this,LoginActivity.class);
                break;
            case R.id.layout_myinfo:
                IntentUtil.startActivity(this,InformationActivity.class);
                break;
            case R.id.layout_about:
                // The about screen gets arg_type 0 as an extra, unlike the other screens, which
                // are started with no extras.
                startActivity(new Intent(mContext,AboutusActivity.class).putExtra("arg_type", 0));
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        LogUtil.i("PersonalActivity", "PersonalActivity关闭");
    }
}
