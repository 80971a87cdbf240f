/*
 * Holds one product line of a delivery: identifiers, delivered and ordered counts, weights,
 * discount amounts, market price and display data. Counts are ints while weights and money are
 * strings, so only the counts can be used in arithmetic without parsing.
 */
package com.evtemex.fwz.bean;

import java.io.Serializable;

public class RecevingProductBean implements Serializable{
	
     
	public String id;
	public int deliveryNum;
	public int orderNum;
	
	public String deliveryOrderId;
	public String productId;
	public String weightNet;
	public String bagNet;
	public String netBag; 							//出库重量
	public String discountAmount1; 					//首次返点金额
	public String discountAmount2; 					//二次返点金额
	public String marketPrice; 						//市场价
	public String inventoryName;
	public String specifications;
	public String productUrl;
	public String conversionNumber; 
	public String receivableAmount; 	//实收账款
	public String orderWeight; 			//重量
	
	/**
	 * These three counts stay 0 when never set.
	 */
	public int alreadyMentioned; 					//已提数量
	public int notrecivingNums; 					//差异数量
	public int notfhNums; 							//非库存剩余数量
}
