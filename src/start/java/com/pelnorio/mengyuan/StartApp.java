/*
 * Runs the app under Robolectric as a console program that prints each screen. main runs the one
 * test method through JUnitCore and turns its outcome into an exit code. start launches the stub
 * server, opens SplashActivity with a launcher intent, and then works through the comma-separated
 * texts of the taps property. For each text it clicks the first visible view showing it, searching
 * the showing dialog if there is one, and follows any activity the click starts. settle advances
 * the main looper between steps, so posted work and server answers are handled before print writes
 * the visible texts.
 */
package com.pelnorio.mengyuan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnorio.mengyuan.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.StubServer;

/**
 * Starts the app here: runs the stub server at the app's server setting, lets Robolectric (the
 * app's host) launch SplashActivity as Android launches it, and prints what the screen shows.
 * -Dtaps=同意,... taps those texts in turn, following each screen that opens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit code is 0 only when no failure was recorded, so a calling script can test it.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // The port comes from the app's own server_url string, so the app's requests land on this
        // stub server.
        StubServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Giving the window focus after setup completes the launch as Android would do it for a
        // started app.
        Activity screen = Robolectric.buildActivity(SplashActivity.class, launch).setup().windowFocusChanged(true).get();
        settle(1);
        print(screen);
        // An unset property gives "", which splits into one empty entry. That entry, like one from
        // a doubled comma, is skipped below.
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (tap.isEmpty()) {
                continue;
            }
            // A showing dialog takes precedence: only its views are searched, so a text on the
            // screen behind it cannot be tapped.
            Dialog dialog = shownDialog();
            View view = find(dialog != null ? dialog.getWindow().getDecorView() : screen.getWindow().getDecorView(), tap);
            if (view == null) {
                System.out.println("(nothing shows " + tap + ")");
                continue;
            }
            System.out.println("> tap " + tap);
            view.performClick();
            settle(4);
            // getNextStartedActivity consumes the intent, and only an activity started from the
            // current screen is followed. The new activity becomes screen for later taps and
            // prints, while the old one is left in whatever state the tap put it.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().windowFocusChanged(true).get();
                settle(1);
            }
            print(screen);
        }
    }

    /** Runs the main thread for the given seconds of clock, letting server answers arrive. */
    private static void settle(int seconds) throws InterruptedException {
        // For example, settle(4) runs 40 rounds. Each round sleeps 30 ms of real time, letting
        // server threads deliver answers, then moves the looper clock 100 ms. The looper thus
        // advances 4 s in about 1.2 s of wall time.
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed, so only one that is still showing counts.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + (screen.isFinishing() ? " (finished)" : "") + " ==");
        printTexts(screen.getWindow().getDecorView());
        Dialog dialog = shownDialog();
        if (dialog != null) {
            System.out.println("-- dialog --");
            printTexts(dialog.getWindow().getDecorView());
        }
    }

    private static void printTexts(View view) {
        // isShown is false when this view or any ancestor is hidden, so a whole hidden subtree is
        // skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty EditText prints its hint in brackets, so empty input fields still appear in
            // the output.
            if (TextUtils.isEmpty(text) && view instanceof EditText) {
                text = "[" + ((EditText) view).getHint() + "]";
            }
            if (!TextUtils.isEmpty(text)) {
                System.out.println(text);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static View find(View view, String text) {
        // The whole text must match exactly. The search is depth-first in child order, and the
        // first visible match wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
