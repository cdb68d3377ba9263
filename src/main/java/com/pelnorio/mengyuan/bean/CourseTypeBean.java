/*
 * Plain holder pairing a numeric catid with its catname.
 */
package com.pelnorio.mengyuan.bean;

public class CourseTypeBean {


    /**
     * catid : 4
     * catname : 意识形态
     */

    public int catid;
    public String catname;
}
