/*
 * Fetches the subject's public live courses and lists each as its name, then its teacher and start
 * time. Tapping a row opens that course's live class. The click handler reads the same list the
 * rows were built from, so row order and list order must match. takeFlag returns the static flag
 * once and clears it.
 */
package com.pelnorio.mengyuan.fragment;

import android.view.View;

import com.pelnorio.mengyuan.bean.PublicCourseBean;
import com.pelnorio.mengyuan.bean.User;
import com.pelnorio.mengyuan.utils.http.HttpServiceUtil;
import com.pelnorio.mengyuan.zshd_live.GeeseeHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The subject's public live courses; tapping one enters its live class.
 */
public class RecyclerViewFragment extends BaseFragment {
    public static boolean updataData;

    @Override
    protected boolean takeFlag() {
        boolean flag = updataData;
        updataData = false;
        return flag;
    }

    @Override
    protected void load(Map<String, Object> param) {
        HttpServiceUtil.getDataReturnArray(param, "/yishi/live/publicCourse", PublicCourseBean.class, new Listener<List<PublicCourseBean>>() {
            @Override
            public void result(final List<PublicCourseBean> list) {
                List<String[]> rows = new ArrayList<>();
                for (PublicCourseBean bean : list) {
                    rows.add(new String[]{bean.live_name, bean.teacher_name + "  " + bean.time_start});
                }
                setData(rows, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tapped view's tag must hold the row position as an Integer; rows
                        // were added in list order, so position 2 is list.get(2).
                        PublicCourseBean bean = list.get((Integer) v.getTag());
                        User user = User.getUser();
                        // The nickname is null when no user is logged in; the token, room id and
                        // live id all come from the tapped course.
                        GeeseeHelper.turnToLiveClass(getActivity(), true, user == null ? null : user.nickname, bean.live_name, bean.live_info.studentClientToken, bean.live_info.roomId, bean.live_id, "public", 0, false);
                    }
                });
            }
        });
    }
}
