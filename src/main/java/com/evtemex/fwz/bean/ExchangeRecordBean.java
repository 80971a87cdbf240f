package com.evtemex.fwz.bean;

import java.util.List;

public class ExchangeRecordBean extends com.evtemex.fwz.base.BaseBean {

	/**
	 * status : 000 msg : success currentPage : 1 totalSize : 2 totalPageNum : 1
	 * pageNum : 15 pageSize : 5 hasNextPage : 0 data : [{"CREATE_DATE":
	 * 1509694514000,"INVENTORY_NAME":"美能","EXCHANGE_PRODUCT_NUM":5,"IS_EXCHANGE":
	 * "1","REQUIRED_BEAN":100},{"CREATE_DATE":1509617361000,"INVENTORY_NAME":
	 * "美能","EXCHANGE_PRODUCT_NUM":4,"IS_EXCHANGE":"0","REQUIRED_BEAN":80}]
	 */

	public String status;
	/**
	 * The paging fields are ints. In the sample, pageNum is 15 while pageSize is 5, so the two are
	 * not interchangeable.
	 */
	public String msg;
	public int currentPage;
	public int totalSize;
	public int totalPageNum;
	public int pageNum;
	public int pageSize;
	public int hasNextPage;
	/**
	 * CREATE_DATE : 1509694514000 INVENTORY_NAME : 美能 EXCHANGE_PRODUCT_NUM : 5
	 * IS_EXCHANGE : 1 REQUIRED_BEAN : 100
	 */

	public List<DataEntity> data;

	public static class DataEntity {
		/**
		 * CREATE_DATE arrives as a 13-digit number but is held as a String. REQUIRED_BEAN is
		 * numeric in the sample yet also a String, and IS_EXCHANGE is "0" or "1" as text.
		 */
		public String CREATE_DATE;
		public String INVENTORY_NAME;
		public int EXCHANGE_PRODUCT_NUM;
		public String IS_EXCHANGE;
		public String REQUIRED_BEAN;

	}
}
