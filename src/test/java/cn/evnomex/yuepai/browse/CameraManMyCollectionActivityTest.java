/*
 * Shows photographer 1001's collected models, checks that the collect button switches between 已收藏
 * and 收藏ta on each tap, and that tapping the row opens the model's details.
 */
package cn.evnomex.yuepai.browse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;
import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.TestSupport;
import cn.evnomex.yuepai.activity.ModelDetailsActivity;
import cn.evnomex.yuepai.activity.mine.CameraManMyCollectionActivity;
import cn.evnomex.yuepai.util.SPUtils;

/** The photographer's collections (collect/list), un-collecting through collect/do. */
@RunWith(RobolectricTestRunner.class)
public class CameraManMyCollectionActivityTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        SPUtils.put("user_id", "1001");
        // Identity is reset in tearDown so later tests do not inherit it.
        PaiApplication.identity = "1";
    }

    @After
    public void tearDown() {
        server.stop();
        PaiApplication.identity = "";
    }

    @Test
    public void listsCollectedModelsAndTogglesTheButton() throws Exception {
        CameraManMyCollectionActivity activity = Robolectric.buildActivity(CameraManMyCollectionActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The list is filled only after the server answers.
        TestSupport.waitFor(() -> Browse.findText(list, "模特小美") != null);
        // User 1001 has exactly one collected model.
        assertEquals(1, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());

        TextView button = list.getChildAt(0).findViewById(R.id.collBtn);
        // Each tap is answered by the server, so wait for the new text before tapping again.
        button.performClick();
        TestSupport.waitFor(() -> "收藏ta".contentEquals(button.getText()));
        button.performClick();
        TestSupport.waitFor(() -> "已收藏".contentEquals(button.getText()));

        // A row tap opens the model's detail screen.
        list.getChildAt(0).performClick();
        assertEquals(ModelDetailsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
