/*
 * Picks a city from the city list and checks what it stores and posts. The test class registers
 * itself on the default EventBus and records each EventMessage, and open starts the list with a
 * tag and waits until the cities have loaded. With tag city a pick stores the city id and posts
 * the name; with tag citys only the event is posted. The located city, granting location in the
 * prompt, and pinyin filtering are covered too.
 */
package cn.evnomex.yuepai.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.TestSupport;
import cn.evnomex.yuepai.activity.CityListActivity;
import cn.evnomex.yuepai.message.EventMessage;
import cn.evnomex.yuepai.util.SPUtils;

/** Select a city (main/citys, pinyin search, EventBus answer). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CityListActivityTest {
    private ApiServer server;
    /**
     * Collects every EventMessage posted while the test runs.
     */
    private final List<EventMessage> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventMessage message) {
        events.add(message);
    }

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // Registered before the activity is built so no event is missed; unregistered in tearDown.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    private CityListActivity open(String tag) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CityListActivity.class).putExtra("tag", tag);
        final CityListActivity activity = Robolectric.buildActivity(CityListActivity.class, intent).setup().get();
        // 广州 being shown means the city list has loaded.
        TestSupport.waitFor(() -> Browse.findText(activity.findViewById(R.id.rv), "广州") != null);
        return activity;
    }

    @Test
    public void pickingACityStoresItAndTellsHome() throws Exception {
        CityListActivity activity = open("city");

        Browse.findText(activity.findViewById(R.id.rv), "广州").performClick();

        // The pick is stored under the key cidy_id as the city code.
        assertEquals("440100", SPUtils.get("cidy_id", ""));
        assertEquals(1, events.size());
        assertEquals("city", events.get(0).tag);
        assertEquals("广州", events.get(0).message);
        // The list closes after a pick.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theAddressSearchTagOnlyTellsTheCity() throws Exception {
        CityListActivity activity = open("citys");

        Browse.findText(activity.findViewById(R.id.rv), "广州").performClick();

        // With tag citys nothing is stored, so get returns its default "".
        assertEquals("", SPUtils.get("cidy_id", ""));
        assertEquals("citys", events.get(0).tag);
    }

    @Test
    public void theLocatedCityCanBePicked() throws Exception {
        // Granted before the list opens, so it locates at once.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        CityListActivity activity = open("city");
        android.widget.TextView located = activity.findViewById(R.id.tv_location);
        TestSupport.waitFor(() -> "上海市".contentEquals(located.getText())); // the device's fix (stubs/resources/amap)

        located.performClick();

        // The located city stores its own code, as a listed city does.
        assertEquals("310100", SPUtils.get("cidy_id", ""));
        assertEquals("上海市", events.get(0).message);
    }

    @Test
    public void grantingLocationInThePromptLocates() throws Exception {
        CityListActivity activity = open("city");
        android.widget.TextView located = activity.findViewById(R.id.tv_location);
        // Without the permission, location does not start and the text stays at its waiting state.
        assertEquals("正在定位...", located.getText().toString());

        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        // Calls the permission callback directly, as if the user had granted in the prompt.
        activity.onRequestPermissionsResult(101, new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});

        TestSupport.waitFor(() -> "上海市".contentEquals(located.getText()));
    }

    @Test
    public void typingFiltersByPinyin() throws Exception {
        CityListActivity activity = open("city");
        RecyclerView rv = activity.findViewById(R.id.rv);

        ((EditText) activity.findViewById(R.id.et_search)).setText("广");
        // Typing 广 leaves just one city in the adapter.
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 1);

        assertNotNull(Browse.findText(rv, "广州"));
        assertNull(Browse.findText(rv, "杭州"));
    }
}
