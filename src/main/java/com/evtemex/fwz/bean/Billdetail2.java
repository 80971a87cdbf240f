/*
 * Holds one order line as plain text fields: ids, product name, specification, prices, package
 * count, amounts, weight and an image URL. Each field has a getter and a setter and no other
 * logic. Because there is no toString override, printing a Billdetail1 shows these lines in
 * Object's default class-and-hash form.
 */
package com.evtemex.fwz.bean;

public class Billdetail2{

	/**
	 * No constructor is declared, so instances start with every field null and are filled only
	 * through setters. Numeric values such as quoteprice, orderNum and receivableAmount are
	 * strings, so readers must parse them and handle null or empty text.
	 */
	private String id;
	private String productId;
	private String inventoryName;
	private String specifications;// 规格
	private String quoteprice;
	private String bagNet;
	private String conversionNumber;
	private String orderNum;// 件数
	private String receivableAmount;//应结算金额
	/**联次*/
	private String orderWeight;
	/**单价*/
	private String weightNet;
	/** 图片地址（大图） */
	private String productUrl;

	public String getConversionNumber() {
		return conversionNumber;
	}

	public void setConversionNumber(String conversionNumber) {
		this.conversionNumber = conversionNumber;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getInventoryName() {
		return inventoryName;
	}

	public void setInventoryName(String inventoryName) {
		this.inventoryName = inventoryName;
	}

	public String getSpecifications() {
		return specifications;
	}

	public void setSpecifications(String specifications) {
		this.specifications = specifications;
	}

	public String getQuoteprice() {
		return quoteprice;
	}

	public void setQuoteprice(String quoteprice) {
		this.quoteprice = quoteprice;
	}

	public String getBagNet() {
		return bagNet;
	}

	public void setBagNet(String bagNet) {
		this.bagNet = bagNet;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public String getReceivableAmount() {
		return receivableAmount;
	}

	public void setReceivableAmount(String receivableAmount) {
		this.receivableAmount = receivableAmount;
	}

	public String getOrderWeight() {
		return orderWeight;
	}

	public void setOrderWeight(String orderWeight) {
		this.orderWeight = orderWeight;
	}

	public String getProductUrl() {
		return productUrl;
	}

	public void setProductUrl(String productUrl) {
		this.productUrl = productUrl;
	}

	public String getWeightNet() {
		return weightNet;
	}

	public void setWeightNet(String weightNet) {
		this.weightNet = weightNet;
	}

}
