/*
 * Holds one page of per-product profit rows: paging counters in DataEntity and, for each product,
 * its name, specification, image URL, returned weight and conversion number as Strings, with
 * amounts and count as numbers.
 */
package com.evtemex.fwz.bean;

import com.evtemex.fwz.base.BaseBean;

import java.util.List;

public class ProfitItem extends BaseBean {

    public DataEntity data;
    public String msg;
    public String status;

    public static class DataEntity extends BaseBean{

        public int totalPageNum;
        public int totalSize;
        public int currentPage;
        public int hasNextPage;
        public List<InnerDataEntity> data;

        public static class InnerDataEntity extends BaseBean{

            public String inventoryName;
            public String specifications;
            public String productUrl;
            public String rinvoiceWeight;
            public String conversionNumber;
            public double rinvoiceAmount;

            public double report1;

            public int rinvoiceNum;
        }
    }
}
