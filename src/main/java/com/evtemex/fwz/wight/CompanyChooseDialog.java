/*
 * Bottom-anchored dialog that lists company names; picking a row passes its name to a Company
 * callback and closes the dialog. The Activity constructor stretches the window to screen width,
 * pins it to the bottom with its own animation, and lets a tap outside or the back key cancel it.
 * When the dialog is created, initView fills the XListView with one row per string, turns off pull
 * refresh, load-more and the footer, and wires the cancel text. setCompany2 must be called before
 * any row is clicked, because the row handler calls the callback directly.
 */
package com.evtemex.fwz.wight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.wight.xlist.XListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CompanyChooseDialog extends Dialog implements View.OnClickListener {

	private TextView textview_cancel;
	private XListView xListView;
	private Activity mcontext;
	private String[] company;
	private Company company2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_pop);
		initView();
	}

	public CompanyChooseDialog(Context context) {
		super(context);
	}

	public CompanyChooseDialog(Activity context, String company[]) {
		super(context, R.style.dialog_with_alpha);
		setContentView(R.layout.company_pop);
		mcontext = context;
		this.company = company;
		// Reads the activity's display metrics so the width set below equals the screen width in
		// pixels.
		DisplayMetrics metric = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(metric);
		WindowManager.LayoutParams p = getWindow().getAttributes();
		p.width = metric.widthPixels;// 设置宽度为与屏幕同宽
		Window window = getWindow();
		window.setAttributes(p);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.mystyle);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	private void initView() {
		xListView = findViewById(R.id.xListView);
		textview_cancel = findViewById(R.id.textview_cancel);
		textview_cancel.setOnClickListener(this);
		// mcontext and company are set only by the Activity constructor; the single-argument
		// constructor leaves both null. Each string becomes one row built from
		// layout_item_company.
		xListView.setAdapter(new ArrayAdapter(mcontext,	R.layout.layout_item_company, company));
		xListView.setPullRefreshEnable(false);
		xListView.setPullLoadEnable(false);
		xListView.hideFooter();
		
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int i, long l) {
				NBSEventTraceEngine.onItemClickEnter(view, i, this);
				// The clicked row's text is passed on before dismiss, so the callback runs while
				// the dialog is still showing.
				company2.getCompany(
						adapterView.getItemAtPosition(i).toString());
				dismiss();
				NBSEventTraceEngine.onItemClickExit();
			}
		});
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		// Only the cancel text is registered with this listener, so a single case is enough.
		case R.id.textview_cancel:
			dismiss();
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}
	public void setCompany2(Company company2) {
		this.company2 = company2;
	}
	public interface Company{
		void getCompany(String s);
	}

}
