/*
 * One prize entry: rank, comment text, winning rate and product name, each private behind a plain
 * getter and setter with no checks.
 */
package com.evtemex.fwz.bean;

/**
 * Lucky 中奖详情bean
 */

public class Lucky extends com.evtemex.fwz.base.BaseBean {
	private int rank;
	private String commemt;
	/**
	 * A float, so a rate read from JSON keeps only float precision.
	 */
	private float WINNING_RATE;
	private String PRODUCT_NAME;

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public String getPRODUCT_NAME() {
		return PRODUCT_NAME;
	}

	public void setPRODUCT_NAME(String pRODUCT_NAME) {
		PRODUCT_NAME = pRODUCT_NAME;
	}

	public float getWINNING_RATE() {
		return WINNING_RATE;
	}

	public void setWINNING_RATE(float wINNING_RATE) {
		WINNING_RATE = wINNING_RATE;
	}

	public String getCommemt() {
		return commemt;
	}

	public void setCommemt(String commemt) {
		this.commemt = commemt;
	}
}
