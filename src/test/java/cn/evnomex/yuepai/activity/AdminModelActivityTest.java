/*
 * Drives a broker's model-management flow end to end against the local ApiServer under
 * Robolectric. The list screen loads her models over the network. Tapping cards or the add button
 * starts other screens, and the test checks their intents. The photo step is driven through
 * ModelApplyAdmissionActivityTest's helpers to submit a new model. Each list opened through
 * openList is recorded, so tearDown can take it through pause, stop and destroy before the server
 * stops. The test expects seed user 3001 to list model 203 first and model 204, under review,
 * second.
 */
package cn.evnomex.yuepai.activity;

import static cn.evnomex.yuepai.TestSupport.login;
import static cn.evnomex.yuepai.TestSupport.waitFor;
import static cn.evnomex.yuepai.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import apiserver.ApiServer;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.TestSupport;
import cn.evnomex.yuepai.activity.mine.ModeServiceSelect;
import cn.evnomex.yuepai.activity.mine.complete.MangerAddModelActivity;
import cn.evnomex.yuepai.activity.ui.AdminModelActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

/** A verified broker manages her models: opens them, adds one, edits one. */
@RunWith(RobolectricTestRunner.class)
public class AdminModelActivityTest {
    /**
     * Started fresh in setUp and stopped in tearDown's finally block, so port 8765 is released
     * even when destroying a list throws.
     */
    private ApiServer server;
    /** Lists opened here; destroyed after the test so the screen's global flag (mangerAddModelFlag) is cleared as on leaving it. */
    private final List<ActivityController<AdminModelActivity>> lists = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // Granting storage and camera up front makes the gallery request the next
        // started-for-result intent, which pick() asserts is ACTION_GET_CONTENT.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Seed user 3001 with identity 3 is the broker whose models the list shows.
        login("3001", "3");
    }

    @After
    public void tearDown() {
        try {
            // Each recorded controller is closed in the order it was opened; the test opens two
            // lists, so two are closed here.
            for (ActivityController<AdminModelActivity> list : lists) {
                list.pause().stop().destroy();
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Builds the list screen and waits until the adapter's data holds exactly count rows. With
     * count 2 before the add and 3 after, a partial or stale load keeps waiting until waitFor
     * fails after about 5 s.
     */
    private AdminModelActivity openList(int count) {
        ActivityController<AdminModelActivity> controller = Robolectric.buildActivity(AdminModelActivity.class).setup();
        lists.add(controller);
        AdminModelActivity list = controller.get();
        RecyclerView grid = list.findViewById(R.id.recycler_view);
        // rows only: the adapter's count also holds the load-more footer
        waitFor(() -> ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().size() == count);
        // Robolectric does not lay views out by itself, so the grid is measured and laid out in a
        // 1080 by 4000 box to bind holders for the rows; without this, card() gets no holder.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 4000);
        return list;
    }

    /**
     * Reads the bound card at this position; it throws NullPointerException if no holder is bound
     * there, so openList's layout must come first.
     */
    private static View card(AdminModelActivity list, int position) {
        RecyclerView grid = list.findViewById(R.id.recycler_view);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aBrokerOpensAddsAndEditsHerModels() throws Exception {
        AdminModelActivity list = openList(2);
        // 204 is under review: labelled, and it does not open
        assertEquals("审核中", ((TextView) card(list, 1).findViewById(R.id.title)).getText().toString());
        // Tapping the under-review card starts nothing, so the next started activity is null,
        // while card 0 opens service selection carrying model id 203.
        card(list, 1).performClick();
        assertNull(shadowOf(list).getNextStartedActivity());
        card(list, 0).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(ModeServiceSelect.class.getName(), open.getComponent().getClassName());
        assertEquals("203", open.getStringExtra("modelId"));

        // The top-right button starts the add form with an empty modelId, which marks adding
        // rather than editing.
        list.findViewById(R.id.ib_right).performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(MangerAddModelActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("", add.getStringExtra("modelId"));

        // the profile form hands its fields on to the photo step
        HashMap<String, String> params = new HashMap<>();
        params.put("nickName", "模特新新");
        params.put("cityId", "310100");
        params.put("birthDay", "2000-01-01");
        // The photo step is opened directly with entrance false and the params map the profile
        // form would pass, so the new model gets this nickname, city id 310100 and birth date.
        ModelApplyAdmissionActivity photos = ModelApplyAdmissionActivityTest.open(new Intent(list, ModelApplyAdmissionActivity.class)
                .putExtra("entrance", false).putExtra("params", params));
        ModelApplyAdmissionActivityTest.addCover(photos);
        ModelApplyAdmissionActivityTest.addPhotos(photos, "b1", "b2", "b3", "b4", "b5");
        photos.findViewById(R.id.tv_admission_ok).performClick();
        // The upload runs on the SDK's own threads, so the longer waitForUpload is used, and the
        // step counts as done once the screen is finishing.
        ModelApplyAdmissionActivityTest.waitForUpload(photos::isFinishing);
        assertEquals(ModeServiceSettingListActivity.class.getName(), shadowOf(photos).getNextStartedActivity().getComponent().getClassName());
        // A second list must now hold three rows, with the new model last at position 2, showing
        // its nickname and the under-review label.
        AdminModelActivity again = openList(3);
        assertEquals("模特新新", ((TextView) card(again, 2).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("审核中", ((TextView) card(again, 2).findViewById(R.id.title)).getText().toString());

        // Editing reuses the add form with flag "add" and modelId 203; the same intent is used
        // again below so the reopened form reloads the stored record.
        Intent editKeke = new Intent(list, MangerAddModelActivity.class).putExtra("flag", "add").putExtra("modelId", "203");
        MangerAddModelActivity edit = Robolectric.buildActivity(MangerAddModelActivity.class, editKeke).setup().get();
        // Typing has to wait until the fragment with the fields is added and shows the current
        // nickname.
        waitFor(() -> shows(edit, "模特可可"));
        TestSupport.type(edit, R.id.tv_nickname, "可可新名");
        edit.findViewById(R.id.tv_right).performClick();
        waitForToast("修改成功");
        assertTrue(edit.isFinishing());
        // A fresh form for the same model must load the new name from the server, which shows the
        // edit was stored and not only displayed.
        MangerAddModelActivity reopened = Robolectric.buildActivity(MangerAddModelActivity.class, editKeke).setup().get();
        waitFor(() -> shows(reopened, "可可新名"));
    }

    /** The form's fields are in a fragment added when modelInfo answers. */
    private static boolean shows(MangerAddModelActivity form, String nickName) {
        // Before the fragment is added the field is null, which counts as not shown yet;
        // contentEquals compares against the CharSequence directly.
        TextView field = form.findViewById(R.id.tv_nickname);
        return field != null && nickName.contentEquals(field.getText());
    }
}
