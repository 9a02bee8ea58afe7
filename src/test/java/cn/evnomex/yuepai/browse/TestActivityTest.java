/*
 * Opens a user's homepage with a target id and an own-page flag, then checks the name, the works
 * and collections tabs, paging of the works list, the same-identity collect rule, and the
 * missing-id error. Requests go to a local API server started for each test. The logged-in user
 * and identity "1" are set before any screen is built. The h1600dp qualifier makes the screen
 * tall, so more list rows are laid out as real RecyclerView children.
 */
package cn.evnomex.yuepai.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;
import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.TestSupport;
import cn.evnomex.yuepai.activity.main.TestActivity;
import cn.evnomex.yuepai.fragment.Pic_ListFragment;
import cn.evnomex.yuepai.util.SPUtils;

/** A user's homepage (normal/home, works through normal/discover, collections through normal/collect). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class TestActivityTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        SPUtils.put("user_id", "1001");
        // PaiApplication.identity is a static field, so it is set here and cleared in tearDown to
        // keep it out of other tests.
        PaiApplication.identity = "1";
    }

    @After
    public void tearDown() {
        // Runs queued main-thread work before the server goes away.
        ShadowLooper.idleMainLooper();
        server.stop();
        PaiApplication.identity = "";
    }

    /**
     * Starts the homepage and waits until the name text is non-empty, which the tests take as the
     * page having loaded.
     */
    private TestActivity open(String targetId, boolean own) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestActivity.class)
                .putExtra("targetId", targetId).putExtra("flag", own);
        TestActivity activity = Robolectric.buildActivity(TestActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> ((TextView) activity.findViewById(R.id.tv_name)).getText().length() > 0);
        return activity;
    }

    @Test
    public void ownHomepageShowsWorksAndCollections() throws Exception {
        TestActivity activity = open("1001", true);
        assertEquals("摄影师阿杰", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        View pages = activity.findViewById(R.id.vp_view);

        TestSupport.waitFor(() -> Browse.findText(pages, "外滩夜景人像作品") != null);
        assertNotNull(Browse.findText(activity.findViewById(R.id.tabLayout), "收藏"));
        TestSupport.waitFor(() -> Browse.findText(pages, "模特小美") != null);
    }

    @Test
    public void worksPageOnAndTwoPhotoPostsShowBothPhotos() throws Exception {
        for (int i = 1; i <= 10; i++) {
            // Ten two-photo posts are released here. The test later expects 12 works after paging:
            // these 10 plus the 2 older ones on page two, with the newest, number 10, listed
            // first.
            Browse.post("discover/release", "{\"userId\":\"1001\",\"content\":\"两张作品" + i + "\",\"imagePath\":\"a.jpg|b.jpg\"}");
        }
        TestActivity activity = open("1001", true);
        Pic_ListFragment works = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Takes the first Pic_ListFragment, the works tab; the null check skips any later
            // ones.
            if (f instanceof Pic_ListFragment && works == null) works = (Pic_ListFragment) f;
        }
        RecyclerView list = works.getView().findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> list.getChildCount() > 0 && Browse.findText(list.getChildAt(0), "两张作品10") != null);
        RecyclerView pics = list.getChildAt(0).findViewById(R.id.picRecyclerView);
        assertEquals(View.VISIBLE, pics.getVisibility());
        // The imagePath "a.jpg|b.jpg" gives two photos, so the post's inner picture list holds two
        // items.
        assertEquals(2, pics.getAdapter().getItemCount());

        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        TestSupport.waitFor(() -> {
            // Each poll scrolls to the last item, which asks for more until the second page has
            // been added.
            list.scrollToPosition(adapter.getItemCount() - 1);
            return adapter.getData().size() == 12; // page 2 holds the two oldest works
        });
    }

    @Test
    public void collectingSomeoneOfTheSameIdentityIsRefused() throws Exception {
        // Account 1002 is also logged in elsewhere in these tests with identity "1", the same as
        // the current user, so collecting is refused with a toast.
        TestActivity activity = open("1002", false);
        activity.findViewById(R.id.collectLayout).performClick();
        assertEquals("相同身份不能互相收藏", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noTargetIdClosesWithAnError() throws Exception {
        // With no targetId extra, the screen shows the error toast and finishes during setup.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestActivity.class);
        TestActivity activity = Robolectric.buildActivity(TestActivity.class, intent).setup().get();
        assertEquals("身份信息错误", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
