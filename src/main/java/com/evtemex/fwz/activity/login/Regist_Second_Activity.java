/*
 * Second registration step: carries the phone number and password from the first step, then
 * collects a partner company, a wanted feed text and, when the visit option is chosen, a visitor
 * name and phone. It forwards all of these to the third step. Two buttons act as a single choice:
 * selecting one deselects the other and shows or hides the visitor fields. The selected button
 * decides which fields invalidate checks and what getVistedInfo reports.
 */
package com.evtemex.fwz.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evtemex.fwz.R;
import com.evtemex.fwz.base.BaseActivity;
import com.evtemex.fwz.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class Regist_Second_Activity extends BaseActivity implements View.OnClickListener {
	private EditText editText_company, editText_feed, editText_visitname, editText_visitphone;
	private Button button_visit, button_nvisit, button_next;
	private View layout_visit;
	private Intent intent;
	private String phoneNumber;
	private String pwd;
	/** 是否来访 0不来访 1来访 */
	private String visitedInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist_second);
		getIntentData();
		initViews();
		setListener();
	}

	@Override
	protected void initViews() {
		super.initViews();
		initTopView();
		textView_center.setText("注册步骤2");
		editText_company = findViewById(R.id.editText_company);
		editText_feed = findViewById(R.id.editText_feed);
		button_visit = findViewById(R.id.button_visit);
		button_nvisit = findViewById(R.id.button_nvisit);
		layout_visit = findViewById(R.id.layout_visit);
		editText_visitname = findViewById(R.id.editText_visitname);
		editText_visitphone = findViewById(R.id.editText_visitphone);
		button_next = findViewById(R.id.button_next);
		// Starts with the visit option chosen, so one of the two buttons is selected from the
		// start and the visitor fields are shown.
		button_visit.setSelected(true);
		button_nvisit.setSelected(false);
		layout_visit.setVisibility(View.VISIBLE);
	}

	@Override
	protected void setListener() {
		super.setListener();
		imageViewBack.setOnClickListener(this);
		button_visit.setOnClickListener(this);
		button_nvisit.setOnClickListener(this);
		button_next.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.imageView_back:
			back();
			break;
		case R.id.button_visit:
			button_visit.setSelected(true);
			button_nvisit.setSelected(false);
			layout_visit.setVisibility(View.VISIBLE);
			break;
		case R.id.button_nvisit:
			button_visit.setSelected(false);
			button_nvisit.setSelected(true);
			layout_visit.setVisibility(View.GONE);
			break;
		case R.id.button_next:
			if (invalidate()) {
				Intent intent = new Intent(this, Regist_Third_Activity.class);
				// These extra keys must match the ones read by the third step's getIntentData.
				intent.putExtra("phoneNumber", phoneNumber);
				intent.putExtra("pwd", pwd);
				intent.putExtra("cooperationCompany",editText_company.getText().toString());
				intent.putExtra("feed",editText_feed.getText().toString());
				intent.putExtra("cooperationCompanyVisited",getVistedInfo());
				if("1".equals(getVistedInfo())){
					intent.putExtra("visitPersonnelName",editText_visitname.getText().toString());
					intent.putExtra("visitPersonnelPhone",editText_visitphone.getText().toString());
				}else{
					intent.putExtra("visitPersonnelName","");
					intent.putExtra("visitPersonnelPhone","");
				}
				startActivity(intent);
			}
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/** 输入检查 */
	private boolean invalidate() {
		// Company and feed are only checked for emptiness. The visitor fields, including the phone
		// format check, are checked only while the visit button is selected; otherwise the form
		// passes once company and feed are filled.
		boolean b = false;
		if ("".equals(editText_company.getText().toString())) {
			showWarnDialog("合作公司不能为空");
		} else if ("".equals(editText_feed.getText().toString())) {
			showWarnDialog("想买什么料不能为空");
		} else if (button_visit.isSelected()) {
			if("".equals(editText_visitname.getText().toString())){
				showWarnDialog("拜访人姓名不能为空");
			}else if("".equals(editText_visitphone.getText().toString())){
				showWarnDialog("拜访人手机号码不能为空");
			}else if(!StringUtils.isPhoneNumber(editText_visitphone.getText().toString())){
				showWarnDialog("拜访人手机号码格式错误");
			}else{
				b = true;
			}
		}else{
			b = true;
		}
		return b;
	}
	private void getIntentData(){
		intent = getIntent();
		phoneNumber = intent.getStringExtra("phoneNumber");
		pwd = intent.getStringExtra("pwd");
	}
	
	private String getVistedInfo(){
		// Maps the selected button to "1" or "0"; if neither is selected, the previous value is
		// returned unchanged.
		if(button_visit.isSelected()){
			visitedInfo = "1";
		}else if(button_nvisit.isSelected()){
			visitedInfo = "0";
		}
		return visitedInfo;
	}
}
