/*
 * Activity lifecycle callbacks that count the app's activities between onActivityCreated and
 * onActivityDestroyed and remember the one last resumed.
 */
package cn.evnomex.yuepai.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cn.evnomex.yuepai.PaiApplication;

/**
 * Keeps TAG = the class name of the activity in front, and PaiApplication.isApplicationOpen =
 * whether any activity of the app is alive.
 */
public class AppCheckLifecycle implements Application.ActivityLifecycleCallbacks {
    public static String TAG = "";

    /**
     * Created minus destroyed activities. For example, creating A and B gives 2; destroying B
     * leaves 1 and the app still open; destroying A reaches 0.
     */
    private int alive;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        alive++;
        PaiApplication.isApplicationOpen = true;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Set on resume and left as it is on pause, so it still names the last activity after the
        // app goes to the background.
        TAG = activity.getClass().getName();
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        alive--;
        // The <= test and the reset to 0 keep the count from going negative.
        if (alive <= 0) {
            alive = 0;
            TAG = "";
            PaiApplication.isApplicationOpen = false;
        }
    }
}
