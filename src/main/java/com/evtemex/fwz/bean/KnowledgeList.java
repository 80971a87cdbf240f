/*
 * Holds one page of knowledge entries with its paging data, with all paging values kept as
 * strings. Values are set through a five-argument constructor and read or changed through getters
 * and setters.
 */
package com.evtemex.fwz.bean;

import java.util.List;

/**
 * 分页加载model类
 */
public class KnowledgeList extends BaseBean {
	private static final long serialVersionUID = 1L;
	/**
	 * 每页显示的数据
	 */
	private List<KnowledgeInfo> data;
	/**
	 * 判断是否有下一页
	 */
	private String hasNextPage;
	/**
	 * 获取总的数据个数
	 */
	private String totalSize;
	/**
	 * 共有几页
	 */
	private String totalPageNum;
	/**
	 * 当前访问的是第几页
	 */
	private String pageNum;

	/**
	 * There is no no-argument constructor, so code that builds one must pass all five values, null
	 * allowed.
	 */
	public KnowledgeList(List<KnowledgeInfo> data, String hasNextPage, String totalSize, String totalPageNum,
			String pageNum) {
		// Runs BaseBean's no-argument constructor before the fields are set.
		super();
		this.data = data;
		this.hasNextPage = hasNextPage;
		this.totalSize = totalSize;
		this.totalPageNum = totalPageNum;
		this.pageNum = pageNum;
	}

	public List<KnowledgeInfo> getData() {
		return data;
	}

	public void setData(List<KnowledgeInfo> data) {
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
	 * Static accessor for the serialVersionUID constant, which is 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	@Override
	public String toString() {
		// data prints through List.toString, which calls toString on each KnowledgeInfo in order.
		return "KnowledgeList [data=" + data + ", hasNextPage=" + hasNextPage + ", totalSize=" + totalSize
				+ ", totalPageNum=" + totalPageNum + ", pageNum=" + pageNum + "]";
	}

}
