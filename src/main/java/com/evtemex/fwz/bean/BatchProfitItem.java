/*
 * Holds one page of account entries with its paging counters, each entry carrying a batch id,
 * account type, time text and amount. It also holds the batch's totals for paid amount, income and
 * profit.
 */
package com.evtemex.fwz.bean;

import com.evtemex.fwz.base.BaseBean;

import java.util.List;

public class BatchProfitItem extends BaseBean {
	public Object paramMap;
	public int pageNum;
	public int pageSize;
	public int totalSize;
	public int hasNextPage;
	public int totalPageNum;
	public int currentPage;

	public List<DataEntity> data;
	public String groupBy;
	public String status;
	public String msg;
	/**
	 * These totals are doubles read as given. Nothing in this class derives BATCH_PROFIT from
	 * income and paid amount.
	 */
	public double BATCH_PAY_AMOUNT;
	public double BATCH_PROFIT;
	public double BATCH_INCOME_AMOUNT;

	public static class DataEntity extends BaseBean {
		public int BREED_BATCH_ID;
		public int ACCOUNT_TYPE;
		public String ACCOUNT_TIME;
		public double AMOUNT;
		public int ID;

	}
}
