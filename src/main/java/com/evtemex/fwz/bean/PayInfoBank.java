/*
 * Serializable holder for one bank account: account holder, bank code, limit, card number, bank
 * type and a transaction sub-table key, all as Strings.
 */
package com.evtemex.fwz.bean;

import java.io.Serializable;

public class PayInfoBank implements Serializable {
	/**
	 * An explicit id keeps Java serialization from deriving one from the class shape, so adding
	 * fields does not by itself break reading older serialized data.
	 */
	private static final long serialVersionUID = 1L;
	private String accountname;// 户主
	private String bankcode;// 银行编码
	private String banklimit;// 银行额度
	private String banknum;// 银行卡号
	private String banktype;// 银行类型
	private String pk_bankaccbas;// 交易子表主键

	/**
	 * Argument order is bankcode, banktype, banknum, banklimit, accountname, pk_bankaccbas, which
	 * differs from the field order above; since all are Strings, swapping two still compiles and
	 * stores values in the wrong fields.
	 */
	public PayInfoBank(String bankcode, String banktype, String banknum,
			String banklimit, String accountname, String pk_bankaccbas) {
		super();
		this.bankcode = bankcode;
		this.banknum = banknum;
		this.banktype = banktype;
		this.banklimit = banklimit;
		this.accountname = accountname;
		this.pk_bankaccbas = pk_bankaccbas;
	}

	public String getBanktype() {
		return banktype;
	}

	public void setBanktype(String banktype) {
		this.banktype = banktype;
	}

	public String getBanknum() {
		return banknum;
	}

	public void setBanknum(String banknum) {
		this.banknum = banknum;
	}

	public String getBanklimit() {
		return banklimit;
	}

	public void setBanklimit(String banklimit) {
		this.banklimit = banklimit;
	}

	public String getBankcode() {
		return bankcode;
	}

	public void setBankcode(String bankcode) {
		this.bankcode = bankcode;
	}

	public String getAccountname() {
		return accountname;
	}

	public void setAccountname(String accountname) {
		this.accountname = accountname;
	}

	public String getPk_bankaccbas() {
		return pk_bankaccbas;
	}

	public void setPk_bankaccbas(String pk_bankaccbas) {
		this.pk_bankaccbas = pk_bankaccbas;
	}
}
