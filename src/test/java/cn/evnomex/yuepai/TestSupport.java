package cn.evnomex.yuepai;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Shared test helpers: wait for network answers, read toasts and started screens. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the API stand-in on 8765 (api_base_url), waiting while another test run holds the port. */
    public static apiserver.ApiServer startServer() throws Exception {
        // Retries a port that is still bound for about 2 minutes (600 tries, 200 ms apart), then
        // rethrows the BindException.
        for (int i = 0; ; i++) {
            try {
                return new apiserver.ApiServer().start(8765);
            } catch (java.net.BindException e) {
                if (i >= 600) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
    }

    /** Logs in as a seed user the way the login screens leave it: stored user id and identity. */
    public static void login(String userId, String identity) {
        cn.evnomex.yuepai.util.SPUtils.put("user_id", userId);
        cn.evnomex.yuepai.PaiApplication.identity = identity;
    }

    /** Runs the main looper until the condition holds (answers arrive from an io thread), at most ~5 s. */
    public static void waitFor(Callable<Boolean> condition) {
        try {
            // At most 100 rounds of 50 ms, about 5 s. The looper is idled before each check so
            // that answers already posted from the io thread are delivered first.
            for (int i = 0; i < 100; i++) {
                ShadowLooper.idleMainLooper();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(50);
            }
        } catch (Exception e) {
            // An exception thrown by the condition fails the test rather than counting as "not
            // yet".
            throw new AssertionError(e);
        }
        fail("condition not reached in time");
    }

    /** Clicks and lets the main looper run (dialog buttons answer through it; ButterKnife re-enables clicks through it). */
    public static void click(android.view.View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Types text into the screen's field with this id. */
    public static void type(Activity activity, int id, String text) {
        ((android.widget.EditText) activity.findViewById(id)).setText(text);
    }

    /** Waits until this toast text is the latest one. */
    public static void waitForToast(final String text) {
        // Calling equals on the expected text means a missing toast (null) reads as false instead
        // of throwing.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static final java.util.List<String> PASSED_OVER = java.util.Arrays.asList(
            "android.content.pm.action.REQUEST_PERMISSIONS", Intent.ACTION_GET_CONTENT, Intent.ACTION_PICK,
            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

    /** Waits for the next screen the activity starts and returns its intent. */
    public static Intent waitForStarted(final Activity activity) {
        // A one-element array lets the lambda keep the intent it matched so it can be returned.
        final Intent[] next = new Intent[1];
        // runtime-permission requests and device pickers are started intents too (with no component): pass over them
        waitFor(() -> (next[0] = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity()) != null
                && (next[0].getComponent() != null || !PASSED_OVER.contains(String.valueOf(next[0].getAction()))));
        return next[0];
    }
}
