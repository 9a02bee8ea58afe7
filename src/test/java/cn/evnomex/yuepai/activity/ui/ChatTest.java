package cn.evnomex.yuepai.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import apiserver.ApiServer;
import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.fragment.NewSFragment;
import cn.evnomex.yuepai.message.PlayOrderMessage;
import cn.evnomex.yuepai.util.ACache;
import cn.evnomex.yuepai.util.RongCloudAppContext;
import cn.evnomex.yuepai.util.SPUtils;
import io.rong.imkit.RongIM;
import io.rong.imlib.ImCloud;
import io.rong.imlib.model.Conversation;

/** Job 24: chat between a photographer and a model, order cards, and the rules of the chat screen. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = new ApiServer().start(8765);
        ImCloud.reset();
        RongIM.getInstance().logout();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        do {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("condition not met in time");
    }

    /** Logs in and connects the chat client: a stale token makes the app fetch one from mine/getImToken. */
    static void login(final String userId, String identity) throws Exception {
        SPUtils.put("user_id", userId);
        PaiApplication.identity = identity;
        ACache.get(PaiApplication.getInstance()).remove("rong_token");
        RongCloudAppContext.getInstance().connectRongCloud("stale");
        waitFor(() -> userId.equals(RongIM.getInstance().getCurrentUserId()) && PaiApplication.rongConnected);
    }

    /** RongIM.startPrivateChat from a page, then the conversation screen it opens. */
    static ConversationActivity openChat(String targetId, String title) throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        RongIM.getInstance().startPrivateChat(page, targetId, title);
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(),
                shadowOf(PaiApplication.getInstance().getPackageManager()).resolveActivity(intent).activityInfo.name);
        return Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
    }

    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static ListView messages(Activity chat) {
        return chat.findViewById(R.id.rc_list);
    }

    @Test
    public void photographerChatsWithModelAndTheModelSeesItInMessages() throws Exception {
        login("1001", "1");
        final ConversationActivity chat = openChat("2001", "模特小美");
        final TextView title = chat.findViewById(R.id.tv_title);
        waitFor(() -> chat.yuepaiTv.getVisibility() == View.VISIBLE && "模特小美".equals(title.getText().toString()));
        assertEquals(View.GONE, chat.dialogueTv.getVisibility());

        ((EditText) chat.findViewById(R.id.rc_edit_text)).setText("你好，周六有空拍摄吗？");
        chat.findViewById(R.id.rc_send_toggle).performClick();
        waitFor(() -> messages(chat).getAdapter().getCount() == 1);
        assertEquals("你好，周六有空拍摄吗？",
                ((TextView) row(messages(chat), 0).findViewById(R.id.rc_text)).getText().toString());

        login("2001", "2");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NewSFragment()).commitNow();
        final ListView list = host.findViewById(R.id.rc_list);
        waitFor(() -> list.getAdapter().getCount() == 1
                && "摄影师阿杰".equals(((TextView) row(list, 0).findViewById(R.id.rc_conversation_title)).getText().toString()));
        assertEquals("你好，周六有空拍摄吗？",
                ((TextView) row(list, 0).findViewById(R.id.rc_conversation_content)).getText().toString());
    }

    @Test
    public void orderCardAgreeCompletesTheOrderThroughOrderDo() throws Exception {
        login("1001", "1");
        ImCloud.post(Conversation.ConversationType.PRIVATE, "2002", "1001", new PlayOrderMessage("模特申请完成服务",
                "{\"acType\":\"2\",\"orderNo\":\"20240602100003\"}"), null);
        final ConversationActivity chat = openChat("2002", "模特安娜");
        waitFor(() -> chat.getOrderInforBean() != null && messages(chat).getAdapter().getCount() == 1);
        View card = row(messages(chat), 0);
        assertEquals("模特申请完成服务", ((TextView) card.findViewById(R.id.tv_content)).getText().toString());
        TextView agree = card.findViewById(R.id.tv_operate);
        assertEquals("同意", agree.getText().toString());

        agree.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "5".equals(chat.getOrderInforBean().getOrderStatus()));
        waitFor(() -> "已同意".equals(((TextView) row(messages(chat), 0).findViewById(R.id.tv_operate)).getText().toString()));
    }
}
