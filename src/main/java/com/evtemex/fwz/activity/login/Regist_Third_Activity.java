/*
 * Final registration step: gathers a name, an ID number, a region picked on a separate screen and
 * a street address, and requires the agreement box to be ticked. It then sends one registration
 * request that combines these with every value carried from the first two steps. The chosen region
 * arrives through onEvent, which fills the region label and the three ids. Pressing finish
 * disables the button for five seconds while the request runs. Depending on the reply status, the
 * screen shows the message and, after three seconds, moves to the login or main screen.
 */
package com.evtemex.fwz.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.activity.AreaActivity;
import com.evtemex.fwz.activity.MainActivity;
import com.evtemex.fwz.base.BaseActivityImpl;
import com.evtemex.fwz.http.CustomResponseHandler;
import com.evtemex.fwz.http.RequstClient2;
import com.evtemex.fwz.util.IntentUtil;
import com.evtemex.fwz.util.Utils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

@NBSInstrumented
public class Regist_Third_Activity extends BaseActivityImpl implements View.OnClickListener {
	private EditText editText_name, editText_card, editText_address;
	private ImageView imageView_agree;
	private TextView textview_address, textview_agree, textview_tiaokuan;
	private Button button_finish;
	private LinearLayout layout_address;
	private Intent intent;
	private String phoneNumber;
	private String pwd;
	private String cooperationCompany;
	private String feed;
	private String cooperationCompanyVisited;
	private String visitPersonnelName;
	private String visitPersonnelPhone;
	/**区id*/
	private int areaId;
	/** 省份id */
	private int provinceId;
	/** 城市id */
	private int cityId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist_third);
		getIntentData();
		initViews();
		setListener();
	}

	@Override
	protected void initViews() {
		super.initViews();
		initTopView();
		textView_center.setText("注册步骤3");
		editText_name = findViewById(R.id.editText_name);
		editText_card = findViewById(R.id.editText_card);
		editText_address = findViewById(R.id.editText_address);
		imageView_agree = findViewById(R.id.imageView_agree);
		textview_agree = findViewById(R.id.textview_agree);
		textview_tiaokuan = findViewById(R.id.textview_tiaokuan);
		button_finish = findViewById(R.id.button_finish);
		layout_address = findViewById(R.id.layout_address);
		textview_address = findViewById(R.id.textview_address);
		// The agreement box starts ticked; clicking it toggles the selection, and invalidate
		// refuses to submit while it is cleared.
		imageView_agree.setSelected(true);
	}

	@Override
	protected void setListener() {
		super.setListener();
		imageViewBack.setOnClickListener(this);
		imageView_agree.setOnClickListener(this);
		button_finish.setOnClickListener(this);
		textview_agree.setOnClickListener(this);
		textview_tiaokuan.setOnClickListener(this);
		layout_address.setOnClickListener(this);
	}
	

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		// 返回
		case R.id.imageView_back:
			back();
			break;
		// 地址
		case R.id.layout_address:
			// Opens the region picker. Nothing here reads a result from it; the region label and
			// ids change only in onEvent.
			IntentUtil.startActivity(mContext, AreaActivity.class);
			break;
		// 完成
		case R.id.button_finish:
			if (invalidate()) {
				// The button is disabled before the request goes out, so a second tap cannot send
				// a duplicate registration.
				setRegistButonEanable();
				regist();
			}
			break;
		// 同意注册协议
		case R.id.imageView_agree:
			if (imageView_agree.isSelected()) {
				imageView_agree.setSelected(false);
			} else {
				imageView_agree.setSelected(true);
			}
			break;
		// 注册协议
		case R.id.textview_agree:
			Intent intent1 = new Intent(this, AgreementActivity.class);
			intent1.putExtra("type", "注册协议");
			startActivity(intent1);
			break;
		// 服务条款
		case R.id.textview_tiaokuan:
			Intent intent2 = new Intent(this, AgreementActivity.class);
			intent2.putExtra("type", "服务条款");
			startActivity(intent2);
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/** 接收到事件  */
	public void onEvent(AreaActivity.Address address) {
		// A null address is ignored and the earlier choice is kept. The label shows the address's
		// string form, and invalidate treats that label as the region field.
		if (address != null) {
			textview_address.setText(address.toString());
			provinceId = address.province_id;
			cityId = address.city_id;
			areaId = address.district_id;
		}
	}
	/** 输入检查 */
	private boolean invalidate() {
		// Each check only tests for empty text, in order, and stops at the first failure with its
		// own warning; the ID number has no format check.
		boolean b = false;
		if ("".equals(editText_name.getText().toString())) {
			showWarnDialog("姓名不能为空");
		} else if ("".equals(editText_card.getText().toString())) {
			showWarnDialog("身份证号不能为空");
		} else if ("".equals(textview_address.getText().toString())) {
			showWarnDialog("收货地址不能为空");
		} else if ("".equals(editText_address.getText().toString())) {
			showWarnDialog("详细地址不能为空");
		} else if(!imageView_agree.isSelected()){
			showWarnDialog("未同意注册协议");
		}else {
			b = true;
		}
		return b;
	}
	private void getIntentData(){
		intent = getIntent();
		phoneNumber = intent.getStringExtra("phoneNumber");
		pwd = intent.getStringExtra("pwd");
		cooperationCompany = intent.getStringExtra("cooperationCompany");
		feed = intent.getStringExtra("feed");
		cooperationCompanyVisited = intent.getStringExtra("cooperationCompanyVisited");
		visitPersonnelName = intent.getStringExtra("visitPersonnelName");
		visitPersonnelPhone = intent.getStringExtra("visitPersonnelPhone");
	}
	
	private void regist(){
		// The full address sent is the region label plus the street text, joined without a
		// separator: label "A" and street "B 1" give "AB 1". The street is also sent alone as the
		// last text value. The ids go as decimal strings, so 0 becomes "0".
		RequstClient2.regist(phoneNumber, pwd, cooperationCompany, feed, cooperationCompanyVisited, visitPersonnelName, visitPersonnelPhone, editText_name.getText().toString(), editText_card.getText().toString(), textview_address.getText().toString() + editText_address.getText().toString(), provinceId+"", cityId+"", areaId+"", editText_address.getText().toString(), new CustomResponseHandler(this, "正在注册...") {
			@Override
			public void onFailure(String error_msg) {
				super.onFailure(error_msg);
				// Re-enables finish at once after a failure instead of waiting for the five-second
				// timer.
				button_finish.setClickable(true);
			}
	
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject obj = NBSJSONObjectInstrumentation.init(content);
					String status = obj.getString("status");
					// Status "000" and "200" show the message and then navigate after three
					// seconds; "999" only shows it; any other status shows nothing. A reply that
					// is not JSON, or that lacks status or msg, falls to the catch and shows a
					// parse-error message.
					if ("000".equals(status)) {
						showWarnDialog(obj.getString("msg"),true);
						gotoLoginActivityDelay();
					} else if ("200".equals(status)) {
						showWarnDialog(obj.getString("msg"),true);
						gotoMainActivityDelay();
					} else if ("999".equals(status)) {
						showWarnDialog(obj.getString("msg"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					Utils.showParseError(Regist_Third_Activity.this);
				}
				
			}
		});
	}
	/** 延时跳转至主界面 */
	private void gotoMainActivityDelay(){
		// Each call creates a new Timer that runs the task once after 3000 ms.
		// FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing main screen instance in
		// the task.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				hideWarnDialog();
				Intent intent = new Intent(Regist_Third_Activity.this,MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
				startActivity(intent);
			}
		}, 3000);
	}
	/** 延时跳转至登陆界面 */
	private void gotoLoginActivityDelay(){
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				hideWarnDialog();
				Intent intent = new Intent(Regist_Third_Activity.this,LoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
				startActivity(intent);
			}
		}, 3000);
	}
	/** 禁用完成按钮，5秒后恢复可点击 */
	private void setRegistButonEanable() {
		// The button is disabled right away and made clickable again after 5000 ms, whatever the
		// request outcome; a failure reply re-enables it sooner.
		Timer timer = new Timer();
		button_finish.setClickable(false);
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				button_finish.setClickable(true);
			}
		}, 5000);
	}
}
