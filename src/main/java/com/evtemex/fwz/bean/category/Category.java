/*
 * Groups customers under a category name for a list in which position 0 is the category header and
 * each later position is one customer.
 */
package com.evtemex.fwz.bean.category;

import com.evtemex.fwz.bean.CustomerBean;

import java.util.ArrayList;
import java.util.List;

public class Category {

	private String mCategoryName;

	private List<CustomerBean> mCategoryItem = new ArrayList<CustomerBean>();

	public Category(String categoryName){
		this.mCategoryName = categoryName;
	}

	public String getmCategoryName() {
		return mCategoryName;
	}

	public void addItem(CustomerBean item) {
		mCategoryItem.add(item);
	}

	/**
	 * Example: with three customers, getItemCount is 4 and getItem(2) returns the second customer,
	 * stored at list index 1.
	 */
	public Object getItem(int position) {
		return position == 0 ? this : mCategoryItem.get(position - 1);
	}

	public int getItemCount() {
		return mCategoryItem.size() + 1;
	}


}
