/*
 * Maps one page of mall products: the same paging counters as the record lists and, per product, a
 * GOLD_BEAN value, image URL, market price, id and name.
 */
package com.evtemex.fwz.bean;

import java.util.List;

public class IntegralMallBean extends com.evtemex.fwz.base.BaseBean {
    /**
     * status : 000
     * msg : 获取编辑成功
     * totalSize : 1
     * totalCount : 1
     * totalPageNum : 1
     * currentPage : 1
     * pageNum : 15
     * pageSize : 10
     * hasNextPage : 0
     */

    public String status;
    public String msg;
    public int totalSize;
    public int totalCount;
    public int totalPageNum;
    public int currentPage;
    public int pageNum;
    public int pageSize;
    public int hasNextPage;

    public List<DataEntity> data;

    public static class DataEntity extends com.evtemex.fwz.base.BaseBean {
        /**
         * The only field with a starting value, 0; the others keep Java defaults until mapped.
         */
        public int number = 0;
        public int GOLD_BEAN;
        public String PRODUCT_URL;
        public double MARKET_PRICE;
        public int PRODUCT_ID;
        public String INVENTORY_NAME;

    }
}
