/*
 * Carries the payment figures for a cart order: cash and account balances, the plan amount and
 * amount still to pay as doubles, and payment type, bank account, source type and plan or delivery
 * ids as Strings.
 */
package com.evtemex.fwz.bean;

/**
 * 购物车订单
 */
public class PayPriceInfo {
    /**
     * 0可以支付
     */
    public String isNeedDiscountFlag;

    /**
     * 现金账户
     */
    public double accountBalance;

    /**
     * 按单
     */
    public double planOrderAmountPayment;

    public String payType;
    /**
     * 银行账户
     */
    public String pk_bankaccbas;
    public String vsourcetype;
    /**
     * 账户余额
     */
    public double accountAmount;
    /**
     * 需要支付的数目
     */
    public double needpay;
    /**
     * 采购计划
     */
    public String purchasePlanId;
    public String deliveryOrderId;
}
