/*
 * Robolectric tests for unlocking a private chat with coins from a model's detail page. Each test
 * starts an ApiServer and resets chat state through ChatTest.freshChat, then closes every opened
 * screen and stops the server afterwards. modelPage opens a detail page and waits until the
 * model's name has loaded. One test runs the check-in path when coins are short and then unlocks
 * the chat. The other makes the server refuse a spend that a stale page still shows as affordable,
 * and checks the recharge offer.
 */
package cn.evnomex.yuepai.activity.ui;

import static cn.evnomex.yuepai.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;
import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.TestSupport;
import cn.evnomex.yuepai.activity.ModelDetailsActivity;
import cn.evnomex.yuepai.activity.mine.SignActivity;

/** Unlock a private chat with coins on a model's page, then chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatUnlockTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        ChatTest.freshChat();
    }

    @After
    public void tearDown() {
        ChatTest.closeOpened();
        server.stop();
    }

    /**
     * Opens through ChatTest.open so tearDown's closeOpened can close the page. The wait on
     * tv_name means the detail answer has arrived before any button is tapped.
     */
    private static ModelDetailsActivity modelPage(String modelId) {
        ModelDetailsActivity page = ChatTest.open(ModelDetailsActivity.class,
                new Intent(PaiApplication.getInstance(), ModelDetailsActivity.class).putExtra("modelId", modelId));
        waitFor(() -> !((TextView) page.findViewById(R.id.tv_name)).getText().toString().isEmpty());
        return page;
    }

    @Test
    public void tooFewCoinsLeadToCheckInThenTheCoinsUnlockTheChat() throws Exception {
        // The user starts with 5 coins, below the 10 the unlock needs. The 5 earned by checking in
        // brings the total to exactly 10, which is enough for the second attempt.
        ChatTest.login("13800000002", "1002", "1");
        ApiServer.credit("1002", "0", 5);
        // The VIP level is set both on the server and in PaiApplication, so the page and the
        // server agree on it.
        ApiServer.setVip("1002", "1");
        PaiApplication.vipLevel = "1";
        ModelDetailsActivity page = modelPage("202");
        TestSupport.click(page.findViewById(R.id.tv_model_advice));
        Dialog tooFew = ShadowDialog.getLatestDialog();
        assertEquals("您的萌币不足 (需10), 请前往", ((TextView) tooFew.findViewById(R.id.dialog_text)).getText().toString());
        // On this dialog the cancel button leads on to check-in, so tapping it must start
        // SignActivity.
        tooFew.findViewById(R.id.dialog_cancel).performClick();
        Intent signIntent = shadowOf(page).getNextStartedActivity();
        assertEquals(SignActivity.class.getName(), signIntent.getComponent().getClassName());
        SignActivity sign = ChatTest.open(SignActivity.class, signIntent);
        // Waits until the check-in screen shows its amount, so the tap on sign_rl acts on loaded
        // data.
        waitFor(() -> ((TextView) sign.findViewById(R.id.iv_sign_info_amount)).getText().length() > 0);
        sign.findViewById(R.id.sign_rl).performClick();
        TestSupport.waitForToast("签到成功，获得5萌币");

        // A new page is opened so its coin check runs again after the check-in.
        page = modelPage("202");
        TestSupport.click(page.findViewById(R.id.tv_model_advice));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("消耗10萌币即可开启私聊", ((TextView) confirm.findViewById(R.id.dialog_text)).getText().toString());
        confirm.findViewById(R.id.dialog_sure).performClick();
        ConversationActivity chat = ChatTest.open(ConversationActivity.class, TestSupport.waitForStarted(page));
        // Once unlocked, the conversation shows yuepaiTv and the input extension and hides
        // dialogueTv. The wait covers the asynchronous unlock answer.
        waitFor(() -> chat.yuepaiTv.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, chat.dialogueTv.getVisibility());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.rc_extension).getVisibility());
    }

    @Test
    public void serverRefusingForTooFewCoinsOffersFreeCoinsOrRecharge() throws Exception {
        ChatTest.login("13800000001", "1001", "1");
        ApiServer.credit("1001", "0", 100);
        PaiApplication.vipLevel = "0";
        // This page loads first, while all 100 coins remain. It keeps showing that balance after
        // the other page spends 50.
        ModelDetailsActivity stale = modelPage("203");
        // meanwhile another page spends 50 of the 100 coins this page still shows
        ModelDetailsActivity other = modelPage("201");
        TestSupport.click(other.findViewById(R.id.shareLinke));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
        // Waiting until page 201 has started its next screen means its spend has completed before
        // the stale page tries.
        TestSupport.waitForStarted(other);

        TestSupport.click(stale.findViewById(R.id.shareLinke));
        // The stale page still offers the 80-coin action locally. Only the server sees the
        // remaining 50 and refuses, so the test waits for the refusal dialog with a doAnyway view.
        assertEquals("需消耗80萌币", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_mp_coin_tv)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.doAnyway) != null);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals("系统提示\n您的萌币不足，请充值萌币", ((TextView) refused.findViewById(R.id.title)).getText().toString());
        assertEquals("免费获取萌币", ((TextView) refused.findViewById(R.id.confirm)).getText().toString());
        // Cancel on the refusal dialog opens coin recharge, while its confirm button reads 免费获取萌币.
        refused.findViewById(R.id.cancel).performClick();
        assertEquals(cn.evnomex.yuepai.activity.mine.MyCoinRechargeActivity.class.getName(),
                shadowOf(stale).getNextStartedActivity().getComponent().getClassName());
    }
}
