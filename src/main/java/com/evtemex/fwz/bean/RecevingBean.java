/*
 * Models a paged list of receiving records and builds it from a JSON string through ParseJson,
 * which returns the bean only when parsing succeeds and the status is "000". Each record carries
 * amounts, dates and scores, the delivered products as RecevingProductBean entries, and a list of
 * per-product discount details.
 */
package com.evtemex.fwz.bean;

import com.evtemex.fwz.util.JsonParseUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecevingBean extends BaseBean {
	/**
	 * json2bean may return null. Both a null result and any status other than "000" end as null,
	 * so callers must check for null before reading data. For example, status "001" gives null and
	 * status "000" gives the parsed bean.
	 */
	public static RecevingBean ParseJson(String json) {
		RecevingBean bean = JsonParseUtils.json2bean(json, RecevingBean.class);
		if (bean != null) {
			if (!"000".equals(bean.status)) {
				bean = null;
			}
		} else {
			bean = null;
		}
		return bean;
	}
	
	/**
	 * DataObject is a non-static inner class, so each instance is tied to an enclosing
	 * RecevingBean.
	 */
	public class DataObject
	{
		public int currentPage;
		public int totalSize;
		public int hasNextPage;
		public ArrayList<RecevingItemEntity> data;
		
	}
	
	
	public DataObject data;

	
	public static class RecevingItemEntity {
		public String differentialEvaluation; //差评
		public String differentialAssessment;//好评
		public String id;
		public String paidAmount;
		public String createDate2;
		public String score;
		public String deliveryDate2;
		public String deliveryNumber;
		public String planPaymentMoney;
		public String purchaseTotalPackage;
		public String purchasePlanId;
		public String purchaseTotalWeight;
		public String commentScore;
		public ArrayList<RecevingProductBean> dtoList2;
		public List<InnerProductDiscountDto> productDiscountList;
		public String purchaseWeight;
		public String settlementDiscount;

		/**
		 * Discount rows are Serializable with their own serialVersionUID, and every amount and
		 * count in them is text.
		 */
		public static class InnerProductDiscountDto implements Serializable {
			private static final long serialVersionUID = 1L;
			public String goodsDiscountNum;
			public String goodsDiscountWeight;
			public String invname;
			public String model;
			public String spec;
			public String sumGoodsDiscountNum;
			public String sumGoodsDiscountPrice;
			public String sumGoodsDiscountWeight;
		}

	}

}
