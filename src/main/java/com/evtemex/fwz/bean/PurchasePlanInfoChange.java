/*
 * Same header-plus-lines shape as PurchasePlanInfo but with the Change detail types; with no
 * constructor declared it gets the default one, so both fields start null until set.
 */
package com.evtemex.fwz.bean;

import java.util.List;

/**
 * 采购计划
 */
public class PurchasePlanInfoChange  extends BaseBean{


    private  PurchasePlanInfoDetailChange data;

    public PurchasePlanInfoDetailChange getData() {
        return data;
    }

    public void setData(PurchasePlanInfoDetailChange data) {
        this.data = data;
    }



    private List<PurchasePlanInfoDetail2Change> dataList;


    public List<PurchasePlanInfoDetail2Change> getDataList() {
        return dataList;
    }

    public void setDataList(List<PurchasePlanInfoDetail2Change> dataList) {
        this.dataList = dataList;
    }


}
