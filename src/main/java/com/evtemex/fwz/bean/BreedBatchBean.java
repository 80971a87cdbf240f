/*
 * Holds one page of breed batches with int paging counters. Each entry keeps its counts and type
 * id as strings, while ID is an int and defaults to 0.
 */
package com.evtemex.fwz.bean;

import java.util.List;

public class BreedBatchBean {

	public Object paramMap;
	public int pageNum;
	public int pageSize;
	public int totalSize;
	public int hasNextPage;
	public int totalPageNum;
	public int currentPage;
	public List<DataEntity> data;
	public String status;
	public String msg;

	public static class DataEntity {
		public String BREED_ORIGINAL_NUM;
		public String BREED_START_TIME;
		public String BREED_TYPE_NAME;
		public String SALES_NUM;
		public String DIED_NUM;
		public String REMAIN_NUM;
		public String BULAN_NUM;
		public String BREED_TYPE_ID;
		public String BREED_UNIT;
		public int ID;
	}
}
