/*
 * Holds a page of points records with paging counters, the total score and per-rule silver and
 * gold amounts.
 */
package com.evtemex.fwz.bean;

import com.evtemex.fwz.base.BaseBean;

import java.util.List;

public class PointsBalanceBean extends BaseBean {

	private static final long serialVersionUID = 3347142830570294844L;

	/**
	 * 总条数
	 */
	public int totalCount;

	/**
	 * 当前页
	 */
	public int currentPage;

	/**
	 * hasNextPage : 1 pageNum : 1 totalPageNum : 1 pageSize : 10 status : 000
	 * msg : success
	 */
	
	public int hasNextPage;
	public int pageNum;
	public int totalPageNum;
	public int pageSize;

	public List<DataEntity> data;

	/**
	 * 总积分
	 */
	public int score;

	public String status;
	public String msg;

	public static class DataEntity {
		/**
		 * RULE_NAME : 产品使用积分 SILVER_BEAN : +100 GOLD_BEAN : 100
		 */

		public String RULE_NAME;
		/**
		 * Bean amounts are Strings, so signed text such as +100 is kept as sent.
		 */
		public String SILVER_BEAN;
		public String GOLD_BEAN;
	}
}
