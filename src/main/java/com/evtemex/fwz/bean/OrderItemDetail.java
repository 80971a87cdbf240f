/*
 * Holds one order's detail: header fields such as number, delivery method, customer, amounts and
 * status in data, and its product lines in dataList.
 */
package com.evtemex.fwz.bean;

import com.evtemex.fwz.util.JsonParseUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderItemDetail extends BaseBean {

	// 单数据
	public OrderInfo data;
	// 列表数据
	public ArrayList<OrderProduct> dataList;
	
	public class OrderInfo implements Serializable{
		
		public String id;
		public String orderNumber;//订单号
		public String deliveryMethod;//配送方式
		public String customerName;//客户名称
		public String orderAmount; //订单合计
		public String auditorStatus;//审核状态
		public String receivingAddress;//收货地址
		public String returnAmount;//退单金额
		public String documentNumber;
		public String companyId;
		public String customerId;
		public String createDate2;
		public String returnNumber;
	}
	/**
	 * Maps the full response; null is returned when mapping yields null or the status differs from
	 * "000".
	 */
	public static OrderItemDetail ParsingJson(String jsonData) {
		OrderItemDetail orderDetail = JsonParseUtils.json2bean(jsonData, OrderItemDetail.class);
		
		if (orderDetail == null || !"000".equals(orderDetail.status)) {
			orderDetail = null;
		}
		return orderDetail;
	}
}
