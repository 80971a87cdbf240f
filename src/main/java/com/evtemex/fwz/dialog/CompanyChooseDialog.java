/*
 * Shows a list of companies in a full-width dialog anchored to the bottom of the screen, and hands
 * the tapped company's name, id and distributor manager id to a Company callback supplied by the
 * caller. The Activity constructor stores the list and styles the window. onCreate then inflates
 * the layout and wires up the list adapter, the item click and the cancel button. A tap on an item
 * or on cancel dismisses the dialog.
 */
package com.evtemex.fwz.dialog;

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
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.adapter.CompanyListAdapter;
import com.evtemex.fwz.wight.xlist.XListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class CompanyChooseDialog extends Dialog implements View.OnClickListener {

	private List<com.evtemex.fwz.bean.Company> companys;
	private TextView textview_cancel;
	private XListView xListView;
	private Activity mcontext;
	private Company company2;

	/**
	 * Receives the chosen company's name, id and distributor manager id, in that order.
	 */
	public interface Company {
		public void getCompany(String value1, String value2, String managerId);
	}

	public CompanyChooseDialog(Context context) {
		super(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_pop);
		initView();
	}

	/**
	 * The width comes from the activity's display metrics, so the dialog spans the full screen
	 * width; tapping outside the dialog or pressing back closes it.
	 */
	public CompanyChooseDialog(Activity context,
							   List<com.evtemex.fwz.bean.Company> companys) {
		super(context, R.style.dialog_with_alpha);
		this.setContentView(R.layout.company_pop);
		this.mcontext = context;
		this.companys = companys;
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = dm.widthPixels;
		Window window = getWindow();
		window.setAttributes(params);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.mystyle);
		this.setCancelable(true);
		this.setCanceledOnTouchOutside(true);

	}

	private void initView() {
		xListView = findViewById(R.id.xListView);

		textview_cancel = findViewById(R.id.textview_cancel);
		textview_cancel.setOnClickListener(this);

		// The adapter uses the activity and list stored by the Activity constructor.
		CompanyListAdapter companyListAdapter = new CompanyListAdapter(mcontext, companys);
		xListView.setAdapter(companyListAdapter);
		// Pull-to-refresh and load-more are both turned off and the footer is hidden, so the list
		// shows only the given companies.
		xListView.setPullRefreshEnable(false);
		xListView.setPullLoadEnable(false);
		xListView.hideFooter();
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
									int position, long l) {
				NBSEventTraceEngine.onItemClickEnter(view, position, this);

				// setCompany2 must have been called before any item is tapped, because the
				// callback is invoked directly here; the item is read through the adapter view at
				// the clicked position.
				company2.getCompany(((com.evtemex.fwz.bean.Company) adapterView
								.getItemAtPosition(position)).getCOMPANY_NAME(),
						((com.evtemex.fwz.bean.Company) adapterView
								.getItemAtPosition(position)).getCOMPANY_ID(),
						((com.evtemex.fwz.bean.Company) adapterView
								.getItemAtPosition(position)).getDistributorManagerId());
				dismiss();
				NBSEventTraceEngine.onItemClickExit();

			}
		});

	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
			case R.id.textview_cancel:
				dismiss();
				break;
			default:
				break;
		}
		NBSEventTraceEngine.onClickEventExit();

	}

	public void setCompany2(Company company2) {
		this.company2 = company2;
	}
}
