/*
 * Serializable card data for one recommended course: price and old price as decimal strings, start
 * and end times, counts, a purchase flag and a nested teacher.
 */
package com.pelnorio.mengyuan.bean;

import java.io.Serializable;

public class RecommendCourseBean implements Serializable {

    /**
     * id : 9
     * endtime : 1579531199
     * starttime : 1579446970
     * price : 0.01
     * thumb : /uploads/course9b9c2ba5e0a37b5e913c26020edf710d.jpg
     * oldprice : 0.01
     * displaynum : 8888
     * persons : 7654
     * tid : 93
     * user_is_buy : false
     * point : 25
     */

    public String id;
    public String name;
    public String endtime;
    public String starttime;
    public String price;
    public String thumb;
    public String oldprice;
    public String displaynum;
    public String persons;
    public String tid;
    /**
     * The only boolean field; every other value, counts included, is a string.
     */
    public boolean user_is_buy;
    public String point;
    public HpxTeacherInfoBean hpx_teacher_info;

    /**
     * Teacher summary with id, name and a headimg path, all strings.
     */
    public static class HpxTeacherInfoBean implements Serializable{
        /**
         * id : 1a29574e4da98a64e9aeca58b09ec1fd
         * headimg : /uploads/teacher9ed92950edab4b52aa866cc5079e8718.png
         */

        public String id;
        public String name;
        public String headimg;
    }
}
