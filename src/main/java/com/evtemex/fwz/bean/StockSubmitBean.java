/*
 * Carries one stock adjustment for a product: old and new counts, plus a price as text. Two
 * instances are treated as equal whenever their PRODUCT_ID matches.
 */
package com.evtemex.fwz.bean;

import com.evtemex.fwz.base.BaseBean;

public class StockSubmitBean extends  BaseBean
{
    public StockSubmitBean() {

    }

    public StockSubmitBean(int PRODUCT_ID, double OLD_COUNT, double NEW_COUNT,String price) {
        this.PRODUCT_ID = PRODUCT_ID;
        this.OLD_COUNT = OLD_COUNT;
        this.NEW_COUNT = NEW_COUNT;
        this.price = price;
    }

    public int PRODUCT_ID;
        public double OLD_COUNT;
        public double NEW_COUNT;
        public String price;

    // 同一商品即视为相等
    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if(o instanceof  StockSubmitBean) {
            StockSubmitBean sb = (StockSubmitBean) o;
            if(sb.PRODUCT_ID == this.PRODUCT_ID) {
                result = true;
            }
        }
        return  result;
    }

    @Override
    public int hashCode() {
        // Using PRODUCT_ID as the hash keeps hashCode consistent with equals. For example, beans
        // for product 7 with counts 3 and 5 are equal and share hash 7, so a HashSet keeps only
        // the first one added.
        return PRODUCT_ID;
    }
}
