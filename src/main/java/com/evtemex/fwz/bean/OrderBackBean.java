/*
 * Parses a page of return orders from a response whose list sits under a data object. Status and
 * msg come from the outer response, the list and hasNextPage from the inner one.
 */
package com.evtemex.fwz.bean;

import android.util.Log;

import com.evtemex.fwz.util.JsonParseUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderBackBean extends BaseBean {

	public ArrayList<OrderBackItem> data;// 数据
	public int hasNextPage;

	public class OrderBackItem implements Serializable{
		public String id;
		public String returnNumber; // 退单号
		public String createDate2; // 开单时间
		public String customerName; // 客户名
		public String returnAmount ; // 退单金额
		public String auditorStatus; //审核状态(退单发货信息)
		public ArrayList<OrderProduct> dtoList2; // 获取订单券列表数据
		}

	/**
	 * A status other than "000" returns null before the inner object is mapped.
	 */
	public static OrderBackBean ParsingJson(String jsonData) {
		String data = JsonParseUtils.getJSONObject(jsonData, "data");
		String status = JsonParseUtils.getString(jsonData, "status");
		String msg = JsonParseUtils.getString(jsonData, "msg");
		if (!"000".equals(status)) {
			return null;
		}
		String hasNextPage = JsonParseUtils.getString(data, "hasNextPage");
		
		OrderBackBean orderBackBean = JsonParseUtils.json2bean(data,
				OrderBackBean.class);
		orderBackBean.status = status;
		orderBackBean.msg = msg;
		// hasNextPage is read as text and converted; text that is not a decimal integer makes
		// Integer.valueOf throw NumberFormatException.
		orderBackBean.hasNextPage = Integer.valueOf(hasNextPage);
		Log.d("zd", "hasNextPage : "+orderBackBean.hasNextPage);
		if (!"000".equals(orderBackBean.status)) {
			orderBackBean = null;
		}
		return orderBackBean;
	}
}
