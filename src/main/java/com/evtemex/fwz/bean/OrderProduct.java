package com.evtemex.fwz.bean;

import java.io.Serializable;

/**
 * Quantities and amounts are strings; only canDeliveryNum is an int, and it starts at 0.
 */
public class OrderProduct implements Serializable {

    public String id;

    public String inventoryName; // 名称
    public String specifications;//规格
    public String conversionNumber; // 换算因子
    public String bagNet; // 袋净
    public String productUrl; // 图片链接
    public String orderNum; //下单数量
    public String orderWeight;//已下单重量
    
    public String deliveredNum; // 可送货数量
    public String returnNum; // 退货数量
    
    public String discountAmount2 ;//购后优惠金额
    public String returnWeight;//退货重量
    public String returnAmount;//退货金额
    public String  refundableAmount;//可退金额
    public int  canDeliveryNum = 0;//可下单数量

    public String marketPrice;// 市场价格
    public String weightNet;
    public String unitPrice;
}
