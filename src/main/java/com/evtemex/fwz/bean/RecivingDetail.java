/*
 * Parses a JSON list of receiving entries, each with a creation date and a quantity, into data.
 */
package com.evtemex.fwz.bean;

import com.evtemex.fwz.util.JsonParseUtils;

import java.util.ArrayList;

public class RecivingDetail extends BaseBean {
	
	/**
	 * A null parse result passes through as null, and a non-null bean whose status is not "000" is
	 * turned into null as well.
	 */
	public static RecivingDetail ParesJson(String json){
		RecivingDetail bean = JsonParseUtils.json2bean(json, RecivingDetail.class);
		if (bean != null && !"000".equals(bean.status)) {
			bean = null;
		}
		return bean;
	}

	public class RecivingDetailBean{
		public String CREATE_DATE2;
		public String RECEIPT_QUANTITY_NUM;
		
	}
	
	public ArrayList<RecivingDetailBean> data; 
}
