/*
 * Displays two balances for the current company and distributor manager with a single
 * AppGetServiceStationBalance request. On status "000" the "balance" and "balance2" fields are
 * formatted by MathUtil.priceWithDivider, and the second label also gets the 元 suffix. Any other
 * status leaves both labels as the layout set them.
 */
package com.evtemex.fwz.activity.personal;

import android.widget.TextView;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.base.BaseActivityWithAsync;
import com.evtemex.fwz.http.JsonObjectHandler;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.util.MathUtil;

import org.json.JSONObject;

public class YuEActivity extends BaseActivityWithAsync{
	
	private TextView account_remain;
	private TextView discount_remain;

	@Override
	protected int getContentViewID() {
		return R.layout.activity_yu_e;
	}

	@Override
	public void findView() {
		account_remain = findViewById(R.id.account_remain);
		discount_remain = findViewById(R.id.discount_remain);
	}


	@Override
	public void findData() {
		RequstClient.AppGetServiceStationBalance(AppContext.companyId, AppContext.distributorManageId, new JsonObjectHandler(mContext, this) {

			@Override
			public void onSuccess(JSONObject response) {
				
				if (response.optString("status").equals("000") ){
					// optDouble yields NaN when a key is absent or not numeric, and that value
					// goes to the formatter unchanged.
					account_remain.setText(MathUtil.priceWithDivider(response.optDouble("balance")));
					discount_remain.setText(MathUtil.priceWithDivider(response.optDouble("balance2")) + "元");
				}
			}
		});

	}


	/**
	 * The screen only displays values, so no listeners are attached.
	 */
	@Override
	public void findListener() {
	}

	@Override
	public String getThisTitle() {
		return "我的账户余额";
	}

}
