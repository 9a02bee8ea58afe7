/*
 * Robolectric test for the customer-service entry on the Mine fragment. The fragment is hosted in
 * a bare FragmentActivity and waited on until the user's name shows. PaiApplication.serviceId, set
 * just before each tap, decides the target. With "0" the Sobot chat opens and keeps a sent message
 * across reopening; with "1" the tap starts an intent whose data names the chat target.
 */
package cn.evnomex.yuepai.activity.ui;

import static cn.evnomex.yuepai.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;
import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.TestSupport;
import cn.evnomex.yuepai.fragment.MainFragment;
import com.sobot.chat.ServiceChatActivity;

/** Customer service from Mine. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {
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

    /**
     * commitNow attaches the fragment synchronously, so its view exists as soon as the transaction
     * returns. The wait then covers only the loading of the user's name.
     */
    private static MainFragment mine() {
        FragmentActivity host = ChatTest.open(FragmentActivity.class, null);
        MainFragment fragment = new MainFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitFor(() -> fragment.getView() != null && !((TextView) fragment.getView().findViewById(R.id.tv_mine_name)).getText().toString().isEmpty());
        return fragment;
    }

    @Test
    public void customerServiceIsSobotForServiceIdZeroElseTheRongServiceChat() throws Exception {
        ChatTest.login("13800000001", "1001", "1");
        MainFragment fragment = mine();
        // The value is read at tap time, so setting it after the fragment has loaded still decides
        // where this tap goes.
        PaiApplication.serviceId = "0";
        TestSupport.click(fragment.getView().findViewById(R.id.kefu));
        Intent sobot = shadowOf(fragment.getActivity()).getNextStartedActivity();
        ServiceChatActivity service = ChatTest.open(ServiceChatActivity.class, sobot);
        assertEquals("摄影师阿杰", ((TextView) service.findViewById(android.R.id.text1)).getText().toString());
        TestSupport.type(service, android.R.id.edit, "订单什么时候能退款？");
        service.findViewById(android.R.id.button1).performClick();
        // the message stays listed when the chat is opened again
        ListView sent = ChatTest.open(ServiceChatActivity.class, sobot).findViewById(android.R.id.list);
        assertEquals(1, sent.getAdapter().getCount());
        assertEquals("订单什么时候能退款？", sent.getAdapter().getItem(0));

        PaiApplication.serviceId = "1";
        TestSupport.click(fragment.getView().findViewById(R.id.kefu));
        Intent chat = shadowOf(fragment.getActivity()).getNextStartedActivity();
        // The target comes from the intent's data URI rather than an extra. The activity is
        // checked by asking the package manager which one resolves the intent.
        assertEquals("YOUR_RONG_KEFU_ID", chat.getData().getQueryParameter("targetId"));
        assertEquals(ConversationActivity.class.getName(),
                PaiApplication.getInstance().getPackageManager().resolveActivity(chat, 0).activityInfo.name);
    }
}
