/*
 * Shows a message rendered from HTML with OK and cancel buttons, and reports the original text to
 * the listener for whichever button is pressed. Constructors without a theme use DialogOutDismiss;
 * those without listeners pass null, and the click handlers skip null listeners. The view is built
 * in the constructor, so setTextOnButton works right after construction.
 */
package com.evtemex.fwz.dialog;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.base.BaseDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class TextDialog extends BaseDialog {

	private OkListener listener;
	private NoListener noListener;
	private String text;
	private Context context;
	private Button buttonOk;
	private Button buttonCancle;

	public TextDialog(Context context, String text) {
		this(context, R.style.DialogOutDismiss, text, null);
	}

	public TextDialog(Context context, OkListener listener) {
		this(context, R.style.DialogOutDismiss, "", listener);
	}

	public TextDialog(Context context, String text, OkListener listener) {
		this(context, R.style.DialogOutDismiss, text, listener);
	}

	public TextDialog(Context context, String text,OkListener listener,NoListener noListener) {
		this(context, R.style.DialogOutDismiss, text,listener ,noListener);
	}

	public TextDialog(Context context, int theme, String text,
			OkListener listener) {
		// Delegates with no cancel listener, so cancel only closes the dialog.
		this(context, theme, text, listener,null);
	}

	public TextDialog(Context context, int theme, String text,
			OkListener listener,NoListener noListener) {
		super(context, theme);
		this.context = context;
		this.text = text;
		this.listener = listener;
		this.noListener = noListener;
		init();
	}

	private void init() {
		View view = LayoutInflater.from(context).inflate(R.layout.text_dialog,
				null);
		buttonOk = view.findViewById(R.id.ok);
		buttonCancle = view.findViewById(R.id.cancel);
		TextView msg = view.findViewById(R.id.text);
		// The screen shows the HTML rendering, while both listeners receive the raw string held in
		// text.
		msg.setText(Html.fromHtml(text));

		buttonCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// Cancel dismisses before notifying, whereas OK notifies before dismissing.
				dismiss();
				if (noListener != null) {
					noListener.cancel(text);
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		buttonOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				if (listener != null) {
					listener.comfir(text);
				}
				dismiss();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		setContentView(view);
	}

	/**
	 * Changes only the button captions; click behaviour stays the same.
	 */
	public void setTextOnButton(String okText, String cancellText) {
		buttonOk.setText(okText);
		buttonCancle.setText(cancellText);
	}
}
