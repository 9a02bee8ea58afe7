/*
 * Checks the wallet against the ApiServer. After a 1300.00 credit and a 300.00 order, the wallet
 * screen shows the balance and both records, and its two buttons open the recharge and
 * Alipay-binding screens. Neither an attempted recharge nor a refused pay method changes the
 * balance. Results are read back from views after waitFor, or from wallet/info.
 */
package cn.evnomex.yuepai.money;

import static cn.evnomex.yuepai.TestSupport.waitFor;
import static cn.evnomex.yuepai.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.mine.MyWalletRechargeActivity;
import cn.evnomex.yuepai.activity.ui.BindAlipayActivity;
import cn.evnomex.yuepai.activity.ui.MyWalletActivity;

/** The wallet shows the server's balance and records; a recharge answers unpaid. */
public class WalletTest extends MoneyTestBase {

    /**
     * A tall screen lets the RecyclerView lay out both record rows, so getChildCount can reach 2.
     */
    @Test
    @Config(qualifiers = "h1000dp")
    public void walletShowsBalanceAndRecordsAndLeadsToRechargeOrBinding() throws Exception {
        login("1001", "1");
        // Worked balance: 1300.00 is credited and the order below, paid with payMethod 10, takes
        // 300.00, leaving the 1000.00 asserted. Row 0 is the later payment and row 1 the credit.
        ApiServer.credit("1001", "1300.00", 0);
        api("order/pay", "1001", "{\"modelId\":\"201\",\"businessType\":\"3\",\"payMethod\":\"10\",\"orderTime\":\"2030-06-01\",\"address\":\"外滩\",\"orderNum\":\"1\"}");
        MyWalletActivity activity = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        RecyclerView records = activity.findViewById(R.id.rv_transaction_record);
        // Records arrive asynchronously, so the test waits for the rows instead of reading them at
        // once.
        waitFor(() -> records.getChildCount() >= 2);
        assertEquals("1000.00", ((TextView) activity.findViewById(R.id.moneyTv)).getText().toString());
        assertEquals("[订单支付, now, -300.00, 支付]", row(records.getChildAt(0)));
        assertEquals("[钱包充值, now, +1300.00, 充值]", row(records.getChildAt(1)));

        activity.findViewById(R.id.chongzhiTV).performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so the next call sees
        // only the intent from the withdraw click.
        assertEquals(MyWalletRechargeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.tixianTv).performClick();
        assertEquals(BindAlipayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rechargeAnswersUnpaidAndChangesNothing() throws Exception {
        login("1001", "1");
        MyWalletRechargeActivity activity = Robolectric.buildActivity(MyWalletRechargeActivity.class).setup().get();
        RecyclerView sums = activity.findViewById(R.id.rv_sum);
        // All three sums must be laid out before the default sum, 500, is read.
        waitFor(() -> sums.getChildCount() == 3);
        assertEquals("500", ((TextView) activity.findViewById(R.id.tv_sum)).getText().toString());

        activity.findViewById(R.id.tv_go_pay).performClick();
        // With no WeChat client installed, the default pay way ends in this toast.
        waitForToast("请先安装微信客户端");

        // Clearing the toast record makes getTextOfLatestToast null again, so the wait below ends
        // only on a new toast.
        ShadowToast.reset();
        // The second entry of rv_pay_way is tried with these permissions granted. Its answer must
        // be one of the failure texts below, never a success.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((RecyclerView) activity.findViewById(R.id.rv_pay_way)).getChildAt(1).performClick();
        activity.findViewById(R.id.tv_go_pay).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().matches("支付失败|支付取消|支付网络异常|支付未知错误|支付结果解析错误"));
        // No result screen opens, and the balance stays 0.00.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("0.00", api("wallet/info", "1001", null).getAsJsonObject("data").get("balance").getAsString());
    }

    @Test
    public void onlyWeChatAndAlipayAreAcceptedForRechargeVipAndCoins() throws Exception {
        // Both endpoints keep the same rule: payMethod 10 gets code 400, and payMethod 5 gets 200
        // for the same amount.
        for (String path : new String[]{"wallet/doRecharge", "wallet/doAmount"}) {
            assertEquals(400, api(path, "1001", "{\"payMethod\":\"10\",\"amount\":\"6\"}").get("code").getAsInt());
            assertEquals(200, api(path, "1001", "{\"payMethod\":\"5\",\"amount\":\"6\"}").get("code").getAsInt());
        }
        // A VIP purchase through doRecharge refuses payMethod 10 as well, and none of the accepted
        // calls above added to the balance.
        assertEquals(400, api("wallet/doRecharge", "1001", "{\"payMethod\":\"10\",\"payMember\":\"1\",\"vipLevel\":\"1\",\"amount\":\"98\"}").get("code").getAsInt());
        assertEquals("0.00", api("wallet/info", "1001", null).getAsJsonObject("data").get("balance").getAsString());
    }
}
