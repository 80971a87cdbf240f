/*
 * Changes the user's bound phone number in two steps. Tapping user_check validates the phone and
 * asks the server for an SMS code. The code returned in the response is stored in the code field,
 * and the handler starts a 60-second countdown on the button. Tapping submit checks the phone, the
 * entered code and the password, then calls updatePhoneByUserId. On status "000" it clears the
 * inputs and posts an EventBus event. The SMS code is compared locally against the value the
 * server returned.
 */
package com.evtemex.fwz.activity.personal;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.base.BaseActivityWithAsync;
import com.evtemex.fwz.http.JsonObjectHandler;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.util.CheckUtil;
import com.evtemex.fwz.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * 修改手机号码
 */
@NBSInstrumented
public class UpdatePhoneActivity extends BaseActivityWithAsync implements View.OnClickListener {

	private EditText user_phone, user_password, user_checkma;

	private Button user_check, update_phone_submit;

	/**
	 * Seconds left in the countdown, decremented by the handler and reset to DOWNTIME when the
	 * countdown ends.
	 */
	private int time = DOWNTIME;

	private static final int DOWNTIME = 60;

	/**
	 * Stays null until a code request gets status "000"; after that it may be "", and checkMa
	 * reports null and "" differently.
	 */
	private String code;

	@Override
	protected int getContentViewID() {
		return R.layout.activity_update_phone;
	}

	@Override
	public void findView() {
		user_phone = findViewById(R.id.user_phone);
		user_password = findViewById(R.id.user_password);
		user_checkma = findViewById(R.id.user_checkma);
		user_check = findViewById(R.id.user_check);
		update_phone_submit = findViewById(R.id.update_phone_submit);
	}

	@Override
	public void findData() {
	}

	@Override
	public void findListener() {
		user_check.setOnClickListener(this);
		update_phone_submit.setOnClickListener(this);
	}

	@Override
	public String getThisTitle() {
		return "修改手机号";
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.user_check:
			// The button label also acts as state: a code is requested only while the label reads
			// get_check_code, so taps during a countdown do nothing.
			if (user_check.getText().toString().equals(getResources().getString(R.string.get_check_code))) {
				if (checkPhone()) {
					RequstClient.getValidateCode(CheckUtil.text(user_phone), "4", new JsonObjectHandler(mContext, this) {
						@Override
						public void onSuccess(JSONObject response) {
							if (response.optString("status").equals("000")) {
								code = response.optString("code");
								if (code.equals("")) {
									UIHelper.showToast(mContext, "短信验证码获取失败，请重新获取");
								} else {
									// Starts the countdown; the first tick shows "(60)".
									handler.sendEmptyMessage(0);
									CheckUtil.clear(user_checkma);
								}
							} else {
								UIHelper.showToast(mContext, response.optString("msg"));
							}
						}
					});
				}
			}
			break;
		case R.id.update_phone_submit:
			// Because && short-circuits, only the first failing check shows its toast and takes
			// focus.
			if (checkPhone() && checkMa() && checkPass()) {
				RequstClient.updatePhoneByUserId(AppContext.distributorManageId, CheckUtil.text(user_password),
						CheckUtil.text(user_phone), new JsonObjectHandler(mContext, this) {
							@Override
							public void onSuccess(JSONObject response) {
								if (response.optString("status").equals("000")) {
									clear();
									// The string "UpdatePhoneActivity" itself is the posted event,
									// so String-event subscribers receive it.
									EventBus.getDefault().post("UpdatePhoneActivity");
								}
								// Shown for both success and failure statuses.
								UIHelper.showToast(mContext, response.optString("msg"));
							}
						});
			}
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	private void clear() {
		CheckUtil.clear(user_phone);
		CheckUtil.clear(user_password);
		CheckUtil.clear(user_checkma);
	}

	// 验证手机号码
	private boolean checkPhone() {
		boolean flag = false;
		if (CheckUtil.isNull(user_phone)) {
			user_phone.requestFocus();
			UIHelper.showToast(mContext, "请输入手机号码");
		} else if (!StringUtils.isPhoneNumber(CheckUtil.text(user_phone))) {
			user_phone.requestFocus();
			UIHelper.showToast(mContext, "手机号码不符合规则");
		} else {
			flag = true;
		}
		return flag;
	}

	// 验证短信验证码
	private boolean checkMa() {
		boolean flag = false;
		if (CheckUtil.isNull(user_checkma)) {
			user_checkma.requestFocus();
			UIHelper.showToast(mContext, "请输入短信验证码");
		} else if (code == null) {
			UIHelper.showToast(mContext, "请先获取短信验证码");
		} else if (code.equals("")) {
			UIHelper.showToast(mContext, "短信验证码获取失败，请重新获取");
		} else {
			// The entered text must exactly match the code from the server response.
			if (!TextUtils.isEmpty(code) && code.equals(CheckUtil.text(user_checkma))) {
				flag = true;
			} else {
				user_checkma.requestFocus();
				UIHelper.showToast(mContext, "短信验证码错误,请重新输入");
			}
		}
		return flag;
	}

	// 验证登录密码
	private boolean checkPass() {
		boolean flag = true;
		if (CheckUtil.isNull(user_password)) {
			flag = false;
			user_password.requestFocus();
			UIHelper.showToast(mContext, "请输入登录密码");

		}
		return flag;
	}

	/**
	 * 短信验证码60秒倒计时，结束后可重新获取
	 */

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// Each tick shows the current value, decrements it and schedules the next tick one
				// second later. Tracing it: 60 shows "(60)" and becomes 59, and so on; 1 shows
				// "(1)" and becomes 0. The next tick then takes the else branch, restoring the
				// label and resetting time to 60.
				if (time > 0 && time <= DOWNTIME) {
					user_check.setText("(" + time--
							+ ")");
					handler.sendEmptyMessageDelayed(0, 1000);
				} else {
					handler.removeMessages(0);
					user_check.setText(getResources().getString(R.string.get_check_code));
					time = DOWNTIME;
				}
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Drops pending ticks so the handler stops updating the button once the activity is
		// destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
