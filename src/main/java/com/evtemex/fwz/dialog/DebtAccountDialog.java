/*
 * Collects one of two amounts, typed into edit_reason or edit_account, and passes both texts to a
 * CallBack when OK is pressed. The two inputs are kept mutually exclusive: typing in either field
 * disables the other, and clearing it enables the other again. OK shows a toast and stays open
 * while both fields are empty; otherwise it dismisses the dialog and reports.
 */
package com.evtemex.fwz.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.base.BaseDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class DebtAccountDialog extends BaseDialog {
	private EditText edit_reason;
	private EditText edit_account;
	private Button btn_ok;
	private Button btn_cancel;
	private CallBack mCallBack;
	private Context mContext;

	private boolean isWirte = false;
	private WindowManager windowManager;
	public DebtAccountDialog(Context context, CallBack mCallBack,WindowManager windowManager) {
		this(context, R.style.DialogNoTitle, "", mCallBack, windowManager);
	}

	public DebtAccountDialog(Context context, String account, CallBack mCallBack, WindowManager windowManager) {
		this(context, R.style.DialogNoTitle, account, mCallBack, windowManager);
	}

	/**
	 * init must run before setText, because it creates edit_reason and attaches the watchers; a
	 * non-empty resonStr therefore fires the watcher, so edit_account starts disabled.
	 */
	public DebtAccountDialog(Context context, int theme, String resonStr, CallBack mCallBack, WindowManager windowManager) {
		super(context, theme);
		this.mContext = context;
		this.mCallBack = mCallBack;
		this.windowManager = windowManager;

		init();
		edit_reason.setText(resonStr);

	}

	private void init() {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.debtaccount_dialog, null);
		edit_reason = view.findViewById(R.id.edit_debtaccount);
		edit_account = view.findViewById(R.id.edit_yushouaccount);
		btn_ok = view.findViewById(R.id.ok);
		btn_cancel = view.findViewById(R.id.cancel);
		checkView();

		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				dismiss();
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				String qkaccount,ysprice;
				qkaccount=edit_reason.getText().toString();
				ysprice=edit_account.getText().toString();
				// Either field alone passes this check. Example: edit_reason "100" with
				// edit_account empty reports "100" and an empty string. With a null callback and
				// some text entered, nothing happens and the dialog stays open.
				if(TextUtils.isEmpty(qkaccount)&& TextUtils.isEmpty(ysprice)){
					UIHelper.showToast(mContext,"请选择一种方式录入");
					}else if (mCallBack != null) {
					dismiss();
					// The first argument is always an empty string, and the dialog is dismissed
					// before the callback runs.
					mCallBack.ClickCallBack("",qkaccount,ysprice);
					}
				NBSEventTraceEngine.onClickEventExit();

			}
		});
		this.setContentView(view);
	}

	private void checkView() {
		edit_reason.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
				// The length is checked on every change, so deleting the last character re-enables
				// edit_account at once.
				if(s.toString().length()>0){
					isWirte=true;
					edit_account.setEnabled(false);
				}else {
					isWirte=false;
					edit_account.setEnabled(true);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int arg1, int arg2,
										  int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});
		edit_account.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
				// Mirror of the watcher above: text here locks edit_reason, and an empty field
				// unlocks it.
				if(s.toString().length()>0){
					isWirte=true;
					edit_reason.setEnabled(false);
				}else {
					isWirte=false;
					edit_reason.setEnabled(true);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int arg1, int arg2,
										  int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});
	}


}
