/*
 * Converts dp and sp sizes to whole pixels from the display metrics, and reads the screen width
 * and the device's total memory; every overload without a Context uses
 * PaiApplication.getInstance().
 */
package cn.evnomex.yuepai.util;

import android.app.ActivityManager;
import android.content.Context;
import android.util.DisplayMetrics;

import cn.evnomex.yuepai.PaiApplication;

/**
 * dp/sp to pixels and screen facts; the overloads without a Context use the application's.
 */
public class DensityUtil {

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int dip2px(float dp) {
        return dip2px(PaiApplication.getInstance(), dp);
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive sizes to the nearest pixel: 10 dp at
        // density 2.75 is 27.5 + 0.5, which gives 28 px.
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int sp2px(float sp) {
        return (int) (sp * metrics(PaiApplication.getInstance()).scaledDensity + 0.5f);
    }

    public static int getDisplayWidth() {
        return metrics(PaiApplication.getInstance()).widthPixels;
    }

    /**
     * Total memory of the device in GB.
     */
    public static float getTotalMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // totalMem is in bytes, so dividing by 1024³ turns 4294967296 bytes into 4.0.
        return info.totalMem / (1024f * 1024f * 1024f);
    }
}
