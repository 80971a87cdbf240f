/*
 * Models a paged sales volume list: totalPageNum is held as text, and every field of each detail
 * row, amounts included, is a string.
 */
package com.evtemex.fwz.bean;

import java.util.List;

public class SalesVolumeInfo extends BaseBean {

	private static final long serialVersionUID = 1L;
	public String totalPageNum;
	public List<SalesVolumeInfoDetail> data;
	/**
	 * SalesVolumeInfoDetail is a non-static inner class, so each instance belongs to a
	 * SalesVolumeInfo.
	 */
	public class SalesVolumeInfoDetail{
		public String excludTaxAmount;
		public String inventoryName;
		public String xiaoliang;
		public String inventoryNumber;
		public String model;
		public String specifications;
		public String invmnecode;
	}
}
