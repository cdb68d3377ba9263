/*
 * Serializable holder for one exam history entry: counts and ids as strings, a ReportBean with
 * scores and rate, a chapter, timing text and an answer condition map.
 */
package com.pelnorio.mengyuan.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 考试历史
 */
public class ExamRecordBean implements Serializable {

    /**
     * name : 练习试题_练习
     * total_count : 1
     * true_count : 0
     * option_type : 1
     */

    public String name;
    public String total_count;
    public String true_count;
    public String option_type;

    /**
     * z_num : 5
     * chname : 政经
     */

    public String z_num;
    public String chname;
    public String cid;
    public ReportBean report;
    /**
     * Reuses QuestionReportBean.ChapterBean, whose yiji holds QuestionChapterBean entries.
     */
    public QuestionReportBean.ChapterBean chapter;
    /**
     * Client-side flag, false unless set after parsing.
     */
    public boolean isOld = false;
    public String pid;
    public String start_time;
    public String end_time;
    public String use_time;
    /**
     * Maps string keys to lists of integer positions, in the same shape as the condition sample in
     * PracticeRecordBean.
     */
    public Map<String,List<Integer>> condition;
    public int is_set;
    public int pos;
    public int type;

    public String chid;

    public static class ReportBean implements Serializable{

        /**
         * m_score : 0.00
         * a_score : 151.00
         * rate : 1
         */

        public String m_score;
        public String a_score;
        public String rate;
    }
}
