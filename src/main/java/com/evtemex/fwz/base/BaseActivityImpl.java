/*
 * A concrete activity with the blank layout, empty setup hooks and an empty title, so it adds only
 * what BaseActivityWithAsync provides.
 */
package com.evtemex.fwz.base;

import com.evtemex.fwz.R;

/**
 * 空白页面
 *
 */
public class BaseActivityImpl extends BaseActivityWithAsync {

	@Override
	protected int getContentViewID() {
		return R.layout.blank_layout;
	}

	@Override
	public void findView() {
		
	}

	@Override
	public void findData() {
		
	}

	@Override
	public void findListener() {
		
	}

	@Override
	public String getThisTitle() {
		return "";
	}

}
