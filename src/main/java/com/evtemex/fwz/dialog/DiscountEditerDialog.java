/*
 * Edits a discount amount as text and returns it through OkListener only when it parses as a
 * number no greater than maxdiscountPrice. The constructor builds the layout, prefills it with
 * input and adds a remark stating the maximum. On OK the dialog either reports the text and
 * dismisses, or shows a toast explaining the problem and stays open.
 */
package com.evtemex.fwz.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.base.BaseDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class DiscountEditerDialog extends BaseDialog{
	
	private Button inputcancel,inputok;
	private EditText inputprice;
	private TextView title;
	private TextView remark;
	private Context context;
	private OkListener listener;
	private String input;
	private double maxdiscountPrice;

	public DiscountEditerDialog(Context context, OkListener listener, double maxdiscountPrice) {
		this(context, R.style.DialogNoTitle, "",listener,maxdiscountPrice);
	}
	
	public DiscountEditerDialog(Context context, String input, OkListener listener, double maxdiscountPrice) {
		this(context, R.style.DialogNoTitle, input,listener,maxdiscountPrice);
	}

	public DiscountEditerDialog(Context context, int theme,String input, OkListener listener, double maxdiscountPrice) {
		super(context, theme);
		this.context=context;
		this.input=input;
		this.listener=listener;
		this.maxdiscountPrice = maxdiscountPrice;
		init();	

	}
	
	/**
	 * A String argument picks this overload, which replaces the title text in the layout set by
	 * init rather than the window title.
	 */
	public void setTitle(String name){
		title.setText(name);
	}
	
	private void init() {
		View view = LayoutInflater.from(context).inflate(R.layout.input_text_dialog, null);
		inputok = view.findViewById(R.id.ok);
		inputcancel = view.findViewById(R.id.cancel);
		inputprice = view.findViewById(R.id.input_price);
		title = view.findViewById(R.id.title);
		remark = view.findViewById(R.id.remark);
		title.setText("修改折扣");
		inputprice.setText(input);

		remark.setText("本次最大可结折扣" + maxdiscountPrice + "元");

		// Places the cursor after any prefilled text.
		if(input.length()>0){
			inputprice.setSelection(input.length());
		}
		inputcancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				dismiss();
				NBSEventTraceEngine.onClickEventExit();

			}
		});
		
		inputok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				input=inputprice.getText().toString();
				// Empty or unparsable text gets a toast asking for an amount; otherwise the parsed
				// value is compared with maxdiscountPrice. Example: with maxdiscountPrice 50.0,
				// "50" passes and "50.01" gets the limit toast.
				if(!TextUtils.isEmpty(input) && isNumber(input))
				{
					// 结算折扣不超过可结折扣时才提交
					if (Double.valueOf(input) <= maxdiscountPrice) {
						if(listener!=null){
							// The raw text is passed on, not the parsed value, so "050" reaches
							// the listener exactly as typed.
							listener.comfir(input);
						}
						dismiss();
					} else {
						UIHelper.showToast(context,"对不起,本次最大可修改的折扣金额为 "+ maxdiscountPrice + "元");
					}
				}else{
					UIHelper.showToast(context,"请输入折扣金额");
				}
				NBSEventTraceEngine.onClickEventExit();
				
			}
		});
		
		this.setContentView(view);
		
		
		
	}

	/**
	 * Double.valueOf decides validity, so forms such as "1e2" or "NaN" also count as numbers; NaN
	 * then fails the limit comparison.
	 */
	private static boolean isNumber(String text) {
		try {
			Double.valueOf(text);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

}
