/*
 * Maps an account response with a balance and a page of account entries, and ParseJson turns JSON
 * text into it.
 */
package com.evtemex.fwz.bean;

import com.evtemex.fwz.util.JsonParseUtils;

import java.util.ArrayList;

public class CurrentAccountBean extends BaseBean
{
	public String balance;
	public DataObject dataList;

	// data字段下的内容
	public class DataObject
	{
		/**
		 * DataObject and AccountItem are inner, not static, classes, so each instance is tied to
		 * an enclosing CurrentAccountBean.
		 */
		public String currentPage;
		public ArrayList<AccountItem> data;
	}

	// itemlist字段下的内容
	public class AccountItem
	{
		public String balance;
		public String collectAccount;
		public String debtAccount;
		public String orderId;
		public String orderType;
		public String type;
	}

	public static CurrentAccountBean ParseJson(String json)
	{
		CurrentAccountBean accountBean = JsonParseUtils.json2bean(json, CurrentAccountBean.class);
		
		// A failed parse and any status other than "000" both return null, so callers cannot tell
		// the two apart.
		if (accountBean == null || !"000".equals(accountBean.status))
		{
			accountBean = null;
		}
		return accountBean;
	}

}
