/*
 * Collects a date, a reason and an amount, then passes all three as strings to the callback. The
 * date starts as today from DateUtil. Tapping the date icon opens a DatePikerDialog seeded with
 * the current year, month and day, and its callback overwrites those fields and the label. OK
 * checks the three values in order and stops at the first empty one with a toast. The dialog
 * closes only when all three are present and a callback exists.
 */
package com.evtemex.fwz.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.base.BaseDialog;
import com.evtemex.fwz.util.DateUtil;
import com.evtemex.fwz.util.MathUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class ReimbursementEntryDialog extends BaseDialog {

	private CallBack mCallBack;
	// 上下文对象
	private Context mContext;
	
	/**
	 * Handed to each DatePikerDialog so the picker can size itself against the screen.
	 */
	private WindowManager windowManager; 
	// 年月日
	private int year;
	/**
	 * year, month and day hold the date last shown in text_date; they seed the picker on each tap,
	 * so it reopens on the previous choice.
	 */
	private int month;
	private int day;
	/** 默认显示当前时间  **/
	private ImageView img_date;
	// 默认样式 yyyy-MM-dd
	private TextView text_date;
	// 原因
	private EditText edit_reason;
	// 预计金额
	private EditText edit_account;
	// 确定
	private Button  btn_ok;
	// 取消
	private Button  btn_cancel;
	
	public ReimbursementEntryDialog(Context context, CallBack mCallBack, WindowManager windowManager) {
		this(context, R.style.DialogNoTitle, "", mCallBack, windowManager);
	}

	public ReimbursementEntryDialog(Context context, String input,
			CallBack mCallBack, WindowManager windowManager) {
		this(context, R.style.DialogNoTitle, input, mCallBack, windowManager);
	}

	public ReimbursementEntryDialog(Context context, int theme, String input,
			CallBack mCallBack, WindowManager windowManager) {
		super(context, theme);
		this.mContext = context;
		this.mCallBack = mCallBack;
		this.windowManager = windowManager;
		init();
	}

	private void init() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.reimbursement_entry_dialog, null);
		year = DateUtil.getYear();
		month = DateUtil.getMonth();
		day = DateUtil.getDay();
		img_date = view.findViewById(R.id.img_date);
		text_date = view.findViewById(R.id.text_date);
		edit_reason = view.findViewById(R.id.edit_reason);
		edit_account = view.findViewById(R.id.edit_account);
		btn_ok = view.findViewById(R.id.ok);
		btn_cancel = view.findViewById(R.id.cancel);
		text_date.setText(year+"-"+MathUtil.intForTwoSize(month)+"-"+MathUtil.intForTwoSize(day));
		img_date.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// A fresh picker is created on every tap rather than reused, each seeded from the
				// current fields.
				DatePikerDialog datePiker = new DatePikerDialog(
						mContext, year, month, day, new DatePikerDialog.DatecCallBack() {

							@Override
							public void call(int select_year, int select_month,
									int select_day) {
								year = select_year;
								month = select_month;
								day = select_day;
								// Rebuilds the label in the same format as init, so the OK handler
								// always reads a string of one shape.
								text_date.setText((year+"-")+(MathUtil.intForTwoSize(month)+"-")+MathUtil.intForTwoSize(day));
							}
						}, false);
				datePiker.setWidthAndHeight(windowManager);
				datePiker.show();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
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
				// The date is taken from the label text, not from the int fields.
				String enter_date = text_date.getText().toString();
				String reason = edit_reason.getText().toString();
				String account = edit_account.getText().toString();
				// Each failed check closes the trace bracket before returning, so every path calls
				// onClickEventExit exactly once.
				if(TextUtils.isEmpty(enter_date)){
					UIHelper.showToast(mContext, "请选择收款日期");
					NBSEventTraceEngine.onClickEventExit();
					return;
				}
				if(TextUtils.isEmpty(reason)){
					UIHelper.showToast(mContext, "请填写录入事由");
					NBSEventTraceEngine.onClickEventExit();
					return;
				}
				if(TextUtils.isEmpty(account)){
					UIHelper.showToast(mContext, "请填写预计金额");
					NBSEventTraceEngine.onClickEventExit();
					return;
				}
				// With no callback, valid input leaves the dialog open. Otherwise it is dismissed
				// first, so the callback runs with the dialog already closing.
				if (mCallBack != null) {
					dismiss();
					mCallBack.ClickCallBack(enter_date,reason,account);
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		setContentView(view);
	}
}
