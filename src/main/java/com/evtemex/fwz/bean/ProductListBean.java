/*
 * Holds one page of products with paging counters, each product having an int ID, two
 * specification strings, a name and a double quoted price.
 */
package com.evtemex.fwz.bean;

import com.evtemex.fwz.base.BaseBean;

import java.util.List;

public class ProductListBean extends BaseBean {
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
            public int ID;
            public String SPECIFICATIONS;// 规格
            public String SPECIFICATIONS_2;// 规格
            public String INVENTORY_NAME; // 名称
            /**
             * A double here, unlike the String PRICE in ProductInformation's items.
             */
            public double QUOTEPRICE;// 市场价格

        }
    }
}
