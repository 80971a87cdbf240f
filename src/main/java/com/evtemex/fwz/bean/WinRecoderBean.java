/*
 * Models a paged list of winning records: paging counters at the top level, and entries with
 * IS_EXCHANGE held as text, a creation date and an inventory name.
 */
package com.evtemex.fwz.bean;

import com.evtemex.fwz.base.BaseBean;

import java.util.List;

public class WinRecoderBean extends  BaseBean{

    public int totalPageNum;
    public int pageNum;
    public int pageSize;
    public int totalSize;
    public int hasNextPage;
    public int currentPage;
    public List<DataEntity> data;
    public String msg;
    public String status;

    /**
     * Unlike the outer class, this DataEntity does not extend BaseBean.
     */
    public static class DataEntity   {
        public String IS_EXCHANGE;
        public String CREATE_DATE;
        public String INVENTORY_NAME;
    }
}
