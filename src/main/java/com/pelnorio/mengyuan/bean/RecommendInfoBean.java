/*
 * Serializable list of picture entries, each holding one url, which the sample shows as a relative
 * /uploads path.
 */
package com.pelnorio.mengyuan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 优惠套餐-推荐课程
 */
public class RecommendInfoBean implements Serializable {

    /**
     * pic_desc : [{"url":"/uploads/coursed6770061f80e5f5520ec6ca580890d25.png"}]
     */

    public List<PicBean> pic_desc;

    public static class PicBean implements Serializable {
        /**
         * url : /uploads/coursed6770061f80e5f5520ec6ca580890d25.png
         */

        public String url;
    }
}
