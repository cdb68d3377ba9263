/*
 * Serializable chapter tree for question practice: a top chapter with counts, price and purchase
 * fields, a list of ErjiBean children, and under each of those an optional list of SanjiBean.
 * ErjiBean and SanjiBean declare the same fields, except that only ErjiBean has sanji and only
 * SanjiBean has start_time. The top level keeps buy_use as a string while both child levels keep
 * it as an int, so code reading across levels must convert.
 */
package com.pelnorio.mengyuan.bean;

import java.io.Serializable;
import java.util.List;

public class QuestionChapterBean implements Serializable{


    /**
     * erji : [{"chid":"89","z_num":1,"qids":"144483,151135,137290,144538,151134,146588,151139,151146","t_num":8,"chname":"国际政治新秩序","rate":"0.0%","type":1,"u_count":0,"q_count":0,"qcount":8},{"chid":"47","z_num":1,"qids":"138618,146773,144472,146934,146771,144428","t_num":6,"chname":"中国内政外交因素变化","rate":"0.0%","type":1,"u_count":0,"q_count":0,"qcount":6},{"chid":"46","z_num":1,"qids":"144534,143155,144511,144486","t_num":4,"chname":"国际间的利益冲突及协调","rate":"0.0%","type":1,"u_count":0,"q_count":0,"qcount":4},{"chid":"45","z_num":1,"qids":"144354,144424,138594","t_num":3,"chname":"国际社会的相互依赖加深","rate":"0.0%","type":1,"u_count":0,"q_count":0,"qcount":3},{"chid":"44","z_num":1,"qids":"138616,138585,146770,151292,138617","t_num":5,"chname":"经济全球化深入发展","rate":"0.0%","type":1,"u_count":0,"q_count":0,"qcount":5},{"chid":"43","z_num":1,"qids":"151128,134880","t_num":2,"chname":"矛盾依然存在","rate":"0.0%","type":1,"u_count":0,"q_count":0,"qcount":2}]
     * z_num : 6
     * t_num : 28
     * chname : 总论
     * chid : 32
     * rate : 0.0%
     * qcount : 10
     */

    public int q_count;
    /**
     * In the sample the six children have t_num values 8, 6, 4, 3, 5 and 2, which add up to the
     * parent's t_num of 28, and their count of 6 matches z_num 6.
     */
    public List<ErjiBean> erji;
    public int z_num;
    public int t_num;
    public String chname;
    public String chid;
    /**
     * Percentage text such as "0.0%", not a number.
     */
    public String rate;
    public int qcount;

    public String price;
    // 已购状态 0 未购买 1 已购买
    public String buy_use;
    // 类型 1 未开通 2 试用套餐 3 正式套餐 4 正式套餐过期
    public String type;

    // 普通试卷id，集合
    public List<String> qids;

    public int u_count;

    public static class ErjiBean implements Serializable{

        /**
         * chid : 89
         * z_num : 1
         * qids : 144483,151135,137290,144538,151134,146588,151139,151146
         * t_num : 8
         * chname : 国际政治新秩序
         * rate : 0.0%
         * type : 1
         * u_count : 0
         * q_count : 0
         * qcount : 8
         */

        public String chid;
        public int z_num;
        public int t_num;
        public String chname;
        public String rate;
        public String type;
        public int u_count;
        public int q_count;
        /**
         * In the sample, qcount equals t_num and the number of ids in qids, for example 8 for the
         * first entry.
         */
        public int qcount;

        /**
         * Not in the sample; it stays 0 unless the response includes it.
         */
        public int buy;
        public String price;
        public int buy_use;
        public List<String> qids;
        // 三级列表
        public List<SanjiBean> sanji;


        /**
         * Its sample comment repeats ErjiBean's, since the two share field names and values.
         */
        public static class SanjiBean implements Serializable {

            /**
             * chid : 89
             * z_num : 1
             * qids : 144483,151135,137290,144538,151134,146588,151139,151146
             * t_num : 8
             * chname : 国际政治新秩序
             * rate : 0.0%
             * type : 1
             * u_count : 0
             * q_count : 0
             * qcount : 8
             */

            public String chid;
            public int z_num;
            public int t_num;
            public String chname;
            public String rate;
            public String type;
            public int u_count;
            public int q_count;
            public int qcount;

            public int buy;
            public String price;
            public int buy_use;
            public List<String> qids;
            /**
             * Text field, absent from the sample above.
             */
            public String start_time;

        }


    }
}
