/*
 * Holds a status string, a message string and one data entry carrying content text and a picture
 * URL.
 */
package com.evtemex.fwz.bean;

import com.evtemex.fwz.base.BaseBean;

public class AboutBean extends BaseBean {

	public String status;
	public String msg;
	public DataEntity data;

	public static class DataEntity implements java.io.Serializable {
		public String CONTENT;
		public String PICTURE_URL;
	}
}
