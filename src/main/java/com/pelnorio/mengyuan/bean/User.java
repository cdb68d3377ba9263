package com.pelnorio.mengyuan.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.pelnorio.mengyuan.utils.SPUtil;

import java.io.Serializable;

/**
 * The logged-in user, kept across restarts. The server knows the user by token.
 */
public class User implements Serializable {
    public String uid;
    public String mobile;
    public String name;
    public String school;
    public String nickname;
    public String avatar;
    public String token;

    /**
     * Stores the user; null clears it.
     */
    public static void setUser(User user) {
        SPUtil.setShareStringData("USER", user == null ? "" : JSON.toJSONString(user));
    }

    /**
     * The stored user, or null.
     */
    public static User getUser() {
        String json = SPUtil.getShareStringData("USER");
        return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, User.class);
    }
}
