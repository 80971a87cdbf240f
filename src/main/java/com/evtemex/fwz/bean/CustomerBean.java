/*
 * Represents one customer and builds a list of them from the customerList array in a JSON
 * response. ParsingJson fills five text fields per entry; isSelected and sortLetters are never
 * read from JSON and change only through their setters.
 */
package com.evtemex.fwz.bean;

import com.evtemex.fwz.util.JsonParseUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerBean extends BaseBean
{
	public String ID;
	public String CUSTOMER_MANAGE_ID;
	public String NAME;
	public String PHONE;
	public String RECEIVING_ADDRESS;
	/**
	 * Starts false for every parsed customer.
	 */
	private boolean isSelected;

	public boolean isSelected()
	{
		return isSelected;
	}

	public void setSelected(boolean isSelected)
	{
		this.isSelected = isSelected;
	}

	private String sortLetters; // 显示数据拼音的首字母

	public String getSortLetters()
	{
		return sortLetters;
	}

	public void setSortLetters(String sortLetters)
	{
		this.sortLetters = sortLetters;
	}

	// /~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
	// 解析客户列表
	// /~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
	public static ArrayList<CustomerBean> ParsingJson(String json)

	{

		JSONArray jsonArray = JsonParseUtils.getJSONArray(json, "customerList");
		ArrayList<CustomerBean> mList = new ArrayList<CustomerBean>();
		mList.clear();
		// 遍历JSONArray，并解析需要的属性
		try
		{
			for (int i = 0; i < jsonArray.length(); i++)

			{
				// getJSONObject throws JSONException when an element is not an object, which ends
				// the loop.
				JSONObject subJsonObject = jsonArray.getJSONObject(i);

				CustomerBean bean = new CustomerBean();

				// optString gives an empty string, not null, when a key is missing.
				bean.ID = subJsonObject.optString("ID");
				bean.CUSTOMER_MANAGE_ID = subJsonObject.optString("CUSTOMER_MANAGE_ID");
				bean.NAME = subJsonObject.optString("NAME");
				bean.PHONE = subJsonObject.optString("PHONE");
				bean.RECEIVING_ADDRESS = subJsonObject.optString("RECEIVING_ADDRESS");
				mList.add(bean);
			}
		}

		catch (JSONException e)
		{
			e.printStackTrace();
			
			// Any JSONException drops the entries parsed so far and returns null, so callers get
			// either every entry or null.
			mList = null;
		}
		return mList;

	}
}
