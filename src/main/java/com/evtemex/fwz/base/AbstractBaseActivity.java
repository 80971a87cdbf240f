/*
 * A template activity that fixes the order of setup in onCreate. It hides the keyboard, runs
 * before(), caches today's year, month and day, and sets the layout. It then calls the subclass
 * hooks findView, findData and findListener, wires the back button and title, and last sets up the
 * message button. The single-argument findBackAndTitle must run before showMsg, because it is what
 * looks up imageView_msg. Unread state arrives through onEvent, which can only turn the remind
 * badge on.
 */
package com.evtemex.fwz.base;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.activity.personal.InformationActivity;
import com.evtemex.fwz.util.DateUtil;
import com.evtemex.fwz.util.IntentUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Activity类的基类。该类约束了Activity的模板方法
 */
public abstract class AbstractBaseActivity extends BaseActivity {

    /**
     * Set by either findBackAndTitle variant; it stays null when the layout has no left_back view.
     */
    private View back;
    /**
     * Looked up only by findBackAndTitle(String), so showMsg has nothing to wire after the
     * two-argument variant alone.
     */
    protected View imageView_msg;
    // 用于单独显示XActivity主标题的TextView
    private TextView titleView;
    // 用于显示右边的TextView
    private TextView titleViewRight;

    /**
     * Filled once in onCreate, before setContentView, so subclasses can use them in findView and
     * findData.
     */
    protected int year;
    protected int month;
    protected int day;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden and the window pans instead of resizing when it opens.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Runs before the layout is set, so an override cannot reach any views yet.
        before();
        year = DateUtil.getYear();
        month = DateUtil.getMonth();
        day = DateUtil.getDay();
        // 设置布局
        setContentView(getContentViewID());
        // 查找控件
        findView();
        // 查找数据
        findData();
        // 查找监听
        findListener();
        //定制头
        findBackAndTitle(getThisTitle());
        // Must follow findBackAndTitle, which sets imageView_msg.
        showMsg();
    }

    /**
     * methods
     * 查找控件之前的准备工作
     */
    public void before() {

    }

    /**
     * method
     * 获取当前的layout文件视图ID
     *
     * @return int
     */
    protected abstract int getContentViewID();

    /**
     * method
     * 查找控件
     */
    public abstract void findView();

    /**
     * method
     * 查找控件对应的数据
     */
    public abstract void findData();

    /**
     * method
     * 查找控件对应的监听
     */
    public abstract void findListener();

    /**
     * method
     * 获取当前主标题的字符串
     *
     * @return String
     */
    public abstract String getThisTitle();

    /**
     * 设置返回按钮的监听和头部标题
     */
    protected void findBackAndTitle(View.OnClickListener onclick, String t) {
        // The caller supplies the back handler here, and this variant does not look up the message
        // button.
        back = findViewById(R.id.left_back);

        if (back != null) {
            back.setOnClickListener(onclick);
        }
        // The title is set only when the layout contains ab_title.
        if (findViewById(R.id.ab_title) != null) {
            titleView = findViewById(R.id.ab_title);
            titleView.setText(t);
        }
    }

    /**
     * 设置返回按钮、头部标题，并查找消息按钮
     */
    protected void findBackAndTitle(String t) {
        back = findViewById(R.id.left_back);

        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Qualified so the activity's back() is called, not a method of the anonymous
                    // listener.
                    AbstractBaseActivity.this.back();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
        if (findViewById(R.id.ab_title) != null) {
            titleView = findViewById(R.id.ab_title);
            titleView.setText(t);
        }

        // 消息
        imageView_msg = findViewById(R.id.imageView_msg);
    }

    protected void showMsg() {
        // Wired only when the message button exists and is visible; a hidden button gets no
        // listener and no unread query.
        if (imageView_msg != null && imageView_msg.getVisibility() == View.VISIBLE) {
            imageView_msg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    IntentUtil.startActivity(mContext, InformationActivity.class);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            // queryNotReadMessage is called only when the layout also has the remind badge.
            imageView_remind = findViewById(R.id.imageView_remind);
            if (imageView_remind != null) {
                queryNotReadMessage();
            }
        }
    }
    /**
     * Only the string "NOUNREAD" has an effect, and it only shows the badge; nothing here hides it
     * again.
     */
    public void onEvent(String str) {
        if ("NOUNREAD".equals(str) && imageView_remind != null
                && imageView_remind.getVisibility() != View.VISIBLE) {
            imageView_remind.setVisibility(View.VISIBLE);
        }
    }

}
