/*
 * Re-checks the user's password before the phone-number change screen opens. findData prefills the
 * username field with AppContext.PHONE and clears the password. The button runs vadidate, which
 * stops with a toast when the password field is empty and otherwise calls RequstClient2.Login with
 * the entered values. On status "000" or "200" it stores the returned token in AppContext and
 * opens UpdatePhoneActivity; any other status shows the server's msg.
 */
package com.evtemex.fwz.activity.personal;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.base.BaseActivityWithAsync;
import com.evtemex.fwz.http.JsonObjectHandler;
import com.evtemex.fwz.http.RequstClient2;
import com.evtemex.fwz.util.CheckUtil;
import com.evtemex.fwz.util.IntentUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import org.json.JSONObject;

public class ValidateActivity extends BaseActivityWithAsync {
	
	private EditText editText_username;
	private EditText editText_pwd;
	private Button button_vadidate;

	@Override
	protected int getContentViewID() {
		return R.layout.activity_validate;
	}

	@Override
	public void findView() {
		editText_username = findViewById(R.id.editText_username);
		editText_pwd = findViewById(R.id.editText_pwd);
		button_vadidate = findViewById(R.id.button_vadidate);
		
	}

	@Override
	public void findData() {
		// The account is fixed to the stored phone number, so the login call only tests the
		// password the user types.
		editText_username.setText(AppContext.PHONE);
		editText_pwd.setText("");
		
	}

	@Override
	public void findListener() {
		button_vadidate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				vadidate();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		
	}
	
	private void vadidate(){
		if( CheckUtil.isNull(editText_pwd)){
			UIHelper.showToast(mContext, "请输入密码");
			return;
		}
		RequstClient2.Login(editText_username.getText().toString(), editText_pwd.getText().toString(), "", new JsonObjectHandler(mContext, this) {
			@Override
			public void onSuccess(JSONObject response) {
				
				// Either status code counts as a successful check.
				if (    "000".equals(response.optString("status")) || 
						"200".equals(response.optString("status")) ){
					try {
						// optString gives an empty string when "token" is missing, so
						// AppContext.token is then set to "" rather than null.
						AppContext.token = response.optString("token");
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					UIHelper.showToast(ValidateActivity.this.mContext, "验证成功");
					IntentUtil.startActivity(ValidateActivity.this.mContext, UpdatePhoneActivity.class);
				} else {
					UIHelper.showToast(ValidateActivity.this.mContext, response.optString("msg"));
				}
				 
			}
		});
		
		
	}

	@Override
	public String getThisTitle() {
		return "身份验证" ;
	}

}
