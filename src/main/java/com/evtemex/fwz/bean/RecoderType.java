/*
 * Models a response listing record types: status, message, and entries with an ID, a
 * PARENT_BREED_ID, a name, a picture URL, LEAF held as text and an int UNIT.
 */
package com.evtemex.fwz.bean;

import com.evtemex.fwz.base.BaseBean;

import java.util.List;

public class RecoderType extends BaseBean{


    public List<DataEntity> data;
    public String msg;
    public String status;




    public static class DataEntity extends BaseBean{

        public int ID;
        public int PARENT_BREED_ID;
        public String BREED_TYPE_NAME;
        public String PICTURE_URL;
        public String LEAF;
        public int UNIT;

    }
}
