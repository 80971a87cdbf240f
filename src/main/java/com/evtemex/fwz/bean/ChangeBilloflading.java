/*
 * Wraps one BillChange in a private data field with a getter and setter. toString prints that
 * object in Object's default form, since BillChange has no toString override.
 */
package com.evtemex.fwz.bean;

/**
 * Extends the BaseBean in this package, not com.evtemex.fwz.base.BaseBean.
 */
public class ChangeBilloflading extends BaseBean {

	private static final long serialVersionUID = 1L;
	private BillChange data;

	public BillChange getData() {
		return data;
	}

	public void setData(BillChange data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "ChangeBilloflading [data=" + data + "]";
	}

}
