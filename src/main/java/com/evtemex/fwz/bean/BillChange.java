/*
 * Holds the same string paging values as Bill, but with a list of Billdetail1Change entries. It
 * has no constructor and no toString, so every field starts null until a setter runs.
 */
package com.evtemex.fwz.bean;

import java.util.List;

public class BillChange {

	private String hasNextPage;
	private String totalSize;
	private String totalPageNum;
	private String pageNum;
	/**
	 * The list stays null until setData is called. Code that walks it, such as a jsonList call on
	 * its entries, must first check the list itself.
	 */
	private List<Billdetail1Change> data;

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

	public List<Billdetail1Change> getData() {
		return data;
	}

	public void setData(List<Billdetail1Change> data) {
		this.data = data;
	}

}
