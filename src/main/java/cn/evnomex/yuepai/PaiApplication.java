package cn.evnomex.yuepai;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import cn.evnomex.yuepai.util.AppCheckLifecycle;
import cn.evnomex.yuepai.util.RongCloudAppContext;
import io.rong.imkit.RongIM;

/**
 * The application: global state of the logged-in user shared by all screens, and the start-up of
 * the chat client. The String fields are never null.
 */
public class PaiApplication extends Application {
    /**
     * Null until onCreate has run.
     */
    private static PaiApplication instance;

    /** "1" photographer, "2" model, "3" broker, "" unknown */
    public static String identity = "";
    /** EVerify code: "0" none, "1" under review, "2" verified, ... */
    public static String verify = "0";
    /** "" or "0" not VIP, "1" and up VIP */
    public static String vipLevel = "0";
    /** the user's own category (VIP gating of models of the same category) */
    public static String category = "";
    /** "0" or "" use Sobot customer service, otherwise the RongIM service id */
    public static String serviceId = "0";
    /** "0" hides the "free coins by sharing works" button */
    public static String shareworks = "0";
    /** time part of OSS object names; 0 means "now" */
    public static long timestamp = 0;
    public static int myLevel = 0;
    public static int oppositeLevel = 0;
    /** chat bubble styles */
    public static int leftBg = 0;
    public static int rightBg = 0;
    /** whether any activity of the app is alive (kept by AppCheckLifecycle) */
    public static boolean isApplicationOpen = false;
    public static boolean isPrivateChat = false;
    public static boolean mangerAddModelFlag = false;
    public static boolean rongConnected = false;
    /** screens of a flow that a later step closes together */
    public static List<Activity> activityList = new ArrayList<>();

    /**
     * Returns null if called before Application.onCreate.
     */
    public static PaiApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance is non-null for everything that onCreate starts afterwards.
        instance = this;
        // The callbacks keep isApplicationOpen up to date, so they are registered before any
        // activity can start.
        registerActivityLifecycleCallbacks(new AppCheckLifecycle());
        RongIM.init(this);
        RongCloudAppContext.init(this);
    }
}
