/*
 * Holds a profit summary response: status, msg and a DataEntity with six money and weight totals.
 */
package com.evtemex.fwz.bean;

import com.evtemex.fwz.base.BaseBean;

public class MyProfitBean extends BaseBean {

    /**
     * "profit": 24219.31, "freight":280 "icomeAmount": 271332.80,
     * "rinvoiceAmount": 157.50, "rinvoiceWeight": 0.30, "expressPrice": 63.50
     */
    public DataEntity data;
	public String status;
	public String msg;

    /**
     * All six figures are doubles, so a JSON value such as 271332.80 is held as 271332.8 with no
     * fixed scale.
     */
    public static class DataEntity extends BaseBean {

        /**
         * 毛利润
         */
        public double profit;
        /**
         * 预计运费
         */
        public double freight;
        /**
         * 交易金额
         */
        public double icomeAmount;
        /**
         * 退单商品毛利
         */
        public double rinvoiceAmount;
        /**
         * 退单商品总重量
         */
        public double rinvoiceWeight;
        /**
         * 实际运费
         */
        public double expressPrice;
    }
}
