/*
 * Plain holder for one entry on a marketing-activity list page: an id, picture URL, title and
 * release date, plus paging figures (current page, total pages loaded, total count) carried on
 * each entry. Every value, numbers included, is kept as a String, and toString prints all seven
 * fields.
 */
package com.evtemex.fwz.bean;

/**
 * 营销活动列表页里面的内容
 */
public class MarketListDetail {

	// id
	private String ID;
	// 图片url
	private String PICTURE_URL;

	// 标题
	private String TITLE;

	// 当前页
	private String currentPage;

	// 总加载页数
	private String totalSize;

	// 总条数
	private String totalCount;
	// 发布时间
	private String RELEASEDATE;



	public String getID() {
		return ID;
	}

	/**
	 * The parameter differs from the field only in case, so the unqualified assignment writes the
	 * field; the same holds for the other upper-case setters below.
	 */
	public void setID(String id) {
		ID = id;
	}

	public String getPICTURE_URL() {
		return PICTURE_URL;
	}

	public void setPICTURE_URL(String pICTURE_URL) {
		PICTURE_URL = pICTURE_URL;
	}

	public String getTITLE() {
		return TITLE;
	}

	public void setTITLE(String tITLE) {
		TITLE = tITLE;
	}

	public String getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}

	public String getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(String totalSize) {
		this.totalSize = totalSize;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	public String getRELEASEDATE() {
		return RELEASEDATE;
	}

	public void setRELEASEDATE(String rELEASEDATE) {
		RELEASEDATE = rELEASEDATE;
	}

	@Override
	public String toString() {
		return "MarketList [ID=" + ID + ", PICTURE_URL=" + PICTURE_URL
				+ ", TITLE=" + TITLE + ",RELEASEDATE="+RELEASEDATE+", currentPage=" + currentPage
				+ ", totalSize=" + totalSize + ", totalCount=" + totalCount
				+ "]";
	}

}
