/*
 * A mutable holder for one page of bills: paging values kept as strings, plus a list of
 * Billdetail1 entries. The constructor sets all five fields, each of which has a getter and a
 * setter.
 */
package com.evtemex.fwz.bean;

import java.util.List;

public class Bill {

	/**
	 * Paging values are strings, not numbers, so callers must parse them and handle null
	 * themselves.
	 */
	private String hasNextPage;
	private String totalSize;
	private String totalPageNum;
	private String pageNum;
	private List<Billdetail1> data;

	/**
	 * Stores the list reference it is given, so later changes to that list show through getData.
	 */
	public Bill(String hasNextPage, String totalSize, String totalPageNum,
			String pageNum, List<Billdetail1> data) {
		super();
		this.hasNextPage = hasNextPage;
		this.totalSize = totalSize;
		this.totalPageNum = totalPageNum;
		this.pageNum = pageNum;
		this.data = data;
	}

	public String getHasNextPage() {
		return hasNextPage;
	}

	public void setHasNextPage(String hasNextPage) {
		this.hasNextPage = hasNextPage;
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

	public String getPageNum() {
		return pageNum;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public List<Billdetail1> getData() {
		return data;
	}

	public void setData(List<Billdetail1> data) {
		this.data = data;
	}

	/**
	 * The data part uses the list's toString, which calls Billdetail1.toString on each entry. That
	 * in turn prints its Billdetail2 entries with Object's default form, because Billdetail2 has
	 * no toString of its own.
	 */
	@Override
	public String toString() {
		return "Bill [hasNextPage=" + hasNextPage + ", totalSize="
				+ totalSize + ", totalPageNum=" + totalPageNum + ", pageNum="
				+ pageNum + ", data=" + data + "]";
	}

}
