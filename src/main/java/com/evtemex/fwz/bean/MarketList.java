/*
 * Wraps a response whose data is a single MarketListInfo, reached through getData and setData.
 */
package com.evtemex.fwz.bean;

public class MarketList extends BaseBean {
	private static final long serialVersionUID = 1L;
	private MarketListInfo data;

	public MarketListInfo getData() {
		return data;
	}

	public void setData(MarketListInfo data) {
		this.data = data;
	}

}
