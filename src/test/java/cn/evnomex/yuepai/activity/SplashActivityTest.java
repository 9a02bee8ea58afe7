/*
 * Tests the launch screen's privacy consent dialog and its countdown to the tab screen. The
 * countdown ticks off the main thread in real time and posts to the main looper. startAndWait
 * therefore sleeps and idles in turns, and stops once a dialog shows or the activity finishes.
 * Consent is kept under the SPUtils key user_private_agree, and the identity is read from ACache.
 */
package cn.evnomex.yuepai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.util.ACache;
import cn.evnomex.yuepai.util.SPUtils;

/** Start the app and accept (or decline) the privacy terms. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * The tab screen is named by string, and the tests compare it against the started intent's
     * class name.
     */
    private static final String NAVIGATION = "cn.evnomex.yuepai.activity.main.NavigationActivity";

    /** The countdown ticks on Rx's computation threads in real time, then posts to the main looper. */
    private SplashActivity startAndWait() throws InterruptedException {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity activity = controller.get();
        // At most 50 rounds of 100 ms, about 5 s; each round sleeps first so background ticks can
        // post, then idles the looper to run them.
        for (int i = 0; i < 50 && ShadowDialog.getLatestDialog() == null && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void firstRunAgreeStoresConsentAndOpensTheTabs() throws Exception {
        SplashActivity activity = startAndWait();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // No looper run follows the click, so the click itself must store consent, start the tab
        // screen and finish the splash.
        sheet.findViewById(R.id.agressBtn).performClick();

        assertEquals("is_agree", SPUtils.get("user_private_agree", ""));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NAVIGATION, next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstRunDeclineCloses() throws Exception {
        SplashActivity activity = startAndWait();
        ShadowDialog.getLatestDialog().findViewById(R.id.notBtn).performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Declining leaves the key unset, so it reads back as the default "".
        assertEquals("", SPUtils.get("user_private_agree", ""));
    }

    @Test
    public void laterRunsGoStraightToTheTabsWithTheSavedIdentity() throws Exception {
        // With consent already stored no dialog is expected, and the cached identity "1" must end
        // up in PaiApplication.identity before the tabs open.
        SPUtils.put("user_private_agree", "is_agree");
        ACache.get(org.robolectric.RuntimeEnvironment.getApplication()).put("identity", "1");
        SplashActivity activity = startAndWait();
        assertEquals(NAVIGATION, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", cn.evnomex.yuepai.PaiApplication.identity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingBeforeTheCountdownEndsOpensNothing() throws Exception {
        SPUtils.put("user_private_agree", "is_agree");
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // The screen is destroyed at once; the loop then idles for about 1.5 s, and a destroyed
        // splash must start nothing.
        controller.pause().stop().destroy();
        for (int i = 0; i < 15; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
