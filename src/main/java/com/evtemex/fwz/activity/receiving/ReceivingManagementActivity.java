/*
 * Shows a receiving-evaluation screen with two tabs that switch between two list fragments inside
 * one container. initViews binds the views, recovers any fragments the framework restored under
 * their tags, and selects the first tab; setListener then sends tab clicks to setTabSelection.
 * Each selection runs one fragment transaction that hides every existing fragment, resets both
 * tabs' styling, then marks the chosen tab and either adds its fragment on first use or shows it
 * again. Hidden fragments stay attached, so each one is created at most once per activity
 * instance.
 */
package com.evtemex.fwz.activity.receiving;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.base.BaseActivity;
import com.evtemex.fwz.fragment.AlreadyReceivingFragment;
import com.evtemex.fwz.fragment.NotReceivingFragment;
import com.evtemex.fwz.util.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * @ClassName: ReceivingManagementActivity
 * @Function: 收货管理
 */
@SuppressLint("NewApi")
@NBSInstrumented
public class ReceivingManagementActivity extends BaseActivity implements View.OnClickListener {
    //未评价标识
    public static final int NOTRECEIVING = 0x10;
    //已评价标识
    public static final int ALREADY_RECEIVING = 0x20;
    //fragment 管理器
    private FragmentManager fragmentManager;

    /**
     * The two tab labels, matching indexes 0 and 1 in setTabSelection; clicking either one
     * switches tabs.
     */
    private TextView tab_text, tab_text1;
    /**
     * Bars under each tab: orange when that tab is selected, transparent otherwise.
     */
    private View tag_bottom, tag_bottom1;

    // fragment
    private NotReceivingFragment notReceivingFragment; // 未评价的fragment
    private AlreadyReceivingFragment alreadyReceivingFragment; // 已评价的fragment

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receivingmanagement);
        // initViews must run before setListener, because setListener attaches listeners to the tab
        // views that initViews looks up.
        initViews();
        setListener();
    }

    @Override
    protected void onResume() {
        LogUtil.d("ReceivingManagementActivity", "onResume");
        super.onResume();
    }

    @Override
    protected void initViews() {
        super.initViews();
        initTopViewMessage();
        textView_center.setText("收货评价");

        tab_text = findViewById(R.id.tab_text);
        tab_text1 = findViewById(R.id.tab_text1);

        tag_bottom = findViewById(R.id.tag_bottom);
        tag_bottom1 = findViewById(R.id.tag_bottom1);

        fragmentManager = getFragmentManager();
        // 界面重建时取回系统已恢复的fragment
        notReceivingFragment = (NotReceivingFragment) fragmentManager.findFragmentByTag("notReceiving");
        // These tags must match the ones passed to transaction.add in setTabSelection; otherwise a
        // recreated activity would add a second copy of a fragment on top of the restored one.
        alreadyReceivingFragment = (AlreadyReceivingFragment) fragmentManager.findFragmentByTag("alreadyReceiving");
        // 第一次启动时选中第0个tab
        setTabSelection(0);
    }

    @Override
    protected void setListener() {
        super.setListener();
        tab_text.setOnClickListener(this);
        tab_text1.setOnClickListener(this);
    }

    /**
     * 根据传入的index参数来设置选中的tab页。
     */
    public void setTabSelection(int index) {
        // 开启一个Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
        hideFragments(transaction);
        // Clearing both tabs first means only the tab chosen below ends up selected and orange.
        showNormal();
        switch (index) {
            case 0:
                tab_text.setSelected(true);
                tag_bottom.setBackgroundColor(getResources().getColor(R.color.actionbar_orange));
                if (notReceivingFragment == null) {
                    // 如果notReceivingFragment为空，则创建一个并添加到界面上
                    notReceivingFragment = new NotReceivingFragment();
                    transaction.add(R.id.content_frame, notReceivingFragment, "notReceiving");
                } else {
                    // 如果notReceivingFragment不为空，则直接将它显示出来
                    transaction.show(notReceivingFragment);
                }
                break;
            case 1:
                tab_text1.setSelected(true);
                tag_bottom1.setBackgroundColor(getResources().getColor(R.color.actionbar_orange));
                if (alreadyReceivingFragment == null) {
                    // 如果alreadyReceivingFragment为空，则创建一个并添加到界面上
                    alreadyReceivingFragment = new AlreadyReceivingFragment();
                    transaction.add(R.id.content_frame, alreadyReceivingFragment, "alreadyReceiving");
                } else {
                    // 如果alreadyReceivingFragment不为空，则直接将它显示出来
                    transaction.show(alreadyReceivingFragment);
                }
                break;
            // Any other index leaves both tabs cleared and every fragment hidden, so the container
            // shows nothing.
            default:
                break;
        }
        // This commit still goes through after the activity state has been saved, at the cost that
        // the change may be lost when the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     */
    private void hideFragments(FragmentTransaction transaction) {

        // A null field means that fragment has not been added yet, so there is nothing to hide.
        if (notReceivingFragment != null) {
            transaction.hide(notReceivingFragment);
        }
        if (alreadyReceivingFragment != null) {
            transaction.hide(alreadyReceivingFragment);
        }
    }

    /**
     * 将所有字体置为初始
     */
    private void showNormal() {
        tab_text.setSelected(false);
        tab_text1.setSelected(false);
        tag_bottom.setBackgroundColor(getResources().getColor(R.color.transparent));
        tag_bottom1.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    @Override
    public void onClick(View v) {
        // The enter and exit trace calls bracket the handling and run for every click, including
        // ids not matched below.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tab_text: // 待评价
                setTabSelection(0);
                break;
            case R.id.tab_text1:// 已评价
                setTabSelection(1);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }


}
