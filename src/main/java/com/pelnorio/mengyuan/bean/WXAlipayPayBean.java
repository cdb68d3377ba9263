package com.pelnorio.mengyuan.bean;

import java.io.Serializable;

/**
 * The pay credential of an order; wx holds WeChat's pay request fields.
 */
public class WXAlipayPayBean implements Serializable {
    public WxBean wx;

    public static class WxBean implements Serializable {
        public String appId;
        public String partnerId;
        public String prepayId;
        public String nonceStr;
        public String timeStamp;
        public String packageValue;
        public String sign;
    }
}
