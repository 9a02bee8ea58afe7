/*
 * Starts the main screen with no server running, so the Home tab's first load fails. Its empty
 * view must then show the no-network text and the reload button. The test then starts the server,
 * clicks reload through TestSupport.click and waits until the empty view hides and a model from
 * the server's list shows. shownTexts collects only visible texts and stops at any hidden view, so
 * texts inside a hidden empty view do not count.
 */
package cn.evnomex.yuepai.fragment;

import static cn.evnomex.yuepai.TestSupport.waitFor;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.TestSupport;
import cn.evnomex.yuepai.activity.main.NavigationActivity;

/** The Home tab without a network shows the empty view with 重新加载, which loads the list again. */
@RunWith(RobolectricTestRunner.class)
public class HomeNetworkErrorTest {
    private ApiServer server;

    @After
    public void tearDown() {
        // The server is only started halfway through the test, so it is still null here if the
        // test fails before that point.
        if (server != null) server.stop();
    }

    private static List<String> shownTexts(View view) {
        List<String> out = new ArrayList<>();
        // The whole subtree of a hidden view is skipped, because isShown is false for that view
        // and for every child under it.
        if (!view.isShown()) return out;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                out.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    private static Button button(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) return (Button) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void withoutTheServerHomeShowsTheNetworkErrorViewAndReloads() throws Exception {
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        // The Home fragment is found by the tag tab0; its empty view is looked up once and reused
        // after the reload.
        View empty = activity.getSupportFragmentManager().findFragmentByTag("tab0").getView().findViewById(R.id.emtyView);
        waitFor(() -> shownTexts(empty).contains("没有网了诶，请检查您的网络~"));
        assertTrue(shownTexts(empty).contains("重新加载"));

        server = TestSupport.startServer();
        TestSupport.click(button(empty, "重新加载"));
        // The fragment's view is fetched again after the click. The wait needs the empty view
        // hidden and a model name shown at the same time.
        View home = activity.getSupportFragmentManager().findFragmentByTag("tab0").getView();
        waitFor(() -> !empty.isShown() && shownTexts(home).contains("模特安娜"));
    }
}
