/*
 * Holds a status string, a message string and one breed batch's details: staff, user, area and
 * station names, dates, and counts of original, sold, died and remaining animals. Counts here are
 * ints, unlike the string counts in BreedBatchBean.
 */
package com.evtemex.fwz.bean;

import com.evtemex.fwz.base.BaseBean;

public class BreedDetailBean extends BaseBean {

	public String status;
	public String msg;
	public DataEntity data;

	public static class DataEntity extends BaseBean {
		public String STAFF_CODE;
		public int COMPANY_ID;
		public String BELONG_SERVICE_STATION_NAME;
		public String CREATE_DATE;
		public int EDITER;
		public int BULAN_NUM;
		public int AREA_ID;
		public String USER_NAME;
		public int DIED_NUM;
		public String STAFF_NAME;
		public int CREATER;
		public int BREED_ORIGINAL_NUM;
		public String BREED_TYPE_NAME;
		public int REMAIN_NUM;
		public String BREED_START_DATE;
		public String AREA_NAME;
		public int BREED_END_MARK;
		public int ID;
		public String USER_CODE;
		public int  BATCH_TYPE;
		public int BREED_TYPE_ID;
		public String BREED_START_TIME;
		public String BATCH_SERIAL;
		public String UPDATE_DATE;
		public int USER_ID;
		public int SALES_NUM;
		public String BREED_UNIT;
		/**
		 * SURVIVE_RATE and SURVIVE_NUM are read as given; nothing in this class derives them from
		 * the other counts.
		 */
		public double SURVIVE_RATE;
		public int SURVIVE_NUM;
	}
}
