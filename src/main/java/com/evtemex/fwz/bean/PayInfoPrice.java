/*
 * Holds one installment of a split payment. The amount and the bank account details are fixed at
 * construction; only type can change through setType.
 */
package com.evtemex.fwz.bean;

/**
 * 分笔支付的一笔金额
 */
public class PayInfoPrice {
	private String price;// 本笔支付金额
	private String type;// 0未支付，1已支付
	private String bankcode;// 银行编码
	private String banknum;// 银行卡号
	private String accountname;// 户主

	public PayInfoPrice(String price, String type, String bankcode,
			String banknum, String accountname) {
		super();
		this.price = price;
		this.type = type;
		this.bankcode = bankcode;
		this.banknum = banknum;
		this.accountname = accountname;
	}

	public String getPrice() {
		return price;
	}

	public String getType() {
		return type;
	}

	/**
	 * Type uses the string codes "0" and "1" described on the field; nothing here checks them.
	 */
	public void setType(String type) {
		this.type = type;
	}

	public String getBankcode() {
		return bankcode;
	}

	public String getBanknum() {
		return banknum;
	}

	public String getAccountname() {
		return accountname;
	}
}
