package cn.evnomex.yuepai.util;

import android.os.SystemClock;
import android.view.View;

/**
 * Passes a click on only when the last one passed was at least 1 s ago, so rapid repeat taps do
 * not open several screens.
 */
public class ClickProxy implements View.OnClickListener {
    private static final long MIN_INTERVAL = 1000;

    private final View.OnClickListener origin;
    private long lastClick;

    public ClickProxy(View.OnClickListener origin) {
        this.origin = origin;
    }

    @Override
    public void onClick(View v) {
        // Uptime does not change when the wall clock is changed.
        long now = SystemClock.uptimeMillis();
        // The first click always passes. Blocked taps leave lastClick alone, so a steady run of
        // taps still passes one per second.
        if (lastClick != 0 && now - lastClick < MIN_INTERVAL) {
            return;
        }
        lastClick = now;
        origin.onClick(v);
    }
}
