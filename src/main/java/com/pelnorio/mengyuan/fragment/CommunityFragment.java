/*
 * Fetches the subject's community categories from the server and gives them to the base fragment
 * as rows of category name with no subtitle and no click handler. Other code can set the static
 * flag; takeFlag hands its value to the caller once and clears it.
 */
package com.pelnorio.mengyuan.fragment;

import com.pelnorio.mengyuan.bean.CourseTypeBean;
import com.pelnorio.mengyuan.utils.http.HttpServiceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The subject's community categories.
 */
public class CommunityFragment extends BaseFragment {
    public static boolean updateData;

    @Override
    protected boolean takeFlag() {
        boolean flag = updateData;
        updateData = false;
        return flag;
    }

    @Override
    protected void load(Map<String, Object> param) {
        HttpServiceUtil.getDataReturnArray(param, "/yishi/community/getType", CourseTypeBean.class, new Listener<List<CourseTypeBean>>() {
            @Override
            public void result(List<CourseTypeBean> list) {
                List<String[]> rows = new ArrayList<>();
                for (CourseTypeBean bean : list) {
                    rows.add(new String[]{bean.catname, null});
                }
                setData(rows, null);
            }
        });
    }
}
