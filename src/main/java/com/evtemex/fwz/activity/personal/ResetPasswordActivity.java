/*
 * Lets a user change their password after proving a phone number with an SMS code. Tapping the
 * code button asks the server for a code, stores the returned code and starts a 60-second
 * countdown on the button through the handler. While the countdown shows, further taps do nothing,
 * because the request only fires when the button shows the get-code label. Submitting runs check,
 * checkPhone and checkMa in that order, and only if all pass does it send the old and new
 * passwords; the stored code field links the two flows.
 */
package com.evtemex.fwz.activity.personal;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.base.BaseActivityWithAsync;
import com.evtemex.fwz.http.JsonObjectHandler;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.util.CheckUtil;
import com.evtemex.fwz.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.json.JSONObject;

@NBSInstrumented
public class ResetPasswordActivity extends BaseActivityWithAsync implements View.OnClickListener {

    /**
     * Countdown length in seconds, and also the value time returns to when the countdown ends.
     */
    private static final int DOWNTIME = 60;
    private Button userresetsubmit;
    private EditText confirmuserpassword, newuserpassword, userpassword, user_phone, phone_check;
    private Button user_check;
    private int time = DOWNTIME;
    /**
     * SMS code returned by the server: null until a request succeeds, empty if the server returned
     * none; checkMa compares the typed code against it.
     */
    private String code;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Pending countdown ticks are removed so the handler does not touch views after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_reset_password;
    }

    @Override
    public void findView() {
        userresetsubmit = findViewById(R.id.user_reset_submit);
        confirmuserpassword = findViewById(R.id.confirm_user_password);
        newuserpassword = findViewById(R.id.new_user_password);
        userpassword = findViewById(R.id.user_password);
        user_phone = findViewById(R.id.user_phone);
        phone_check = findViewById(R.id.phone_check);
        user_check = findViewById(R.id.user_check);
    }

    @Override
    public void findData() {

    }

    @Override
    public void findListener() {
        userresetsubmit.setOnClickListener(this);
        user_check.setOnClickListener(this);
    }

    @Override
    public String getThisTitle() {
        return "密码重置";
    }

    @Override
    public void onClick(View v)
    {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId())
        {
            case R.id.user_check:
                // The label check blocks repeat requests: during the countdown the button shows a
                // number, not the get-code string.
                if (user_check.getText().toString().equals(getResources().getString(R.string.get_check_code)))
                {
                    if (checkPhone())
                    {
                        RequstClient.getValidateCode(CheckUtil.text(user_phone), "3", new JsonObjectHandler(mContext, this) {
                            @Override
                            public void onSuccess(JSONObject response) {
                                if (response.optString("status").equals("000")) {
                                    code = response.optString("code");
                                    if (code.equals("")) {
                                        UIHelper.showToast(mContext, "短信验证码获取失败，请重新获取");
                                    } else {
                                        // Message 0 starts the countdown, and the code field is
                                        // emptied so the user types the newly sent code.
                                        handler.sendEmptyMessage(0);
                                        CheckUtil.clear(phone_check);
                                    }
                                } else {
                                    UIHelper.showToast(mContext, response.optString("msg"));
                                }
                            }
                        });
                    }
                }
                break;
            case R.id.user_reset_submit:
                // && short-circuits, so only the first failing check shows its toast and requests
                // focus.
                if (check() && checkPhone() && checkMa())
                {
                    RequstClient.updatePasswordByUserId(CheckUtil.text(userpassword), CheckUtil.text(newuserpassword), new JsonObjectHandler(mContext, this) {
                        @Override
                        public void onSuccess(JSONObject response)
                        {
                            // The password fields are cleared only on status 000, but the server
                            // message is shown in both cases.
                            if (response.optString("status").equals("000")) {
                                clear();
                            }
                            UIHelper.showToast(mContext, response.optString("msg"));
                        }
                    });
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 校验旧密码、新密码及确认密码的输入
     * @return boolean
     */
    private boolean check() {
        // Returns true only when all three fields are filled and the confirmation equals the new
        // password; each failure shows one toast for the first problem found.
        boolean valid = false;
        if (CheckUtil.isNull(userpassword))
            UIHelper.showToast(mContext, "请输入旧密码");
        else if (CheckUtil.isNull(newuserpassword))
            UIHelper.showToast(mContext, "请输入新密码");
        else if (CheckUtil.isNull(confirmuserpassword))
            UIHelper.showToast(mContext, "请再次输入新密码");
        else if (!CheckUtil.text(confirmuserpassword).equals(CheckUtil.text(newuserpassword)))
            UIHelper.showToast(mContext,"两次输入的密码不同，请重新输入");
        else
            valid = true;
        return valid;
    }

    /**
     * 清空密码输入框
     */
    private void clear() {
        CheckUtil.clear(userpassword);
        CheckUtil.clear(newuserpassword);
        CheckUtil.clear(confirmuserpassword);
    }

    /**
     * 检查电话号码是否符合规则
     * @return boolean
     */
    private boolean checkPhone() {
        // Empty input and a number rejected by StringUtils.isPhoneNumber both return false and
        // move focus back to the phone field.
        boolean valid = false;
        if (CheckUtil.isNull(user_phone)) {
            user_phone.requestFocus();
            UIHelper.showToast(mContext, "请输入手机号码");
        } else if (!StringUtils.isPhoneNumber(CheckUtil.text(user_phone))) {
            user_phone.requestFocus();
            UIHelper.showToast(mContext, "手机号码不符合规则");
        } else
            valid = true;
        return valid;
    }

    /**
     * 验证码检查
     * @return boolean
     */
    private boolean checkMa() {
        // A typed code passes only when a code has been received and the two strings are equal;
        // for example, typing 1234 against a stored 1243 fails on the last branch.
        boolean valid = false;
        if (CheckUtil.isNull(phone_check)) {
            phone_check.requestFocus();
            UIHelper.showToast(mContext, "请输入短信验证码");
        } else if(code==null){
            UIHelper.showToast(mContext, "请先获取短信验证码");
        }else if(code.equals("")){
            UIHelper.showToast(mContext, "短信验证码获取失败，请重新获取");
        }else if (!code.equals(CheckUtil.text(phone_check))) {
            phone_check.requestFocus();
            UIHelper.showToast(mContext, "短信验证码错误,请重新输入");
        }else
            valid = true;
        return valid;
    }

    /**
     * 倒计时
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    // Each tick shows the current value, then decrements it and schedules the next
                    // tick 1000 ms later, so a start at 60 shows (60) down to (1). When time
                    // reaches 0, the button gets its label back and time returns to 60 for the
                    // next request.
                    if (time > 0 && time <= DOWNTIME) {
                        user_check.setText("(" + time-- + ")");
                        handler.sendEmptyMessageDelayed(0, 1000);
                    } else {
                        handler.removeMessages(0);
                        user_check.setText(getResources().getString(R.string.get_check_code));
                        time = DOWNTIME;
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
