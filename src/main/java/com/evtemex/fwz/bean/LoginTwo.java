/*
 * Response bean whose data is a list of Company entries, alongside the status and msg inherited
 * from this package's BaseBean.
 */
package com.evtemex.fwz.bean;

import java.util.List;

/**
 * 登陆返回多个公司（状态200）或公司列表时的实体类
 */
public class LoginTwo extends BaseBean {

	private static final long serialVersionUID = 1L;
	/** 可选择的公司 */
	private List<Company> data;

	public List<Company> getData() {
		return data;
	}

	public void setData(List<Company> data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "LoginTwo [data=" + data + "]";
	}

}
