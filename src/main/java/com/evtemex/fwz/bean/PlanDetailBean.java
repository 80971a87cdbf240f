/*
 * Holds a purchase-plan detail response: a header in DataEntity and product lines in
 * DataListEntity. The @Expose marks matter only to a Gson instance built to exclude unmarked
 * fields; such an instance reads and writes productId, amounts, weights, counts, quote price and
 * discount, and skips the descriptive fields. Lines compare equal by productId alone.
 */
package com.evtemex.fwz.bean;

import com.evtemex.fwz.base.BaseBean;
import com.google.gson.annotations.Expose;

import java.util.List;

public class PlanDetailBean extends BaseBean {

    public DataEntity data;
    public String msg;
    public String status;
    public List<DataListEntity> dataList;

    /**
     * Plan header; ids, flags and status are ints, money fields doubles, dates and names Strings.
     */
    public static class DataEntity {
        /**
         * id : 49776
         * auditorResult : 1
         * planNumber : C20170727-00000005
         * createDate2 : 2017-07-27 14:13
         * deliveryDate2 : 2017-07-27 14:13
         * auditorResultName : 通过
         * deliveryMethod : 1
         * planOrderAmount : 15011.5
         * planOrderAmountReceivable : 14979.99
         * isBill : 0
         * status : 1
         */

        public int id;
        public int auditorResult;
        public String planNumber;
        public String createDate2;
        public String deliveryDate2;
        public String auditorResultName;
        public int deliveryMethod;
        public String receivingAddress;
        public double planOrderAmount;
        public double planOrderAmountReceivable;
        public int isBill;
        public int status;
    }

    public static class DataListEntity {
        /**
         * productId : 4
         * inventoryName : 麦卢卡纯天然蜂蜜325
         * inventoryNumber : sp002
         * model : BLA556
         * specifications : 瓶
         * brand : 吧啦吧啦
         * quoteprice : 181.0
         * plannum : 32.0
         * planweight : 0.8
         * receivableAmount : 4012.0
         * conversionNumber : 40.0
         * bagNet : 0.0025
         * report1 : 8.0
         * plannedAmount : 4998.5
         * inventoryFileName : null
         * inventoryFileSize : null
         */

        // Sent with the lines (@Expose): the server learns from it which product each line is.
        @Expose
        public int productId;

        public int purchasePlanId;
        public String inventoryName;
        public String inventoryNumber;
        public String model;
        public String specifications;
        public String brand;
        public String productUrl;
        @Expose
        public double orderAmount;
        @Expose

        public double orderWeight;

        @Expose
        public double receivableAmount;
        public double conversionNumber;
        /**
         * 袋净
         */
        @Expose
        public double bagNet;

        @Expose
        public double weightNet;
        @Expose
        public int orderNum;
        @Expose
        public double quoteprice;

        @Expose
        public double discountAmount1;


        /**
         * Two lines are equal when productId matches, whatever their amounts; a line with
         * productId 4 and orderNum 2 equals one with productId 4 and orderNum 9, so list lookups
         * such as contains or indexOf find a line by product.
         */
        @Override
        public boolean equals(Object o) {
            boolean b = false;
            if (o != null) {
                if (o instanceof DataListEntity) {
                    b = productId == ((DataListEntity) o).productId;
                }
            }
            return b;
        }
    }
}
