/*
 * Fetches the user's practice history and turns it into rows for the base fragment: first the last
 * practice record, then one row per paper with its difficulty. A null answer yields an empty row
 * list, so setData is still called. takeFlag reads and clears the static flag, so a set value is
 * returned only once.
 */
package com.pelnorio.mengyuan.fragment;

import com.pelnorio.mengyuan.bean.HistoryBean;
import com.pelnorio.mengyuan.bean.HistoryTotalbean;
import com.pelnorio.mengyuan.utils.http.HttpServiceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The user's last practice record and papers for the subject (needs login).
 */
public class PaperFragment extends BaseFragment {
    public static boolean refreshData;

    @Override
    protected boolean takeFlag() {
        boolean flag = refreshData;
        refreshData = false;
        return flag;
    }

    @Override
    protected void load(Map<String, Object> param) {
        HttpServiceUtil.getDataReturnObject(param, "/yishi/paper/history", HistoryTotalbean.class, new Listener<HistoryTotalbean>() {
            @Override
            public void result(HistoryTotalbean bean) {
                List<String[]> rows = new ArrayList<>();
                // The server has no papers for some subjects.
                if (bean != null) {
                    rows.add(new String[]{bean.record.ptitle, "最近练习"});
                    for (HistoryBean paper : bean.paper) {
                        rows.add(new String[]{paper.ptitle, "难度：" + paper.tips});
                    }
                }
                setData(rows, null);
            }
        });
    }
}
