/*
 * Robolectric tests of the tab host NavigationActivity against an ApiServer that is started and
 * stopped around each test. Tabs are looked up as fragments tagged "tab" plus their index. Text
 * checks go through texts, which collects only shown TextViews with the given id, so rows on a
 * hidden page do not count. Login is simulated by writing user_id to SPUtils, and VIP state
 * through ApiServer.setVip and the PaiApplication.vipLevel static. Tests that change the city or
 * vipLevel put them back in finally.
 */
package cn.evnomex.yuepai.activity.main;

import static cn.evnomex.yuepai.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import apiserver.ApiServer;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.TestSupport;
import cn.evnomex.yuepai.activity.VipMoreActivity;
import cn.evnomex.yuepai.message.EventMessage;
import cn.evnomex.yuepai.util.SPUtils;

/** The main tabs: jobs 9 (home list), 14 (VIP zone), 15 (feed) and the gates they rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // a tall screen, so the lists lay out all their seed items
public class NavigationTabsTest {
    /**
     * Class names are kept as strings and compared with the component of the started intent.
     */
    private static final String PRE_LOGIN = "cn.evnomex.yuepai.activity.login.PreLoginActivity";
    private static final String MODEL_DETAILS = "cn.evnomex.yuepai.activity.ModelDetailsActivity";
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Built with no intent, so the host starts on its default home tab.
     */
    private static NavigationActivity open() {
        return Robolectric.buildActivity(NavigationActivity.class).setup().get();
    }

    /**
     * Walks the tree depth first and returns texts in tree order. isShown is false when the view
     * or any ancestor is hidden, so views on hidden tabs or pages are skipped.
     */
    private static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        if (root.getId() == id && root instanceof TextView && root.isShown()) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }

    /** The shown page of the home tab's pager (its neighbour page is built too). */
    private static View homePage(NavigationActivity activity) {
        // The pager's child fragments include a built neighbour page, and the user-visible hint
        // picks the one on screen.
        for (Fragment page : tab(activity, 0).getChildFragmentManager().getFragments()) {
            if (page.getUserVisibleHint() && page.getView() != null) {
                return page.getView();
            }
        }
        // Returns an empty View when no page is ready, so a caller's waitFor finds no texts and
        // retries instead of failing on null.
        return new View(activity);
    }

    private static Fragment tab(NavigationActivity activity, int index) {
        // Returns null until that tab has been added, which the message test relies on for tab 3.
        return activity.getSupportFragmentManager().findFragmentByTag("tab" + index);
    }

    private static String next(NavigationActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Returns null when nothing was started, so a test can assert that a click opened no
        // screen.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static boolean popupShown() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Only the latest popup is checked, and null means none was shown.
        return popup != null && popup.isShowing();
    }

    @Test
    public void messagesMineAndPublishNeedALogin() throws Exception {
        NavigationActivity activity = open();
        // Logged out, each of the three buttons starts PreLogin instead of switching tabs.
        for (int id : new int[]{R.id.ll_message, R.id.ll_myself, R.id.ll_add}) {
            activity.findViewById(id).performClick();
            assertEquals(PRE_LOGIN, next(activity));
        }
        // The message tab is never added and the home tab stays selected.
        assertNull(tab(activity, 3));
        assertTrue(activity.findViewById(R.id.ll_main).isSelected());

        // Stores the id directly to log in, so the next click on mine opens the tab.
        SPUtils.put("user_id", "1001");
        activity.findViewById(R.id.ll_myself).performClick();
        // Idling the main looper runs the pending fragment transaction, so tab visibility can be
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tab(activity, 4).isVisible());
        assertFalse(tab(activity, 0).isVisible());
        View mine = tab(activity, 4).getView();
        waitFor(() -> texts(mine, R.id.tv_mine_name).contains("摄影师阿杰"));
        // The same account/info load sets the verify static to "2".
        assertEquals("2", cn.evnomex.yuepai.PaiApplication.verify); // account/info keeps it current
    }

    @Test
    public void homeListsTheTabsModelsByCityAndOpensDetails() throws Exception {
        NavigationActivity activity = open();
        // The default city's list holds three models.
        waitFor(() -> texts(homePage(activity), R.id.tv_name).size() == 3);
        assertTrue(texts(homePage(activity), R.id.tv_name).contains("模特安娜"));
        // the list pages on when its footer shows: page 2 comes back empty, so the list ends
        waitFor(() -> homePage(activity).findViewById(R.id.load_more_load_end_view) != null
                && homePage(activity).findViewById(R.id.load_more_load_end_view).isShown());

        // Stores the new city id and posts the city event. The home page then reloads to the
        // single model for that city, and the header shows the city name.
        SPUtils.put("cidy_id", "110100");
        EventBus.getDefault().post(EventMessage.getInstance("city", "北京"));
        try {
            waitFor(() -> texts(homePage(activity), R.id.tv_name).equals(Collections.singletonList("模特可可")));
            assertTrue(texts(tab(activity, 0).getView(), R.id.city_tv).contains("北京"));

            RecyclerView list = homePage(activity).findViewById(R.id.recycler_view);
            // The only row is model 203, so its click starts details with that id.
            list.getChildAt(0).performClick();
            Intent details = shadowOf(activity).getNextStartedActivity();
            assertEquals(MODEL_DETAILS, details.getComponent().getClassName());
            assertEquals("203", details.getStringExtra("modelId"));
        } finally {
            // Posts an empty city so later tests are not left filtered by city.
            EventBus.getDefault().post(EventMessage.getInstance("city", ""));
        }
    }

    @Test
    public void travelAndPortraitTabsShowTheVipPopupToOthers() throws Exception {
        NavigationActivity activity = open();
        waitFor(() -> texts(homePage(activity), R.id.tv_name).size() == 3);
        ViewPager pager = tab(activity, 0).getView().findViewById(R.id.vp_home);

        // Page 1 is not shown to a user without VIP. Selecting it shows the popup, and closing the
        // popup sends the pager back to page 0.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(popupShown());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.adImag).performClick();
        // Logged out, the popup's image starts PreLogin.
        assertEquals(PRE_LOGIN, next(activity));
        popup.getContentView().findViewById(R.id.close_icon).performClick();
        assertFalse(popup.isShowing());
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void vipTabShowsTheCardsAndGatesVipItems() throws Exception {
        SPUtils.put("user_id", "1001");
        NavigationActivity activity = open();
        activity.findViewById(R.id.ll_vip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View vip = tab(activity, 2).getView();
        waitFor(() -> texts(vip, R.id.item_title_tv).contains("私房专区"));
        assertTrue(texts(vip, R.id.item_title_tv).contains("精选模特"));
        assertTrue(texts(vip, R.id.vip_open).contains("点击开通"));

        RecyclerView cards = vip.findViewById(R.id.vip_rlv);
        // Counts the two special cards handled below. The final assert fails if either card is
        // missing or not laid out.
        int checked = 0;
        for (int i = 0; i < cards.getChildCount(); i++) {
            View card = cards.getChildAt(i);
            List<String> title = texts(card, R.id.item_title_tv);
            ViewGroup items = card.findViewById(R.id.list_ll);
            if (title.contains("精选模特")) {
                // A featured-model item opens model details directly.
                items.getChildAt(0).performClick();
                assertEquals(MODEL_DETAILS, next(activity));
                checked++;
            } else if (title.contains("私房专区")) {
                // A private-zone item is gated for a non-VIP user: the popup shows and no screen
                // starts.
                items.getChildAt(0).performClick();
                assertTrue(popupShown());
                assertNull(next(activity));
                checked++;
            }
        }
        assertEquals(2, checked);
    }

    @Test
    public void aVipUserOpensMoreFromTheStart() throws Exception {
        ApiServer.setVip("1001", "1");
        SPUtils.put("user_id", "1001");
        // Cleared first so that the waitFor can only pass once the level "1" has come from the
        // server.
        cn.evnomex.yuepai.PaiApplication.vipLevel = "0";
        NavigationActivity activity = open();
        waitFor(() -> "1".equals(cn.evnomex.yuepai.PaiApplication.vipLevel));
        activity.findViewById(R.id.ll_vip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View vip = tab(activity, 2).getView();
        waitFor(() -> texts(vip, R.id.item_title_tv).contains("精选模特"));
        try {
            // With VIP level 1, the "more" row opens VipMoreActivity and shows no popup.
            vip.findViewById(R.id.item_more_rl).performClick();
            assertEquals(VipMoreActivity.class.getName(), next(activity));
            assertFalse(popupShown());
        } finally {
            // vipLevel is a static that outlives the test, so it is put back to "0".
            cn.evnomex.yuepai.PaiApplication.vipLevel = "0";
        }
    }

    @Test
    public void feedListsPostsAndDeletesOwnPost() throws Exception {
        SPUtils.put("user_id", "1001");
        SPUtils.put("uid_id", ""); // as right after a first login: the feed asks account/info for it
        NavigationActivity activity = open();
        activity.findViewById(R.id.ll_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View feed = tab(activity, 1).getView();
        // Waits both for the posts and for the uid that the feed fetched from account/info.
        waitFor(() -> texts(feed, R.id.find_home_content_tv).contains("外滩夜景人像作品") && "1001".equals(SPUtils.get("uid_id", "")));
        assertTrue(texts(feed, R.id.find_home_content_tv).contains("日系写真样片"));

        RecyclerView list = feed.findViewById(R.id.recycler_view);
        View own = null;
        // The own post is found by its text rather than its position, since row order is not
        // assumed.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i), R.id.find_home_content_tv).contains("外滩夜景人像作品")) {
                own = list.getChildAt(i);
            }
        }
        assertNotNull(own);
        own.findViewById(R.id.yaopai_delete_iv).performClick();
        // Deletion is confirmed through the delete view in the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The post disappears from the current list once the delete is done.
        assertFalse(texts(feed, R.id.find_home_content_tv).contains("外滩夜景人像作品"));

        // A second host loads the feed from the server again, showing that the delete holds there
        // and not only in the first list.
        NavigationActivity second = open();
        second.findViewById(R.id.ll_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View feed2 = tab(second, 1).getView();
        waitFor(() -> texts(feed2, R.id.find_home_content_tv).contains("日系写真样片")
                && !texts(feed2, R.id.find_home_content_tv).contains("外滩夜景人像作品"));
    }
}
