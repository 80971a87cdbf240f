/*
 * Models a user info response holding a phone number and a receiving address.
 */
package com.evtemex.fwz.bean;

import com.evtemex.fwz.base.BaseBean;

public class UserInfoBean extends BaseBean{

    public DataEntity data;
    public String msg;
    public String status;

    public static class DataEntity  extends  BaseBean{

        public String PHONE;
        public String RECEIVING_ADDRESS;
    }
}
