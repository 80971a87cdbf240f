/*
 * Parses a paged list of return orders, each with its number, open date, receivable amount and
 * product lines.
 */
package com.evtemex.fwz.bean;

import com.evtemex.fwz.util.JsonParseUtils;

import java.util.ArrayList;

public class MyOrderReturnBean extends BaseBean {

	public DataObj data;
	/**
	 * Maps the whole response text onto the bean and yields null if mapping gave nothing or status
	 * is anything but "000"; a status of "001" returns null.
	 */
	public static MyOrderReturnBean ParseJson(String jsonData) {
		MyOrderReturnBean myOrderReturnBean = JsonParseUtils.json2bean(jsonData, MyOrderReturnBean.class);
		if (myOrderReturnBean == null || !"000".equals(myOrderReturnBean.status)) {
			myOrderReturnBean = null;
		}
		return myOrderReturnBean;
	}
	public class DataObj {
		public int currentPage;
		public int hasNextPage;
		public int totalSize;

		public ArrayList<PageEntityItem> data; // 数据
	}
	
	public class PageEntityItem {
		public String id;
		public String returnNumber; 
		public String createDate2; // 开单日期
		public String returnAmountReceivable; // 退单应收金额
		
		public ArrayList<OrderProduct> dtoList2; // 获取订单券列表数据
	}
}
