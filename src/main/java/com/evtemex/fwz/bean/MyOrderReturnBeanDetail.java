/*
 * Parses one return order's detail: header fields in data and the returned products in dataList.
 * ParseJson is the entry point and gives null unless the response status is "000".
 */
package com.evtemex.fwz.bean;

import com.evtemex.fwz.util.JsonParseUtils;

import java.util.ArrayList;

public class MyOrderReturnBeanDetail extends BaseBean {

	public DataObj data;
	public ArrayList<ReturnDetailProductBean> dataList;
	
	public class DataObj {
		public String auditorStatus;
		public String createDate2;
		public String id;
		public String returnAmountReceivable;
		public String returnNumber;
		public String returnWeight;
	}
	
	/**
	 * One returned product line; most values are Strings, while returnNum, returnNums and srcNums
	 * are ints.
	 */
	public class ReturnDetailProductBean {
		public String bagNet;
		public String conversionNumber;
		public String discountAmount1;
		public String discountAmount2;
		public String id;
		public String inventoryName;
		public String marketPrice;
		public String maxReturnNums;
		public String netBag;
		public String productId;
		public String productUrl;
		public String refundableAmount;
		public String returnAmount;
		public int returnNum ;
		public int returnNums;
		public String returnOrderId;
		public String returnWeight ;
		public String specifications;
		public String weightNet;
		
		public int srcNums;
		
	}
	/**
	 * Same rule as the list parser: a null mapping result or a non-"000" status both produce null,
	 * so a null check covers both failures.
	 */
	public static MyOrderReturnBeanDetail ParseJson(String jsonData) {
		MyOrderReturnBeanDetail orderReturnBean = JsonParseUtils.json2bean(jsonData, MyOrderReturnBeanDetail.class);
		if (orderReturnBean == null || !"000".equals(orderReturnBean.status)) {
			orderReturnBean = null;
		}
		return orderReturnBean;
	}
}
