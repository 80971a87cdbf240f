/*
 * Serializable holder of a logged-in account: phone, card number, company id and name, account id,
 * distributor ids, real name and account type, all as strings. Each field has a plain getter and
 * setter with no checks, and toString lists all nine.
 */
package com.evtemex.fwz.bean;

import java.io.Serializable;

public class LoginInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Uppercase fields keep their spelling in the accessors, so callers use getPHONE and
	 * setCARD_NO rather than camel case.
	 */
	private String PHONE;
	private String CARD_NO;
	private String COMPANY_ID;
	private String ID;
	private String companyName;
	private String distributorManagerId; // 这个id是长远的, 所以永远存在
	private String distributorId;// 经销商的id, 被确定后会变为经销商公司的id,没有确定的时候为null
	private String REALNAME;
	private String TYPE;// 账号类型 0微信登陆账号 1手机登陆账号

	public String getPHONE() {
		return PHONE;
	}

	public void setPHONE(String pHONE) {
		PHONE = pHONE;
	}

	public String getCARD_NO() {
		return CARD_NO;
	}

	public void setCARD_NO(String cARD_NO) {
		CARD_NO = cARD_NO;
	}

	public String getCOMPANY_ID() {
		return COMPANY_ID;
	}

	public void setCOMPANY_ID(String cOMPANY_ID) {
		COMPANY_ID = cOMPANY_ID;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getDistributorManagerId() {
		return distributorManagerId;
	}

	public void setDistributorManagerId(String distributorManagerId) {
		this.distributorManagerId = distributorManagerId;
	}

	public String getDistributorId() {
		return distributorId;
	}

	/**
	 * Stores whatever is passed, null included; nothing here enforces the null-until-confirmed
	 * rule in the field comment.
	 */
	public void setDistributorId(String distributorId) {
		this.distributorId = distributorId;
	}

	public String getREALNAME() {
		return REALNAME;
	}

	public void setREALNAME(String rEALNAME) {
		REALNAME = rEALNAME;
	}

	public String getTYPE() {
		return TYPE;
	}

	/**
	 * Any string is stored; nothing limits it to the two codes listed for TYPE.
	 */
	public void setTYPE(String tYPE) {
		TYPE = tYPE;
	}

	@Override
	public String toString() {
		return "LoginInfo [PHONE=" + PHONE + ", CARD_NO=" + CARD_NO + ", COMPANY_ID=" + COMPANY_ID + ", ID=" + ID
				+ ", companyName=" + companyName + ", distributorManagerId=" + distributorManagerId + ", distributorId="
				+ distributorId + ", REALNAME=" + REALNAME + ", TYPE=" + TYPE + "]";
	}

}
