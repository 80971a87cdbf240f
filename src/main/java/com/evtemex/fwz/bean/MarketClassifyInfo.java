/*
 * Wraps a response whose data is a list of MarketClassifyDetail entries.
 */
package com.evtemex.fwz.bean;

import java.util.List;

public class MarketClassifyInfo extends BaseBean {
	private static final long serialVersionUID = 1L;
	private List<MarketClassifyDetail> data;

	public List<MarketClassifyDetail> getData() {
		return data;
	}

	public void setData(List<MarketClassifyDetail> data) {
		this.data = data;
	}

	@Override
	public String toString() {
		// The list prints each entry through MarketClassifyDetail.toString.
		return "MarketClassifyInfo [data=" + data + "]";
	}

}
