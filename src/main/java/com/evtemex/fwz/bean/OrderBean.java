/*
 * Parses a page of orders with the same steps as the return-order parser: outer status and msg,
 * inner data list, and hasNextPage read separately and converted to int.
 */
package com.evtemex.fwz.bean;

import android.util.Log;

import com.evtemex.fwz.util.JsonParseUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderBean extends BaseBean {

	public ArrayList<OrderItem> data;// 数据
	public int hasNextPage;

	public class OrderItem implements Serializable{
		public String id;
		public String documentNumber; // 订单ID
		public String createDate2; // 开单时间
		public String customerName; // 客户名
		public String orderAmount; // 订单合计
		public String deliveryDate2; // 送货日期
		public String auditorStatus; //审核状态
		public ArrayList<OrderProduct> dtoList2; // 获取订单券列表数据
	}

	public static OrderBean ParsingJson(String jsonData) {
		String data = JsonParseUtils.getJSONObject(jsonData, "data");
		String status = JsonParseUtils.getString(jsonData, "status");
		String msg = JsonParseUtils.getString(jsonData, "msg");
		// A non-"000" status returns null before any mapping or number conversion.
		if (!"000".equals(status)) {
			return null;
		}
		
		String hasNextPage = JsonParseUtils.getString(data, "hasNextPage");
		// The bean is mapped from the inner data text, so status and msg are copied over from the
		// outer response on the following lines.
		OrderBean orderBean = JsonParseUtils.json2bean(data,
				OrderBean.class);
		
		orderBean.status = status;
		orderBean.msg = msg;
		orderBean.hasNextPage = Integer.valueOf(hasNextPage);
		Log.d("zd", "status : "+orderBean.status);
		if (!"000".equals(orderBean.status)) {
			orderBean = null;
		}
		return orderBean;
	}
}
