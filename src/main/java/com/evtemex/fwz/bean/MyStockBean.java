/*
 * Holds one page of stock rows: paging counters in PageEntity and, per product, its name,
 * specification, id, weight and stock level.
 */
package com.evtemex.fwz.bean;

import com.evtemex.fwz.base.BaseBean;

import java.util.List;

public class MyStockBean extends BaseBean {
    public PageEntity page;
	public String status;
	public String msg;

    public static class PageEntity extends BaseBean {
        public List<DataEntity> data;
        public int currentPage;
        public int hasNextPage;
        public int totalSize;
        public int totalPageNum;

        public static class DataEntity extends BaseBean {
            /**
             * INVENTORY_NAME : 产品80
             * SPECIFICATIONS : 32gb
             * PRODUCT_ID : 4
             * WEIGHT : 2.0000000000000000
             * STOCK : 2.0000000000000000
             */
            public String INVENTORY_NAME;
            public String SPECIFICATIONS;
            /**
             * PRODUCT_ID is an int while WEIGHT and STOCK are doubles, so text like
             * 2.0000000000000000 from the sample becomes 2.0.
             */
            public int PRODUCT_ID;
            public double WEIGHT;
            public double STOCK;
        }
    }
}
