/*
 * Tests the model's service settings screen, the weekday picker it opens for a result, the detail
 * page that shows the saved days, and the contact page. Clicks are made on laid-out nested lists:
 * an outer row per service group and an inner list of services. Saved state is read back through
 * fetch, which turns a RequestFactory call into a blocking lookup by keeping the first onNext
 * value while the main looper runs. AdminModelActivityTest and MangerApplyActivityTest reuse
 * fetch.
 */
package cn.evnomex.yuepai.activity;

import static cn.evnomex.yuepai.TestSupport.login;
import static cn.evnomex.yuepai.TestSupport.waitFor;
import static cn.evnomex.yuepai.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import apiserver.ApiServer;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.TestSupport;
import cn.evnomex.yuepai.activity.ui.SelectDayActivity;
import cn.evnomex.yuepai.bean.ModelServiceSettingListBean;
import cn.evnomex.yuepai.bean.UserInformationBean;
import cn.evnomex.yuepai.net.RequestFactory;
import rx.Subscriber;

/** A verified model chooses her services and shooting weekdays; then the 闪联 page. */
@RunWith(RobolectricTestRunner.class)
public class ModeServiceSettingListActivityTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Calls the request with an empty params map and a subscriber that stores the bean from
     * onNext, then runs the main looper until it arrives. Errors are ignored, so a failed request
     * shows up only as waitFor's timeout. The Object array lets the anonymous subscriber write a
     * value the lambda can read.
     */
    public static <T> T fetch(java.util.function.BiConsumer<Map<String, String>, Subscriber<T>> call) throws Exception {
        Object[] got = new Object[1];
        call.accept(new HashMap<>(), new Subscriber<T>() {
            public void onNext(T bean) {
                got[0] = bean;
            }

            public void onError(Throwable e) {
            }

            public void onCompleted() {
            }
        });
        waitFor(() -> got[0] != null);
        // The cast is unchecked because the holder is an Object array; the value came in through
        // Subscriber<T>.
        @SuppressWarnings("unchecked") T bean = (T) got[0];
        return bean;
    }

    /**
     * Measures and lays the list out again on each call, 6000 high, so rows added since the last
     * layout get holders.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 6000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Passes the boolean flag extra and waits until the list has at least one item from the
     * server.
     */
    private static ModeServiceSettingListActivity open(boolean flag) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModeServiceSettingListActivity.class).putExtra("flag", flag);
        ModeServiceSettingListActivity activity = Robolectric.buildActivity(ModeServiceSettingListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        return activity;
    }

    @Test
    public void aVerifiedModelSetsHerServicesAndWeekdays() throws Exception {
        login("2001", "2");
        ModeServiceSettingListActivity activity = open(false);
        // The reminder toast appears as soon as the screen opens, so it is checked right after
        // open.
        assertEquals("不要忘记点击右上角选择接拍时间哦~", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // she offers 3|7|30: drop 日系写真 (3), add 城市旅拍 (12)
        RecyclerView portraits = row(list, 0).findViewById(R.id.rv_service_setting);
        row(portraits, 0).findViewById(R.id.iv_select).performClick();
        RecyclerView travel = row(list, 1).findViewById(R.id.rv_service_setting);
        row(travel, 0).findViewById(R.id.iv_select).performClick();

        // The top-right button starts SelectDayActivity for a result with her current schedule
        // "1,3,5,6". The picker is then built from that same intent so it can be run.
        activity.findViewById(R.id.ib_right).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SelectDayActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals("1,3,5,6", request.intent.getStringExtra("schedule"));
        SelectDayActivity days = Robolectric.buildActivity(SelectDayActivity.class, request.intent).setup().get();
        RecyclerView week = days.findViewById(R.id.recycler_view);
        assertEquals("星期一", ((TextView) row(week, 0).findViewById(R.id.day)).getText().toString());
        // Monday off and Sunday on turn 1,3,5,6 into 3,5,6,7, the set compared below, so Sunday is
        // stored as 7.
        row(week, 0).findViewById(R.id.rl_list_personal_data5).performClick();   // Monday off
        row(week, 6).findViewById(R.id.rl_list_personal_data5).performClick();   // Sunday on
        days.findViewById(R.id.tv_right).performClick();
        waitForToast("修改成功");
        assertEquals(Activity.RESULT_OK, shadowOf(days).getResultCode());
        // The picker's OK result is delivered by hand, because the two activities are not linked
        // by Robolectric.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);

        activity.findViewById(R.id.tv_admission_ok).performClick();
        waitForToast("提交成功");
        assertEquals(OpenLinkActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ModelServiceSettingListBean saved = fetch(RequestFactory.getInstance()::modelSetInfo);
        // The values are compared as sets, because the test does not depend on the order in the
        // schedule string.
        assertEquals(new HashSet<>(Arrays.asList("3", "5", "6", "7")), new HashSet<>(Arrays.asList(saved.getSchedule().split(","))));
        assertEquals(0, saved.getList().get(0).getSubclass().get(0).getStatus());
        assertEquals(1, saved.getList().get(1).getSubclass().get(0).getStatus());
        // her page lists the saved Sunday as 日
        ModelDetailsActivity page = Robolectric.buildActivity(ModelDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ModelDetailsActivity.class).putExtra("modelId", "201")).setup().get();
        TextView shown = page.findViewById(R.id.weekAndEveryDay);
        // The detail page must show 日 for the stored 7, and must not show the raw number.
        waitFor(() -> shown.getText().toString().contains("日"));
        assertFalse(shown.getText().toString().contains("7"));
    }

    @Test
    public void aNewModelMustChooseAService() throws Exception {
        login("2005", "2");
        // Seed model 2005, opened with flag true, has no service chosen, so submitting shows the
        // toast and leaves the screen open.
        ModeServiceSettingListActivity activity = open(true);
        activity.findViewById(R.id.tv_admission_ok).performClick();
        waitForToast("请选择约拍类型");
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void theModelOpensTheContactServiceWithHerWechatId() throws Exception {
        login("2001", "2");
        OpenLinkActivity activity = Robolectric.buildActivity(OpenLinkActivity.class).setup().get();
        TextView state = activity.findViewById(R.id.tv_open_state);
        // The not-yet-opened state appears once account info has loaded, which is also when the
        // WeChat field is filled with her id.
        waitFor(() -> "闪联服务未开通".contentEquals(state.getText()));
        EditText wechat = activity.findViewById(R.id.et_wechat);
        assertEquals("xiaomei_wx", wechat.getText().toString());

        // "wx1" is refused as a WeChat id; the longer id is accepted and the page finishes.
        wechat.setText("wx1");
        activity.findViewById(R.id.tv_open).performClick();
        waitForToast("请输入正确微信号");
        wechat.setText("xiaomei_new");
        activity.findViewById(R.id.tv_open).performClick();
        waitForToast("开通成功");
        assertTrue(activity.isFinishing());
        // Account info afterwards has publics "1" and the new WeChat id, so both were saved.
        UserInformationBean me = fetch((p, s) -> {
            p.put("from", "mine");
            RequestFactory.getInstance().accountInfo(p, s);
        });
        assertEquals("1", me.getPublics());
        assertEquals("xiaomei_new", me.getWechatId());
    }
}
