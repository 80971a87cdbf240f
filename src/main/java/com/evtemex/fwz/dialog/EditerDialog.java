/*
 * Shows a one-field dialog that asks for a count of packages to ship, pre-filled with the given
 * text. It accepts the count only when it is non-empty, not the literal "0", and no larger than
 * canDeliveryNumber. The constructor inflates the view and wires the buttons, so setTitle works
 * any time after construction. On acceptance the listener receives the raw text and the dialog
 * closes; otherwise a toast explains why and the dialog stays open.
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

public class EditerDialog extends BaseDialog {

	private Button inputcancel;
	private Button inputok;
	private TextView title;
	private EditText inputprice;

	private OkListener listener;
	private String input;
	private Context context;
	/**
	 * Inclusive upper bound on the accepted count, compared against the parsed input in the OK
	 * handler.
	 */
	private int canDeliveryNumber;

	public EditerDialog(Context context, OkListener listener, int canDeliveryNumber) {
		this(context, R.style.DialogNoTitle, "", listener,canDeliveryNumber);
	}

	public EditerDialog(Context context, String input, OkListener listener,
						int canDeliveryNumber) {
		this(context, R.style.DialogNoTitle, input, listener,canDeliveryNumber);
	}

	public EditerDialog(Context context, int theme, String input,
						OkListener listener, int canDeliveryNumber) {
		super(context, theme);
		this.context = context;
		this.input = input;
		this.listener = listener;
		this.canDeliveryNumber = canDeliveryNumber;
		// init runs last because it reads input and context, and its listeners capture the limit.
		init();
	}

	public void setTitle(String item) {
		title.setText(item);
	}

	private void init() {
		View view = LayoutInflater.from(context)
				.inflate(R.layout.input_dialog, null);
		inputok = view.findViewById(R.id.ok);
		inputcancel = view.findViewById(R.id.cancel);
		inputprice = view.findViewById(R.id.input_price);
		title = view.findViewById(R.id.title);
		title.setText("请输入发货包数");
		inputprice.setText(input);
		// Puts the cursor after the pre-filled text; input must be non-null because its length is
		// read here.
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
				if (!TextUtils.isEmpty(input)) {
					if("0".equals(inputprice.getText().toString())){
						UIHelper.showToast(context, "发货数量不能为0");
						// Closes the trace bracket before the early return, so each path through
						// the handler calls onClickEventExit once.
						NBSEventTraceEngine.onClickEventExit();
						return;
					}
					// Example with a limit of 5: "5" passes and the listener gets "5". "7" exceeds
					// the limit, and so does a number too large for int, so both show the limit
					// toast.
					if(parseCount(input) <= canDeliveryNumber){
						if (listener != null) {
							listener.comfir(input);
						}
						dismiss();
					}else{
						UIHelper.showToast(context, "对不起,最多可发货"+canDeliveryNumber+"包");
					}
				} else {
					UIHelper.showToast(context, "请输入发货包数");
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		setContentView(view);
	}

	// Text that is not an int counts as above any limit.
	private static long parseCount(String text) {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return Long.MAX_VALUE;
		}
	}
}
