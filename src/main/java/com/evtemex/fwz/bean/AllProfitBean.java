/*
 * Holds a status string, a message string, an overall TOTAL_PROFIT, and two lists: remaining
 * counts per breed type, and per-batch results with counts and BATCH_PROFIT.
 */
package com.evtemex.fwz.bean;

import com.evtemex.fwz.base.BaseBean;

import java.util.List;

public class AllProfitBean extends BaseBean {

	public String status;
	public String msg;
	public double TOTAL_PROFIT;
	public List<RemainListEntity> remainList;
	public List<ProfitListEntity> profitList;

	public static class RemainListEntity extends BaseBean {
		public String BREED_TYPE_NAME;
		public int BREED_TYPE_ID;
		public int REMAIN_NUM;
	}

	/**
	 * Counts here are ints and profit is a double, so absent values read as 0 and 0.0 rather than
	 * null.
	 */
	public static class ProfitListEntity extends BaseBean {
		public int SALES_NUM;
		public int DIED_NUM;
		public String BREED_TYPE_NAME;
		public double BATCH_PROFIT;
		public int BULAN_NUM;
		public int BREED_ORIGINAL_NUM;
	}
}
