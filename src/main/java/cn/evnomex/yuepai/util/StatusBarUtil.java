package cn.evnomex.yuepai.util;

import android.app.Activity;

import cn.evnomex.yuepai.R;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour and the padding that keeps a toolbar clear of a translucent status bar.
 */
public class StatusBarUtil {

    /**
     * Looks the height up by name among the platform's own dimensions. Gives 0 when the platform
     * has no such resource, and then no padding is added.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Colours the status bar: color with its alpha scaled by alpha (0..1); content is laid out
     * under it.
     */
    public static void immersive(Activity activity, int color, float alpha) {
        // Translucent status is cleared because while it is set, the colour given below does not
        // show. The draw-backgrounds flag is what lets the window paint the bar with that colour.
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Alpha is clamped to 0..1 and scales the colour's own alpha. For example, alpha 255 with
        // alpha 0.5 gives round(127.5) = 128.
        int a = Math.round(Color.alpha(color) * Math.max(0f, Math.min(1f, alpha)));
        window.setStatusBarColor(Color.argb(a, Color.red(color), Color.green(color), Color.blue(color)));
        // The flags are ORed into the existing ones, so a light status bar set by darkMode
        // survives, whichever of the two runs first. Content now starts under the bar; use
        // setPadding to push toolbars down.
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public static void immersive(Activity activity, int color) {
        immersive(activity, color, 1f);
    }

    /**
     * Dark status bar icons (for light backgrounds).
     */
    public static void darkMode(Activity activity) {
        // Below API 23 this does nothing and the icons stay light.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Adds the status bar height to the view's top padding (once: the view is tagged).
     */
    public static void setPadding(Context context, View view) {
        // The tag makes repeated calls harmless. Without it, every call would add another status
        // bar height.
        if (view == null || Boolean.TRUE.equals(view.getTag(R.id.status_bar_padding))) {
            return;
        }
        view.setTag(R.id.status_bar_padding, Boolean.TRUE);
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(context),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * Like setPadding, and grows a fixed height by the same amount so the content keeps its room.
     */
    public static void setPaddingSmart(Context context, View view) {
        // Checked before the height is grown, so a second call neither grows the height nor pads
        // again.
        if (view == null || Boolean.TRUE.equals(view.getTag(R.id.status_bar_padding))) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Only a fixed pixel height grows. MATCH_PARENT and WRAP_CONTENT are negative and are left
        // alone; wrap content grows with the padding anyway. For example, a 168 px toolbar with a
        // 72 px bar becomes 240 px, with 72 px added to its top padding.
        if (lp != null && lp.height > 0) {
            lp.height += getStatusBarHeight(context);
            view.setLayoutParams(lp);
        }
        // This call sets the tag, so it must stay after the height change.
        setPadding(context, view);
    }
}
