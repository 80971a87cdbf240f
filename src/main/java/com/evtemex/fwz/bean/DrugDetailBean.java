package com.evtemex.fwz.bean;

/**
 * Extends com.evtemex.fwz.base.BaseBean, not this package's BaseBean, and redeclares status and msg.
 */
public class DrugDetailBean extends com.evtemex.fwz.base.BaseBean {
    /**
     * status : 000
     * msg : 获取用药信息成功
     * data : {"MEDICATION_NAME":"药品名字","MEDICATION_AMOUNT":20.00,"EXPENDITURE_TIME":"2012-12-12","MEDICATION_UNIT":"kg,","MEDICATION_NUM":2}
     */

    public String status;
    public String msg;
    /**
     * MEDICATION_NAME : 药品名字
     * MEDICATION_AMOUNT : 20.00
     * EXPENDITURE_TIME : 2012-12-12
     * MEDICATION_UNIT : kg,
     * MEDICATION_NUM : 2
     */

    public DataEntity data;

    public static class DataEntity extends com.evtemex.fwz.base.BaseBean {
        public String MEDICATION_NAME;
        /**
         * Amount and count are doubles, so both the sample's 20.00 and 2 parse. The BREED_* fields
         * are absent from the sample and keep their Java defaults when omitted.
         */
        public double MEDICATION_AMOUNT;
        public String EXPENDITURE_TIME;
        public String MEDICATION_UNIT;
        public double MEDICATION_NUM;
        public String BREED_START_TIME;
        public int BREED_ORIGINAL_NUM;
        public int REMAIN_NUM;
        public String BREED_UNIT;
        public String BREED_TYPE_NAME;

    }
}
