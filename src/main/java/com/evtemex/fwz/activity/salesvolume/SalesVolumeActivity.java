/*
 * Shows one month's sales list for the current company and distributor, together with a total
 * quantity and a total amount. onCreate binds the views, seeds the month label with the current
 * date in "yyyy-MM" form, wires the clicks and calls loadData, which sends that label's text as
 * the query month. The success handler fills or refills the adapter and sets the two total labels.
 * Picking a month in the date dialog rewrites the label and goes through onRefresh, which zeroes
 * the totals before reloading, so the label text is the only state linking the picker to the
 * request.
 */
package com.evtemex.fwz.activity.salesvolume;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.activity.personal.InformationActivity;
import com.evtemex.fwz.adapter.SalesVolumeAdapter;
import com.evtemex.fwz.base.BaseActivityImpl;
import com.evtemex.fwz.bean.SalesVolumeInfo;
import com.evtemex.fwz.http.CustomResponseHandler;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.util.CountUserClickAPI;
import com.evtemex.fwz.util.DateUtil;
import com.evtemex.fwz.util.IntentUtil;
import com.evtemex.fwz.util.MathUtil;
import com.evtemex.fwz.wight.xlist.XListView;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.apache.http.Header;
import org.json.JSONObject;

@NBSInstrumented
public class SalesVolumeActivity extends BaseActivityImpl implements View.OnClickListener, XListView.IXListViewListener {

	 private View topView;
	 private TextView textView_center;
	 private ImageView imageViewBack;
	 private ImageView imageView_right;

	 private ListView listView;
	 
	 private SalesVolumeAdapter  adapter;
	 private SalesVolumeInfo queryInfo;
	 
	 private TextView textView_xiaoliangsum; //总销量
	 private TextView textView_bcysjesum; //总金额

	 private LinearLayout layout_date;
	 private TextView textview_date; //选择的日期
	 private DatePickerDialog datePickerDialog;

	 
	 protected void onCreate(Bundle savedInstanceState) {
		    super.onCreate(savedInstanceState);
		    setContentView(R.layout.activity_salesvolume);
		    this.initViews();
			this.setListener();
		    this.loadData();
	 }
	 
	 protected void initViews() {
		    super.initViews();
		    this.topView = this.findViewById(R.id.actionbar);
		    this.imageViewBack = this.topView.findViewById(R.id.imageView_back);
		    this.imageView_right = findViewById(R.id.imageView_right);
		    this.textView_center = topView.findViewById(R.id.textView_center);
		    this.textView_center.setText("我的销量");

		    this.listView = this.findViewById(R.id.listView);
		    
		    this.textView_xiaoliangsum = this.findViewById(R.id.textView_xiaoliangsum);
		    this.textView_bcysjesum = this.findViewById(R.id.textView_bcysjesum);
		    
		    this.layout_date= this.findViewById(R.id.layout_date);
		    this.textview_date= this.findViewById(R.id.textview_date);
		    // This text is also the month filter that loadData sends, so it must stay in the same
		    // format that the picker later writes back through DateUtil.changeDateShowFormat.
		    this.textview_date.setText(DateUtil.getUserDate("yyyy-MM"));
	 }
	 
	 protected void setListener() {
		    this.imageViewBack.setOnClickListener(this);
		    this.imageView_right.setOnClickListener(this);
		    this.layout_date.setOnClickListener(this);
	 }
	 
	 public void onClick(View v) {
	    	NBSEventTraceEngine.onClickEventEnter(v, this);
	    	switch(v.getId()) {
	    	case R.id.imageView_back:
	    		back();
	    		break;
	    	case R.id.imageView_right:
	    		CountUserClickAPI.saveUserEfficiency(SalesVolumeActivity.this, "1013");
				IntentUtil.startActivity(SalesVolumeActivity.this, InformationActivity.class);
				break;
	     	case R.id.layout_date:
	    		showTimepickerDialog();
	    		break;
			default:
				break;
	    	}
	    	NBSEventTraceEngine.onClickEventExit();
	 }
	 
	 @SuppressLint("NewApi")
	private void showTimepickerDialog(){
		    // The dialog is built once and reused; later calls only show the kept instance, so the
		    // positive-button listener is attached a single time.
		    if(datePickerDialog == null){
		      datePickerDialog = TimePickerDialog.initTimePickerDialog(SalesVolumeActivity.this, true);
		      datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE,
		          "完成", new DialogInterface.OnClickListener() {
		        @Override
		        public void onClick(DialogInterface dialog, int which) {
		        	DatePicker datePicker = datePickerDialog.getDatePicker();
					int year = datePicker.getYear();
					// DatePicker.getMonth is zero-based, so choosing March passes (year, 2) to
					// DateUtil.changeDateShowFormat.
					int monthOfYear = datePicker.getMonth();
					textview_date.setText(DateUtil.changeDateShowFormat(year, monthOfYear));
		        	// Goes through onRefresh rather than loadData so the totals read 0 while the
		        	// newly chosen month loads.
		        	onRefresh();
		        }
		      });
		    }else{
		      datePickerDialog.show();
		    }
	 }
	 
	 @SuppressWarnings("static-access")
	public void loadData() {
		
		 // Appending "" turns the label's CharSequence into the String the request takes.
		 RequstClient.querySalesVolumeList(AppContext.companyId, AppContext.distributorManageId,textview_date.getText()+"", new CustomResponseHandler(this) {
			@Override
		    public void onFailure(String errorMessage) {
				super.onFailure(errorMessage);
			}

			@Override
		    public void onSuccess(int statusCode, Header[] headers, String content) {
				super.onSuccess(statusCode, headers, content);	
			    try {
		    		JSONObject obj = NBSJSONObjectInstrumentation.init(content);
		    		Gson gson = new Gson();
		            // Only status "000" touches the screen; any other status leaves the list and
		            // totals as they were, and a missing key or bad JSON throws and is caught
		            // below.
		            if ("000".equals(obj.getString("status"))) {
		            	String dataJson = obj.getString("data");
		            	String xiaoliang = obj.getString("xiaoliangsum");
		            	String jine = obj.getString("jinesum");
		                queryInfo = (SalesVolumeInfo) NBSGsonInstrumentation.fromJson(gson, dataJson, SalesVolumeInfo.class);
		                // The first success creates the adapter and attaches it; later ones clear
		                // and refill that same adapter, so listView keeps one adapter for the
		                // activity's life.
		                if(adapter == null) {
		                	adapter = new SalesVolumeAdapter(SalesVolumeActivity.this.mContext, queryInfo.data);
		                	listView.setAdapter(adapter);
		                }else {
		                	adapter.clear();
		                	adapter.updateListView(queryInfo.data);
		                }
		                // Both totals arrive as strings and go through MathUtil.stringKeep2Decimal
		                // before the unit text is appended.
		                textView_xiaoliangsum.setText("总销量：" + MathUtil.stringKeep2Decimal(xiaoliang) + "吨");
		                textView_bcysjesum.setText("总金额：" + MathUtil.stringKeep2Decimal(jine) + "元");
		            } else if("000".equals(obj.getString("status"))) {
		            
		            }
		    	
		        } catch (Exception e) {
		            e.printStackTrace();
		        }
			}
		});
		 

	 }

	/**
	 * Empty because each month is fetched in a single request, so there is no further page to
	 * load.
	 */
	@Override
	 public void onLoadMore() {
		
	 }
	
	@Override
	 public void onRefresh() {
		// Clears the parsed result and shows 0 totals at once; the list rows stay until the next
		// successful response clears and refills the adapter.
		queryInfo = null;
		textView_xiaoliangsum.setText("总销量：" + 0 + "吨");
		textView_bcysjesum.setText("总金额：" + 0 + "元");
		loadData();
	 }
}
