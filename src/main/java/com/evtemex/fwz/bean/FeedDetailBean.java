/*
 * Maps a feed expense detail response: status and msg at the top, and one DataEntity under data
 * with the feed figures and breed batch fields.
 */
package com.evtemex.fwz.bean;

public class FeedDetailBean extends com.evtemex.fwz.base.BaseBean {

    /**
     * status : 000
     * msg : 获取商品信息成功
     * data : {"FEED_NAME":"饲料名字","FEED_AMOUNT":20.00,"EXPENDITURE_TIME":"2012-12-12","FEED_UNIT_PRICE":10.00,"FEED_NUM":2}
     */

    public String status;
    public String msg;
    /**
     * FEED_NAME : 饲料名字
     * FEED_AMOUNT : 20.00
     * EXPENDITURE_TIME : 2012-12-12
     * FEED_UNIT_PRICE : 10.00
     * FEED_NUM : 2
     */

    public DataEntity data;

    public static class DataEntity extends com.evtemex.fwz.base.BaseBean {
        public String FEED_NAME;
        /**
         * Amount, unit price and quantity are doubles, so the sample values 20.00, 10.00 and 2 are
         * read as numbers.
         */
        public double FEED_AMOUNT;
        public String EXPENDITURE_TIME;
        public double FEED_UNIT_PRICE;
        public double FEED_NUM;
        public String BREED_START_TIME;
        public int BREED_ORIGINAL_NUM;
        public int REMAIN_NUM;
        public String BREED_UNIT;
        public String BREED_TYPE_NAME;
    }
}
