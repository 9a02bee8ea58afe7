/*
 * Covers the VIP, coin and coupon screens for user 1001. Each WeChat payment must end with the
 * install-WeChat toast and no change on the server. The share test checks that the server refuses
 * the discounted VIP price before sharing and accepts it after, while the screen's prices drop to
 * 80%. The coupon test reads each status page's list size through the fragment manager.
 */
package cn.evnomex.yuepai.money;

import static cn.evnomex.yuepai.TestSupport.waitFor;
import static cn.evnomex.yuepai.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import apiserver.ApiServer;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.mine.CouponActivity;
import cn.evnomex.yuepai.activity.mine.MyCoinActivity;
import cn.evnomex.yuepai.activity.mine.MyCoinRechargeActivity;
import cn.evnomex.yuepai.activity.mine.OpenVipActivity;
import cn.evnomex.yuepai.playenum.CouponStatus;

/** VIP levels and prices, coin history and packages, coupons per status; the VIP share discount. */
public class VipCoinCouponTest extends MoneyTestBase {

    @Test
    public void vipLevelsAndPricesShownAndPayingAnswersUnpaid() throws Exception {
        login("1001", "1");
        OpenVipActivity activity = Robolectric.buildActivity(OpenVipActivity.class).setup().get();
        RecyclerView levels = activity.findViewById(R.id.rlv_open_vip);
        // Three levels are listed. Only the first and third rows are checked, with their texts
        // joined in view order as name, then price.
        waitFor(() -> levels.getChildCount() == 3);
        assertEquals("[月度会员, 98]", texts(levels.getChildAt(0)).toString());
        assertEquals("[年度会员, 888]", texts(levels.getChildAt(2)).toString());
        assertEquals("尚未开通", ((TextView) activity.findViewById(R.id.tv_open_vip_expired)).getText().toString());

        activity.findViewById(R.id.tv_open_vip).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.wx_pay).performClick();
        waitForToast("请先安装微信客户端");
        // The failed payment started nothing, and the member expiry on the server is still empty.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", api("wallet/member", "1001", null).getAsJsonObject("data").get("expired").getAsString());
    }

    @Test
    public void sharingTheAppReportsTheShareAndUnlocksTheDiscount() throws Exception {
        login("1001", "1");
        // The recharge request for the discounted monthly price of 79, sent unchanged before and
        // after sharing.
        String discounted = "{\"payMethod\":\"5\",\"payMember\":\"1\",\"vipLevel\":\"1\",\"amount\":\"79\"}";
        // Before sharing, the server refuses this price with code 400.
        assertEquals(400, api("wallet/doRecharge", "1001", discounted).get("code").getAsInt());
        // Storage permissions are granted to the application before the screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        OpenVipActivity activity = Robolectric.buildActivity(OpenVipActivity.class).setup().get();
        RecyclerView levels = activity.findViewById(R.id.rlv_open_vip);
        waitFor(() -> levels.getChildCount() == 3);
        // The expected prices are 80% of the full ones, rounded up: 98 × 0.8 = 78.4 shows as 79,
        // and 888 × 0.8 = 710.4 shows as 711.
        assertEquals("分享应用，立享8折优惠", ((TextView) activity.findViewById(R.id.tv_open_vip_discount)).getText().toString());

        activity.findViewById(R.id.tv_open_vip_share).performClick();
        // The share panel is a popup window, found through the application's shadow; clicking its
        // WeChat entry must end with the share-success toast.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.share_wechat).performClick();
        waitForToast("分享成功");
        waitFor(() -> "[月度会员, 79]".equals(texts(levels.getChildAt(0)).toString()));
        assertEquals("[年度会员, 711]", texts(levels.getChildAt(2)).toString());
        assertEquals("已分享", ((TextView) activity.findViewById(R.id.tv_open_vip_share)).getText().toString());
        // the server took the share (shared=1): it now accepts the discounted price
        assertEquals(200, api("wallet/doRecharge", "1001", discounted).get("code").getAsInt());
    }

    @Test
    public void coinHistoryShownAndBuyingCoinsAnswersUnpaid() throws Exception {
        login("1001", "1");
        // Credits 100 coins and no cash. This shows as one record row stamped with the current
        // time, which row turns into now.
        ApiServer.credit("1001", "0", 100);
        MyCoinActivity coins = Robolectric.buildActivity(MyCoinActivity.class).setup().get();
        RecyclerView records = coins.findViewById(R.id.rv_transaction_record);
        waitFor(() -> records.getChildCount() >= 1);
        assertEquals("100", ((TextView) coins.findViewById(R.id.moneyTv)).getText().toString());
        assertEquals("[萌币充值, now, +100, 充值]", row(records.getChildAt(0)));

        MyCoinRechargeActivity recharge = Robolectric.buildActivity(MyCoinRechargeActivity.class).setup().get();
        RecyclerView packages = recharge.findViewById(R.id.rv_sum);
        // Three packages are listed, and the third offers 1000 coins.
        waitFor(() -> packages.getChildCount() == 3);
        assertTrue(texts(packages.getChildAt(2)).contains("1000萌币"));
        recharge.findViewById(R.id.tv_go_pay).performClick();
        waitForToast("请先安装微信客户端");
        // The failed payment leaves the recharge screen open and the server's coin amount at 100.
        assertTrue(!recharge.isFinishing());
        assertEquals("100", api("wallet/amount", "1001", null).getAsJsonObject("data").get("amount").getAsString());
    }

    @Test
    public void couponsListedPerStatusWithCountsInTheTabs() throws Exception {
        login("1001", "1");
        CouponActivity activity = Robolectric.buildActivity(CouponActivity.class).setup().get();
        // The tab strip shows each status with its count; the wait ends only when all three counts
        // match.
        waitFor(() -> texts(activity.findViewById(R.id.mi_coupon)).toString().equals("[未使用(2), 已使用(1), 已过期(1)]"));
        // A TreeMap sorts the status names, so the string form is the same whatever order the
        // fragments come in.
        Map<String, Integer> shown = new TreeMap<>();
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        for (Fragment page : pages) {
            RecyclerView list = page.getView().findViewById(R.id.recycler_view);
            // Each page carries its status in the CouponStatus argument. Its list size is taken
            // from the adapter's data rather than from the visible rows.
            shown.put(((CouponStatus) page.getArguments().getSerializable("CouponStatus")).name(), ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        }
        assertEquals("{EXPIRED=1, UNUSED=2, USED=1}", shown.toString());
    }
}
