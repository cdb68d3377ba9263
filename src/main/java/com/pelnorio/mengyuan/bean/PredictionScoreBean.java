package com.pelnorio.mengyuan.bean;

import java.io.Serializable;

/**
 * Every field is a String, scores and counts included, so parse before comparing numerically.
 */
public class PredictionScoreBean  implements Serializable{

    /**
     * id : 1
     * uid : 1
     * true_ratio : 22.00%
     * r_time : 2019.06.10-2019.06.11
     * cid : 1
     * q_num : 18
     * z_num : 4
     * m_num : 16
     * a_score : 94
     * m_score : 88.36
     * use_time : 6305
     * exam_num : 2
     * score : 92.18
     * score_rank : 1
     * exam_rank : 1
     * r_day : 2019-06-11 00:00:00
     */

    public String id;
    public String uid;
    /**
     * The text carries a percent sign, as in "22.00%", so remove it before parsing.
     */
    public String true_ratio;
    public String r_time;
    public String cid;
    public String q_num;
    public String z_num;
    public String m_num;
    // 最高分
    public String a_score;
    // 平均分
    public String m_score;
    // 总用时
    public String use_time;
    // 考试组数
    public String exam_num;
    // 最新分数
    public String score;
    // 平均排名
    public String score_rank;
    // 最快排名
    public String exam_rank;
    public String r_day;

}
