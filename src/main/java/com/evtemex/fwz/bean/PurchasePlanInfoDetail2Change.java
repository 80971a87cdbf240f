/*
 * Carries one goods line of an order as string fields, with a getter and setter for each: weights,
 * market price, specification, count, amounts, a conversion number and two discount amounts. It is
 * Serializable with a fixed serialVersionUID. Some fields carry Gson's @Expose marker and others
 * do not. When Gson is built with excludeFieldsWithoutExposeAnnotation, only the marked fields are
 * written or read; otherwise the marker has no effect and every field takes part.
 */
package com.evtemex.fwz.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 货品详情
 */

public class PurchasePlanInfoDetail2Change implements Serializable {
    /**
     * Keeping this value fixed lets instances serialized earlier still be read after compatible
     * changes such as added fields. Changing it makes Java serialization reject those older
     * instances with an InvalidClassException.
     */
    private static final long serialVersionUID = 2603078762828724647L;

    public String getBanJine() {
        return banJine;
    }

    public void setBanJine(String banJine) {
        this.banJine = banJine;
    }

    private String banJine;

    // 二次返点金额
    private String discountAmount2;

    public String getDiscountAmount2() {
        return discountAmount2;
    }

    public void setDiscountAmount2(String discountAmount2) {
        this.discountAmount2 = discountAmount2;
    }

    @Expose
    private String weightNet; //净重
    @Expose
    private String bagNet; //毛重

    public String getWeightNet() {
        return weightNet;
    }

    public void setWeightNet(String weightNet) {
        this.weightNet = weightNet;
    }

    public String getBagNet() {
        return bagNet;
    }

    public void setBagNet(String bagNet) {
        this.bagNet = bagNet;
    }

    public String getConversionNumber() {
        return conversionNumber;
    }

    public void setConversionNumber(String conversionNumber) {
        this.conversionNumber = conversionNumber;
    }

    private String conversionNumber; //兑换数量
    @Expose
    private String marketPrice;

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }



    public String getNetBag() {
        return netBag;
    }

    public void setNetBag(String netBag) {
        this.netBag = netBag;
    }

    /**
     * Holds one preformatted string that combines a weight and a piece count, as the sample text
     * beside it shows. Nothing here splits it or recomputes it from orderWeight or orderNum.
     */
    private String netBag; //'0千克/0件'


    @Expose
    private String specifications; //规格
    @Expose
    private String orderNum; //数量
    @Expose
    private String receivableAmount; //应收总额
    @Expose
    private String orderWeight; //重量
    private String productUrl;
    private String inventoryName;

    public String getSpecifications() {
        return specifications;
    }

    public void setSpecifications(String specifications) {
        this.specifications = specifications;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getReceivableAmount() {
        return receivableAmount;
    }

    public void setReceivableAmount(String receivableAmount) {
        this.receivableAmount = receivableAmount;
    }

    public String getOrderWeight() {
        return orderWeight;
    }

    public void setOrderWeight(String orderWeight) {
        this.orderWeight = orderWeight;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public String getInventoryName() {
        return inventoryName;
    }

    public void setInventoryName(String inventoryName) {
        this.inventoryName = inventoryName;
    }

    public String getDiscountAmount1() {
        return discountAmount1;
    }

    public void setDiscountAmount1(String discountAmount1) {
        this.discountAmount1 = discountAmount1;
    }

    private String discountAmount1;
    @Expose
    private String productId;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    @Expose
    private String orderAmount;
}
