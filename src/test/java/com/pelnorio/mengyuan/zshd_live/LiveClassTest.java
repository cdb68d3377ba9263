package com.pelnorio.mengyuan.zshd_live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gensee.entity.ChatMsg;
import com.pelnorio.mengyuan.AppTest;
import com.pelnorio.mengyuan.MainActivity;
import com.pelnorio.mengyuan.R;
import com.pelnorio.mengyuan.activity.EditLiveNiceNameActivity;
import com.pelnorio.mengyuan.activity.PwdLoginActivity;
import com.pelnorio.mengyuan.bean.User;
import com.pelnorio.mengyuan.utils.ConfigUtil;
import com.pelnorio.mengyuan.zshd_live.adapter.GeeseeContentAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LiveClassTest extends AppTest {

    private Activity mList = Robolectric.setupActivity(Activity.class);

    private void enter(boolean isCheckLogin, String nickname) {
        GeeseeHelper.turnToLiveClass(mList, isCheckLogin, nickname, "公开课", "tok", "56", "108", "public", 0, false);
    }

    private Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void entersLiveClassFromCourseListAndSendsMessage() throws Exception {
        User user = login("13800000005");
        User.setUser(call("/yishi/user/updateInfo", "token=" + user.token + "&nickname=小明").getObject("data", User.class));
        ConfigUtil.setSubjectSelect("1", "11", "临床执业医师");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap((View) shown(main, "临床执业医师考点精讲").getParent());
        Intent intent = next(main, GeeseeLiveActivity.class);
        assertEquals("小明", intent.getStringExtra("nickname"));
        assertEquals("1001", intent.getStringExtra("password"));
        assertEquals("5603854", intent.getStringExtra("roomid"));
        assertEquals("1001", intent.getStringExtra("beanid"));
        assertEquals("public", intent.getStringExtra("which_enter"));

        GeeseeLiveActivity live = Robolectric.buildActivity(GeeseeLiveActivity.class, intent).setup().get();
        assertEquals("临床执业医师考点精讲", ((TextView) live.findViewById(R.id.tvTitle)).getText().toString());
        EditText msg = live.findViewById(R.id.etMsg);
        msg.setText("老师好");
        tap(live, R.id.tvSend);
        RecyclerView list = live.findViewById(R.id.recyclerView);
        assertNotNull(findByText(list, "小明:"));
        assertNotNull(findByText(list, "老师好"));
        assertEquals("", msg.getText().toString());
        tap(live, R.id.tvSend);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void notLoggedInAsksToLogIn() {
        enter(true, "小明");
        tapInDialog("暂不登录");
        Intent intent = next(mList, EditLiveNiceNameActivity.class);
        assertEquals("公开课", intent.getStringExtra("livename"));
        assertEquals(0, intent.getIntExtra("whereOpenMeTag", -1));

        enter(true, "小明");
        tapInDialog("登录");
        next(mList, PwdLoginActivity.class);
    }

    @Test
    public void nicknameScreenEntersTheRoomOnlyWithNameAndNetwork() {
        enter(false, null);
        Intent intent = next(mList, EditLiveNiceNameActivity.class);
        EditLiveNiceNameActivity edit = Robolectric.buildActivity(EditLiveNiceNameActivity.class, intent).setup().get();
        tap(edit, R.id.btnSure);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(edit).getNextStartedActivity());

        ((EditText) edit.findViewById(R.id.etName)).setText("小红");
        ConnectivityManager cm = connectivity();
        NetworkInfo net = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        tap(edit, R.id.btnSure);
        assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(edit).getNextStartedActivity());
        assertFalse(edit.isFinishing());

        shadowOf(cm).setActiveNetworkInfo(net);
        tap(edit, R.id.btnSure);
        Intent live = next(edit, GeeseeLiveActivity.class);
        assertEquals("小红", live.getStringExtra("nickname"));
        assertEquals("公开课", live.getStringExtra("livename"));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void teacherSwitchShowsOnlyRoles4And7() {
        GeeseeLiveActivity live = Robolectric.buildActivity(GeeseeLiveActivity.class, new Intent()).setup().get();
        RecyclerView list = live.findViewById(R.id.recyclerView);
        GeeseeContentAdapter adapter = (GeeseeContentAdapter) list.getAdapter();
        for (int role = 0; role < 8; role++) {
            adapter.addItemUpdate(new ChatMsg("人" + role, role, "话" + role));
        }
        tap(live, R.id.cbTeacher);
        assertEquals(2, adapter.getItemCount());
        assertNotNull(findByText(list, "[助教]人4:"));
        assertNotNull(findByText(list, "人7:"));
        tap(live, R.id.cbTeacher);
        assertEquals(8, adapter.getItemCount());

        final int[] inserted = {-1};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] = positionStart;
            }
        });
        adapter.addItemUpdate(new ChatMsg("人8", 0, "话8"), 8);
        assertEquals(8, inserted[0]);
    }
}
