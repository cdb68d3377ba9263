/*
 * Tests password login, code login, registration, password reset and the personal info screen
 * against the stub server. Screens are built with open, and the intent each screen starts is
 * handed to the next one. The private helpers login and sendCode bundle the steps each form needs:
 * phone, password or code, ticking the agreement box, then the button. Results are read from
 * toasts, the IS_LOGIN preference, User.getUser and whether activities are finishing, with await
 * used wherever a server answer must arrive first.
 */
package com.pelnorio.mengyuan.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.pelnorio.mengyuan.AppTest;
import com.pelnorio.mengyuan.R;
import com.pelnorio.mengyuan.bean.User;
import com.pelnorio.mengyuan.fragment.CommunityFragment;
import com.pelnorio.mengyuan.fragment.PaperFragment;
import com.pelnorio.mengyuan.fragment.RecyclerViewFragment;
import com.pelnorio.mengyuan.utils.ConfigUtil;
import com.pelnorio.mengyuan.utils.SPUtil;
import com.pelnorio.mengyuan.view.TimerButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.time.Duration;

public class LoginTest extends AppTest {
    /**
     * Tests that need an existing account register this number first; registerThenPersonalInfo
     * creates it through the screens instead.
     */
    private static final String PHONE = "13800001111";

    @Test
    public void passwordLoginFromSplash() throws Exception {
        register(PHONE);
        // The flags are cleared first, so the assertion after login shows that logging in set all
        // three.
        RecyclerViewFragment.updataData = PaperFragment.refreshData = CommunityFragment.updateData = false;
        SPUtil.setShareBooleanData("FIRST_INSTAL_DIALOG", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().windowFocusChanged(true).get();
        // The intent is kept because the splash screen's result is delivered back against this
        // same request below.
        tap(splash, R.id.JumpOver);
        Intent toLogin = shadowOf(splash).getNextStartedActivity();
        PwdLoginActivity login = open(PwdLoginActivity.class, toLogin);
        login(login, PHONE, "123456");
        await(login::isFinishing);
        assertTrue(loggedIn() && RecyclerViewFragment.updataData
                && PaperFragment.refreshData && CommunityFragment.updateData);
        assertEquals("登录成功", toast());
        assertEquals(PHONE, User.getUser().mobile);
        // Returning RESULT_CANCELED for the login request makes the splash screen finish as well.
        shadowOf(splash).receiveResult(toLogin, Activity.RESULT_CANCELED, null);
        await(splash::isFinishing);
    }

    @Test
    public void smsLoginClosesPwdLogin() throws Exception {
        register(PHONE);
        PwdLoginActivity pwd = open(PwdLoginActivity.class, null);
        // tvCode leads from password login to the code login screen.
        tap(pwd, R.id.tvCode);
        CodeLoginActivity code = open(CodeLoginActivity.class, shadowOf(pwd).getNextStartedActivity());
        sendCode(code);
        type(code, R.id.etCode, server.codeOf(PHONE));
        check(code);
        tap(code, R.id.btnLogin);
        await(code::isFinishing);
        // A successful code login also finishes the password screen that opened it.
        assertTrue(pwd.isFinishing() && loggedIn());
    }

    @Test
    public void registerThenPersonalInfo() throws Exception {
        // The subject stored here is what the last line expects the server to hold for the new
        // account.
        ConfigUtil.setSubjectSelect("1", "11", "临床执业医师");
        PwdLoginActivity pwd = open(PwdLoginActivity.class, null);
        // tvRight opens ChangePwdActivity, which here leads on to SetPwdActivity for the new
        // account's details.
        tap(pwd, R.id.tvRight);
        ChangePwdActivity change = open(ChangePwdActivity.class, shadowOf(pwd).getNextStartedActivity());
        sendCode(change);
        type(change, R.id.etCode, server.codeOf(PHONE));
        tap(change, R.id.btnNext);
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below
        // still receives it.
        await(() -> shadowOf(change).peekNextStartedActivity() != null);
        SetPwdActivity set = open(SetPwdActivity.class, shadowOf(change).getNextStartedActivity());
        type(set, R.id.etSchool, "协和");
        type(set, R.id.etName, "张三");
        type(set, R.id.etPwd, "123456");
        tap(set, R.id.btnFinish);
        await(() -> User.getUser() != null);
        // The clock is moved 1 s after the user is stored, before the confirmation dialog's button
        // is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tapInDialog("好的");
        assertTrue(pwd.isFinishing() && change.isFinishing() && set.isFinishing());
        Intent info = shadowOf(set).getNextStartedActivity();
        assertEquals(PersonalInfoActivity.class.getName(), info.getComponent().getClassName());
        // The info screen is opened with type 1.
        assertEquals(1, info.getIntExtra("type", 0));
        // The check is made on the server: the new token's course type carries cid 11, the subject
        // chosen before registering.
        assertEquals("11", call("/yishi/course/userCtype", "token=" + User.getUser().token).getJSONObject("data").getString("cid"));
    }

    @Test
    public void resetThenNewPasswordLogsIn() throws Exception {
        register(PHONE);
        // With type 2, the same screen takes the code and a new password and finishes once the
        // reset succeeds.
        ChangePwdActivity change = open(ChangePwdActivity.class, new Intent().putExtra("type", 2));
        sendCode(change);
        type(change, R.id.etCode, server.codeOf(PHONE));
        type(change, R.id.etPwd, "654321");
        tap(change, R.id.btnNext);
        await(change::isFinishing);
        assertEquals("密码重置成功", toast());
        PwdLoginActivity login = open(PwdLoginActivity.class, null);
        login(login, PHONE, "123456");
        // After the reset, the old password is refused and the login flag stays false.
        awaitToast("密码错误");
        assertFalse(loggedIn());
        login(login, PHONE, "654321");
        await(login::isFinishing);
        assertTrue(loggedIn());
    }

    @Test
    public void personalInfoSavesNicknameAndAvatar() throws Exception {
        User.setUser(register(PHONE));
        PersonalInfoActivity info = open(PersonalInfoActivity.class, null);
        // Typing starts only once no dialog is showing on the screen.
        await(() -> shownDialog() == null);
        type(info, R.id.etNickname, "小明");
        tap(info, R.id.btnSave);
        awaitToast("保存成功");
        PersonalInfoActivity again = open(PersonalInfoActivity.class, null);
        // A second screen shows the nickname read back after saving.
        await(() -> "小明".equals(((EditText) again.findViewById(R.id.etNickname)).getText().toString()));
        tap(again, R.id.imgAvatar);
        Intent pick = shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        Uri uri = Uri.parse("content://images/1");
        byte[] image = {1, 2, 3, 4};
        // The shadow content resolver serves these four bytes for the uri, so the upload sends
        // exactly them.
        shadowOf(again.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(image));
        shadowOf(again).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        awaitToast("头像上传成功");
        // The avatar path the server returned is fetched back and must yield the same bytes.
        assertArrayEquals(image, post(User.getUser().avatar, ""));
    }

    @Test
    public void pwdLoginChecks() throws Exception {
        PwdLoginActivity login = open(PwdLoginActivity.class, null);
        // Nothing is filled in and the box is unticked; the agreement message comes first.
        tap(login, R.id.btnLogin);
        assertEquals("请阅读并勾选页面协议", toast());
        // 12345678901 is refused as an invalid number, and the 5-character password fails the 6–16
        // length rule.
        login(login, "12345678901", "123456");
        assertEquals("手机号无效", toast());
        login(login, PHONE, "12345");
        assertEquals("密码长度为6-16位", toast());
        // Without an active network, a valid form still fails with the network toast and the
        // screen stays open.
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        login(login, PHONE, "123456");
        awaitToast("网络连接失败，请检查网络");
        assertFalse(login.isFinishing() || loggedIn());
    }

    @Test
    public void codeLoginFailures() throws Exception {
        CodeLoginActivity code = open(CodeLoginActivity.class, null);
        TimerButton timer = code.findViewById(R.id.timrButton);
        NetworkInfo net = connectivity().getActiveNetworkInfo();
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        type(code, R.id.etPhone, PHONE);
        tap(timer);
        awaitToast("网络连接失败，请检查网络");
        // A failed send leaves the button enabled with its original label.
        assertTrue(timer.isEnabled());
        assertEquals("获取验证码", timer.getText().toString());
        shadowOf(connectivity()).setActiveNetworkInfo(net);
        sendCode(code);
        // Picks a code that differs from the server's: 1111 if the server's code is 0000,
        // otherwise 0000.
        type(code, R.id.etCode, "0000".equals(server.codeOf(PHONE)) ? "1111" : "0000");
        tap(code, R.id.btnLogin);
        // The box is still unticked, so the agreement message comes before any server check.
        assertEquals("请阅读并勾选页面协议", toast());
        check(code);
        tap(code, R.id.btnLogin);
        awaitToast("验证码错误");
        assertFalse(code.isFinishing() || loggedIn());
        // 60 s of clock lets the countdown run out; the button is then enabled again and labelled
        // for resending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(timer.isEnabled());
        assertEquals("重新获取", timer.getText().toString());
    }

    @Test
    public void timerButtonReportsToItsContext() {
        StringBuilder reports = new StringBuilder();
        // Being a ContextWrapper over the application lets this listener be passed as the button's
        // Context.
        class Listening extends ContextWrapper implements TimerButton.OnTimerLisenter {
            Listening() {
                super(RuntimeEnvironment.getApplication());
            }

            public void run(int time) {
                reports.append(time).append(' ');
            }

            public void onTimeCountFinish() {
                reports.append("end");
            }
        }
        TimerButton timer = new TimerButton(new Listening(), null);
        timer.run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // For example, the reports read "60 59 58 … 2 1 end": they count down from 60 to 1 and
        // then report the end.
        assertTrue(reports.toString().matches("60 59 .* 1 end"));
    }

    @Test
    public void registrationRefusesRegisteredPhone() throws Exception {
        register(PHONE);
        // Type 1 is the registration path; an already registered number is refused after the code
        // step, and no next screen starts.
        ChangePwdActivity change = open(ChangePwdActivity.class, new Intent().putExtra("type", 1));
        sendCode(change);
        type(change, R.id.etCode, server.codeOf(PHONE));
        tap(change, R.id.btnNext);
        awaitToast("该手机号已注册");
        assertNull(shadowOf(change).getNextStartedActivity());
    }

    private static <T extends Activity> T open(Class<T> clazz, Intent intent) {
        // A null intent builds the activity with a default launch intent.
        return Robolectric.buildActivity(clazz, intent).setup().get();
    }

    private static void check(Activity activity) {
        ((CheckBox) activity.findViewById(R.id.checkbox)).setChecked(true);
    }

    /**
     * Overwrites both fields on each call, so one screen can be retried with different input, as
     * in resetThenNewPasswordLogsIn.
     */
    private static void login(Activity activity, String phone, String pwd) {
        type(activity, R.id.etPhone, phone);
        type(activity, R.id.etPwd, pwd);
        check(activity);
        tap(activity, R.id.btnLogin);
    }

    /**
     * The button disables at once on tap. Waiting for the 60s label confirms the countdown
     * started; codeLoginFailures shows it stays on its original label when sending fails.
     */
    private static void sendCode(Activity activity) throws Exception {
        type(activity, R.id.etPhone, PHONE);
        TimerButton timer = activity.findViewById(R.id.timrButton);
        tap(timer);
        assertFalse(timer.isEnabled());
        await(() -> "60s".equals(timer.getText().toString()));
    }

    private static boolean loggedIn() {
        return SPUtil.getShareBooleanData("IS_LOGIN");
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void awaitToast(String text) throws Exception {
        await(() -> text.equals(toast()));
    }
}
