/*
 * Prompts for a single text value, pre-filled with the given input, and hands it to the listener
 * when OK is pressed with non-empty text; cancel only closes the dialog. No number format or range
 * is checked, so the listener receives whatever the field holds. Views and click handlers are
 * built in the constructor.
 */
package com.evtemex.fwz.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.base.BaseDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class InputDialog extends BaseDialog {

	private Button inputcancel;
	private Button inputok;
	private EditText inputprice;

	private OkListener listener;
	private String input;
	private Context context;

	public InputDialog(Context context, OkListener listener) {
		this(context, R.style.DialogNoTitle, "", listener);
	}

	public InputDialog(Context context, String input, OkListener listener) {
		this(context, R.style.DialogNoTitle, input, listener);
	}

	public InputDialog(Context context, int theme, String input,
			OkListener listener) {
		super(context, theme);
		this.context = context;
		this.input = input;
		this.listener = listener;
		// init reads input and context, so it must run after both are assigned.
		init();
	}

	private void init() {
		View view = LayoutInflater.from(context)
				.inflate(R.layout.input_dialog, null);
		inputok = view.findViewById(R.id.ok);
		inputcancel = view.findViewById(R.id.cancel);
		inputprice = view.findViewById(R.id.input_price);
		inputprice.setText(input);
		// input must be non-null; a non-empty value moves the cursor to its end.
		if (input.length() > 0) {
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
				input = inputprice.getText().toString();
				// Empty text keeps the dialog open and shows a prompt toast instead of calling the
				// listener.
				if (!TextUtils.isEmpty(input)) {
					if (listener != null) {
						listener.comfir(input);
					}
					dismiss();
				} else {
					UIHelper.showToast(context, "请输入运费单价");
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		setContentView(view);
	}
}
