/*
 * Serializable report for chapter practice: totals for one chapter, a list of ErjiBean entries,
 * and under each a list of SanjiBean entries with counts, times, a ChapterBean and a condition
 * map. Counts are ints at the top level but strings inside SanjiBean, so the two levels need
 * different handling.
 */
package com.pelnorio.mengyuan.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 考试报告
 */
public class PracticeRecordBean implements Serializable {

    public int total_count;

    public String chname;
    public String chid;
    public String name;

    public int true_count;
    public String use_time;
    public int is_set;

    public List<ErjiBean> erji;

    public static class ErjiBean implements Serializable {

        public String chname;
        public String chid;
        public String name;

        public List<SanjiBean> sanji;

        /**
         * Declared inside ErjiBean but referenced from SanjiBean.chapter; rate is text with a
         * percent sign, such as "0.0%".
         */
        public static class ChapterBean implements Serializable {
            public int t_num;
            public int chid;
            public int z_num;
            public String chname;
            public String rate;

        }

        public static class SanjiBean implements Serializable {

            public String total_count;

            public String true_count;
            public String use_time;
            public String is_set;

            public String chname;
            public String chid;
            public String rid;
            public String start_time;
            public String end_time;
            /**
             * A string field, while the sample sends the number 0.
             */
            public String pos;

            public ChapterBean chapter;
            /**
             * Keys are strings such as "1", "2" and "3", each mapped to a list of integers. The
             * sample maps "1" to 0 through 4, "2" to 5 through 8 and "3" to 9 through 11, so the
             * lists run on consecutively without overlap.
             */
            public Map<String,List<Integer>> condition;

        }

    }

    /**
     * total_count : 0
     * chname : 知识点样卷
     * chid : 5
     * name : 章节练习
     * true_count : 0
     * use_time : 0
     * is_set : 0
     * erji : [{"chname":"区域地理","chid":9,"name":"一级标题","sanji":[{"total_count":0,"true_count":0,"use_time":0,"is_set":0,"chname":"亚洲-日本","chid":97,"rid":"c400f0ee38c5b5fcd6dc657db42dc28a","start_time":1591760615,"end_time":1591760640,"pos":0,"chapter":{"t_num":68,"chid":"97","z_num":1,"chname":"亚洲-日本","rate":"0.0%"},"condition":{"1":[0,1,2,3,4],"2":[5,6,7,8],"3":[9,10,11]}}]}]
     */

}
