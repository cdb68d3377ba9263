package com.pelnorio.mengyuan;

import static android.os.Looper.getMainLooper;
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
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelnorio.mengyuan.activity.ChooseSubjectActivity;
import com.pelnorio.mengyuan.activity.EditLiveNiceNameActivity;
import com.pelnorio.mengyuan.activity.PwdLoginActivity;
import com.pelnorio.mengyuan.activity.SetActivity;
import com.pelnorio.mengyuan.adapter.YiShiFragmentPaperAdapter;
import com.pelnorio.mengyuan.bean.User;
import com.pelnorio.mengyuan.fragment.CommunityFragment;
import com.pelnorio.mengyuan.fragment.PaperFragment;
import com.pelnorio.mengyuan.fragment.RecyclerViewFragment;
import com.pelnorio.mengyuan.utils.ConfigUtil;
import com.pelnorio.mengyuan.utils.SPUtil;
import com.pelnorio.mengyuan.utils.ScreenUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import stubserver.StubServer;

/**
 * Tests the subject chooser, the main screen's three pages and the settings screen against the
 * stub server, using the inherited login and waiting helpers. Several tests store a subject
 * through ConfigUtil before building MainActivity, because the title and page contents follow that
 * stored choice. One test reaches into the stub server's private route map and catalogue through
 * reflection to force the no-network, failure and empty states, and puts the original values back
 * in a finally block.
 */
public class MainScreenTest extends AppTest {
    /**
     * Tests that log in register this number afresh; the base class resets the stub server before
     * every test.
     */
    private static final String MOBILE = "13800000000";

    @Test
    public void choosesSubjectThenOpensMain() throws Exception {
        login(MOBILE);
        ChooseSubjectActivity choose = Robolectric.buildActivity(ChooseSubjectActivity.class).setup().get();
        // The category list must be 30% of the screen width, truncated to int; for example, a 1080
        // px wide screen gives 324.
        assertEquals((int) (ScreenUtil.getScreenWidth(choose) * 0.3), choose.findViewById(R.id.recyclerViewType).getLayoutParams().width);
        shown(choose, "临床执业医师");
        shown(choose, "护理资格").performClick();
        shown(choose, "主管护师").performClick();
        // Picking a category and a subject removes this text from the window, so the lists no
        // longer show what they showed on opening.
        assertNull(findByText(choose.getWindow().getDecorView(), "临床执业医师"));
        await(() -> "选择成功".equals(ShadowToast.getTextOfLatestToast()));
        // "22" is the cid the stub data gives to 主管护师; the pick is stored through ConfigUtil.
        assertEquals("22", ConfigUtil.getSubjectCid());
        assertEquals("主管护师", ConfigUtil.getSubjectCname());
        // MainActivity's start and the chooser's finish are checked only after the looper clock
        // has moved 2 s past the toast.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
        assertTrue(choose.isFinishing());
    }

    @Test
    public void mainShowsThreePagesForSubject() throws Exception {
        login(MOBILE);
        ConfigUtil.setSubjectSelect("1", "11", "临床执业医师");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("临床执业医师", ((TextView) main.findViewById(R.id.tvTitle)).getText().toString());
        // Each row holds a page title followed by two texts the stub server returns for subject 11
        // on that page.
        String[][] pages = {{"公开课", "临床执业医师考点精讲", "王老师  2026-12-20 19:00"},
                {"题库", "临床医学综合练习", "临床医学综合_模考"}, {"社区", "备考经验", "临床病例"}};
        for (int i = 0; i < 3; i++) {
            assertEquals(pages[i][0], ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter().getPageTitle(i));
            // The page contents come from server answers, so shown waits for them instead of
            // reading once.
            shown(page(main, i), pages[i][1]);
            shown(page(main, i), pages[i][2]);
        }
        ((View) shown(page(main, 0), "临床执业医师考点精讲").getParent()).performClick();
        Intent live = shadowOf(main).getNextStartedActivity();
        assertEquals(EditLiveNiceNameActivity.class.getName(), live.getComponent().getClassName());
        // The room id rides along as a string extra to the nickname screen.
        assertEquals("5603854", live.getStringExtra("roomid"));
    }

    @Test
    public void switchesSubjectBackToOpenMain() throws Exception {
        login(MOBILE);
        ConfigUtil.setSubjectSelect("1", "11", "临床执业医师");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shown(page(main.get(), 0), "临床执业医师考点精讲");
        main.get().findViewById(R.id.tvTitle).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(ChooseSubjectActivity.class.getName(), intent.getComponent().getClassName());
        // main is paused and stopped by hand, as it would be when the chooser covers it, so
        // restart below can replay the return to it.
        main.pause().stop();
        ChooseSubjectActivity choose = Robolectric.buildActivity(ChooseSubjectActivity.class, intent).setup().get();
        shown(choose, "护理资格").performClick();
        shown(choose, "主管护师").performClick();
        await(() -> "切换成功".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(choose.isFinishing());
        // When the chooser is reached from main, it finishes without starting another
        // MainActivity, unlike on first choice in choosesSubjectThenOpensMain.
        assertNull(shadowOf(choose).getNextStartedActivity());
        // On return, main reads the subject again: the title and page 0 follow the new choice, and
        // the community page has no data for it.
        main.restart().start().resume();
        assertEquals("主管护师", ((TextView) main.get().findViewById(R.id.tvTitle)).getText().toString());
        shown(page(main.get(), 0), "护士资格备考公开课");
        shown(page(main.get(), 2), "暂无数据");
    }

    @Test
    public void logsOutFromSettings() throws Exception {
        login(MOBILE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tvRight).performClick();
        SetActivity set = Robolectric.buildActivity(SetActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        set.findViewById(R.id.tvLogout).performClick();
        assertNull(User.getUser());
        assertFalse(SPUtil.getShareBooleanData("IS_LOGIN"));
        assertEquals(PwdLoginActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        // Logging out starts the password login screen, but the settings screen itself is not
        // finished.
        assertFalse(set.isFinishing());
    }

    @Test
    public void chooserShowsNoNetErrorAndEmptyWithRetry() throws Exception {
        ConnectivityManager manager = connectivity();
        NetworkInfo network = manager.getActiveNetworkInfo();
        // The maps returned are the server's own objects, so changes to them alter the running
        // server's answers directly.
        Map<String, Object> routes = serverField("mRoutes");
        JSONObject catalogue = serverField("mCatalogue");
        Object getType = routes.get("/yishi/course/getType");
        Object types = catalogue.get("types");
        try {
            // With no active network, the chooser shows its no-network text and keeps the retry
            // button visible.
            shadowOf(manager).setActiveNetworkInfo(null);
            ChooseSubjectActivity choose = Robolectric.buildActivity(ChooseSubjectActivity.class).setup().get();
            View retry = choose.findViewById(R.id.tvEmptyBtn);
            shown(choose, "手机网络不佳，请稍后重试");
            assertEquals(View.VISIBLE, retry.getVisibility());
            shadowOf(manager).setActiveNetworkInfo(network);
            // With the route removed, the request fails, and the same retry button then shows the
            // load-failure text.
            routes.remove("/yishi/course/getType");
            retry.performClick();
            shown(choose, "加载失败，请稍后重试");
            routes.put("/yishi/course/getType", getType);
            retry.performClick();
            shown(choose, "临床执业医师");
            assertEquals(View.GONE, choose.findViewById(R.id.llEmpty).getVisibility());
            // An empty types array gives the no-data text, this time with the retry button gone.
            catalogue.put("types", new JSONArray());
            choose = Robolectric.buildActivity(ChooseSubjectActivity.class).setup().get();
            shown(choose, "暂无数据，请联系客服");
            assertEquals(View.GONE, choose.findViewById(R.id.tvEmptyBtn).getVisibility());
        } finally {
            shadowOf(manager).setActiveNetworkInfo(network);
            routes.put("/yishi/course/getType", getType);
            catalogue.put("types", types);
        }
    }

    @Test
    public void backWithoutSubjectAsksAndWithOneFinishes() throws Exception {
        // No subject is stored in this test yet, so back shows a dialog instead of finishing.
        ChooseSubjectActivity choose = Robolectric.buildActivity(ChooseSubjectActivity.class).setup().get();
        shown(choose, "医师资格");
        pressBack(choose);
        assertNotNull(shownDialog());
        assertFalse(choose.isFinishing());
        tapInDialog("退出应用");
        assertTrue(choose.isFinishing());
        // With a subject stored, a fresh chooser finishes on back without asking.
        ConfigUtil.setSubjectSelect("1", "11", "临床执业医师");
        choose = Robolectric.buildActivity(ChooseSubjectActivity.class).setup().get();
        pressBack(choose);
        assertTrue(choose.isFinishing());
    }

    @Test
    public void flagReloadsPageOnResumeAndIsCleared() throws Exception {
        ConfigUtil.setSubjectSelect("1", "11", "临床执业医师");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Before login, the question-bank page shows the login prompt.
        shown(page(main.get(), 1), "请先登录");
        login(MOBILE);
        // These public static flags ask each fragment to reload when the screen resumes.
        RecyclerViewFragment.updataData = PaperFragment.refreshData = CommunityFragment.updateData = true;
        main.pause().resume();
        // One resume both clears all three flags and reloads page 1, which now shows the logged-in
        // user's papers.
        assertFalse(RecyclerViewFragment.updataData || PaperFragment.refreshData || CommunityFragment.updateData);
        shown(page(main.get(), 1), "临床医学综合练习");
    }

    private static View page(MainActivity main, int i) {
        // Reads the fragment's view through the adapter's getItem and uses it as the root to
        // search that page.
        return ((YiShiFragmentPaperAdapter) ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter()).getItem(i).getView();
    }

    private static void pressBack(Activity activity) {
        // A down and an up event together make one full back press through the activity's key
        // handling.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * A field of the stub server, to make it answer no data or an error.
     */
    @SuppressWarnings("unchecked")
    private <T> T serverField(String name) throws Exception {
        // getDeclaredField finds only fields declared on StubServer itself. T is taken from the
        // caller's assignment, so a wrong type fails there with a ClassCastException.
        Field field = StubServer.class.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(server);
    }
}
