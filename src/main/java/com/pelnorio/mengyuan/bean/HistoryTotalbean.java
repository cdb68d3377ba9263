package com.pelnorio.mengyuan.bean;

import java.io.Serializable;
import java.util.List;

public class HistoryTotalbean  implements Serializable{

    /**
     * record : {"pid":"56","ptitle":"练习试题","tips":null}
     * paper : [{"pid":"96","ptitle":"练习试题_考试","num":"1","accu":null,"diff":"1.0","tips":"易"},{"pid":"98","ptitle":"练习试题_考试","num":"1","accu":null,"diff":"-0.5","tips":"难"},{"pid":"133","ptitle":"练习试题_考试","num":"1","accu":null,"diff":"1.0","tips":"易"},{"pid":"134","ptitle":"练习试题_模考","num":"2","accu":"50.0","diff":"0.0","tips":"中"},{"pid":"143","ptitle":"练习试题_考试","num":"1","accu":null,"diff":"1.0","tips":"易"},{"pid":"145","ptitle":"练习试题_考试","num":"1","accu":null,"diff":"1.0","tips":"易"}]
     */

    public RecordBean record;
    /**
     * record is the nested RecordBean below, not com.pelnorio.mengyuan.bean.RecordBean; the two share
     * a simple name but have different fields.
     */
    public List<HistoryBean> paper;

    public static class RecordBean implements Serializable{

        /**
         * pid : 56
         * ptitle : 练习试题
         * tips : null
         */

        public String pid;
        public String ptitle;
        /**
         * May be null, as in the sample above.
         */
        public String tips;
    }



}
