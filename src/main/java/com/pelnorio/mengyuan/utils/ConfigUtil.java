/*
 * Stores the chosen subject's three values in SPUtil under fixed keys and reads them back; a value
 * never set comes back as an empty string, which is SPUtil's default.
 */
package com.pelnorio.mengyuan.utils;

/**
 * The chosen subject: type id, subject id and subject name.
 */
public class ConfigUtil {
    public static void setSubjectSelect(String tid, String cid, String cname) {
        SPUtil.setShareStringData("USER_TID", tid);
        SPUtil.setShareStringData("USER_CID", cid);
        SPUtil.setShareStringData("USER_CNAME", cname);
    }

    public static String getSubjectTid() {
        return SPUtil.getShareStringData("USER_TID");
    }

    public static String getSubjectCid() {
        return SPUtil.getShareStringData("USER_CID");
    }

    public static String getSubjectCname() {
        return SPUtil.getShareStringData("USER_CNAME");
    }
}
