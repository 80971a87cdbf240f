/*
 * Holds the header of a purchase plan and its outbound delivery as strings: plan number, creation
 * and delivery dates, delivery number, several amounts, payment and delivery methods, receiving
 * address, and the driver, phone and vehicle plate. Each field has a plain getter and setter.
 * Nothing is validated or derived, so amounts and dates keep whatever text form the source
 * supplies. It is Serializable with serialVersionUID 1L.
 */
package com.evtemex.fwz.bean;

import java.io.Serializable;

/**
 * 采购计划详情
 */

public class PurchasePlanInfoDetailChange implements Serializable {

    /**
     * This value must stay the same for instances serialized earlier to remain readable; changing
     * it makes those older copies fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    /**
     * createDate2 and deliveryDate2 are strings, so no date format is enforced here, and sorting
     * or comparing them works only as text.
     */
    private String createDate2;
    private String purchasePlanNumber;
    // 二次返点金额
    private String twoDiscountAmount;

    public String getCreateDate2() {
        return createDate2;
    }

    public void setCreateDate2(String createDate2) {
        this.createDate2 = createDate2;
    }

    public String getPurchasePlanNumber() {
        return purchasePlanNumber;
    }

    public void setPurchasePlanNumber(String purchasePlanNumber) {
        this.purchasePlanNumber = purchasePlanNumber;
    }

    public String getTwoDiscountAmount() {
        return twoDiscountAmount;
    }

    public void setTwoDiscountAmount(String twoDiscountAmount) {
        this.twoDiscountAmount = twoDiscountAmount;
    }



    public String getDeliveryNumber() {
        return deliveryNumber;
    }

    public void setDeliveryNumber(String deliveryNumber) {
        this.deliveryNumber = deliveryNumber;
    }

    // 出库单号
    private String deliveryNumber;
    // 应出总金额
    private String deliveryAmount;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    // 出库服务金额
    private String balance;

    /**
     * Returns the stored text as is. deliveryAmount, like balance, deliveryAmountReceivable and
     * twoDiscountAmount, is never parsed here, so any sum or comparison must parse it first, and a
     * null or empty value passes through unchanged.
     */
    public String getDeliveryAmount() {
        return deliveryAmount;
    }

    public void setDeliveryAmount(String deliveryAmount) {
        this.deliveryAmount = deliveryAmount;
    }

    public String getDeliveryAmountReceivable() {
        return deliveryAmountReceivable;
    }

    public void setDeliveryAmountReceivable(String deliveryAmountReceivable) {
        this.deliveryAmountReceivable = deliveryAmountReceivable;
    }

    // 应出账款
    private String deliveryAmountReceivable;

    /**
     * id is a string with no format checks. equals and hashCode are not overridden, so two
     * instances with the same id are still distinct objects in collections.
     */
    private String id;


    private String paymentMethod; //支付方式
    private String deliveryMethod; //送货方式
    private String deliveryDate2; //送货时间
    private String receivingAddress; //收货地址


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeliveryMethod() {
        return deliveryMethod;
    }

    public void setDeliveryMethod(String deliveryMethod) {
        this.deliveryMethod = deliveryMethod;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getDeliveryDate2() {
        return deliveryDate2;
    }

    public void setDeliveryDate2(String deliveryDate2) {
        this.deliveryDate2 = deliveryDate2;
    }




    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    /**
     * driver, driverPhone and carNumber are free text; the phone number is not checked for format
     * or length.
     */
    private String driver; //司机
    private String driverPhone; //司机电话
    private String carNumber; //车牌

    public String getReceivingAddress() {
        return receivingAddress;
    }

    public void setReceivingAddress(String receivingAddress) {
        this.receivingAddress = receivingAddress;
    }




}
