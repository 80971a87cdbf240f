/*
 * Models the paged response for cumulative sales broken down by product. It holds a status and a
 * message, paging counters, and a list of entries with name, specification, image URL, weight,
 * count, amount and the customer on each entry.
 */
package com.evtemex.fwz.bean;

import com.evtemex.fwz.base.BaseBean;

import java.util.List;

/**
 * 累计销量和金额
 */
public class QuarySalesDetailBean extends BaseBean {

    public DataEntity data;
    public String msg;
    public String status;

    public static class DataEntity extends BaseBean {
        public int pageNum;
        public int pageSize;
        public int totalSize;
        public int totalPageNum;
        public int hasNextPage;
        public int currentPage;
        public List<InnerDataEntity> data;

        public static class InnerDataEntity extends BaseBean {
            public String  inventoryName;
            public String  specifications;
            public String  productUrl;
            public double  rinvoiceWeight;
            /**
             * rinvoiceNum is an int while weight and amount are doubles; all three are primitives,
             * so an unset value stays 0 rather than null.
             */
            public int      rinvoiceNum;
            public double  rinvoiceAmount;
            public String  customerId;
            public String customerName;
        }
    }
}
