/*
 * Lets the user add a new shipping address or edit an existing one for the current distributor. An
 * intent "id" of 0 means add; any other value is the address id to update. The "address" extra
 * only pre-fills the area label. The province/city/district object reaches this screen through
 * onEvent, and submitAddress sends the request only once that object and the detail text are both
 * present. On status "000" it posts a refresh string on EventBus, and in every case it toasts the
 * server's "msg".
 */
package com.evtemex.fwz.activity.buymaterial;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.activity.AreaActivity;
import com.evtemex.fwz.base.BaseActivityWithAsync;
import com.evtemex.fwz.http.JsonObjectHandler;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.util.CheckUtil;
import com.evtemex.fwz.util.IntentUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class NewShippingAddressActivity extends BaseActivityWithAsync{
	/** 省市区 Selected address */
	private RelativeLayout selec_province;
	private TextView shengshiqu;
	private Button submit;
	private EditText address_detail;
	
	/**
	 * 0 selects add mode; any other value is sent as the id of the address to update and also
	 * chooses the title.
	 */
	private int id;
	public static final String ID = "id";
	public static final String ADDRESS = "address";
	
	private String mAddress;
	
	@Override
	protected int getContentViewID() {
		return R.layout.activity_newshippingaddress;
	}

	@Override
	public void findView() {
		selec_province = findViewById(R.id.selec_province);
		shengshiqu = findViewById(R.id.shengshiqu);
		address_detail = findViewById(R.id.address_detail);
		submit = findViewById(R.id.submit);
	}

	@Override
	public void findData() {
		// A missing extra defaults to 0, so the screen opens in add mode.
		id = getIntent().getIntExtra(ID, 0);
		mAddress = getIntent().getStringExtra(ADDRESS);
		// Only the label is filled here; the address field stays null, so an edit still gets the
		// "请选择省市区" toast until a new area arrives through onEvent.
		if(!TextUtils.isEmpty(mAddress)){
			shengshiqu.setText(mAddress);
		}
	}

	@Override
	public void findListener() {
		selec_province.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				IntentUtil.startActivity(mContext, AreaActivity.class);
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				submitAddress();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
	}
	
	/**
	 * Null until onEvent delivers a non-null area; it supplies the province, city and district ids
	 * sent by both requests.
	 */
	private AreaActivity.Address address;
	
	private void submitAddress(){
		//增加新的收货地址
		if(id == 0){
			// Empty detail text makes the method return without a toast; the area check runs only
			// after the text is present.
			if(address_detail.getText() != null && !(address_detail.getText().toString().length()<=0)){
			if(address == null){
				UIHelper.showToast(mContext, "请选择省市区");
				return;
			}
			RequstClient.addReceivingAddress(AppContext.distributorId, address.province_id, address.city_id, address.district_id, CheckUtil.text(address_detail), new JsonObjectHandler(mContext,this){
				@Override
				public void onSuccess(JSONObject response) {
						// "000" counts as success; listeners elsewhere key on the exact string
						// posted. The server message is toasted whether or not the call succeeded.
						if(response.optString("status").equals("000")){
							//发送消息列表需要刷新
							EventBus.getDefault().post("add_address_ok");
						}
						UIHelper.showToast(mContext, response.optString("msg"));
						}
				});
			}
		}else{//编辑收货地址
			if(address_detail.getText() != null && !(address_detail.getText().toString().length()<=0)){
			if(address == null){
				UIHelper.showToast(mContext, "请选择省市区");
				return;
			}
			// Same fields as the add request, plus the existing id, so the server overwrites that
			// address.
			RequstClient.updateReceivingAddressById(id, AppContext.distributorId, address.province_id, address.city_id, address.district_id, CheckUtil.text(address_detail), new JsonObjectHandler(mContext, this){
			@Override
				public void onSuccess(JSONObject response) {
					if(response.optString("status").equals("000")){
						//发送消息列表需要刷新
						EventBus.getDefault().post("update_address_ok");
					}
					UIHelper.showToast(mContext, response.optString("msg"));
				}
			});
		}
		}
	}
	
	@Override
	public String getThisTitle() {
		// Depends on id, which is read from the intent in findData.
		return id == 0 ? "新增收货地址":"编辑收货地址";
	}
	
	/**
	 * Null events are ignored; each non-null one replaces the previous area, so the last choice is
	 * what gets submitted.
	 */
	public void onEvent(AreaActivity.Address address) {
		if (address != null) {
			this.address = address;
			
			shengshiqu.setText(address.toString());
		}
	}
}
