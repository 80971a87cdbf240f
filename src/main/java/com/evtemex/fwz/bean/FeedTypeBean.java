package com.evtemex.fwz.bean;

import java.util.List;

/**
 * Maps a product list response: status, msg and a list of entries, each with a name and an ID.
 */
public class FeedTypeBean extends com.evtemex.fwz.base.BaseBean {

    /**
     * status : 000
     * msg : 获取商品列表成功
     * productList : [{"productName":"产品名字","ID":"14"},{"productName":"产品名字2","ID":"15"}]
     */

    public String status;
    public String msg;
    /**
     * productName : 产品名字
     * ID : 14
     */

    public List<ProductListEntity> productList;

    public static class ProductListEntity extends com.evtemex.fwz.base.BaseBean{
        public String productName;
        /**
         * Held as an int, while the sample shows the ID quoted, as "14".
         */
        public int ID;
    }
}
