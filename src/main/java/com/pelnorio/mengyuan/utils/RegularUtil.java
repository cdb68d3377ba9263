package com.pelnorio.mengyuan.utils;

import android.text.TextUtils;

public class RegularUtil {
    /**
     * 11 digits starting with 1 and a second digit from 3 to 9.
     */
    public static boolean isMobileNO(String mobile) {
        return !TextUtils.isEmpty(mobile) && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * SMS codes are 4 digits.
     */
    public static boolean isVCode(String code) {
        return !TextUtils.isEmpty(code) && code.matches("\\d{4}");
    }
}
