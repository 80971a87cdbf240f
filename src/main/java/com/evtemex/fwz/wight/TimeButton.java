/*
 * Requests an SMS verification code for the set phone number and type, keeps the code from the
 * server reply, and then counts down before allowing another request. A click checks the number,
 * disables the button and calls RequstClient.getValidateCode. A reply with status "000" and a
 * non-empty code starts the countdown, and any other outcome re-enables the button. tick reposts
 * itself every second on handler until remain reaches zero, then stopCount restores the original
 * text.
 */
package com.evtemex.fwz.wight;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.http.JsonObjectHandler;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.util.StringUtils;

import org.json.JSONObject;

/**
 * 获取短信验证码的按钮：点击后按手机号和类型请求验证码，记下返回的code，
 * 然后倒计时，倒计时期间不能再点
 */
public class TimeButton extends Button implements View.OnClickListener {

	/** 倒计时总时长(毫秒) */
	private int lenght = 60 * 1000;
	/** 验证码类型：2注册，3忘记密码 */
	private String type;
	private String telephone;
	/** 服务器返回的验证码 */
	private String valideteNumber;
	/** 按钮原来的文字，倒计时结束后恢复 */
	private CharSequence textBefore;
	/** 剩余秒数 */
	private int remain;
	private Handler handler = new Handler();

	private Runnable tick = new Runnable() {
		@Override
		public void run() {
			// Decrements before the check: with 60 s the first tick shows 59, and the 60th tick
			// ends the countdown and re-enables the button.
			remain--;
			if (remain <= 0) {
				stopCount();
			} else {
				setText(remain + "秒后重新获取");
				handler.postDelayed(this, 1000);
			}
		}
	};

	public TimeButton(Context context) {
		this(context, null);
	}

	public TimeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Captured once here from the XML text; stopCount puts this text back, whatever was set
		// later.
		textBefore = getText();
		setOnClickListener(this);
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	/** 倒计时总时长(毫秒) */
	public void setLenght(int lenght) {
		this.lenght = lenght;
	}

	/** 服务器返回的验证码，还没获取时为null */
	public String getValideteNumber() {
		return valideteNumber;
	}

	@Override
	public void onClick(View v) {
		// setTelephone and setType must be called before a click, since the request uses both
		// fields as they are at that moment.
		if (!StringUtils.isPhoneNumber(telephone)) {
			UIHelper.showToast(getContext(), "手机号码格式错误");
			return;
		}
		// 等待返回时不能重复点击
		setEnabled(false);
		RequstClient.getValidateCode(telephone, type, new JsonObjectHandler(getContext()) {
			@Override
			public void onSuccess(JSONObject response) {
				// Only status "000" counts as success; any other status shows the server's msg
				// text.
				if ("000".equals(response.optString("status"))) {
					valideteNumber = response.optString("code");
					// optString gives "" when code is absent, so a missing code also ends up here.
					if ("".equals(valideteNumber)) {
						setEnabled(true);
						UIHelper.showToast(getContext(), "短信验证码获取失败，请重新获取");
					} else {
						startCount();
					}
				} else {
					setEnabled(true);
					UIHelper.showToast(getContext(), response.optString("msg"));
				}
			}

			@Override
			public void onFailure(String errorMessage) {
				// Keeps the base handler's failure handling and only adds re-enabling.
				super.onFailure(errorMessage);
				setEnabled(true);
			}
		});
	}

	private void startCount() {
		// Integer division: 1500 ms gives 1 s, and under 1000 ms gives 0, so the first tick ends
		// the countdown at once.
		remain = lenght / 1000;
		setEnabled(false);
		setText(remain + "秒后重新获取");
		// Clears any earlier chain so two ticks never run side by side.
		handler.removeCallbacks(tick);
		handler.postDelayed(tick, 1000);
	}

	private void stopCount() {
		handler.removeCallbacks(tick);
		setText(textBefore);
		setEnabled(true);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the countdown chain when the view leaves the window.
		handler.removeCallbacks(tick);
		super.onDetachedFromWindow();
	}
}
