/*
 * Collects user feedback: three checkboxes pick feedback categories and an edit field holds the
 * text. Tapping submit turns the checkbox states into a three-digit flag string. If at least one
 * box is checked, it sends that string, the text and the session fields from AppContext through
 * RequstClient2.askQuestion. The checkbox and edit-field listeners only record usage events
 * through CountUserClickAPI, and every listener is wrapped in NBSEventTraceEngine enter and exit
 * calls. findListener relies on the fields that findView assigns.
 */
package com.evtemex.fwz.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.base.BaseActivityWithAsync;
import com.evtemex.fwz.http.JsonObjectHandler;
import com.evtemex.fwz.http.RequstClient2;
import com.evtemex.fwz.util.CheckUtil;
import com.evtemex.fwz.util.CountUserClickAPI;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import org.json.JSONObject;

/**
 * 意见反馈
 */
public class SuggestActivity extends BaseActivityWithAsync {

	/**
	 * These states are read only at submit time, by generateType, always in the order quality,
	 * price, service.
	 */
	private CheckBox quality, price, service;

	private EditText suggest_edit;

	private Button submit;

	/**
	 * Rebuilt by generateType on each submit and read by the askQuestion call that follows it in
	 * the same click.
	 */
	private String questionTypes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getContentViewID() {
		return R.layout.activity_suggest;
	}

	@Override
	public void findView() {
		quality = findViewById(R.id.quality);
		price = findViewById(R.id.price);
		service = findViewById(R.id.service);
		suggest_edit = findViewById(R.id.suggest_edit);
		submit = findViewById(R.id.submit);
	}

	@Override
	public void findData() {
	}

	@Override
	public void findListener() {
		// A checkbox click only logs a usage event, and all three checkboxes log the same code;
		// the checked state itself is read later by generateType.
		quality.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				CountUserClickAPI.saveUserEfficiency(AppContext.context, "1151");
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		price.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				CountUserClickAPI.saveUserEfficiency(AppContext.context, "1151");
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		service.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				CountUserClickAPI.saveUserEfficiency(AppContext.context, "1151");
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		suggest_edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				CountUserClickAPI.saveUserEfficiency(AppContext.context, "1152");
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		// When generateType returns false no request is sent, but onClickEventExit still runs
		// because it sits outside the if.
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				if (generateType()) {
					// The response msg is shown as a toast whatever it says, since onSuccess does
					// not look at a status field.
					RequstClient2.askQuestion(AppContext.token, AppContext.userId, AppContext.userType,
							AppContext.companyId, CheckUtil.text(suggest_edit), null, questionTypes, null, "3", null,
							null, null, new JsonObjectHandler(mContext, SuggestActivity.this) {
								@Override
								public void onSuccess(JSONObject response) {
									UIHelper.showToast(mContext, response.optString("msg"));
								}
							});
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});
	}

	@Override
	public String getThisTitle() {
		return "意见反馈";
	}

	/**
	 * Builds one digit per checkbox, "1" for checked. For example, with quality and service
	 * checked it gives "101". An all-unchecked "000" shows a toast and returns false, which blocks
	 * the submit.
	 */
	private boolean generateType() {
		boolean flag = true;
		questionTypes = (quality.isChecked() ? "1" : "0") + (price.isChecked() ? "1" : "0")
				+ (service.isChecked() ? "1" : "0");
		if (questionTypes.equals("000")) {
			UIHelper.showToast(mContext, "请至少选择一种反馈类型");
			flag = false;
		}
		return flag;
	}

}
