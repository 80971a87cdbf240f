/*
 * Models the winners list response: status, message, and entries with product name, user name,
 * exchanged quantity, phone, LUCK_DATE, unit name and winning grade, all as strings.
 */
package com.evtemex.fwz.bean;

import com.evtemex.fwz.base.BaseBean;

import java.util.List;

public class WinningListBean extends BaseBean {

    public List<DataEntity> data;
    public String msg;
    public String status;

    public static class DataEntity  extends BaseBean{

        public String PRODUCT_NAME;
        public String USER_NAME;
        public String EXCHANGE_PRODUCT_NUM;
        public String PHONE;
        public String LUCK_DATE;
        public String UNITNAME;
        public String WINNING_GRADE;
    }
}
