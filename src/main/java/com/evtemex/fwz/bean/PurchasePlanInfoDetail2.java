/*
 * Holds one goods line of a purchase plan as plain strings: quoted price, specifications, order
 * count, receivable amount, order weight, product image URL and inventory name, plus bag and net
 * weights. The constructor fills the seven order fields in one call, and the two weight fields can
 * only be filled afterwards through their setters. Any field can be replaced later by its setter.
 * Nothing is parsed, checked or computed here, so numbers keep whatever text form the caller
 * passes in.
 */
package com.evtemex.fwz.bean;

/**
 * 货品详情
 */

public class PurchasePlanInfoDetail2 {

    /**
     * bagNet and weightNet are not touched by the constructor, so they stay null until setBagNet
     * or setWeightNet is called.
     */
    private String bagNet;
    private String weightNet;


    private String quoteprice;
    private String specifications;
    private String orderNum;
    private String receivableAmount;
    private String orderWeight;
    private String productUrl;
    private String inventoryName;

    /**
     * Arguments are stored in the order given, with no null checks. All seven are strings, so
     * swapping two of them, for example quoteprice and orderNum, still compiles and only shows up
     * as wrong values when they are read.
     */
    public PurchasePlanInfoDetail2(String quoteprice, String specifications, String orderNum, String receivableAmount, String orderWeight, String productUrl, String inventoryName) {

        this.quoteprice = quoteprice;
        this.specifications = specifications;
        this.orderNum = orderNum;
        this.receivableAmount = receivableAmount;
        this.orderWeight = orderWeight;
        this.productUrl = productUrl;
        this.inventoryName = inventoryName;
    }

    public String getBagNet() {
        return bagNet;
    }

    public void setBagNet(String bagNet) {
        this.bagNet = bagNet;
    }

    public String getWeightNet() {
        return weightNet;
    }

    public void setWeightNet(String weightNet) {
        this.weightNet = weightNet;
    }

    public String getQuoteprice() {
        return quoteprice;
    }

    public void setQuoteprice(String quoteprice) {
        this.quoteprice = quoteprice;
    }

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
}
