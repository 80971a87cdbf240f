/*
 * Adds the server's status code and message fields to the common base bean that response beans in
 * this package extend.
 */
package com.evtemex.fwz.bean;

/**
 * 本包实体类的基类：接口返回的状态码和提示信息
 */
public class BaseBean extends com.evtemex.fwz.base.BaseBean {
	private static final long serialVersionUID = 1L;

	public String status;// 状态码，"000"为成功
	public String msg;// 提示信息
}
