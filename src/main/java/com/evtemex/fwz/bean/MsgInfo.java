/*
 * Holds one immutable chat entry: sender name, time and text, plus a flag saying whether the
 * current user sent it. Values are set only in the constructor.
 */
package com.evtemex.fwz.bean;

/**
 * 留言列表的一条留言：自己的或对方的
 */
public class MsgInfo {

	/** 是否是自己发的 */
	private boolean myMsg;
	private String mName;
	private String msgTime;
	private String mMsg;

	public MsgInfo(boolean myMsg, String mName, String msgTime, String mMsg) {
		this.myMsg = myMsg;
		this.mName = mName;
		this.msgTime = msgTime;
		this.mMsg = mMsg;
	}

	public boolean isMyMsg() {
		return myMsg;
	}

	public String getmName() {
		return mName;
	}

	public String getMsgTime() {
		return msgTime;
	}

	public String getmMsg() {
		return mMsg;
	}

}
