/*
 * Checks the screen Splash opens once its countdown is skipped, which depends on login state, the
 * subject the stub server holds for the user, server errors and the network. agreedBefore stores
 * the agreement first. skip() launches the splash and taps JumpOver. awaitNext then runs the main
 * thread until the splash has started an activity and returns that activity's class name. Users
 * are registered and stored as logged in through AppTest.login against the stub server, which each
 * test starts empty.
 */
package com.pelnorio.mengyuan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.pelnorio.mengyuan.AppTest;
import com.pelnorio.mengyuan.MainActivity;
import com.pelnorio.mengyuan.R;
import com.pelnorio.mengyuan.bean.User;
import com.pelnorio.mengyuan.utils.ConfigUtil;
import com.pelnorio.mengyuan.utils.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Where Splash goes after the countdown or the skip.
 */
public class SplashRoutingTest extends AppTest {

    @Before
    public void agreedBefore() {
        // Marks the agreement as given, so launch shows no first-launch dialog and shownDialog
        // finds only the dialogs under test.
        SPUtil.setShareBooleanData("FIRST_INSTAL_DIALOG", true);
    }

    private static SplashActivity skip() {
        SplashActivity splash = SplashActivityTest.launch();
        splash.findViewById(R.id.JumpOver).performClick();
        return splash;
    }

    /**
     * getNextStartedActivity consumes the intent, so the name returned is of the next activity
     * started that has not been read yet.
     */
    private static String awaitNext(final Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0].getComponent().getClassName();
    }

    @Test
    public void serverSubjectOpensMainElseChooseSubject() throws Exception {
        User user = login("13800000001");
        SplashActivity first = skip();
        // While the user's last subject is asked from the server, a dialog with 获取上一次选择分类 is
        // shown. It is gone once the answer, here no subject, sends the user to
        // ChooseSubjectActivity with an empty cid stored.
        assertNotNull(findByText(shownDialog().getWindow().getDecorView(), "获取上一次选择分类"));
        assertEquals(ChooseSubjectActivity.class.getName(), awaitNext(first));
        assertNull(shownDialog());
        assertEquals("", ConfigUtil.getSubjectCid());

        // Stores cid 21 as the user's subject on the stub server. The next launch reads it back
        // with tid 2 and the name 护士执业资格, saves all three, opens MainActivity and finishes the
        // splash.
        call("/yishi/course/userCtype", "token=" + user.token + "&cid=21");
        SplashActivity splash = skip();
        assertEquals(MainActivity.class.getName(), awaitNext(splash));
        assertTrue(splash.isFinishing());
        assertEquals("2", ConfigUtil.getSubjectTid());
        assertEquals("21", ConfigUtil.getSubjectCid());
        assertEquals("护士执业资格", ConfigUtil.getSubjectCname());
    }

    @Test
    public void unknownUserLogsOutAndLogsInAgain() throws Exception {
        login("13800000002");
        // Resetting the server forgets the registered user, so the stored token is unknown. The
        // splash logs out (IS_LOGIN false), toasts 请先登录 and starts login for result while staying
        // open.
        server.reset();
        SplashActivity splash = skip();
        // peek leaves the intent in place, so the next line can still take it.
        await(() -> shadowOf(splash).peekNextStartedActivityForResult() != null);
        assertEquals(PwdLoginActivity.class.getName(), shadowOf(splash).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertFalse(SPUtil.getShareBooleanData("IS_LOGIN"));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void noNetworkOpensChooseSubject() throws Exception {
        login("13800000003");
        // With no active network, the subject request gives the no-network tip as a toast, and the
        // user is sent to choose a subject.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals(ChooseSubjectActivity.class.getName(), awaitNext(skip()));
        assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backFromLoginWithoutLoggingInAsksToExitOrLogIn() throws Exception {
        // When no user is logged in, the skip starts login for result.
        SplashActivity splash = skip();
        Intent login = shadowOf(splash).getNextStartedActivityForResult().intent;
        // Cancelling login shows a dialog. Its 登录 restarts login with request code 1, and its 退出应用
        // finishes the splash.
        shadowOf(splash).receiveResult(login, Activity.RESULT_CANCELED, null);
        assertNotNull(shownDialog());
        tapInDialog("登录");
        assertNull(shownDialog());
        assertEquals(1, shadowOf(splash).getNextStartedActivityForResult().requestCode);
        shadowOf(splash).receiveResult(login, Activity.RESULT_CANCELED, null);
        tapInDialog("退出应用");
        assertTrue(splash.isFinishing());

        // A fresh splash: logging in while its login screen is open and returning RESULT_OK goes
        // on to the subject lookup, which finds none and opens ChooseSubjectActivity.
        splash = skip();
        login("13800000004");
        shadowOf(splash).receiveResult(shadowOf(splash).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals(ChooseSubjectActivity.class.getName(), awaitNext(splash));
    }
}
