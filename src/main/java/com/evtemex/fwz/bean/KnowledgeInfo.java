/*
 * Holds one item of the breeding-knowledge list: id, title, picture URL and publish time, all as
 * strings with getters only.
 */
package com.evtemex.fwz.bean;

import java.io.Serializable;

/**
 * 养殖知识列表中的一条（knowledgeListQuery 返回的 data 元素）
 */
public class KnowledgeInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	// id
	private String ID;
	// 标题
	private String TITLE;
	// 图片url
	private String PICTURE_URL;
	// 发布时间
	private String CREATE_DATE;

	public String getID() {
		return ID;
	}

	public String getTITLE() {
		return TITLE;
	}

	public String getPICTURE_URL() {
		return PICTURE_URL;
	}

	public String getCREATE_DATE() {
		return CREATE_DATE;
	}

	/**
	 * Builds a string of all four fields, for logging.
	 */
	@Override
	public String toString() {
		return "KnowledgeInfo [ID=" + ID + ", TITLE=" + TITLE + ", PICTURE_URL=" + PICTURE_URL
				+ ", CREATE_DATE=" + CREATE_DATE + "]";
	}
}
