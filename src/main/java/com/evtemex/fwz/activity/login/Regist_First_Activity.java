/*
 * First registration step: collects a phone number, a verification code and a password typed
 * twice, checks them locally, and on success opens the second step with the phone number and
 * password as intent extras. Every change to the phone field is copied into the countdown button,
 * so the button holds the number currently typed. initViews must run before setListener, because
 * the listeners attach to views that initViews looks up.
 */
package com.evtemex.fwz.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evtemex.fwz.R;
import com.evtemex.fwz.base.BaseActivity;
import com.evtemex.fwz.util.StringUtils;
import com.evtemex.fwz.wight.TimeButton;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class Regist_First_Activity extends BaseActivity implements View.OnClickListener {
	private Button button_next;
	private TimeButton btn_time;
	private EditText editText_phone, editText_validate, editText_pwd, editText_repwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist_first);
		initViews();
		setListener();
	}

	@Override
	protected void initViews() {
		super.initViews();
		initTopView();
		textView_center.setText("注册步骤1");
		editText_phone = findViewById(R.id.editText_phone);
		editText_validate = findViewById(R.id.editText_validate);
		editText_pwd = findViewById(R.id.editText_pwd);
		editText_repwd = findViewById(R.id.editText_repwd);
		btn_time = findViewById(R.id.btn_time);
		btn_time.setType("2");
		button_next = findViewById(R.id.button_next);
	}

	@Override
	protected void setListener() {
		super.setListener();
		imageViewBack.setOnClickListener(this);
		button_next.setOnClickListener(this);
		// All three watcher callbacks push the whole current field text rather than the changed
		// slice, so the button ends up with the final number whichever callback fires last.
		editText_phone.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				btn_time.setTelephone(editText_phone.getText().toString());
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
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
		case R.id.button_next:
			// Only a fully valid form moves on. The code and the repeated password stay on this
			// screen; only phone and password travel onward, under the keys the second step reads.
			if (invalidate()) {
				Intent intent = new Intent(this, Regist_Second_Activity.class);
				intent.putExtra("phoneNumber", editText_phone.getText().toString());
				intent.putExtra("pwd", editText_pwd.getText().toString());
				startActivity(intent);
			}
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/** 输入检查 */
	private boolean invalidate() {
		// Checks run in order and stop at the first failure, which shows its own warning and
		// leaves the result false. The typed code is compared with the value held by the countdown
		// button. Length uses trimmed text but equality uses raw text: "abc123 " and "abc123" both
		// pass the six-character rule yet fail the match.
		boolean b = false;
		if ("".equals(editText_phone.getText().toString())) {
			showWarnDialog("手机号码不能为空");
		} else if (!StringUtils.isPhoneNumber(editText_phone.getText().toString())) {
			showWarnDialog("手机号码格式错误");
		} else if ("".equals(editText_validate.getText().toString())) {
			showWarnDialog("验证码不能为空");
		} else if (!editText_validate.getText().toString().equals(btn_time.getValideteNumber())) {
			showWarnDialog("验证码错误");
		} else if ("".equals(editText_pwd.getText().toString()) || "".equals(editText_repwd.getText().toString())) {
			showWarnDialog("密码不能为空");
		}else if(editText_pwd.getText().toString().trim().length()<6 ||editText_repwd.getText().toString().trim().length()<6){
			showWarnDialog("密码至少为6位");
		} else if (!editText_pwd.getText().toString().equals(editText_repwd.getText().toString())) {
			showWarnDialog("两次输入密码不一致，请检查");
		} else {
			b = true;
		}
		return b;
	}
}
