/*
 * Carries one exam paper with its server fields, its questions grouped by type in QInfoBean, flat
 * question lists, and the saved RecordBean. It also holds client-side answer state: the answer and
 * result maps, group positions and a total count. QuestionBean holds both the question as received
 * and the user's progress on it, and PaperInfo holds the paper's metadata. The class and every
 * nested class implement Serializable, so each value they hold must be serializable too, including
 * the concrete List and Map instances assigned to interface-typed fields.
 */
package com.pelnorio.mengyuan.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 试卷详情(考试)
 */
public class ExamBean implements Serializable{

    public String pid;

    public String paperName;
    public int num;
    public String typeName;
    public int userTime;
    public List<String> trueList;
    public int trueNum;
    public String recordId;
    public String recordName;
    public int recorType;
    public long submitTime;

    public RecordBean record;
    public List<QInfoBean> qinfo;
    public List<QuestionBean> questions;
    /**
     * Holds full QuestionBean objects, the same type as questions.
     */
    public List<QuestionBean> qids;

    public String chapter;
    public String chid;
    public PaperInfo paper_info;

    /**
     * Null until assigned, unlike mResultMap and mGroupPos, which start as an empty HashMap and
     * ArrayList that callers can add to directly.
     */
    public Map<String,List<Integer>> mAnswerMap;
    public Map<String,Boolean> mResultMap = new HashMap<>();
    public List<Integer> mGroupPos = new ArrayList<>();
    public int is_set;

    public int pos;
    /**
     * Defaults to -1 rather than the 0 a long field would otherwise get.
     */
    public long zid = -1;

    public int mTotalNum;
    public List<QuestionBean> mQuestionList;


    /**
     * Prints only qinfo, record, qids, mTotalNum, mQuestionList and the two answer maps, leaving
     * out the paper fields and mGroupPos. QuestionBean entries print their fields, while QInfoBean
     * and RecordBean have no override and print as class name and hash.
     */
    @Override
    public String toString() {
        return "ExamBean{" +
                "qinfo=" + qinfo +
                ", record=" + record +
                ", qids=" + qids +
                ", mTotalNum=" + mTotalNum +
                ", mQuestionList=" + mQuestionList +
                ", mAnswerMap=" + mAnswerMap +
                ", mResultMap=" + mResultMap +
                '}';
    }

    /**
     * Groups the questions of one qtype under a display tip.
     */
    public static class QInfoBean implements Serializable{

        /**
         * qtype : single
         * tip : 单项选择题
         * questions : [{"qid":"150037","qtitle":"某集团公司生产、销售工业软件的市场占有率高达80%，中国政府有关部门据此对该集团公司进行反垄断调查。如果中方认为该集团公司占据市场支配地位并限制竞争，则应当做好充分的反诉和索赔准备。这种法律思维是（    ）。","qtype":"single","options":"[\"A.观察思维\",\"B.语言思维\",\"C.梯度思维\",\"D.逻辑思维\"]","analy":"暂无解析","answer":"D","chapter":"商务英语","source":"2018年5月","total_count":2,"ratio":"50%","fall":"0.2018","is_col":"0","user_num":1,"mis_num":1,"isType":true,"typeTip":" 单项选择题"},{"qid":"134033","qtitle":"1.近代大范围、有组织的放垦山地是在（         ），原因是（        ）","qtype":"single","options":"[\"A.康乾时期汉人寻求新的生存空间\",\"B.明代人口增长丁粮不均匀导致的\",\"C.康熙年间对汉人渐放迁往关外的禁令条例放宽\",\"D.宋明清时期\"]","analy":"暂无解析","answer":"D","chapter":"中国通史","source":"2017年11月","total_count":15,"ratio":"46.7%","fall":"53.3","is_col":"0","user_num":11,"mis_num":4,"isType":true,"typeTip":" 单项选择题"}]
         */

        public String qtype;
        public String tip;
        public List<QuestionBean> questions;

    }

    /**
     * Mixes fields parsed from the server with fields the client fills in while answering:
     * material, rightAnswer, selfAnswer, isFinish, isResult, ans and isPlay.
     */
    public static class QuestionBean implements Serializable{
        /**
         * qid : 150037
         * qtitle : 某集团公司生产、销售工业软件的市场占有率高达80%，中国政府有关部门据此对该集团公司进行反垄断调查。...
         * qtype : single
         * options : ["A.观察思维","B.语言思维","C.梯度思维","D.逻辑思维"]
         * analy : 暂无解析
         * answer : D
         * chapter : 商务英语
         * source : 2018年5月
         * total_count : 2
         * ratio : 50%
         * fall : 0.2018
         * is_col : 0
         * user_num : 1
         * mis_num : 1
         * isType : true
         * typeTip :  单项选择题
         */

        public String qid;
        public String qtitle;
        public String qtype;
        /**
         * In the sample above, each string carries its own letter prefix.
         */
        public List<String> options;
        public String analy;
        public String answer;
        public String chapter;
        public String source;
        public int total_count;
        public String ratio;
        public String fall;
        /**
         * A string, not a boolean; the sample value is "0".
         */
        public String is_col;
        public int user_num;
        public int mis_num;
        /**
         * Defaults to false, while the sample rows carry true together with a typeTip.
         */
        public boolean isType = false;
        public String typeTip;
        // 材料
        public String material;
        // 正确答案
        public String[] rightAnswer;
        // 记录用户答案
        public List<Integer> selfAnswer;
        /**
         * Both start false on every new instance and do not appear in the samples.
         */
        public boolean isFinish = false;
        public boolean isResult = false;

        // placeAnswer
        public String ans;

        /**
         * Client-side flag, false by default and not printed by toString.
         */
        public boolean isPlay = false;

        /**
         * Uses Arrays.toString for rightAnswer because an array's own toString prints only its
         * type and hash; ans and isPlay are not printed.
         */
        @Override
        public String toString() {
            return "QuestionBean{" +
                    "qid='" + qid + '\'' +
                    ", qtitle='" + qtitle + '\'' +
                    ", qtype='" + qtype + '\'' +
                    ", options=" + options +
                    ", analy='" + analy + '\'' +
                    ", answer='" + answer + '\'' +
                    ", chapter='" + chapter + '\'' +
                    ", source='" + source + '\'' +
                    ", total_count=" + total_count +
                    ", ratio='" + ratio + '\'' +
                    ", fall='" + fall + '\'' +
                    ", is_col='" + is_col + '\'' +
                    ", user_num=" + user_num +
                    ", mis_num=" + mis_num +
                    ", isType=" + isType +
                    ", typeTip='" + typeTip + '\'' +
                    ", material='" + material + '\'' +
                    ", rightAnswer=" + Arrays.toString(rightAnswer) +
                    ", selfAnswer=" + selfAnswer +
                    ", isFinish=" + isFinish +
                    ", isResult=" + isResult +
                    '}';
        }
    }

    /**
     * Paper metadata in which every field is a string, numeric ones such as pass, pscore, ptime
     * and addtime included, so callers must parse them before any arithmetic.
     */
    public static class PaperInfo implements Serializable{

        /**
         * pid : 9f36f9388fdbcc0d79990bc0fd47072d
         * uid : 0
         * sid : 1
         * type : 1
         * cid : 68
         * tid : 75
         * questions : 150080,150076,150077,150078,150079
         * ptitle : 排列组合二项式定理+复数+空间几何体+二项分布_5
         * pass : 48
         * pscore : 150
         * ptime : 120
         * addtime : 1582546565
         * is_vip : 2
         * is_hidden : null
         * soid : 1
         */

        public String pid;
        public String uid;
        public String sid;
        public String type;
        public String cid;
        public String tid;
        /**
         * One comma-separated string of question ids, as in the sample, not a list; split on
         * commas to get the ids.
         */
        public String questions;
        public String ptitle;
        public String pass;
        public String pscore;
        public String ptime;
        public String addtime;
        public String is_vip;
        /**
         * The sample shows null here, so readers must allow for it.
         */
        public String is_hidden;
        public String soid;
    }


}
