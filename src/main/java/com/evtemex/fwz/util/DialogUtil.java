/*
 * Builds two kinds of dialog from a Context. One is a confirm/cancel dialog that shows a message
 * in the update_dialog layout and reports the pressed button to an IOnDialogOnClickListener. The
 * other is a blocking spinner dialog that the caller must close.
 */
package com.evtemex.fwz.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.evtemex.fwz.R;

public class DialogUtil {

	public static void showChooseDialog(Context context, String message, final IOnDialogOnClickListener listener) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context) ;
		// The dialog is created here, but its custom view is set only after show() below, because
		// AlertDialog builds its own content when first shown and would replace a view set
		// earlier.
		final AlertDialog alertDialog = builder.create();
		View view = LayoutInflater.from(context).inflate(R.layout.update_dialog, null, false);
		TextView dialog_title = view.findViewById(R.id.text);
		Button btn_ok = view.findViewById(R.id.ok);
		Button btn_cancle = view.findViewById(R.id.cancel);
		dialog_title.setText(message);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// The listener must not be null. It runs first, and the dialog closes 300 ms later
				// on a Handler of the thread that handles the click.
				listener.onConfirm();
				if (null != alertDialog) {
					new Handler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
							
							alertDialog.dismiss();
						}
					}, 300);
				}
			}
		});
		btn_cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				listener.onCancle();
				if (null != alertDialog) {
					new Handler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
							
							alertDialog.dismiss();
						}
					}, 300);
				}
			}
		});
		alertDialog.show();
		// Taps outside are ignored, but the back key can still cancel the dialog, which closes it
		// without calling either listener method.
		alertDialog.setCanceledOnTouchOutside(false);
		Window dialogWindow = alertDialog.getWindow();
		dialogWindow.setContentView(view);
	}
	
	
	
	/**
	 * 等待加载数据的dialog
	 * 
	 * @param context
	 * @param message
	 * @return
	 */
	public static ProgressDialog showProgressDialog(Context context, String message) {
		ProgressDialog m_pDialog = new ProgressDialog(context);
		m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		m_pDialog.setMessage(message);
		m_pDialog.setIndeterminate(false);
		// The user cannot dismiss it, so the caller must keep the returned dialog and dismiss it.
		m_pDialog.setCancelable(false);
		m_pDialog.show();
		return m_pDialog;
	}
	
	
	public interface IOnDialogOnClickListener{
		
		public void onConfirm();
		
		public void onCancle();
	}

}
