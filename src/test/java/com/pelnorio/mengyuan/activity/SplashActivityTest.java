/*
 * Drives SplashActivity through the first-launch agreement dialog, the 3 s countdown on the skip
 * label, the skip tap and leaving early. It checks what is stored and which screen, if any, is
 * started. Each test builds the splash with launch(), then moves the main looper's clock with
 * idleFor, so the countdown advances without real waiting.
 */
package com.pelnorio.mengyuan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.pelnorio.mengyuan.AppTest;
import com.pelnorio.mengyuan.R;
import com.pelnorio.mengyuan.utils.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

public class SplashActivityTest extends AppTest {

    /**
     * Builds, resumes and focuses the splash, then runs the main looper once so tasks posted
     * during start-up have run before the test looks.
     */
    static SplashActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().windowFocusChanged(true).get();
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    /**
     * Advances the main looper's clock by whole seconds and runs each task due in that span; this
     * is how the countdown ticks here.
     */
    static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void firstLaunchAgreesCountsDownAndOpensLogin() throws Exception {
        final SplashActivity splash = launch();
        // The dialog layout's first child. Its width must be 280 dp in pixels, e.g. 280 × 2.0
        // density = 560.
        View root = ((ViewGroup) shownDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Math.round(280 * splash.getResources().getDisplayMetrics().density), root.getWidth());
        tapInDialog("同意");
        // Agreeing stores FIRST_INSTAL_DIALOG as true, so later launches skip the dialog.
        assertTrue(SPUtil.getShareBooleanData("FIRST_INSTAL_DIALOG"));
        TextView jump = splash.findViewById(R.id.JumpOver);
        // Right after agreeing, the countdown shows 3.
        assertEquals("3s 跳过", jump.getText().toString());
        // Waits until Glide has put a bitmap into the start image before moving the clock.
        await(() -> ((ImageView) splash.findViewById(R.id.startImg)).getDrawable() instanceof GlideBitmapDrawable);
        idleFor(1);
        assertEquals("2s 跳过", jump.getText().toString());
        // After one second the label shows 2 and nothing has been started yet.
        assertNull(shadowOf(splash).getNextStartedActivity());
        idleFor(2);
        assertEquals("0s 跳过", jump.getText().toString());
        // At 0 the login screen is started for result with request code 1.
        ShadowActivity.IntentForResult login = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(PwdLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1, login.requestCode);
    }

    @Test
    public void policyLinkKeepsDialogAndRefusalFinishes() {
        SplashActivity splash = launch();
        // The policy link opens the policy page and leaves the dialog up, since 不同意 is tapped in
        // the same dialog later.
        tapInDialog("《用户协议与隐私政策》");
        Intent policy = shadowOf(splash).getNextStartedActivity();
        assertEquals(PtivacePoliceActivity.class.getName(), policy.getComponent().getClassName());
        // Builds the started page from the same intent to check that it shows the policy text and
        // that its back image finishes it.
        PtivacePoliceActivity page = Robolectric.buildActivity(PtivacePoliceActivity.class, policy).setup().get();
        assertTrue(findByText(page.getWindow().getDecorView(), page.getString(R.string.policy_content)).isShown());
        page.findViewById(R.id.imgBack).performClick();
        assertTrue(page.isFinishing());
        tapInDialog("不同意");
        assertTrue(splash.isFinishing());
        // Refusing stores nothing, so the dialog comes again on the next launch. No countdown
        // starts: three seconds later nothing has been opened.
        assertFalse(SPUtil.getShareBooleanData("FIRST_INSTAL_DIALOG"));
        idleFor(3);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void laterLaunchSkipsDialogAndSkipJumpsOnce() {
        // A stored agreement makes launch skip the dialog.
        SPUtil.setShareBooleanData("FIRST_INSTAL_DIALOG", true);
        SplashActivity splash = launch();
        assertNull(shownDialog());
        // Skip opens login at once. Three seconds later nothing more has been started, so the
        // countdown does not open login a second time.
        splash.findViewById(R.id.JumpOver).performClick();
        assertEquals(PwdLoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        idleFor(3);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void leavingDuringCountdownOpensNothing() {
        SPUtil.setShareBooleanData("FIRST_INSTAL_DIALOG", true);
        // Built without launch(), so the looper is not idled before the one second below passes.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup().windowFocusChanged(true);
        idleFor(1);
        // Back and destroy in the middle of the countdown; the three seconds that follow cover the
        // rest of it, and nothing may be started.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        idleFor(3);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
