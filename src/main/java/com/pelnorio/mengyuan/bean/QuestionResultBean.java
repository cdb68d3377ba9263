/*
 * Holds a type string and a list of per-question results, each made of a position and an int
 * result flag.
 */
package com.pelnorio.mengyuan.bean;

import java.io.Serializable;
import java.util.List;

public class QuestionResultBean implements Serializable {

    public String type;

    public List<QResultBean> list;

    public static class QResultBean implements Serializable {
        // 题目位置
        public int position;
        // 是否正确
        // 1-正确
        // 0-错误
        public int resultType;
    }
}
