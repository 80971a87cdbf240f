/*
 * Models the paged response for cumulative sales per customer. It holds a status and a message,
 * plus a data block with paging counters and a list of per-customer entries, each with total
 * weight and total amount as doubles.
 */
package com.evtemex.fwz.bean;

import com.evtemex.fwz.base.BaseBean;

import java.util.List;

/**
 * 累计销量和金额
 */
public class QuarySalesBean extends BaseBean {

    public DataEntity data;
    public String msg;
    public String status;

    public static class DataEntity extends BaseBean {
        public int pageNum;
        public int pageSize;
        public int totalSize;
        public int totalPageNum;
        /**
         * hasNextPage is an int rather than a boolean, so callers compare it to a number.
         */
        public int hasNextPage;
        public int currentPage;
        public List<InnerDataEntity> data;

        public static class InnerDataEntity extends BaseBean{
            public String customerName;
            public String customerId;
            public double rinvoiceWeight; // 累计销量
            public double rinvoiceAmount; // 累计金额

        }
    }
}
