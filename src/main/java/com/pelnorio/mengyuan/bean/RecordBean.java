/*
 * Serializable saved progress: time used, a position, a set flag and a condition map from string
 * keys to integer lists.
 */
package com.pelnorio.mengyuan.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class RecordBean implements Serializable{

    /**
     * use_time : 34
     * condition : {}
     */

    public int use_time;
    public int pos;
    public Map<String,List<Integer>> condition;
    public int is_set;

    /**
     * Has no fields; condition above is typed as a Map, not as this class.
     */
    public static class CondtionBean  implements Serializable{

    }
}
