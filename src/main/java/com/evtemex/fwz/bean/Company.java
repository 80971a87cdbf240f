/*
 * Serializable holder of a company record: its ID, COMPANY_ID, COMPANY_NAME and
 * distributorManagerId as strings, each read and written through a plain getter and setter.
 */
package com.evtemex.fwz.bean;

import java.io.Serializable;

public class Company implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Uppercase field names are kept as they stand, so the accessors are getID, getCOMPANY_ID and
	 * getCOMPANY_NAME.
	 */
	private String ID;
	private String COMPANY_ID;
	private String COMPANY_NAME;
	private String distributorManagerId;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getCOMPANY_ID() {
		return COMPANY_ID;
	}

	public void setCOMPANY_ID(String cOMPANY_ID) {
		COMPANY_ID = cOMPANY_ID;
	}

	public String getCOMPANY_NAME() {
		return COMPANY_NAME;
	}

	public void setCOMPANY_NAME(String cOMPANY_NAME) {
		COMPANY_NAME = cOMPANY_NAME;
	}

	public String getDistributorManagerId() {
		return distributorManagerId;
	}

	public void setDistributorManagerId(String distributorManagerId) {
		this.distributorManagerId = distributorManagerId;
	}

	@Override
	public String toString() {
		// Prints all four fields; any that are null show as the text null.
		return "Company [ID=" + ID + ", COMPANY_ID=" + COMPANY_ID + ", COMPANY_NAME=" + COMPANY_NAME
				+ ", distributorManagerId=" + distributorManagerId + "]";
	}

}
