package com.evtemex.fwz.bean;

/**
 * 待提货的购料计划列表（对应 ChangeBilloflading 的提单列表）。
 * Extends the BaseBean in this package, not com.evtemex.fwz.base.BaseBean.
 */
public class CreateBilloflading extends BaseBean {

	private static final long serialVersionUID = 1L;
	private Bill data;

	public Bill getData() {
		return data;
	}

	public void setData(Bill data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "CreateBilloflading [data=" + data + "]";
	}

}
