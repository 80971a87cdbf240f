/*
 * Holds a purchase plan's header as Strings: id, plan number, delivery date, audit result name,
 * delivery method, address, receivable amount, weight and item count. The only constructor fills
 * seven of these; id and planOrderNums are filled only through their setters.
 */
package com.evtemex.fwz.bean;

/**
 * 主单
 */
public class PurchasePlanInfoDetail {

    /**
     * Not set by the constructor, so it stays null until setId is called.
     */
    private String id;


    private String planNumber;
    private String deliveryDate2;
    private String auditorResultName;
    private String deliveryMethod;
    private String receivingAddress;
    /**
     * Kept as a String, so any arithmetic needs parsing first.
     */
    private String planOrderAmountReceivable;
    private String planOrderWeight;
    /**
     * Also left out of the constructor and null until setPlanOrderNums.
     */
    private String planOrderNums;


    public String getPlanNumber() {
        return planNumber;
    }

    public void setPlanNumber(String planNumber) {
        this.planNumber = planNumber;
    }

    public String getDeliveryDate2() {
        return deliveryDate2;
    }

    public void setDeliveryDate2(String deliveryDate2) {
        this.deliveryDate2 = deliveryDate2;
    }

    public String getAuditorResultName() {
        return auditorResultName;
    }

    public void setAuditorResultName(String auditorResultName) {
        this.auditorResultName = auditorResultName;
    }

    public String getDeliveryMethod() {
        return deliveryMethod;
    }

    public void setDeliveryMethod(String deliveryMethod) {
        this.deliveryMethod = deliveryMethod;
    }

    public String getReceivingAddress() {
        return receivingAddress;
    }

    public void setReceivingAddress(String receivingAddress) {
        this.receivingAddress = receivingAddress;
    }

    public String getPlanOrderAmountReceivable() {
        return planOrderAmountReceivable;
    }

    public void setPlanOrderAmountReceivable(String planOrderAmountReceivable) {
        this.planOrderAmountReceivable = planOrderAmountReceivable;
    }

    public String getPlanOrderWeight() {
        return planOrderWeight;
    }

    public void setPlanOrderWeight(String planOrderWeight) {
        this.planOrderWeight = planOrderWeight;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public String getPlanOrderNums() {
        return planOrderNums;
    }

    public void setPlanOrderNums(String planOrderNums) {
        this.planOrderNums = planOrderNums;
    }

    /**
     * Argument order is planNumber, deliveryDate2, auditorResultName, deliveryMethod,
     * receivingAddress, planOrderAmountReceivable, planOrderWeight; all are Strings, so a swapped
     * pair still compiles and lands in the wrong field. No no-argument constructor is declared.
     */
    public PurchasePlanInfoDetail(String planNumber, String deliveryDate2, String auditorResultName, String deliveryMethod, String receivingAddress, String planOrderAmountReceivable, String planOrderWeight) {
        this.planNumber = planNumber;
        this.deliveryDate2 = deliveryDate2;
        this.auditorResultName = auditorResultName;
        this.deliveryMethod = deliveryMethod;
        this.receivingAddress = receivingAddress;
        this.planOrderAmountReceivable = planOrderAmountReceivable;
        this.planOrderWeight = planOrderWeight;
    }
}
