/*
 * Resets a password by phone number. Every change to the phone field is mirrored into a
 * TimeButton. invalidate reads the expected verification code from that button through
 * getValideteNumber and compares it on the device before any request is sent. When all checks
 * pass, changePassword sends the phone and new password together with the AppContext user id,
 * token and user type. On status "000" it shows a success dialog and returns to LoginActivity
 * after two seconds.
 */
package com.evtemex.fwz.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.base.BaseActivity;
import com.evtemex.fwz.http.CustomResponseHandler;
import com.evtemex.fwz.http.RequstClient2;
import com.evtemex.fwz.util.StringUtils;
import com.evtemex.fwz.util.Utils;
import com.evtemex.fwz.wight.TimeButton;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONObject;

@NBSInstrumented
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText editText_phone;
    private EditText editText_validate;
    private EditText editText_newpwd;
    private EditText editText_repwd;
    private TimeButton btn_time;
    private Button button_modify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpassword);
        initViews();
        setListener();
    }

    @Override
    protected void initViews() {
        super.initViews();
        initTopView();
        textView_center.setText("忘记密码");
        editText_phone = findViewById(R.id.editText_phone);
        editText_validate = findViewById(R.id.editText_validate);
        editText_newpwd = findViewById(R.id.editText_newpwd);
        editText_repwd = findViewById(R.id.editText_repwd);
        btn_time = findViewById(R.id.btn_time);
        // Passes 90000 (1000 * 90) to setLenght.
        btn_time.setLenght(1000 * 90);
        btn_time.setType("3");
        button_modify = findViewById(R.id.button_modify);
    }

    @Override
    protected void setListener() {
        super.setListener();
        imageViewBack.setOnClickListener(this);
        button_modify.setOnClickListener(this);
        // All three callbacks push the field's text, so the button holds the latest value once an
        // edit ends. beforeTextChanged alone would lag one edit behind; afterTextChanged settles
        // it.
        editText_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                btn_time.setTelephone(editText_phone.getText().toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                btn_time.setTelephone(editText_phone.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                btn_time.setTelephone(editText_phone.getText().toString());
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.imageView_back:
                back();
                break;
            case R.id.button_modify:
                // The request is sent only when every check passes; otherwise invalidate has
                // already shown a dialog.
                if (invalidate()) {
                    changePassword(editText_phone.getText().toString(), editText_newpwd.getText().toString());
                }
                break;
        }

        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 验证输入信息
     */
    private boolean invalidate() {
        // The checks run in order and stop at the first failure, so each tap shows one message.
        // For example, a valid phone with a blank code reports "验证码不能为空" and the password checks
        // never run.
        boolean valid = false;
        if ("".equals(editText_phone.getText().toString())) {
            this.showWarnDialog("手机号码不能为空");
        } else if (!StringUtils.isPhoneNumber(editText_phone.getText().toString())) {
            this.showWarnDialog("手机号码格式错误");
        } else if ("".equals(editText_validate.getText().toString())) {
            this.showWarnDialog("验证码不能为空");
        } else if (!editText_validate.getText().toString().equals(btn_time.getValideteNumber())) {
            this.showWarnDialog("验证码错误");
        } else if ("".equals(editText_newpwd.getText().toString()) || "".equals(editText_repwd.getText().toString())) {
            this.showWarnDialog("新密码不能为空");
        } else if (editText_newpwd.getText().toString().trim().length() < 6 || editText_repwd.getText().toString().trim().length() < 6) {
            this.showWarnDialog("密码至少为6位数");
        } else if (!editText_newpwd.getText().toString().equals(editText_repwd.getText().toString())) {
            this.showWarnDialog("两次输入密码不一致，请检查");
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * 修改密码
     */
    private void changePassword(String phone, String pwd) {

        // Whatever AppContext holds at this moment is sent with the phone and the new password;
        // the repeated password is never sent.
        RequstClient2.forgetPassword(AppContext.userId, AppContext.token, AppContext.userType, phone, pwd, new CustomResponseHandler(this, "正在修改...") {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                try {
                    JSONObject js = NBSJSONObjectInstrumentation.init(content);

                    String status = js.getString("status");
                    if ("000".equals(status)) {
                        showWarnDialog("修改成功，请重新登录！");
                        // The java.util.Timer task runs once after 2000 ms, on the Timer's own
                        // thread rather than the main thread.
                        Timer timer = new Timer();
                        timer.schedule(new TimerTask() {

                            @Override
                            public void run() {
                                hideWarnDialog();
                                Intent intent = new Intent(ForgetPasswordActivity.this, LoginActivity.class);
                                // If LoginActivity is already in the task, this screen and any
                                // other activities above it are finished.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        }, 2000);
                    } else if ("200".equals(status)) {
                        // "200" uses the two-argument showWarnDialog with true, while "999" uses
                        // the one-argument form; any other status shows nothing.
                        showWarnDialog(js.getString("msg"), true);
                    } else if ("999".equals(status)) {
                        showWarnDialog(js.getString("msg"));
                    }
                } catch (Exception e) {
                    // JSON errors, for example a missing "status" or "msg", end here and show the
                    // generic parse error.
                    e.printStackTrace();
                    Utils.showParseError(ForgetPasswordActivity.this);
                }
            }
        });


    }
}
