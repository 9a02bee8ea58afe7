/*
 * Compares each ACTION_DOWN's event time with the previous unmatched one, and fires the callback
 * when the two are no further apart than the system double-tap timeout.
 */
package cn.evnomex.yuepai.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Touch listener that reports two taps within the double-tap timeout as one double click.
 */
public class OnDoubleClickListener implements View.OnTouchListener {

    public interface DoubleClickCallBack {
        void onDoubleClick();
    }

    private final DoubleClickCallBack mCallBack;
    /**
     * 0 means no first tap is waiting.
     */
    private long lastDownTime;

    public OnDoubleClickListener(DoubleClickCallBack callBack) {
        this.mCallBack = callBack;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            long now = event.getEventTime();
            // Example with a 300 ms timeout: downs at 1000 and 1250 fire the callback and reset
            // the pair, while downs at 1000 and 1400 make the second the new first tap.
            if (lastDownTime != 0 && now - lastDownTime <= ViewConfiguration.getDoubleTapTimeout()) {
                lastDownTime = 0;
                if (mCallBack != null) {
                    mCallBack.onDoubleClick();
                }
            } else {
                lastDownTime = now;
            }
        }
        // Every event is consumed, so the view's own click handling never runs while this listener
        // is set.
        return true;
    }
}
