/*
 * Inflates one fixed layout after the base activity is created, and holds no state, listeners or
 * logic of its own.
 */
package com.evtemex.fwz.activity;

import android.os.Bundle;

import com.evtemex.fwz.R;
import com.evtemex.fwz.base.BaseActivity;

public class AccountBalanceActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_accountbalance);
	}
}
