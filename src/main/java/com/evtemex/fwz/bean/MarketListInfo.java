/*
 * Wraps one page of marketing-activity results: a list of MarketListDetail entries with the total
 * page count and total row count as Strings.
 */
package com.evtemex.fwz.bean;

import java.util.List;

/**
 *  活动列表中的数据2
 */
public class MarketListInfo {

	// 总页数
	private String totalPageNum;
	// 总条数
	private String totalSize;

	/**
	 * Entries of the page; null until set.
	 */
	private List<MarketListDetail> data;

	public List<MarketListDetail> getData() {
		return data;
	}

	public void setData(List<MarketListDetail> data) {
		this.data = data;
	}

	public String getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(String totalSize) {
		this.totalSize = totalSize;
	}

	public String getTotalPageNum() {
		return totalPageNum;
	}

	public void setTotalPageNum(String totalPageNum) {
		this.totalPageNum = totalPageNum;
	}

}
