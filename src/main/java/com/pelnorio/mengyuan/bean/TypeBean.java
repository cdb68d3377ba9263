/*
 * Serializable holder for one type (tid, tname) and its subjects in son, each an ItmeBean carrying
 * tid, cid and cname.
 */
package com.pelnorio.mengyuan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A subject type with its subjects.
 */
public class TypeBean implements Serializable {
    public String tid;
    public String tname;
    public List<ItmeBean> son;

    public static class ItmeBean implements Serializable {
        public String tid;
        public String cid;
        public String cname;
    }
}
