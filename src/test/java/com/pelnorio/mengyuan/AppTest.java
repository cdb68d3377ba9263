package com.pelnorio.mengyuan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelnorio.mengyuan.bean.User;
import com.pelnorio.mengyuan.utils.ActivityCollector;
import com.pelnorio.mengyuan.utils.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Base of the app's tests: the stub server runs at the app's server setting and starts empty for
 * each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        String url = RuntimeEnvironment.getApplication().getString(R.string.server_url);
        server = StubServer.start(Uri.parse(url).getPort());
        server.reset();
    }

    /**
     * Posts the form to the server as the app would and returns the answer's body.
     */
    public static byte[] post(String path, String form) throws Exception {
        String url = RuntimeEnvironment.getApplication().getString(R.string.server_url);
        HttpURLConnection connection = (HttpURLConnection) new URL(url + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int b; (b = in.read()) >= 0; ) {
                body.write(b);
            }
            return body.toByteArray();
        }
    }

    public static JSONObject call(String path, String form) throws Exception {
        return JSON.parseObject(new String(post(path, form), StandardCharsets.UTF_8));
    }

    /**
     * Registers the mobile through the server's own paths, password 123456.
     */
    public User register(String mobile) throws Exception {
        call("/yishi/user/message", "mobile=" + mobile);
        call("/yishi/user/checkCode", "mobile=" + mobile + "&vcode=" + server.codeOf(mobile));
        return call("/yishi/user/appRegister", "mobile=" + mobile + "&school=s&name=n&password=123456").getObject("data", User.class);
    }

    /**
     * Registers the mobile and stores the user as logged in, as a login screen does.
     */
    public User login(String mobile) throws Exception {
        User user = register(mobile);
        User.setUser(user);
        SPUtil.setShareBooleanData("IS_LOGIN", true);
        return user;
    }

    public static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Taps the view, then runs the main thread: ButterKnife takes no second tap until it has run.
     */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static View shown(Activity activity, String text) throws Exception {
        return shown(activity.getWindow().getDecorView(), text);
    }

    /**
     * Waits until a view below root shows the text and returns it.
     */
    public static View shown(final View root, final String text) throws Exception {
        final View[] found = new View[1];
        await(() -> (found[0] = findByText(root, text)) != null);
        return found[0];
    }

    @After
    public void closeScreens() {
        shadowOf(Looper.getMainLooper()).idle();
        ActivityCollector.finish(Activity.class);
    }

    /**
     * Runs the main thread until the condition holds, as answers of the server arrive.
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
    }

    /**
     * The dialog on screen, or null.
     */
    public static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * Taps the view of the dialog on screen that shows the text.
     */
    public static void tapInDialog(String text) {
        View view = findByText(shownDialog().getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no " + text + " in the dialog");
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static View findByText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findByText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
