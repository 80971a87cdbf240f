/*
 * Holds one message in the message list. The id, title and date come from the server; FLAG and the
 * local selected state can be changed.
 */
package com.evtemex.fwz.bean;

import java.io.Serializable;

/**
 * 消息列表中的一条消息
 */
public class Message implements Serializable {

	private static final long serialVersionUID = 1L;
	private String ID;
	private String TITLE;
	private String MESSAGE_DATE;
	/** 0:未读 1:已读 */
	private String FLAG;
	/** 编辑时是否选中（本地状态） */
	private boolean selected;

	public String getID() {
		return ID;
	}

	public String getTITLE() {
		return TITLE;
	}

	public String getMESSAGE_DATE() {
		return MESSAGE_DATE;
	}

	public String getFLAG() {
		return FLAG;
	}

	/**
	 * Lets a message be marked read locally, for example by setting FLAG to "1".
	 */
	public void setFLAG(String fLAG) {
		FLAG = fLAG;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * Leaves out the local selected state.
	 */
	@Override
	public String toString() {
		return "Message [ID=" + ID + ", TITLE=" + TITLE + ", MESSAGE_DATE=" + MESSAGE_DATE + ", FLAG=" + FLAG + "]";
	}

}
