/*
 * Models the shopping cart response. ParseJson builds it from JSON; page holds the paging counters
 * and the product list, and RECEIVING_ADDRESS holds the address as text.
 */
package com.evtemex.fwz.bean;

import com.evtemex.fwz.util.JsonParseUtils;

import java.util.List;

public class ShopCartProductBean extends BaseBean {
	/**
	 * Returns null for a null parse result or for any status other than "000"; otherwise it
	 * returns the bean unchanged.
	 */
	public static ShopCartProductBean ParseJson(String json) {
		ShopCartProductBean bean = JsonParseUtils.json2bean(json,
				ShopCartProductBean.class);
		if (bean != null && !"000".equals(bean.status)) {
			bean = null;
		}
		return bean;
	}

	public class ProductBean {
		public String ID;
		public String COMPANY_ID;
		public String MODEL;
		public String INVENTORY_NAME;
		/**
		 * SPECIFICATIONS is an int here, unlike the other product fields, which are text.
		 */
		public int SPECIFICATIONS;
		public String CONVERSION_FACTOR;
		public String PRODUCT_ID;
		public String QUOTEPRICE;
		public String PRODUCT_URL;
		public String SUM;
	}

	public class ShopPageEntity {
		public int currentPage;
		public int hasNextPage;
		public int totalPageNum;
		public int totalSize;
		public List<ProductBean> data;
	}
	private static final long serialVersionUID = -7504820683299670013L;
	public ShopPageEntity  page;
	public String RECEIVING_ADDRESS;
}
