/*
 * Lets a user pick one company from a list and finishes logging in with it. Username, password and
 * the company list arrive as intent extras. getCompanys turns the list into names for the spinner,
 * so it runs before initViews builds the adapter. Confirming resends the login with the chosen
 * company's id, stores the session in AppContext and preferences, sends a broadcast, and opens
 * MainActivity.
 */
package com.evtemex.fwz.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.activity.MainActivity;
import com.evtemex.fwz.base.BaseActivity;
import com.evtemex.fwz.bean.Company;
import com.evtemex.fwz.bean.LoginOne;
import com.evtemex.fwz.http.CustomResponseHandler;
import com.evtemex.fwz.http.RequstClient2;
import com.evtemex.fwz.util.SharedPreUtils;
import com.evtemex.fwz.util.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Type;
import java.util.List;

@NBSInstrumented
public class ChooseCompanyActivity extends BaseActivity implements View.OnClickListener {

	private Intent intent;

	private Spinner spinner_address;
	private Button button_confirm;

	private ArrayAdapter<String> adapter;

	/**
	 * Parallel to list: company[i] is the name of list.get(i), so one spinner position indexes
	 * both arrays.
	 */
	private String[] company;

    private String userName;
	private String pwd;


	private LoginOne loginOne;
	private List<Company> list;

	private String selectedCompanyId;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choosecompany);
		// Has to come before initViews, whose adapter is built from company; otherwise company
		// would still be null when the adapter is created.
		getCompanys();
		initViews();
		setListener();
	}


	@Override
	protected void initViews() {
		super.initViews();
		initTopView();
        textView_center.setText("选择公司");
		spinner_address = findViewById(R.id.spinner_address);
		button_confirm = findViewById(R.id.button_confirm);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, company);
        spinner_address.setAdapter(adapter);
	}


	@Override
	protected void setListener() {
		super.setListener();
		imageViewBack.setOnClickListener(this);
		button_confirm.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);

		switch (v.getId()) {
            case R.id.imageView_back:
                back();
                break;
            case R.id.button_confirm:
                Login();
                break;
        }

        NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * 得到公司列表
	 */
	private String[] getCompanys(){
		
		intent = this.getIntent();
        userName = intent.getStringExtra("username");
		pwd = intent.getStringExtra("pwd");
		
		// LoginActivity puts loginTwo.getData() under this key. The extra must be present, since
		// size() is called on it next.
		list = (List<Company>) intent.getSerializableExtra("companylist");
		
		int size = list.size();
		company = new String[size];
		// For example, two companies give a 2-element array, with index 0 holding the first
		// company's name.
		for (int i = 0; i < size; i++) {
			company[i] = list.get(i).getCOMPANY_NAME();
		}
		
		return company;
	}


	private void Login() {
		// An ArrayAdapter reports each item's position as its id, so the cast id selects the
		// Company at the same index as the name shown. The handler gets false here instead of a
		// loading text.
		RequstClient2.Login(userName,pwd, list.get((int) spinner_address.getSelectedItemId()).getCOMPANY_ID(), new CustomResponseHandler(this, false) {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {

					Gson gson = new Gson();
					Type type = new TypeToken<LoginOne>() {}.getType();
					loginOne = (LoginOne) NBSGsonInstrumentation.fromJson(gson, content, type);
					// A null result from Gson shows the parse error; a result with no data shows
					// the server's msg as a toast instead.
					if (loginOne == null) {
						Utils.showParseError(ChooseCompanyActivity.this);
						return;
					}
					if (loginOne.getData() == null) {
						Utils.showToast(ChooseCompanyActivity.this, loginOne.msg);
						return;
					}

                    saveUserInfo(loginOne);

					Intent intent = new Intent(ChooseCompanyActivity.this,MainActivity.class);
					// FLAG_ACTIVITY_CLEAR_TOP: if MainActivity is already in the task, the
					// activities above it, including this one, are finished.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);


				} catch (Exception e) {
					e.printStackTrace();
					Utils.showParseError(ChooseCompanyActivity.this);
				}
			}
		});
	}

    /**
     * 保存用户信息
     */
    private void saveUserInfo(LoginOne loginOne) {
        AppContext.isLogin = true;
        AppContext.token = loginOne.getToken();
        // The company name comes from the spinner text, not from the response, unlike the
        // single-company path in LoginActivity.
        AppContext.company = spinner_address.getSelectedItem().toString();
        AppContext.companyId = list.get((int) spinner_address.getSelectedItemId()).getCOMPANY_ID();
        AppContext.userId = loginOne.getData().getID();
        AppContext.distributorManageId = loginOne.getData().getDistributorManagerId();
        AppContext.distributorId = loginOne.getData().getDistributorId();
        AppContext.PHONE = loginOne.getData().getPHONE();
        AppContext.REALNAME = loginOne.getData().getREALNAME();

        // Only companyId is written to preferences; the other values stay in static AppContext
        // fields.
        SharedPreUtils.saveShared(ChooseCompanyActivity.this, "companyId", AppContext.companyId);
        // Receivers for the action "com.eims.home" are notified once all the AppContext fields are
        // filled.
        sendBroadcast(new Intent("com.eims.home"));  // 发送广播
    }


}
