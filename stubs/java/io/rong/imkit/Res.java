// Part of the RongCloud IMKit stand-in: finds the kit's rc_* layouts and ids among the app's
// resources by name (the real kit ships its own R; this one's resources live in the app's res/).
package io.rong.imkit;

import android.content.Context;

public final class Res {
    private Res() {
    }

    public static int layout(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int id(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int drawable(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
