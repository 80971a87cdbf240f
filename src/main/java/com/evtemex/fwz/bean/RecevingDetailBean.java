/*
 * Models the detail of one receiving record. ParseJson builds it from JSON; data holds header
 * values such as dates, amounts, address and score, and dataList holds the products as
 * RecevingProductBean entries.
 */
package com.evtemex.fwz.bean;

import com.evtemex.fwz.util.JsonParseUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class RecevingDetailBean extends BaseBean{
	
	/**
	 * Returns null when json2bean yields null or when status is anything other than "000";
	 * otherwise it returns the parsed bean.
	 */
	public static RecevingDetailBean ParseJson(String json){
		RecevingDetailBean bean = JsonParseUtils.json2bean(json, RecevingDetailBean.class);
		if (bean == null || !"000".equals(bean.status)) {
			bean = null;
		}
		return bean;
	}
	
	
	/**
	 * Every header value is a string, so amounts such as paidAmount and balance need parsing
	 * before any arithmetic.
	 */
	public class DataObject implements Serializable{
		public String createDate2;
		
		public String paymentMethod;                //支付方式
		
		public String deliveryMethod;
		
		public String deliveryDate2;
		
		public String paidAmount; 			        //实付款
		
		public String differentialAssessment;       //好评返点
		
		public String id;
		
		public String deliveryNumber;
		
		public String differentialEvaluation;       //差评差异
		
	
		public String ncDeliveryNumber; 			//NC出库单号
		
		public String receivingAddress; 			//收货地址
		
		public String balance; 						//余额
		
		public String score;  						//评分
		
		public String orderWeight; //退货重量
	}


	public  DataObject data;
	
	public ArrayList<RecevingProductBean> dataList;

}
