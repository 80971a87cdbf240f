/*
 * Holds a product catalogue response: category entries (id and text) in productClassList and
 * product items in productList, with total count and page count as Strings.
 */
package com.evtemex.fwz.bean;

import com.evtemex.fwz.util.JsonParseUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductInformation extends BaseBean {

	public ArrayList<ProductType> productClassList;
	
	public ArrayList<ProductInfoItem> productList;

	public String totalCount;

	public String totalPageNum;

	public class ProductInfoItem implements Serializable{
		public String ID;
		public String SPECIFICATIONS;//规格
		public String INVENTORY_NAME; // 名称
		public String PRODUCT_URL; // 图片链接
		public String PRICE;// 市场价格
		public String CONVERSION_FACTOR; // 换算因子
		public String MODEL;
		public String FARE_TON; // 运费份基础
		public String FARE_PACKAGE;//运费份基础
		/**
		 * number is the only non-String field of an item and starts at 0 when the item is
		 * constructed.
		 */
		public int number = 0;	
	}

	/**
	 * Maps the full response and gives null when mapping yields null or status is not "000".
	 */
	public static ProductInformation ParsingJson(String jsonData) {
		ProductInformation productInformation = JsonParseUtils.json2bean(
				jsonData, ProductInformation.class);
		if (productInformation == null || !"000".equals(productInformation.status)) {
			productInformation = null;
		}
		return productInformation;
	}
	
	public class ProductType{
		public String id;
		public String text;
	}
}
