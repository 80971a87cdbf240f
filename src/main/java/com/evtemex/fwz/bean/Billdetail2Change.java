/*
 * Holds one product line of a pickup bill, serialized along with its bill. It has only getters,
 * with no setters or constructor arguments, so values are filled in by whatever deserializes the
 * response. Every price, count and amount is kept as a string, so callers must parse it before
 * doing any arithmetic.
 */
package com.evtemex.fwz.bean;

import java.io.Serializable;

/**
 * 提货单中的一项产品（Billdetail1Change.dtoList2 的元素），随提货单一起序列化传递
 */
public class Billdetail2Change implements Serializable {

	/**
	 * Fixed so that serialized copies stay readable as long as the field layout does not change.
	 */
	private static final long serialVersionUID = 1L;
	private String productId;
	private String inventoryName;
	private String specifications;// 规格
	private String model;// 型号
	private String productUrl;// 图片地址
	private String weightNet;// 单价(元/吨)
	private String bagNet;// 单价(元/包)
	private String marketPrice;// 市场价格
	private String orderNum;// 件数
	private String orderWeight;// 重量
	private String receivableAmount;// 应结算金额
	private String discountAmount2;// 购后优惠金额

	public String getProductId() {
		return productId;
	}

	public String getInventoryName() {
		return inventoryName;
	}

	public String getSpecifications() {
		return specifications;
	}

	public String getModel() {
		return model;
	}

	public String getProductUrl() {
		return productUrl;
	}

	public String getWeightNet() {
		return weightNet;
	}

	public String getBagNet() {
		return bagNet;
	}

	public String getMarketPrice() {
		return marketPrice;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public String getOrderWeight() {
		return orderWeight;
	}

	public String getReceivableAmount() {
		return receivableAmount;
	}

	public String getDiscountAmount2() {
		return discountAmount2;
	}
}
