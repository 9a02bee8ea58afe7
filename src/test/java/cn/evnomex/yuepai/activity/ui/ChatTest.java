/*
 * Exercises the chat screen end to end under Robolectric. Users log in through the real login
 * screen, which connects the chat client, and conversations are then opened the way RongIM opens
 * them. Messages and cards from the other side are injected with ImCloud.post. Several tests
 * switch users partway through, so each login drops the cached chat token, and closeOpened
 * destroys the earlier user's screens. Order state comes from the local API server, and the order
 * bar, card buttons and blocked input are checked against it. Requests and chat callbacks finish
 * asynchronously, so most checks poll with waitFor.
 */
package cn.evnomex.yuepai.activity.ui;

import static cn.evnomex.yuepai.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.evnomex.yuepai.TestSupport.waitFor;
import static cn.evnomex.yuepai.TestSupport.waitForToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import rx.observers.TestSubscriber;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import apiserver.ApiServer;
import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.TestSupport;
import cn.evnomex.yuepai.activity.ModelDetailsActivity;
import cn.evnomex.yuepai.activity.OpenLinkActivity;
import cn.evnomex.yuepai.activity.login.LoginActivity;
import cn.evnomex.yuepai.bean.ResponseBean;
import cn.evnomex.yuepai.fragment.NewSFragment;
import cn.evnomex.yuepai.message.ContactMessage;
import cn.evnomex.yuepai.message.PlayOrderMessage;
import cn.evnomex.yuepai.message.PlayRichContentMessage;
import cn.evnomex.yuepai.message.YaoPaiMessage;
import cn.evnomex.yuepai.net.RequestFactory;
import cn.evnomex.yuepai.util.ACache;
import cn.evnomex.yuepai.util.RongCloudAppContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.ImCloud;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

/** Chat between a photographer and a model, order cards, and the rules of the chat screen. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * Local API server for the current test, started before the chat is reset and stopped in
     * tearDown after the opened screens are destroyed.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // Runs after the server is up, so every test starts with no conversations and no chat user
        // logged in.
        freshChat();
    }

    /**
     * An empty chat cloud and client, and RongCloudAppContext made again for this test's Application:
     * it is a process singleton, while Robolectric gives every test a new Application (and cache dir).
     */
    static void freshChat() throws Exception {
        // The cloud is reset before the client logs out, so the next login starts from an empty
        // cloud.
        ImCloud.reset();
        RongIM.getInstance().logout();
        // The singleton field is nulled through reflection. Without that, init would keep the
        // instance built for an earlier test's Application.
        Field instance = RongCloudAppContext.class.getDeclaredField("mRongCloudInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        RongCloudAppContext.init(PaiApplication.getInstance());
    }

    /** Screens opened by a test, destroyed after it: the Otto bus outlives the test. */
    static final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Builds the screen through setup (create, start, resume) and records its controller so
     * closeOpened can destroy it later. Callers pass null when the screen needs no extras.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    static void closeOpened() {
        // Takes each screen down through pause, stop and destroy, in that order, so none stays
        // alive into the next user or test.
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        // The list is cleared so that a second call, such as in tearDown after a test already
        // closed its screens, does not destroy the same controllers again.
        opened.clear();
    }

    @After
    public void tearDown() {
        closeOpened();
        server.stop();
    }

    /**
     * Logs in through the login screen, which connects the chat client with a token from mine/getImToken
     * (the previous user's cached token is gone, as logging out leaves it).
     */
    static void login(String phone, final String userId, String identity) {
        ACache.get(PaiApplication.getInstance()).remove("rong_token");
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.login_et_phone, phone);
        // Every test account logs in with this same password.
        type(login, R.id.login_et_password, "abc12345");
        TestSupport.click(login.findViewById(R.id.btn_login));
        // The user id and the connected flag are both set by callbacks after the click, so the
        // test has to poll for them.
        waitFor(() -> userId.equals(RongIM.getInstance().getCurrentUserId()) && PaiApplication.rongConnected);
        // Identity is set by hand after the login. These tests pass "1" for the accounts used as
        // photographers and "2" for the accounts used as models.
        PaiApplication.identity = identity;
    }

    /** RongIM.startPrivateChat (startConversation for the other types) from a page, then the conversation screen it opens. */
    static ConversationActivity openChat(String targetId, String title) throws Exception {
        return openChat(Conversation.ConversationType.PRIVATE, targetId, title);
    }

    static ConversationActivity openChat(Conversation.ConversationType type, String targetId, String title) throws Exception {
        // A bare Activity serves as the launching page. RongIM's start is only recorded on its
        // shadow, and getNextStartedActivity reads it back.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        RongIM.getInstance().startConversation(page, type, targetId, title);
        Intent intent = shadowOf(page).getNextStartedActivity();
        // The intent is resolved through the package manager rather than read from its component,
        // so the check also holds for an intent with no explicit class.
        assertEquals(ConversationActivity.class.getName(),
                PaiApplication.getInstance().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        // The screen opens with the same intent, so it receives the conversation type, target and
        // title exactly as RongIM packed them.
        return open(ConversationActivity.class, intent);
    }

    /** The 消息 tab's conversation list. */
    static ListView conversations() {
        // A bare FragmentActivity hosts the fragment. commitNow attaches it synchronously, so
        // rc_list can be looked up right after.
        FragmentActivity host = open(FragmentActivity.class, null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NewSFragment()).commitNow();
        return host.findViewById(R.id.rc_list);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static View row(ListView list, int position) {
        // Each call builds a fresh row from the adapter instead of reading a ListView child, so
        // rows can be read even when the list has never been laid out.
        return list.getAdapter().getView(position, null, list);
    }

    static ListView messages(Activity chat) {
        // The message list on the chat screen uses the same rc_list id as the conversation list.
        return chat.findViewById(R.id.rc_list);
    }

    @Test
    public void photographerChatsWithModelAndTheModelSeesItInMessages() throws Exception {
        login("13800000001", "1001", "1");
        final ConversationActivity chat = openChat("2001", "模特小美");
        final TextView title = chat.findViewById(R.id.tv_title);
        // Polls for both the title and yuepaiTv, because the screen changes them after its
        // asynchronous loads.
        waitFor(() -> chat.yuepaiTv.getVisibility() == View.VISIBLE && "模特小美".equals(title.getText().toString()));
        // For this pair the input is not blocked, so dialogueTv stays hidden.
        assertEquals(View.GONE, chat.dialogueTv.getVisibility());

        type(chat, R.id.rc_edit_text, "你好，周六有空拍摄吗？");
        chat.findViewById(R.id.rc_send_toggle).performClick();
        // Sending adds a single row, and that row's rc_text holds the typed text.
        waitFor(() -> messages(chat).getAdapter().getCount() == 1);
        assertEquals("你好，周六有空拍摄吗？",
                ((TextView) row(messages(chat), 0).findViewById(R.id.rc_text)).getText().toString());

        // Switches to the model partway through the test; the photographer's screens are still
        // open at this point.
        login("13900000001", "2001", "2");
        FragmentActivity host = open(FragmentActivity.class, null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NewSFragment()).commitNow();
        // A system message from target "-1" is posted to the model, which gives her list two
        // conversations.
        ImCloud.post(Conversation.ConversationType.SYSTEM, "-1", "2001", new PlayRichContentMessage("您的资料已通过审核", ""), null);
        final ListView list = host.findViewById(R.id.rc_list);
        // Polls for the title as well as the count, because a row can appear before its title is
        // filled in.
        waitFor(() -> list.getAdapter().getCount() == 2
                && "摄影师阿杰".equals(((TextView) row(list, 1).findViewById(R.id.rc_conversation_title)).getText().toString()));
        assertEquals("你好，周六有空拍摄吗？",
                ((TextView) row(list, 1).findViewById(R.id.rc_conversation_content)).getText().toString());
        // the system conversation is pinned above the newer chat, under its fixed name
        assertEquals("系统消息", ((TextView) row(list, 0).findViewById(R.id.rc_conversation_title)).getText().toString());
        assertEquals("您的资料已通过审核", ((TextView) row(list, 0).findViewById(R.id.rc_conversation_content)).getText().toString());
    }

    @Test
    public void orderCardAgreeCompletesTheOrderThroughOrderDo() throws Exception {
        login("13800000001", "1001", "1");
        // The card is posted before the chat opens, so it is already part of the history the
        // screen loads. Its JSON extra carries acType and the order number.
        ImCloud.post(Conversation.ConversationType.PRIVATE, "2002", "1001", new PlayOrderMessage("模特申请完成服务",
                "{\"acType\":\"2\",\"orderNo\":\"20240602100003\"}"), null);
        final ConversationActivity chat = openChat("2002", "模特安娜");
        // Waits for the order lookup as well as the card, since both must be in place before the
        // card's button is read.
        waitFor(() -> chat.getOrderInforBean() != null && messages(chat).getAdapter().getCount() == 1);
        View card = row(messages(chat), 0);
        assertEquals("模特申请完成服务", ((TextView) card.findViewById(R.id.tv_content)).getText().toString());
        TextView agree = card.findViewById(R.id.tv_operate);
        assertEquals("同意", agree.getText().toString());

        agree.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Once the server reports status "5", the card's button text changes to 已同意.
        waitFor(() -> "5".equals(chat.getOrderInforBean().getOrderStatus()));
        waitFor(() -> "已同意".equals(((TextView) row(messages(chat), 0).findViewById(R.id.tv_operate)).getText().toString()));
    }

    /** The order bar's two buttons as shown: "tv_order|tv_refuse", a hidden one as "". */
    static String bar(ConversationActivity chat) {
        // Worked example: if the order button shows 开始服务 and the refuse button is hidden, the
        // result is "开始服务|".
        TextView order = chat.topOrderView.findViewById(R.id.tv_order), refuse = chat.topOrderView.findViewById(R.id.tv_refuse);
        return (order.getVisibility() == View.VISIBLE ? order.getText() : "") + "|" + (refuse.getVisibility() == View.VISIBLE ? refuse.getText() : "");
    }

    @Test
    public void modelStartsTheShootUserAgreesThenComplains() throws Exception {
        login("13900000002", "2002", "2");
        final ConversationActivity model = openChat("1001", "摄影师阿杰");
        waitFor(() -> model.getOrderInforBean() != null);
        assertEquals(View.VISIBLE, model.topOrderView.getVisibility());
        assertEquals("开始服务|", bar(model));
        model.topOrderView.findViewById(R.id.tv_order).performClick();
        // Her start request has been answered once the latest dialog is a LoadingDialog that is no
        // longer showing. Waiting for this keeps the user switch from happening while her request
        // is still pending.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof cn.evnomex.yuepai.widget.dialog.LoadingDialog
                && !ShadowDialog.getLatestDialog().isShowing()); // her apply is answered
        closeOpened();

        login("13800000001", "1001", "1");
        final ConversationActivity chat = openChat("2002", "模特安娜");
        waitFor(() -> chat.getOrderInforBean() != null && messages(chat).getAdapter().getCount() == 1);
        TextView agree = row(messages(chat), 0).findViewById(R.id.tv_operate);
        assertEquals("模特申请开始服务", ((TextView) row(messages(chat), 0).findViewById(R.id.tv_content)).getText().toString());
        assertEquals("同意", agree.getText().toString());
        agree.performClick();
        // Unlike the completion card, agreeing to start has no confirmation dialog. Status "3"
        // then turns the bar into 确认完成.
        waitFor(() -> "3".equals(chat.getOrderInforBean().getOrderStatus()));
        assertEquals("确认完成|", bar(chat));
        TextView right = chat.findViewById(R.id.tv_right);
        assertEquals("退款与投诉", right.getText().toString());
        // The title bar's right button opens a sheet, and its complaints entry starts
        // ReportActivity.
        right.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_complaints).performClick();
        Intent report = shadowOf(chat).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        closeOpened();

        login("13900000002", "2002", "2");
        final ConversationActivity again = openChat("1001", "摄影师阿杰");
        waitFor(() -> again.getOrderInforBean() != null);
        // Back as the model, the bar now shows both the complete button and the refund button.
        assertEquals("完成服务|补星/退款", bar(again));
        assertEquals(0, messages(again).getAdapter().getCount()); // her card went to him only
    }

    @Test
    public void orderBarAwaitingConfirmationForTheUserAndTheModel() throws Exception {
        login("13800000001", "1001", "1");
        final ConversationActivity chat = openChat("2001", "模特小美");
        waitFor(() -> chat.getOrderInforBean() != null);
        // While the order waits for confirmation, the user only sees cancel, and the model sees
        // confirm and refuse.
        assertEquals("取消订单|", bar(chat));
        closeOpened();

        login("13900000001", "2001", "2");
        final ConversationActivity model = openChat("1001", "摄影师阿杰");
        waitFor(() -> model.getOrderInforBean() != null);
        assertEquals("确认接单|拒绝服务", bar(model));
    }

    /**
     * Posts a contact-request card with the order number in its JSON extra, then opens that
     * conversation and returns the card's row. The caller must already be logged in as the
     * receiver.
     */
    static View contactCard(String from, String to, String orderNo) throws Exception {
        ImCloud.post(Conversation.ConversationType.PRIVATE, from, to, new ContactMessage("摄影师申请获取您的联系方式",
                "{\"orderNo\":\"" + orderNo + "\"}"), null);
        final ConversationActivity chat = openChat(from, "摄影师");
        waitFor(() -> messages(chat).getAdapter().getCount() == 1);
        return row(messages(chat), 0);
    }

    @Test
    public void modelAgreesToAContactRequestAndIsLedToOpenLink() throws Exception {
        login("13900000001", "2001", "2");
        View card = contactCard("1002", "2001", "20240611630002");
        // Agreeing without WeChat opens a sheet, and its commit button sends the answer.
        card.findViewById(R.id.agreesBtn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.commitBtn).performClick();
        // The start is read from the Application's shadow, not from the chat screen's shadow.
        Intent next = shadowOf(PaiApplication.getInstance()).getNextStartedActivity();
        assertEquals(OpenLinkActivity.class.getName(), next.getComponent().getClassName());
        // agreed without WeChat: the photographer is sent her phone
        assertEquals("电话：13900000001", text(answer("13800000002", "1002"), R.id.tv_text));
    }

    /** The 闪联 answer in the photographer's 系统消息, as he reads it after logging in. */
    static View answer(String phone, String userId) throws Exception {
        // Switches to the photographer, opens the system conversation with target "-1", and
        // returns its row; the wait requires that row to be the only message there.
        login(phone, userId, "1");
        final ConversationActivity system = openChat(Conversation.ConversationType.SYSTEM, "-1", "系统消息");
        waitFor(() -> messages(system).getAdapter().getCount() == 1);
        return row(messages(system), 0);
    }

    @Test
    public void contactAnswerErrors() throws Exception {
        login("13900000002", "2002", "2");
        View card = contactCard("1001", "2002", "20240610630001");
        card.findViewById(R.id.agreesWcBtn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.wechatEdit)).setText(" abc ");
        // An id padded with spaces is refused with the invalid-WeChat toast.
        sheet.findViewById(R.id.commitBtn).performClick();
        assertEquals("请输入正确微信号", ShadowToast.getTextOfLatestToast());

        // Refusing settles the request, so a later agree only gets the already-handled toast. The
        // photographer's system message then reports the refusal and the refund.
        card.findViewById(R.id.noBtn).performClick();
        waitForToast("已拒绝摄影师的闪联");
        card.findViewById(R.id.agreesBtn).performClick();
        waitForToast("该闪联已处理");
        assertEquals("模特安娜拒绝了您的闪联，萌币已退还", text(answer("13800000001", "1001"), R.id.tv_content));
    }

    @Test
    public void cardsWithoutTheirDetailsIgnoreTaps() throws Exception {
        login("13900000002", "2002", "2");
        // Both cards are posted with an empty extra, so there is no order number behind any of
        // their buttons.
        ImCloud.post(Conversation.ConversationType.PRIVATE, "1002", "2002", new YaoPaiMessage("摄影师邀请您约拍", ""), null);
        ImCloud.post(Conversation.ConversationType.PRIVATE, "1002", "2002", new ContactMessage("摄影师申请获取您的联系方式", ""), null);
        final ConversationActivity chat = openChat("1002", "摄影师小林");
        waitFor(() -> messages(chat).getAdapter().getCount() == 2);
        View invite = row(messages(chat), 0), contact = row(messages(chat), 1);
        // none of these taps throws
        invite.findViewById(R.id.nowYue).performClick();
        invite.findViewById(R.id.buyue).performClick();
        contact.findViewById(R.id.agreesWcBtn).performClick();
        contact.findViewById(R.id.noBtn).performClick();
    }

    @Test
    public void noDealYetBlocksTheInputWithTheReason() throws Exception {
        // This photographer and model have no accepted order, so the input is replaced by the
        // reason text and rc_extension is hidden.
        login("13800000002", "1002", "1");
        final ConversationActivity chat = openChat("2002", "模特安娜");
        waitFor(() -> chat.dialogueTv.getVisibility() == View.VISIBLE);
        assertEquals("模特成功接单后才可聊天哦~", chat.dialogueTv.getText().toString());
        assertEquals(View.GONE, chat.findViewById(R.id.rc_extension).getVisibility());
        // The bar is checked only after the order lookup finishes, because before that it could
        // still be hidden for another reason.
        waitFor(() -> chat.getOrderInforBean() != null);
        assertEquals(View.GONE, chat.topOrderView.getVisibility());
    }

    @Test
    public void flashLinkSendsTheModelACardSheAnswersWithHerTypedWechatId() throws Exception {
        // Gives account 1002 a balance on the server before he asks for the flash link from the
        // model's details page.
        ApiServer.credit("1002", "0", 100);
        login("13800000002", "1002", "1");
        // The details screen takes the model through its modelId extra.
        ModelDetailsActivity details = open(ModelDetailsActivity.class, new Intent(PaiApplication.getInstance(), ModelDetailsActivity.class).putExtra("modelId", "202"));
        waitFor(() -> "模特安娜".equals(text(details.getWindow().getDecorView(), R.id.tv_name)));
        details.findViewById(R.id.shareLinke).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
        // The flash link counts as done once the details screen has started another screen.
        waitFor(() -> shadowOf(details).getNextStartedActivity() != null);
        final ConversationActivity own = openChat("2002", "模特安娜");
        waitFor(() -> own.getOrderInforBean() != null);
        assertEquals(0, messages(own).getAdapter().getCount()); // the card went to her only
        closeOpened();

        login("13900000002", "2002", "2");
        // In her conversation list, the card shows up as a single row from the photographer, with
        // the request as its summary.
        final ListView list = conversations();
        waitFor(() -> list.getAdapter().getCount() == 1 && "摄影师小林".equals(text(row(list, 0), R.id.rc_conversation_title)));
        assertEquals("摄影师小林申请获取您的联系方式", text(row(list, 0), R.id.rc_conversation_content));
        final ConversationActivity chat = openChat("1002", "摄影师小林");
        waitFor(() -> messages(chat).getAdapter().getCount() == 1);
        row(messages(chat), 0).findViewById(R.id.agreesWcBtn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.wechatEdit)).setText("anna_wx2024");
        sheet.findViewById(R.id.commitBtn).performClick();
        // A valid WeChat id is accepted, and the commit ends with the success toast.
        waitForToast("操作成功");

        // the photographer's 系统消息 holds her answer, with the WeChat id the stand-in now holds
        assertEquals("微信：anna_wx2024", text(answer("13800000002", "1002"), R.id.tv_text));
    }

    @Test
    public void aPaidOrderShowsInTheModelsOrderMessages() throws Exception {
        ApiServer.credit("1001", "300.00", 0);
        login("13800000001", "1001", "1");
        // The order is paid straight through RequestFactory.orderPay with a TestSubscriber, so no
        // order screens are involved.
        Map<String, String> order = new HashMap<>();
        order.put("modelId", "201");
        order.put("businessType", "3");
        order.put("payMethod", "10");
        order.put("orderTime", "2030-06-01");
        order.put("address", "外滩");
        order.put("orderNum", "1");
        TestSubscriber<ResponseBean> paid = new TestSubscriber<>();
        RequestFactory.getInstance().orderPay(order, paid);
        // Payment counts as answered once the subscriber has received at least one onNext.
        waitFor(() -> !paid.getOnNextEvents().isEmpty());

        login("13900000001", "2001", "2");
        final ListView list = conversations();
        // The paid order reaches the model as a system conversation titled 订单消息, which opens with
        // target "-2".
        waitFor(() -> list.getAdapter().getCount() == 1 && "订单消息".equals(text(row(list, 0), R.id.rc_conversation_title)));
        final ConversationActivity orders = openChat(Conversation.ConversationType.SYSTEM, "-2", "订单消息");
        waitFor(() -> messages(orders).getAdapter().getCount() == 1);
        View card = row(messages(orders), 0);
        assertEquals("订单待确认", text(card, R.id.titles));
        // Tapping the card's other button starts OrderDetailActivity, and the card text ends with
        // the same order number that the intent carries.
        card.findViewById(R.id.other).performClick();
        Intent detail = shadowOf(PaiApplication.getInstance()).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(text(card, R.id.content).endsWith("订单号" + detail.getStringExtra("orderNo")));
    }

    /**
     * Opens the plugin panel and clicks the first item whose title matches exactly. If no item
     * matches, the test fails with an AssertionError.
     */
    static void clickPlugin(Activity chat, String title) {
        chat.findViewById(R.id.rc_plugin_toggle).performClick();
        ViewGroup panel = chat.findViewById(R.id.rc_plugin_panel);
        for (int i = 0; i < panel.getChildCount(); i++) {
            View item = panel.getChildAt(i);
            // This expects every panel child to hold an rc_ext_plugin_title TextView.
            if (title.equals(((TextView) item.findViewById(R.id.rc_ext_plugin_title)).getText().toString())) {
                item.performClick();
                return;
            }
        }
        throw new AssertionError("no plugin " + title);
    }

    @Test
    public void backFirstClosesTheOpenPluginPanel() throws Exception {
        login("13800000001", "1001", "1");
        final ConversationActivity chat = openChat("2001", "模特小美");
        waitFor(() -> chat.yuepaiTv.getVisibility() == View.VISIBLE);
        chat.findViewById(R.id.rc_plugin_toggle).performClick();
        // The first back press only hides the open panel; the second one finishes the screen.
        chat.onBackPressed();
        assertFalse(chat.isFinishing());
        assertEquals(View.GONE, chat.findViewById(R.id.rc_plugin_panel).getVisibility());
        chat.onBackPressed();
        assertTrue(chat.isFinishing());
    }

    @Test
    public void shieldPluginBlocksAndUnblocksThePeer() throws Exception {
        login("13800000001", "1001", "1");
        final ConversationActivity chat = openChat("2001", "模特小美");
        waitFor(() -> chat.yuepaiTv.getVisibility() == View.VISIBLE);
        // Blocking finishes the screen with a toast. After that, ImCloud.post returns null for a
        // message from the blocked peer.
        clickPlugin(chat, "屏蔽");
        waitFor(chat::isFinishing);
        assertEquals("已屏蔽", ShadowToast.getTextOfLatestToast());
        assertNull(ImCloud.post(Conversation.ConversationType.PRIVATE, "2001", "1001", TextMessage.obtain("在吗"), null));

        final ConversationActivity again = openChat("2001", "模特小美");
        waitFor(() -> again.yuepaiTv.getVisibility() == View.VISIBLE);
        // After blocking, the plugin's title reads 已屏蔽, and clicking it unblocks the peer, so
        // posts are delivered again.
        clickPlugin(again, "已屏蔽");
        waitFor(again::isFinishing);
        assertEquals("已取消屏蔽", ShadowToast.getTextOfLatestToast());
        assertNotNull(ImCloud.post(Conversation.ConversationType.PRIVATE, "2001", "1001", TextMessage.obtain("在吗"), null));
    }
}
