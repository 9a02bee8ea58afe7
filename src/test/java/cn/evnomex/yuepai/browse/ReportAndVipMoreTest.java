/*
 * Covers two screens against the server TestSupport starts for each test. The report screen gets
 * post 101 and from=new through its intent. A commit without a type must be refused, and a second
 * commit with a type and text must reach the server and close the screen. The VIP more list is
 * opened twice with the same intent: first by a non-VIP user, who gets only a toast, then by user
 * 1002 after ApiServer.setVip marks that user. The second time its list must fill, and a row click
 * must open model details.
 */
package cn.evnomex.yuepai.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RadioGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.TestSupport;
import cn.evnomex.yuepai.activity.ModelDetailsActivity;
import cn.evnomex.yuepai.activity.ReportDynamicActivity;
import cn.evnomex.yuepai.activity.VipMoreActivity;
import cn.evnomex.yuepai.util.SPUtils;

/** Reporting a post (sys/report, from=new) and the VIP 更多 list (vip/more). */
@RunWith(RobolectricTestRunner.class)
public class ReportAndVipMoreTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void reportingAPostNeedsATypeAndReachesTheServer() throws Exception {
        SPUtils.put("user_id", "1002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportDynamicActivity.class)
                .putExtra("id", "101").putExtra("from", "new");
        ReportDynamicActivity activity = Robolectric.buildActivity(ReportDynamicActivity.class, intent).setup().get();

        // The toast is asserted right after the click, so this refusal is made without waiting for
        // the server.
        activity.findViewById(R.id.btn_commit).performClick();
        assertEquals("请选择举报类型", ShadowToast.getTextOfLatestToast());

        RadioGroup types = activity.findViewById(R.id.rg_type);
        // Checking the first child by its id picks whichever type is listed first; the test does
        // not depend on which one it is.
        types.check(types.getChildAt(0).getId());
        ((EditText) activity.findViewById(R.id.et_content)).setText("广告");
        activity.findViewById(R.id.btn_commit).performClick();
        // The screen finishing is the sign that the report went through, and the success toast is
        // checked only after that.
        TestSupport.waitFor(activity::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void vipMoreListsForVipsOnly() throws Exception {
        SPUtils.put("user_id", "1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipMoreActivity.class)
                .putExtra("type", "model").putExtra("title", "精选模特").putExtra("subtitle", "会员专享推荐");
        Robolectric.buildActivity(VipMoreActivity.class, intent).setup();
        // User 1001 is not a VIP here, so the list screen answers with the members-only toast;
        // this activity is built but not kept.
        TestSupport.waitFor(() -> "请先开通会员".equals(ShadowToast.getTextOfLatestToast()));

        SPUtils.put("user_id", "1002");
        // setVip changes the server's record before the second screen is built, so that screen's
        // request sees user 1002 as a member.
        ApiServer.setVip("1002", "1");
        VipMoreActivity activity = Robolectric.buildActivity(VipMoreActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // A child count alone is not enough: the wait also needs the first row's image view, so
        // the row is bound before it is clicked.
        TestSupport.waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.iv_image) != null);
        // The subtitle passed in the intent must show in the top bar.
        assertTrue(Browse.findText(activity.findViewById(R.id.topViewLayout), "会员专享推荐") != null);

        list.getChildAt(0).performClick();
        assertEquals(ModelDetailsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
