/*
 * Maps one page of bean balance changes: paging counters, the remaining balance in score, and a
 * list of entries. Each entry has a date, an operation type code and name, and the change amount.
 */
package com.evtemex.fwz.bean;

import java.util.List;

public class IntegralDetailBean extends com.evtemex.fwz.base.BaseBean {
    private static final long serialVersionUID = 6346930411426348770L;

    /**
     * status : 000
     * msg : 获取收入信息成功
     * totalSize : 2
     * totalCount : 13
     * totalPageNum : 1
     * currentPage : 1
     * pageNum : 15
     * pageSize : 10
     * hasNextPage : 0
     */

    public String status;
    public String msg;
    /**
     * totalSize and totalCount differ in the sample, 2 against 13, so they are separate counts.
     */
    public int totalSize;
    public int totalCount;
    public int totalPageNum;
    public int currentPage;
    public int pageNum;
    public int pageSize;
    public int hasNextPage;
    public String score;// 剩余豆子数
    /**
     * CREATE_DATE : 1513847609000
     * OPERATE_TYPE : 3
     * OPERATE_TYPE_NAME : 减少
     * CHANGE_BEAN : -20.0
     */
    public List<DataEntity> data;

    public static class DataEntity extends com.evtemex.fwz.base.BaseBean {
        private static final long serialVersionUID = 6023616955495958211L;
        public String CREATE_DATE;
        public String OPERATE_TYPE;
        public String OPERATE_TYPE_NAME;
        /**
         * Kept as text that may carry a sign, as in the sample value -20.0.
         */
        public String CHANGE_BEAN;
    }
}
