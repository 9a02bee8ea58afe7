/*
 * Files a complaint against user 2002 about order 20240602100003 as user 1001, checking the form's
 * refusals in order: no description first, then no type. With both set and two pictures picked
 * through PublishTest.pick, sending opens the success screen, shows a toast and closes the form.
 */
package cn.evnomex.yuepai.booking;

import static cn.evnomex.yuepai.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;
import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.TestSupport;
import cn.evnomex.yuepai.activity.ui.ReportActivity;
import cn.evnomex.yuepai.activity.ui.ReportSuccessActivity;
import cn.evnomex.yuepai.util.SPUtils;

/** Report a user with images, and the form's checks. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        SPUtils.put("user_id", "1001");
        PaiApplication.identity = "1";
        // Storage is granted so pictures can be picked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void reportWithTwoImages() throws Exception {
        ReportActivity a = Robolectric.buildActivity(ReportActivity.class,
                new Intent().putExtra("oppositeId", "2002").putExtra("orderNo", "20240602100003")).setup().get();
        // An empty description is checked before the type.
        click(a.findViewById(R.id.tv_right));
        assertEquals("请填写详细说明！", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_report_content)).setText("约好时间却没有到场");
        click(a.findViewById(R.id.tv_right));
        assertEquals("请选择投诉类型", ShadowToast.getTextOfLatestToast());
        click(((ViewGroup) a.findViewById(R.id.rsv_selector)).getChildAt(2)); // 诈骗

        // Opens the picker, then answers it with two files.
        click(a.findViewById(R.id.iv_select_photo));
        PublishTest.pick(a, RealNameTest.image("r1.png"), RealNameTest.image("r2.png"));
        click(a.findViewById(R.id.tv_right));
        // Waits for the upload and the start of the success screen.
        Intent next = TestSupport.waitForStarted(a);
        assertEquals(ReportSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // Builds the success screen from its intent to check it starts.
        Robolectric.buildActivity(ReportSuccessActivity.class, next).setup();
    }
}
