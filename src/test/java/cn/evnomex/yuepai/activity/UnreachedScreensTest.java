/*
 * Drives three screens under Robolectric against a local API server started for each test: account
 * deletion, the tips list, and the identity questionnaire with the invitation code screen that
 * follows it. Each test builds its activity through the full lifecycle and acts through
 * TestSupport's type and click helpers. Replies from the server arrive asynchronously, so each
 * test then polls with waitFor, waitForToast or waitForStarted. A user id is put in SPUtils before
 * any screen is built.
 */
package cn.evnomex.yuepai.activity;

import static cn.evnomex.yuepai.TestSupport.type;
import static cn.evnomex.yuepai.TestSupport.click;
import static cn.evnomex.yuepai.TestSupport.waitFor;
import static cn.evnomex.yuepai.TestSupport.waitForStarted;
import static cn.evnomex.yuepai.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;
import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.TestSupport;
import cn.evnomex.yuepai.activity.main.NavigationActivity;
import cn.evnomex.yuepai.activity.mine.Setting_logoutActivity;
import cn.evnomex.yuepai.activity.ui.FriendlyReminderActivity;
import cn.evnomex.yuepai.activity.ui.InvitationActivity;
import cn.evnomex.yuepai.util.ACache;
import cn.evnomex.yuepai.util.SPUtils;
import cn.evnomex.yuepai.widget.dialog.LoadingDialog;

/** Screens that nothing starts but that still do a job: account deletion, tips, the identity questionnaire. */
@RunWith(RobolectricTestRunner.class)
public class UnreachedScreensTest {
    /**
     * Local API server for the current test, created in setUp and stopped in tearDown, so no test
     * sees another test's server.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // Stored before the tests build their screens, so every screen starts with this user id
        // already in SPUtils.
        SPUtils.put("user_id", "1001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void accountDeletionRequestIsSentWithItsReason() {
        Setting_logoutActivity activity = Robolectric.buildActivity(Setting_logoutActivity.class).setup().get();
        // Submitting while the reason field is still empty must not start a request, so no
        // LoadingDialog may appear.
        click(activity.findViewById(R.id.tv_submit));
        assertFalse(ShadowDialog.getLatestDialog() instanceof LoadingDialog);

        // Once a reason is typed, the same click shows the LoadingDialog, then the success toast,
        // and then the screen finishes.
        type(activity, R.id.et_logout, "不再使用");
        click(activity.findViewById(R.id.tv_submit));
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        waitForToast("提交成功，我们将尽快审核您的账号注销申请");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void friendlyReminderListsTheTips() {
        FriendlyReminderActivity activity = Robolectric.buildActivity(FriendlyReminderActivity.class).setup().get();
        LinearLayout list = activity.findViewById(R.id.ll_parent);
        // The tips load asynchronously, so the test polls until exactly three rows exist; the
        // first row is a TextView holding the first tip.
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("平台禁止私下交易，请通过平台下单", ((TextView) list.getChildAt(0)).getText().toString());
    }

    @Test
    public void questionnaireWarnsOnTheRejectedAnswerAndOtherwiseGoesOn() {
        // The extra flag is "2", and after the accepted answer both ACache's identity and
        // PaiApplication.identity read "2".
        SelectIdenActivity activity = Robolectric.buildActivity(SelectIdenActivity.class,
                new Intent().putExtra("flag", "2")).setup().get();
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        // The question is answered from two rows in the RecyclerView, and the title ends with the
        // question text.
        waitFor(() -> rows.getChildCount() == 2);
        assertTrue(((TextView) activity.findViewById(R.id.select_tv_title)).getText().toString().endsWith("的初衷是什么？"));

        // Row 1 is the refused answer: next shows a dialog titled 警告, and cancelling it leaves the
        // questionnaire open.
        click(rows.getChildAt(1));
        click(activity.findViewById(R.id.ll_next));
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.title);
        assertEquals("警告", title.getText().toString());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cancel));
        assertFalse(activity.isFinishing());

        // Row 0 is accepted: next starts InvitationActivity and saves the identity.
        click(rows.getChildAt(0));
        click(activity.findViewById(R.id.ll_next));
        Intent invitation = waitForStarted(activity);
        assertEquals(InvitationActivity.class.getName(), invitation.getComponent().getClassName());
        assertEquals("2", ACache.get(activity).getAsString("identity"));
        assertEquals("2", PaiApplication.identity);

        // the invitation code screen stays, and its skip opens the main screen
        InvitationActivity codes = Robolectric.buildActivity(InvitationActivity.class, invitation).setup().get();
        // The invitation screen is rebuilt from the exact intent the questionnaire started, and it
        // must not finish on its own after setup.
        assertFalse(codes.isFinishing());
        click(codes.findViewById(R.id.tv_right));
        assertEquals(NavigationActivity.class.getName(), waitForStarted(codes).getComponent().getClassName());
        assertTrue(codes.isFinishing());
    }
}
