/*
 * Event pairing a type string with an array of arbitrary payload objects.
 */
package com.evtemex.fwz.bean;

import com.evtemex.fwz.base.BaseBean;

public class MyBusEvent extends BaseBean {
	public String type;
	public Object[] content;

	public MyBusEvent(String type, Object[] content) {
		this.type = type;
		this.content = content;
	}
}
