/*
 * Serializable holder with id, name, url and image fields, all strings.
 */
package com.pelnorio.mengyuan.bean;

import java.io.Serializable;

public class BannerBean implements Serializable{

    public String slider_id;
    public String slider_name;
    public String slider_url;
    public String slider_img;

}
