/*
 * Serializable entry of a breed classification list with ID, LEAF, BREED_TYPE_NAME and
 * PARENT_BREED_ID, all strings behind plain getters and setters.
 */
package com.evtemex.fwz.bean;

import java.io.Serializable;

public class MarketClassifyDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	private String ID;
	/**
	 * LEAF is text, not a boolean, so any comparison must be on its string value.
	 */
	private String LEAF;
	private String BREED_TYPE_NAME;
	private String PARENT_BREED_ID;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getLEAF() {
		return LEAF;
	}

	public void setLEAF(String lEAF) {
		LEAF = lEAF;
	}

	public String getBREED_TYPE_NAME() {
		return BREED_TYPE_NAME;
	}

	public void setBREED_TYPE_NAME(String bREED_TYPE_NAME) {
		BREED_TYPE_NAME = bREED_TYPE_NAME;
	}

	public String getPARENT_BREED_ID() {
		return PARENT_BREED_ID;
	}

	public void setPARENT_BREED_ID(String pARENT_BREED_ID) {
		PARENT_BREED_ID = pARENT_BREED_ID;
	}

	@Override
	public String toString() {
		// Prints all four fields, with null ones shown as null; MarketClassifyInfo's toString uses
		// it for each entry.
		return "MarketClassifyDetail [ID=" + ID + ", LEAF=" + LEAF + ", BREED_TYPE_NAME=" + BREED_TYPE_NAME
				+ ", PARENT_BREED_ID=" + PARENT_BREED_ID + "]";
	}

}
