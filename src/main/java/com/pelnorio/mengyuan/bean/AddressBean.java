/*
 * Plain Serializable holder for one address record; every field is a string.
 */
package com.pelnorio.mengyuan.bean;

import java.io.Serializable;

/**
 * 地址
 */
public class AddressBean implements Serializable {

    public String a_id;
    public String u_name;
    public String u_area;
    public String u_address;
    public String u_phone;
    public String m_id;
    public String u_default;
}
