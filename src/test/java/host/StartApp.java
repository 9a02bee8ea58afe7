/*
 * Drives the whole app from its manifest launcher against a local ApiServer on
 * ApiServer.DEFAULT_PORT, which start stops in a finally block even when the run fails. run
 * follows the screens in order: launcher, agreement tap, the next started screen, then each entry
 * of TABS. After every step it calls settle, so background answers reach the main thread before
 * report reads the windows. report gathers the window roots from the current activity's up, prints
 * their texts once each, and hands the same roots to screenshot, which numbers files with the shot
 * counter.
 */
package host;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start host (not a test: its name keeps it out of the normal test run). It starts the API
 * server stand-in, launches the launcher activity that the manifest's MAIN/LAUNCHER intent names,
 * and lets the app run the way a device would: the agreement sheet (tap 同意), then the main screen
 * and each of its tabs. For every screen it prints the visible texts and writes a screenshot to
 * target/screenshots/. Run: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Each pair is a view id name, resolved at run time with getIdentifier, and the label used in
     * output; the last entry returns to 首页, so the home tab is reported again after the round.
     */
    private static final String[][] TABS = {
            {"ll_more", "动态"}, {"ll_vip", "会员"}, {"ll_message", "消息"}, {"ll_myself", "我的"}, {"ll_main", "首页"}};
    /**
     * Counts screenshots for this instance, so file names sort in the order they were taken.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        ApiServer server = new ApiServer().start(ApiServer.DEFAULT_PORT);
        try {
            run();
        } finally {
            server.stop();
        }
    }

    private void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // Only this package's activities are matched; if several match, the first one found is
        // used.
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launch, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("the manifest names no MAIN/LAUNCHER activity");
        }
        String launcher = found.get(0).activityInfo.name;
        launch.setComponent(new ComponentName(context.getPackageName(), launcher));
        // The launcher's controller is kept so the launcher can be torn down later if it finishes
        // itself.
        ActivityController<? extends Activity> splash = start(launch);
        Activity activity = splash.get();
        settle(1500);
        report("launcher " + activity.getClass().getSimpleName(), activity);

        // findText searches every window, topmost first, so a 同意 button in a dialog above the
        // launcher is found too; without one, the run goes on untapped.
        View agree = findText(activity, "同意");
        if (agree != null) {
            agree.performClick();
            settle(200);
        }
        // With no started intent the run ends here, after a single report.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) {
            System.out.println("== the launcher opened no next screen");
            return;
        }
        // Only a launcher that finished itself is destroyed; otherwise it stays below the main
        // screen, and report skips windows below the main screen's own.
        if (activity.isFinishing()) {
            splash.pause().stop().destroy();
        }
        Activity main = start(next).get();
        settle(2500);
        report(main.getClass().getSimpleName() + " / 首页", main);

        for (String[] tab : TABS) {
            // Each name must exist as an id in the app, since getIdentifier gives 0 for an unknown
            // name and findViewById then gives null.
            int id = main.getResources().getIdentifier(tab[0], "id", main.getPackageName());
            main.findViewById(id).performClick();
            settle(2500);
            // A started intent means the tab sent the user to another screen, here read as the
            // login gate. That screen is reported and destroyed while main stays open. Otherwise
            // the tab's content is reported on main itself.
            Intent opened = shadowOf(main).getNextStartedActivity();
            if (opened != null) {
                System.out.println("== tab " + tab[1] + " opened " + opened.getComponent().getClassName()
                        + " (login gate: not logged in)");
                ActivityController<? extends Activity> gate = start(opened);
                settle(500);
                report(gate.get().getClass().getSimpleName() + " (from tab " + tab[1] + ")", gate.get());
                gate.pause().stop().destroy();
            } else {
                report(main.getClass().getSimpleName() + " / " + tab[1], main);
            }
        }
    }

    /**
     * The intent must name an explicit component, whose class is loaded by name. setup takes the
     * activity through create, start and resume, so it is visible for the report.
     */
    private static ActivityController<? extends Activity> start(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Runs the main looper while the io threads answer, for about the given time. */
    private static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Prints the texts shown in every window (activity, dialogs, popups) and writes a screenshot. */
    private void report(String title, Activity activity) throws Exception {
        List<View> roots = windowRoots();
        // Windows below the activity's own, left from earlier screens, are dropped. When its
        // window is at index 0 or not found (-1), every root is kept.
        int own = roots.indexOf(activity.getWindow().getDecorView());
        if (own > 0) {
            roots = roots.subList(own, roots.size());
        }
        System.out.println("== " + title);
        // A LinkedHashSet prints each text once, in the order first met.
        Set<String> texts = new LinkedHashSet<>();
        for (View root : roots) {
            collect(root, texts);
        }
        for (String text : texts) {
            System.out.println("   " + text);
        }
        screenshot(title, roots);
    }

    private static void collect(View view, Set<String> out) {
        // A hidden view hides its whole subtree, so nothing under it is printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                // Line breaks become spaces, so each text prints on one line.
                out.add(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    private static View findText(Activity activity, String text) throws Exception {
        List<View> roots = windowRoots();
        // Roots run bottom first, so walking back from the end tries the topmost window first.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View root = roots.get(i);
            View found = findText(root, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View findText(View view, String text) {
        // Matches the trimmed text exactly, and only on a view that is shown.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Later children draw on top, so they are searched first.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The root views of all windows, bottom first, as the window manager holds them. */
    @SuppressWarnings("unchecked")
    private static List<View> windowRoots() throws Exception {
        // WindowManagerGlobal and its mViews field are hidden framework members, reached by
        // reflection. Roots that are not shown or have zero width are skipped.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> roots = new ArrayList<>();
        for (View view : (List<View>) views.get(instance)) {
            if (view.isShown() && view.getWidth() > 0) {
                roots.add(view);
            }
        }
        return roots;
    }

    private void screenshot(String title, List<View> roots) throws Exception {
        if (roots.isEmpty()) {
            return;
        }
        // The canvas takes the largest width and height among all roots, on a white background.
        View base = roots.get(0);
        int width = base.getWidth();
        int height = base.getHeight();
        for (View root : roots) {
            width = Math.max(width, root.getWidth());
            height = Math.max(height, root.getHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Rect screen = new Rect(0, 0, width, height);
        for (View root : roots) {
            Rect at = new Rect();
            int gravity = Gravity.TOP | Gravity.LEFT;
            int x = 0;
            int y = 0;
            // A window's gravity, offset and dim come from its WindowManager.LayoutParams, and
            // gravity 0 falls back to top-left. A dim-behind window darkens everything drawn so
            // far; for example, dimAmount 0.6 gives alpha 153.
            if (root.getLayoutParams() instanceof WindowManager.LayoutParams) {
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
                if (lp.gravity != 0) {
                    gravity = lp.gravity;
                }
                x = lp.x;
                y = lp.y;
                if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawARGB((int) (lp.dimAmount * 255), 0, 0, 0);
                }
            }
            // Gravity.apply places the root's size within the screen rectangle by gravity and
            // offset, and the canvas is moved there for the draw.
            Gravity.apply(gravity, root.getWidth(), root.getHeight(), screen, x, y, at);
            canvas.save();
            canvas.translate(at.left, at.top);
            root.draw(canvas);
            canvas.restore();
        }
        File dir = new File("target/screenshots");
        dir.mkdirs();
        // Each run of characters other than ASCII letters, digits and CJK ideographs becomes one
        // underscore, so a second shot titled "main / 首页" is saved as 02-main_首页.png.
        String name = String.format("%02d-%s.png", ++shot, title.replaceAll("[^A-Za-z0-9\\u4e00-\\u9fa5]+", "_"));
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   [screenshot " + file.getPath() + "]");
    }
}
