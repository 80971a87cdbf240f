/*
 * Event pairing a type string with a text payload.
 */
package com.evtemex.fwz.bean;

import com.evtemex.fwz.base.BaseBean;

public class MyEvent extends BaseBean {
	public String type;
	public String content;

	public MyEvent(String type, String content) {
		this.type = type;
		this.content = content;
	}
}
