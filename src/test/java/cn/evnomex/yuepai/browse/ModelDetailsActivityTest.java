/*
 * Drives the model details screen for model 201 against the server that TestSupport starts before
 * each test, and checks the collect heart, the chat and booking buttons and the gates on them.
 * Each test first calls open, which stores the user id in SPUtils and the role in the static
 * PaiApplication.identity, builds the activity and waits for the model's name. That wait means
 * later clicks act on loaded data. Collection state is read back from the server through
 * collected, not from the heart icon.
 */
package cn.evnomex.yuepai.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;
import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.TestSupport;
import cn.evnomex.yuepai.activity.ModelDetailsActivity;
import cn.evnomex.yuepai.activity.login.PreLoginActivity;
import cn.evnomex.yuepai.util.SPUtils;

/** Model details, the collect toggle and the gates they rest on. */
@RunWith(RobolectricTestRunner.class)
public class ModelDetailsActivityTest {
    private ApiServer server;
    private ModelDetailsActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        // lets ButterKnife's click debouncer re-enable itself: its flag is static and outlives the test
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        server.stop();
        // identity is a static field, so resetting it here keeps each test's role set only by its
        // own open call.
        PaiApplication.identity = "";
    }

    /**
     * The user id and role are stored before the activity is built, so they are in place when it
     * starts. The wait on the name field ends only once the detail answer has been bound, so
     * callers can click right away.
     */
    private void open(String userId, String identity) throws Exception {
        SPUtils.put("user_id", userId);
        PaiApplication.identity = identity;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModelDetailsActivity.class).putExtra("modelId", "201");
        activity = Robolectric.buildActivity(ModelDetailsActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> "模特小美".contentEquals(((TextView) activity.findViewById(R.id.tv_name)).getText()));
    }

    /**
     * Asks the server directly, as user 1001, whether model 201 is in the collection. It uses a
     * plain substring match on "collected":"1", so any other value or layout of that field counts
     * as not collected.
     */
    private boolean collected() throws Exception {
        return Browse.post("normal/model", "{\"userId\":\"1001\",\"modelId\":\"201\"}").contains("\"collected\":\"1\"");
    }

    @Test
    public void showsTheModelAndTheHeartTogglesTheCollection() throws Exception {
        open("1001", "1");
        // The age label only has to end with the age suffix; its number is not pinned.
        assertTrue(((TextView) activity.findViewById(R.id.age)).getText().toString().endsWith("岁"));
        // User 1001 starts with model 201 already collected on the server, so the first click
        // removes it and the second restores it. Each wait polls the server until the change
        // lands.
        assertTrue(collected());

        activity.findViewById(R.id.iv_collection).performClick();
        TestSupport.waitFor(() -> !collected());
        activity.findViewById(R.id.iv_collection).performClick();
        TestSupport.waitFor(this::collected);
    }

    @Test
    public void onlyPhotographersCollectChatOrBook() throws Exception {
        // A logged-in user with role "2" gets a photographers-only toast from each of the three
        // buttons instead of the action.
        open("2002", "2");
        activity.findViewById(R.id.iv_collection).performClick();
        assertEquals("只有摄影师可以收藏哦", ShadowToast.getTextOfLatestToast());
        TestSupport.waitFor(() -> true); // the debouncer lets the next click through
        activity.findViewById(R.id.tv_model_advice).performClick();
        assertEquals("只有摄影师可以聊天哦", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.tv_model_pat).performClick();
        assertEquals("只有摄影师可以约拍哦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggedOutCollectOpensTheLoginLanding() throws Exception {
        // An empty user id counts as logged out, so the heart opens the login landing instead of
        // touching the collection, even with role "1".
        open("", "1");
        activity.findViewById(R.id.iv_collection).performClick();
        assertEquals(PreLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
