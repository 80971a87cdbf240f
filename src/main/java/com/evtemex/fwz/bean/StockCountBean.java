/*
 * Models a stock count response: status, message, and entries with product name, image URL, stock
 * and specifications.
 */
package com.evtemex.fwz.bean;

import com.evtemex.fwz.base.BaseBean;

import java.util.List;

public class StockCountBean extends  BaseBean{

    public List<DataEntity> data;
    public String msg;
    public String status;

    public static class DataEntity  extends  BaseBean{

        public int ID;
        public String INVENTORY_NAME;
        public String PRODUCT_URL;
        public double STOCK_NUM;
        public int SPECIFICATIONS;
        public String SPECIFICATIONS_2;
        public double count_num;
        public double price;
        /**
         * isAdd starts false for each new entry, while count_num and price start at 0; this class
         * never sets any of the three.
         */
        public boolean isAdd = false;
    }
}
