/*
 * Holds a status string, a message string and a list of address entries, each with an int ID, the
 * address text and an int IS_DEFAULT flag.
 */
package com.evtemex.fwz.bean;

import com.evtemex.fwz.base.BaseBean;

import java.util.List;

public class AddressBean extends BaseBean{
    public String status;
    public String msg;
    public List<DataEntity> data;

    
    public static class DataEntity extends BaseBean {
        public int ID;
        public String RECEIVING_ADDRESS;
        public int IS_DEFAULT;
    }
}
