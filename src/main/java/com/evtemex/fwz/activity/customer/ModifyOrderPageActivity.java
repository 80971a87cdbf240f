/*
 * Lists the entries of one plan for modification, using the plan number and entry list passed in
 * the launching intent. onCreate finds the list view, then reads the extras, then builds the
 * adapter, and initData depends on both earlier steps having run.
 */
package com.evtemex.fwz.activity.customer;

import android.content.Intent;
import android.os.Bundle;

import com.evtemex.fwz.R;
import com.evtemex.fwz.adapter.ModifyOrderAdapter;
import com.evtemex.fwz.base.BaseActivity;
import com.evtemex.fwz.bean.ChangePlanBean;
import com.evtemex.fwz.wight.xlist.XListView;

import java.util.List;

public class ModifyOrderPageActivity extends BaseActivity{

	private XListView mListView;
	private ModifyOrderAdapter modifyOrderAdapter;
	private String planNumber;
	private List<ChangePlanBean.DataEntity.InnerDataEntity.InnerDto> dtoList;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_modify_order_detail);
		initViews();
		getIntentData();
		initData();
	}
	private void getIntentData() {
		Intent intent = getIntent();
		planNumber = intent.getStringExtra("planNumber");
		// The cast is unchecked; a missing extra leaves dtoList null, and that null is passed to
		// the adapter.
		dtoList = (List<ChangePlanBean.DataEntity.InnerDataEntity.InnerDto>) intent.getSerializableExtra("dtoList");
	}
	@Override
	protected void initViews() {
		super.initViews();
		mListView = findViewById(R.id.xListView_modify_detail);
	}

	@Override
	protected void initData() {
		super.initData();
		if(modifyOrderAdapter == null){
			modifyOrderAdapter = new ModifyOrderAdapter(ModifyOrderPageActivity.this, planNumber, dtoList);
			mListView.setAdapter(modifyOrderAdapter);
		}
	}
}
