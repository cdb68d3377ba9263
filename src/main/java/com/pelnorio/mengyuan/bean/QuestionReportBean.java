/*
 * Serializable report for one finished session: scores and rate as strings, a ChapterBean that
 * holds QuestionChapterBean entries under yiji, an int type, and fields the client fills in for
 * the report screen.
 */
package com.pelnorio.mengyuan.bean;

import java.io.Serializable;
import java.util.List;

public class QuestionReportBean implements Serializable{


    /**
     * pid : 5565bb06a237eda7f55cca902103e6a7
     * m_score : 0.00
     * a_score : 44.00
     * rate : 0.7500
     * z_num : 2
     * name : 练习试题_模考
     * type : 2
     * chapter : {"yiji":[]}
     * chid : 35
     */

    public String pid;
    public String m_score;
    public String a_score;
    /**
     * A fraction in the sample ("0.7500"), unlike the percent text used in QuestionChapterBean.
     */
    public String rate;
    public String z_num;
    public String name;
    public String chid;
    public ChapterBean chapter;
    // 0 练习
    // 1 考试
    // 2 模考
    public int type;


    // 报告需要参数
    public String typeName;
    public int userTime;
    public long submitTime;
    public List<String> trueList;
    public int trueNum;


    public static class ChapterBean implements Serializable{

        public List<QuestionChapterBean> yiji;
    }

    /**
     * Omits pid, name, chid, type and trueList; chapter prints as ChapterBean's default class name
     * and hash because it has no override.
     */
    @Override
    public String toString() {
        return "QuestionReportBean{" +
                "m_score='" + m_score + '\'' +
                ", a_score='" + a_score + '\'' +
                ", z_num='" + z_num + '\'' +
                ", rate='" + rate + '\'' +
                ", chapter=" + chapter +
                ", typeName='" + typeName + '\'' +
                ", userTime=" + userTime +
                ", submitTime=" + submitTime +
                ", trueNum=" + trueNum +
                '}';
    }
}
