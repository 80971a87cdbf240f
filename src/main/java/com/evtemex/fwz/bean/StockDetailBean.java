/*
 * Models a stock detail response: product name, stock, weight and price at the top level, plus a
 * list of stock movement rows with operation type, document number and quantities.
 */
package com.evtemex.fwz.bean;

import com.evtemex.fwz.base.BaseBean;

import java.util.List;

public class StockDetailBean extends  BaseBean{

    /**
     * The top-level SPECIFICATIONS is a String, while each DataEntity's SPECIFICATIONS is an int.
     */
    public String SPECIFICATIONS;
    public List<DataEntity> data;
    public String msg;
    public String status;

    public static class DataEntity  extends  BaseBean{


        public int PRODUCT_ID;
        public String INVENTORY_NAME;
        public String OPERATION_TYPE;
        public double STOCK;
        public String DOCUMENT_NUMBER;
        public double STOCK_NUM;
        public int SPECIFICATIONS;
    }
    public String PRODUCT_NAME;
    public double STOCK;
    public double WEIGHT;
    public double PRICE;
}
