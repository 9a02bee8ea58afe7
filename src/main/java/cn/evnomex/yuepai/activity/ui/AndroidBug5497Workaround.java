/*
 * Resizes the first child of the activity's content frame to fit the visible window when the soft
 * keyboard takes space. A global layout listener checks the usable height on every layout pass.
 * When that height changes, it sets the child's layout height to either the reduced visible height
 * or the full root height. assistActivity must run after setContentView, because the constructor
 * reads child 0 of the content frame.
 */
package cn.evnomex.yuepai.activity.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 解决Bug5497
 */

public class AndroidBug5497Workaround {
    // To use this class, simply invoke assistActivity() on an Activity that already has its content view set.

    public static void assistActivity(Activity activity) {

        // The instance is kept alive by the listener it registers, so the result need not be
        // stored.
        new AndroidBug5497Workaround(activity);
    }

    private View mChildOfContent;
    /**
     * Starts at 0, so the first layout pass always applies a height.
     */
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;
    Activity activity;

    private AndroidBug5497Workaround(Activity activity){
        this.activity = activity;
        FrameLayout content = (FrameLayout)activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        possiblyResizeChildOfContent();
                    }
                });
        // The cast assumes the content frame gives its child FrameLayout params.
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();

    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();

        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();

            int heightDifference = usableHeightSansKeyboard - usableHeightNow;

            // A gap of more than a quarter of the root height counts as a keyboard. With root 1920
            // and usable height 1100, the gap of 820 exceeds 480, so the height becomes 1100. A
            // gap of 60 restores the full 1920.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // keyboard probably just became visible
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // keyboard probably just became hidden
                frameLayoutParams.height = usableHeightSansKeyboard;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {

        Rect r = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // The top of the decor view's visible frame is taken as the status bar height.
        int statusBarHeight = r.top;

        Rect r2 = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r2);

        // On API 19 and above, the status bar height is added to the visible height.
        if (Build.VERSION.SDK_INT >= 19) {
            return (r2.bottom - r2.top) + statusBarHeight;
        }
        return (r2.bottom - r2.top);
    }


}
