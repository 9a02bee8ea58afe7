/*
 * Robolectric test for the RongCloud kicked-offline path. After logging in and opening
 * NavigationActivity with a cached rong_token, it pulls the client's registered connection-status
 * listener out of a static field by reflection and feeds it KICKED_OFFLINE_BY_OTHER_CLIENT. It
 * then checks that both stored ids and the cached token are cleared and that the front screen
 * starts PreLoginActivity with flag "offline".
 */
package cn.evnomex.yuepai.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import apiserver.ApiServer;
import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.TestSupport;
import cn.evnomex.yuepai.activity.main.NavigationActivity;
import cn.evnomex.yuepai.util.ACache;
import cn.evnomex.yuepai.util.RongCloudAppContext;
import cn.evnomex.yuepai.util.SPUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;

/** RongCloud reports the account logged in on another device: login cleared, pre-login opens. */
@RunWith(RobolectricTestRunner.class)
public class OfflineKickTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        ChatTest.freshChat();
    }

    @After
    public void tearDown() {
        ChatTest.closeOpened();
        server.stop();
    }

    @Test
    public void kickedOfflineClearsTheLoginAndOpensPreLoginWithFlagOffline() throws Exception {
        ChatTest.login("13800000001", "1001", "1");
        // uid_id is stored too, so the test can show the kick clears it alongside user_id.
        SPUtils.put("uid_id", "1001");
        NavigationActivity front = ChatTest.open(NavigationActivity.class, null);
        // The token must be cached before the kick, or its absence afterwards would prove nothing.
        assertNotNull(ACache.get(PaiApplication.getInstance()).getAsObject("rong_token"));

        // the connection-status listener RongCloudAppContext registered with the client
        Field field = RongIMClient.class.getDeclaredField("statusListener");
        field.setAccessible(true);
        // get(null) works because statusListener is a static field of RongIMClient.
        RongIMClient.ConnectionStatusListener listener = (RongIMClient.ConnectionStatusListener) field.get(null);
        // Calling the listener directly stands in for the connection reporting the status change.
        assertSame(RongCloudAppContext.getInstance(), listener);
        listener.onChanged(ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);

        assertEquals("", SPUtils.get("user_id", ""));
        assertEquals("", SPUtils.get("uid_id", ""));
        assertNull(ACache.get(PaiApplication.getInstance()).getAsObject("rong_token"));
        Intent next = TestSupport.waitForStarted(front);
        // The class is compared by name string, without importing the login activity.
        assertEquals("cn.evnomex.yuepai.activity.login.PreLoginActivity", next.getComponent().getClassName());
        assertEquals("offline", next.getStringExtra("flag"));
    }
}
