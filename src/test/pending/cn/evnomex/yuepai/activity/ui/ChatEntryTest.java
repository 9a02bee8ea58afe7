package cn.evnomex.yuepai.activity.ui;

import static cn.evnomex.yuepai.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import apiserver.ApiServer;
import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.TestSupport;
import cn.evnomex.yuepai.activity.ModelDetailsActivity;
import cn.evnomex.yuepai.fragment.MainFragment;
import io.rong.imkit.RongIM;
import io.rong.imlib.ImCloud;

/**
 * Pending until ModelDetailsActivity (browse) and MainFragment (nav) join the build: job 25 (unlock a
 * chat with coins, then chat) and job 28 (customer service from Mine).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatEntryTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        ImCloud.reset();
        RongIM.getInstance().logout();
    }

    @After
    public void tearDown() {
        ChatTest.closeOpened();
        server.stop();
    }

    private static ModelDetailsActivity modelPage(String targetId) {
        ModelDetailsActivity page = ChatTest.open(ModelDetailsActivity.class,
                new Intent(PaiApplication.getInstance(), ModelDetailsActivity.class).putExtra("targetId", targetId));
        waitFor(() -> !((TextView) page.findViewById(R.id.tv_model_advice)).getText().toString().isEmpty());
        return page;
    }

    @Test
    public void photographerUnlocksTheChatWithCoinsAndChats() throws Exception {
        ChatTest.login("1001", "1");
        PaiApplication.vipLevel = "0";
        ModelDetailsActivity page = modelPage("2002");
        page.findViewById(R.id.tv_model_advice).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("消耗20萌币即可开启私聊", ((TextView) confirm.findViewById(R.id.dialog_text)).getText().toString());
        confirm.findViewById(R.id.dialog_sure).performClick();
        Intent chatIntent = TestSupport.waitForStarted(page);
        ConversationActivity chat = ChatTest.open(ConversationActivity.class, chatIntent);
        waitFor(() -> chat.yuepaiTv.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, chat.dialogueTv.getVisibility());
    }

    @Test
    public void tooFewCoinsOffersRechargeInsteadOfOrdering() throws Exception {
        ChatTest.login("1002", "1");
        PaiApplication.vipLevel = "1";
        ModelDetailsActivity page = modelPage("2002");
        page.findViewById(R.id.tv_model_advice).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您的萌币不足 (需10), 请前往", ((TextView) dialog.findViewById(R.id.dialog_text)).getText().toString());
        dialog.findViewById(R.id.dialog_sure).performClick();
        assertEquals(cn.evnomex.yuepai.activity.mine.MyCoinRechargeActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    private static MainFragment mine() {
        FragmentActivity host = ChatTest.open(FragmentActivity.class, null);
        MainFragment fragment = new MainFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitFor(() -> fragment.getView() != null && !((TextView) fragment.getView().findViewById(R.id.tv_mine_name)).getText().toString().isEmpty());
        return fragment;
    }

    @Test
    public void customerServiceIsSobotForServiceIdZeroElseTheRongServiceChat() throws Exception {
        ChatTest.login("1001", "1");
        PaiApplication.serviceId = "0";
        MainFragment fragment = mine();
        fragment.getView().findViewById(R.id.kefu).performClick();
        assertTrue(ShadowLog.getLogsForTag("SobotApi").get(0).msg.contains("YOUR_SOBOT_APPKEY"));

        PaiApplication.serviceId = "1";
        fragment.getView().findViewById(R.id.kefu).performClick();
        Intent chat = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals("YOUR_RONG_KEFU_ID", chat.getData().getQueryParameter("targetId"));
        assertEquals(ConversationActivity.class.getName(),
                PaiApplication.getInstance().getPackageManager().resolveActivity(chat, 0).activityInfo.name);
    }
}
