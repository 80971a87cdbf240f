/*
 * Pairs a purchase-plan header (PurchasePlanInfoDetail) with its line list; the only constructor
 * takes both, and getters and setters read or replace them.
 */
package com.evtemex.fwz.bean;

import java.util.List;

/**
 * 采购计划
 */
public class PurchasePlanInfo extends BaseBean {


    private PurchasePlanInfoDetail data;

    public PurchasePlanInfoDetail getData() {
        return data;
    }

    public void setData(PurchasePlanInfoDetail data) {
        this.data = data;
    }


    private List<PurchasePlanInfoDetail2> dataList;

    public List<PurchasePlanInfoDetail2> getDataList() {
        return dataList;
    }

    public void setDataList(List<PurchasePlanInfoDetail2> dataList) {
        this.dataList = dataList;
    }

    /**
     * Stores both references as given, with no null checks.
     */
    public PurchasePlanInfo(PurchasePlanInfoDetail data,List<PurchasePlanInfoDetail2> dataList) {
        super();
        this.data = data;
        this.dataList = dataList;
    }
}
