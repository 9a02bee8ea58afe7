/*
 * Robolectric tests for booking a model: choosing a style, filling the order form, its checks, the
 * payment paths and the coupon rules. The server runs on the fixed port 8765, and setUp puts
 * 1000.00 in user 1001's wallet and logs that user in. Package-visible helpers startServer, login,
 * waitFor and text are static so other tests can reuse them. openForm waits until the form shows
 * the chosen style, and fill completes time, place, service requirements and the protocol
 * checkbox. pay advances the clock past the button's tap guard, so a test can tap repeatedly.
 */
package cn.evnomex.yuepai.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.Callable;

import apiserver.ApiServer;
import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.mine.ExecutorServiceActivity;
import cn.evnomex.yuepai.activity.mine.MyOrderActivity;
import cn.evnomex.yuepai.activity.mine.MyWalletRechargeActivity;
import cn.evnomex.yuepai.activity.mine.PlaceAnOrderActivity;
import cn.evnomex.yuepai.activity.mine.PlaceAnOrderCompleteActivity;
import cn.evnomex.yuepai.activity.ui.Select_shot_styleActivity;
import cn.evnomex.yuepai.bean.CouponBean;
import cn.evnomex.yuepai.bean.ModelDetailsBean;
import cn.evnomex.yuepai.util.SPUtils;

/** Choose a style, fill in the order form and pay; the form's checks and the coupon rules. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // Only 1001 is credited here, so a test that logs in as another user gets none of this
        // balance.
        ApiServer.credit("1001", "1000.00", 0);
        login("1001", "1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Port 8765 is what api_base_url names; another test run on this machine may hold it for a while. */
    static ApiServer startServer() throws Exception {
        // Retries every 100 ms for up to 600 failed binds, about a minute, then rethrows the last
        // BindException. Errors other than a busy port propagate at once.
        for (int i = 0; ; i++) {
            try {
                return new ApiServer().start(8765);
            } catch (java.net.BindException busy) {
                if (i == 600) throw busy;
                Thread.sleep(100);
            }
        }
    }

    static void login(String userId, String identity) {
        SPUtils.put("user_id", userId);
        PaiApplication.identity = identity;
        // Besides the user id and identity, this sets verify to "2" in PaiApplication for every
        // test that calls it.
        PaiApplication.verify = "2";
    }

    /** Runs the main looper until the condition holds (network answers arrive on io threads). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Each round drains the main looper before testing the condition, so callbacks posted from
        // io threads run first. After 100 rounds of 50 ms, about 5 seconds, it fails with "timed
        // out".
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A date from tomorrow on whose weekday (0 = Sunday) is or is not in the model's schedule "1,3,5,6". */
    private static String date(boolean inSchedule) {
        Calendar c = Calendar.getInstance();
        for (int i = 1; i < 9; i++) {
            c.add(Calendar.DAY_OF_MONTH, 1);
            // DAY_OF_WEEK runs from 1 for Sunday, so subtracting 1 gives 0 to 6. Each value is a
            // single digit, so contains can only match a listed day, never the commas.
            int week = c.get(Calendar.DAY_OF_WEEK) - 1;
            // Any 7 consecutive days cover every weekday, and the schedule holds some days and
            // lacks others, so the loop always breaks within 7 days. For example, if today is
            // Monday, tomorrow is Tuesday (2), which is not listed; inSchedule=true then moves on
            // to Wednesday (3).
            if ("1,3,5,6".contains(String.valueOf(week)) == inSchedule) break;
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    /** The pay button ignores taps less than a second apart. */
    private static void pay(Activity a) {
        // 1100 ms is just over the one-second guard, so every call counts as a new tap even when a
        // test calls pay back to back.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(1100));
        a.findViewById(R.id.tv_go_pay).performClick();
    }

    private PlaceAnOrderActivity openForm() throws Exception {
        Intent intent = new Intent().putExtra("modelId", "201").putExtra("businessType", "3");
        final PlaceAnOrderActivity a = Robolectric.buildActivity(PlaceAnOrderActivity.class, intent).setup().get();
        // The style title loaded for businessType 3 is the sign that the form's data has arrived.
        waitFor(() -> "日系写真".equals(text(a, R.id.tv_pat_type)));
        return a;
    }

    /** Started screens are read past the form's location permission request, which its price refresh sends at any time. */
    private void fill(PlaceAnOrderActivity a, String date) {
        ((TextView) a.findViewById(R.id.tv_pat_time)).setText(date);
        a.findViewById(R.id.ll_pat_place).performClick();
        // The place screen's result supplies both the place text and a city id.
        shadowOf(a).receiveResult(cn.evnomex.yuepai.TestSupport.waitForStarted(a), Activity.RESULT_OK,
                new Intent().putExtra("data", "外滩").putExtra("cityId", "310100"));
        a.findViewById(R.id.ll_pat_diy_layout).performClick();
        Intent rows = cn.evnomex.yuepai.TestSupport.waitForStarted(a);
        Activity service = Robolectric.buildActivity(ExecutorServiceActivity.class, rows).setup().get();
        // The requirements screen's result intent is handed back to the form, which fills
        // tv_place_ans from it.
        service.findViewById(R.id.commit).performClick(); // each row's default pick
        shadowOf(a).receiveResult(rows, Activity.RESULT_OK, shadowOf(service).getResultIntent());
        ((CheckBox) a.findViewById(R.id.cb_user_protocol)).setChecked(true);
    }

    @Test
    public void styleThenWalletPayCreatesTheOrder() throws Exception {
        // The bean lists two styles. The form is expected to open with businessType 3, the first
        // entry.
        ModelDetailsBean model = new Gson().fromJson("{\"modelId\":\"201\",\"category\":[{\"subclass\":["
                + "{\"businessType\":\"3\",\"title\":\"日系写真\"},{\"businessType\":\"7\",\"title\":\"古风写真\"}]}]}", ModelDetailsBean.class);
        final Select_shot_styleActivity style = Robolectric.buildActivity(Select_shot_styleActivity.class,
                new Intent().putExtra("modelDetailsBean", model)).setup().get();
        style.findViewById(R.id.tv_right).performClick();
        waitFor(() -> shadowOf(style).peekNextStartedActivity() != null);
        Intent form = shadowOf(style).getNextStartedActivity();
        assertEquals(PlaceAnOrderActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("3", form.getStringExtra("businessType"));

        final PlaceAnOrderActivity a = Robolectric.buildActivity(PlaceAnOrderActivity.class, form).setup().get();
        // The price is shown as soon as the form is built, before any field is filled.
        assertEquals("￥300.0", text(a, R.id.tv_num));
        fill(a, date(true));
        assertEquals("自带服装|模特自行化妆|", text(a, R.id.tv_place_ans));
        pay(a);
        AlertDialog sure = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button of the confirmation dialog goes ahead with the wallet payment.
        sure.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent done = cn.evnomex.yuepai.TestSupport.waitForStarted(a);
        assertEquals(PlaceAnOrderCompleteActivity.class.getName(), done.getComponent().getClassName());
        // The finished-order screen gets the order as a non-empty bean string. The order list
        // below is searched for that same string.
        assertFalse(done.getStringExtra("bean").isEmpty());
        assertTrue(a.isFinishing());

        // 我的订单 shows the order's service requirements as words
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        android.view.ViewGroup tags = (android.view.ViewGroup) OrdersTest.rowView(orders, done.getStringExtra("bean"), R.id.label);
        // The form showed 自带服装|模特自行化妆| with a trailing separator, yet the order row has exactly
        // two tags, one per requirement.
        assertEquals(2, tags.getChildCount());
        assertEquals("自带服装", ((TextView) tags.getChildAt(0).findViewById(R.id.button)).getText().toString());
        assertEquals("模特自行化妆", ((TextView) tags.getChildAt(1).findViewById(R.id.button)).getText().toString());
    }

    @Test
    public void allowingLocationOpensThePlaceSearchAtTheFix() throws Exception {
        PlaceAnOrderActivity a = openForm();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        shadowOf(a.getApplication()).grantPermissions(asked.requestedPermissions);
        // A new int array is all zeros, which equals PackageManager.PERMISSION_GRANTED, so every
        // requested permission is reported as allowed.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        ShadowLooper.idleMainLooper();
        a.findViewById(R.id.ll_pat_place).performClick();
        Intent search = cn.evnomex.yuepai.TestSupport.waitForStarted(a);
        // Latitude wd and longitude jd must equal the stubbed fix to within 1e-6.
        assertEquals(31.2401, search.getDoubleExtra("wd", 0), 1e-6); // stubs/resources/amap/location.properties
        assertEquals(121.4902, search.getDoubleExtra("jd", 0), 1e-6);
    }

    @Test
    public void timePickerStartsOnTheServersBeginTime() throws Exception {
        PlaceAnOrderActivity a = openForm();
        a.findViewById(R.id.ll_pat_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.time_picker_submit).performClick();
        // the earliest day offered is order/confirm's beginTime (tomorrow), not today
        assertTrue(text(a, R.id.tv_pat_time).startsWith(java.time.LocalDate.now().plusDays(1).toString()));
        // These widget values are static and outlive the activity, so they are reset to keep later
        // tests from starting with a changed picker.
        cn.evnomex.yuepai.widget.TimePickerViews.isChange = false;
        cn.evnomex.yuepai.widget.WheelTimew.hours = 0;
    }

    @Test
    public void formChecksInOrder() throws Exception {
        PlaceAnOrderActivity a = openForm();
        // Each pay below fixes only the field the previous toast asked for, so the toasts show the
        // order of the checks: protocol, time, place, then service requirements.
        pay(a);
        assertEquals("请勾选麻豆约拍服务协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) a.findViewById(R.id.cb_user_protocol)).setChecked(true);
        pay(a);
        assertEquals("请设置约拍时间", ShadowToast.getTextOfLatestToast());
        ((TextView) a.findViewById(R.id.tv_pat_time)).setText(date(true));
        pay(a);
        assertEquals("请填写约拍地址", ShadowToast.getTextOfLatestToast());
        ((TextView) a.findViewById(R.id.tv_pat_place)).setText("外滩");
        pay(a);
        assertEquals("请设置服务要求", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dateOutsideScheduleAsksFirst() throws Exception {
        PlaceAnOrderActivity a = openForm();
        fill(a, date(false));
        pay(a);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) d.findViewById(R.id.title)).getText().toString().startsWith("您选择的约拍时间与模特设置的可接单时间冲突"));
        // Cancel here keeps the chosen date and goes on with payment, so a second, different
        // dialog must be showing.
        d.findViewById(R.id.cancel).performClick(); // 不改时间: go on to pay
        assertFalse(d.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() != d && ShadowDialog.getLatestDialog().isShowing()); // then the wallet question
    }

    @Test
    public void walletTooLowOpensRecharge() throws Exception {
        // Logging in as 1002 before the form opens means the balance setUp gave 1001 does not
        // apply. Paying must then start wallet recharge instead of the confirmation dialog.
        login("1002", "1");
        PlaceAnOrderActivity a = openForm();
        fill(a, date(true));
        pay(a);
        assertEquals(MyWalletRechargeActivity.class.getName(), cn.evnomex.yuepai.TestSupport.waitForStarted(a).getComponent().getClassName());
    }

    @Test
    public void weChatAndAlipayAnswerUnpaid() throws Exception {
        final PlaceAnOrderActivity a = openForm();
        fill(a, date(true));
        for (int position : new int[]{1, 2}) {
            // Toasts are cleared each round so the wait below sees only the toast from this
            // payment attempt.
            ShadowToast.reset();
            ((cn.evnomex.yuepai.widget.SelectPayView) a.findViewById(R.id.select_pay_view)).updatePosition(position);
            shadowOf(a.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            pay(a);
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            // The toast text doubles as the failure message, so a mismatch shows what was actually
            // said.
            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().matches("请先安装微信客户端|支付失败|支付取消.*|支付网络异常|支付未知错误|支付结果解析错误"));
        }
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            assertFalse(PlaceAnOrderCompleteActivity.class.getName().equals(String.valueOf(i.getComponent())));
        }
        assertFalse(a.isFinishing());
    }

    private static CouponBean coupon(String types, String quota, String business) {
        // Every test coupon uses the same fixed values apart from the type, quota and business
        // arguments, with an expiry far in the future.
        return new CouponBean("C", "50", types, "", "", quota, "2099-12-31", "1", business, "", "全部");
    }

    @Test
    public void couponRules() throws Exception {
        PlaceAnOrderActivity a = openForm();
        // free-order coupons: total at or below the quota; full reduction: at or above
        assertTrue(a.canCoupon(13, "1", 100.0, "3", coupon("1", "100", "")));
        // 100.01 is one cent over the free-order quota of 100, so the coupon is refused, while
        // exactly 100 passes.
        assertFalse(a.canCoupon(13, "1", 100.01, "3", coupon("1", "100", "")));
        assertTrue(a.canCoupon(13, "1", 300.0, "3", coupon("2", "300", null)));
        assertFalse(a.canCoupon(13, "1", 299.0, "3", coupon("2", "300", null)));
        // business must match (substring) unless empty; wallet pay without a recharge rules out full reduction
        assertFalse(a.canCoupon(13, "1", 300.0, "3", coupon("2", "300", "7")));
        // This call and the one above it differ only in the first two arguments. With 10 and "0",
        // a full-reduction coupon that otherwise fits is refused.
        assertFalse(a.canCoupon(10, "0", 300.0, "3", coupon("2", "300", "")));
        // The business "3" matches the order's "3", and a free-order coupon is still allowed under
        // 10 and "0".
        assertTrue(a.canCoupon(10, "0", 100.0, "3", coupon("1", "100", "3")));
        // cash coupons and null never apply
        assertFalse(a.canCoupon(13, "1", 300.0, "3", coupon("3", "0", "")));
        assertFalse(a.canCoupon(13, "1", 300.0, "3", null));
        // With 10 and "0" at a total of 300, the full-reduction coupon is dropped as on the line
        // above. The free-order coupon with quota 300 stays, because 300 is at or below its quota,
        // leaving exactly one.
        assertEquals(1, a.couponListFilter(10, "0", 300.0, "3", java.util.Arrays.asList(coupon("2", "300", ""), coupon("1", "300", ""))).size());
    }
}
