/*
 * Maps an income detail response: status, msg and one DataEntity under data with breed sales,
 * product sales and batch figures.
 */
package com.evtemex.fwz.bean;

public class IncomeDetailBean extends com.evtemex.fwz.base.BaseBean {
    /**
     * data : {"BREED_TYPE_NAME":"4","BREED_ORIGINAL_NUM":1,"SALES_BREED_AMOUNT":"1.00","SALES_PRODUCT_UNIT":1,"SALES_BREED_UNIT_PRICE":"1.00","SALES_BREED_NUM":3,"SALES_PRODUCT_UNIT_PRICE":"222.00","REMAIN_NUM":2,"SALES_PRODUCT_AMOUNT":"666.00","BREED_START_TIME":1513174140000,"SALES_PRODUCT_NUM":3,"INCOME_TIME":1513680000000,"BREED_UNIT":"1"}
     * status : 000
     * msg : 获取收入信息成功
     */

    public DataEntity data;
    public String status;
    public String msg;

    public static class DataEntity extends com.evtemex.fwz.base.BaseBean {
        public String BREED_TYPE_NAME;
        public int BREED_ORIGINAL_NUM;
        /**
         * The sample sends amounts and prices quoted, as "1.00" and "222.00", yet they are
         * declared double, so the mapper must read numeric text.
         */
        public double SALES_BREED_AMOUNT;
        public int SALES_PRODUCT_UNIT;
        public double SALES_BREED_UNIT_PRICE;
        public int SALES_BREED_NUM;
        public double SALES_PRODUCT_UNIT_PRICE;
        public int REMAIN_NUM;
        public double SALES_PRODUCT_AMOUNT;
        public double SALES_PRODUCT_NUM;
        /**
         * INCOME_TIME and BREED_START_TIME arrive as bare numbers in the sample but are held as
         * strings.
         */
        public String INCOME_TIME;
        public String BREED_UNIT;
        public String BREED_START_TIME;
    }
}
