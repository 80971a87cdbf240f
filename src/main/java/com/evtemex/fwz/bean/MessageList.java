/*
 * Holds one page of Message objects with paging state: whether a next page exists, total size,
 * total page count and the current page number, all as Strings. The only constructor takes all
 * five values, so an instance cannot be made without them; setters can replace any of them later.
 */
package com.evtemex.fwz.bean;

import java.util.List;

public class MessageList extends BaseBean {

	private static final long serialVersionUID = 1L;

	private List<Message> data;

	private String hasNextPage;
	private String totalSize;
	private String totalPageNum;
	private String pageNum;

	public MessageList(List<Message> data, String hasNextPage,
			String totalSize, String totalPageNum, String pageNum) {
		super();
		this.data = data;
		this.hasNextPage = hasNextPage;
		this.totalSize = totalSize;
		this.totalPageNum = totalPageNum;
		this.pageNum = pageNum;
	}



	public List<Message> getData() {
		return data;
	}

	public void setData(List<Message> data) {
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

	/**
	 * The message list prints through List.toString, which calls toString on every Message in it.
	 */
	@Override
	public String toString() {
		return "MessageList [data=" + data + ", hasNextPage=" + hasNextPage
				+ ", totalSize=" + totalSize + ", totalPageNum=" + totalPageNum
				+ ", pageNum=" + pageNum + "]";
	}

}
