package com.pelnorio.mengyuan.bean;

import java.io.Serializable;

public class OrderBean implements Serializable{

    /**
     * id : c352b7b9b58c5ad7621442bcb334f705
     * order_sn : c352b7b9b58c5ad7621442bcb334f705
     * cid : 1
     * s_id : 57b39d1d86a7dba540d2872cd9058947
     * order_name : 刑事侦查套票
     * sale_price : 6999.00
     * pay_type : 1
     * status : 1
     * ctime : 1575011453
     * endtime : 1606547453
     * class_end_time : 4880227200
     * name : null
     * mobile : null
     * address : null
     * a_id : 4
     */

    public String id;
    /**
     * The sample's s_id key has no field here.
     */
    public String order_sn;
    public String cid;
    public String order_name;
    public String sale_price;
    public int pay_type;
    public int status;
    public String ctime;
    /**
     * endtime, name and mobile are typed Object, so they take whatever value arrives, null
     * included; cast or check them before use.
     */
    public Object endtime;
    public String class_end_time;
    public Object name;
    public Object mobile;
    public String address;
    public int a_id;


}
