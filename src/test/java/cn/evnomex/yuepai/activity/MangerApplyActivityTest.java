/*
 * Tests the broker application as seed user 3002. The terms screen leads to the form. The form's
 * area picker is answered with a result intent instead of being run. Saving is checked by reading
 * the account info back from the server. A second test walks through the form's validation
 * messages in the order the checks are hit.
 */
package cn.evnomex.yuepai.activity;

import static cn.evnomex.yuepai.TestSupport.type;
import static cn.evnomex.yuepai.TestSupport.login;
import static cn.evnomex.yuepai.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.TestSupport;
import cn.evnomex.yuepai.activity.mine.ApplyMangerActivity;
import cn.evnomex.yuepai.bean.UserInformationBean;
import cn.evnomex.yuepai.net.RequestFactory;

/** Apply to become a broker. */
@RunWith(RobolectricTestRunner.class)
public class MangerApplyActivityTest {
    /**
     * Each test gets its own server instance on port 8765, started in setUp and stopped in
     * tearDown.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        login("3002", "3");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aBrokerAppliesAndIsUnderReview() throws Exception {
        ApplyMangerActivity terms = Robolectric.buildActivity(ApplyMangerActivity.class).setup().get();
        // Confirming the terms starts the form and finishes the terms screen; the started intent
        // is then reused to build the form.
        terms.findViewById(R.id.tv_confirm).performClick();
        Intent next = shadowOf(terms).getNextStartedActivity();
        assertEquals(MangerApplyActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(terms.isFinishing());

        MangerApplyActivity form = Robolectric.buildActivity(MangerApplyActivity.class, next).setup().get();
        type(form, R.id.phoneEt, "13700000002");
        type(form, R.id.weChatEt, "zhao_wx");
        type(form, R.id.numEt, "5");
        form.findViewById(R.id.siteEt).performClick();
        // Tapping the site field starts AreaActivity for a result. The test feeds back area_id
        // 310100 directly and expects the field's text to contain 上海.
        ShadowActivity.IntentForResult picker = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(AreaActivity.class.getName(), picker.intent.getComponent().getClassName());
        shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("area_id", "310100"));
        assertTrue(((TextView) form.findViewById(R.id.siteEt)).getText().toString().contains("上海"));

        form.findViewById(R.id.tv_save).performClick();
        waitForToast("申请成功");
        assertTrue(form.isFinishing());
        // Reads the account back with from=mine through RequestFactory; verify "1" is the state
        // the application is left in after saving.
        UserInformationBean me = ModeServiceSettingListActivityTest.fetch((p, s) -> {
            p.put("from", "mine");
            RequestFactory.getInstance().accountInfo(p, s);
        });
        assertEquals("1", me.getVerify());
    }

    @Test
    public void theFormChecksThePhoneAndNeedsSomeDetails() throws Exception {
        MangerApplyActivity form = Robolectric.buildActivity(MangerApplyActivity.class).setup().get();
        // An eleven-digit number starting with 12 is refused with the phone message.
        type(form, R.id.phoneEt, "12345678901");
        type(form, R.id.weChatEt, "zhao_wx");
        form.findViewById(R.id.tv_save).performClick();
        waitForToast("请输入正确的手机号码");

        // The toast is reset so the next wait cannot be satisfied by the identical message that is
        // already showing.
        ShadowToast.reset();
        // Ten digits is refused with the same message.
        type(form, R.id.phoneEt, "1370000000");
        form.findViewById(R.id.tv_save).performClick();
        waitForToast("请输入正确的手机号码");

        type(form, R.id.phoneEt, "13700000002");
        // With a valid phone but an empty WeChat id, the form asks for the details instead and
        // stays open.
        type(form, R.id.weChatEt, "");
        form.findViewById(R.id.tv_save).performClick();
        waitForToast("请正确填写内容");
        assertFalse(form.isFinishing());
    }
}
