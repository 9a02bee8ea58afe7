package cn.evnomex.yuepai;

import static org.junit.Assert.assertTrue;


import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import apiserver.ApiServer;

import cn.evnomex.yuepai.util.SPUtils;

/** Shared steps of the screen tests: log in as a seed user, wait for answers from the io threads. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the API stand-in on 8765, waiting a moment while the previous test's server lets the port go. */
    public static ApiServer startServer() throws Exception {
        for (int i = 0; ; i++) {
            try {
                return new ApiServer().start(ApiServer.DEFAULT_PORT);
            } catch (java.net.BindException busy) {
                if (i == 40) throw busy;
                Thread.sleep(100);
            }
        }
    }

    public static void login(String userId, String identity) {
        SPUtils.put("user_id", userId);
        PaiApplication.identity = identity;
    }

    /** Runs the main looper until the condition holds (fails after 10 s). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) return;
            Thread.sleep(50);
        }
        assertTrue("timed out", condition.call());
    }

    /** Waits until this text is the latest toast. */
    public static void waitForToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

}
