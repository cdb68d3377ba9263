package com.pelnorio.mengyuan.bean;

import java.io.Serializable;

public class HistoryBean implements Serializable{

    /**
     * pid : 132
     * ptitle : 练习试题_考试
     * num : 1
     * accu : 50.0
     * diff : 0.5
     * tips : 中
     * is_vip : 2
     */

    public String pid;
    public String ptitle;
    /**
     * num, accu and diff are Strings. The HistoryTotalbean sample shows accu can be null and diff
     * negative, such as "-0.5".
     */
    public String num;
    public String accu;
    public String diff;
    public String tips;
    public String is_vip;

}
