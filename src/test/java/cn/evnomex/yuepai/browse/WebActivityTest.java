/*
 * Calls the H5 page's bridge methods directly on a WebActivity, with no server, after storing an
 * empty user id so the user counts as logged out. getUserID("1") must return an empty string and
 * start the login landing. callNativeInviteEvent must start model details with the given id as the
 * modelId extra. The two started intents are read in the order they were started.
 */
package cn.evnomex.yuepai.browse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.ModelDetailsActivity;
import cn.evnomex.yuepai.activity.WebActivity;
import cn.evnomex.yuepai.activity.login.PreLoginActivity;
import cn.evnomex.yuepai.util.SPUtils;

/** The H5 page's JS bridge: getUserID("1") is a login gate, callNativeInviteEvent opens a model. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    @Test
    public void bridgeGatesLoginAndOpensModels() {
        SPUtils.put("user_id", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", "https://promo.example/shareworks").putExtra("title", "免费获取");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // The right-hand title bar button is visible for this URL and title.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ib_right).getVisibility());

        assertEquals("", activity.getUserID("1"));
        assertEquals(PreLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.callNativeInviteEvent("201");
        // getNextStartedActivity takes intents off the queue in order; the login intent was read
        // above, so this one is the model screen.
        Intent model = shadowOf(activity).getNextStartedActivity();
        assertEquals(ModelDetailsActivity.class.getName(), model.getComponent().getClassName());
        assertEquals("201", model.getStringExtra("modelId"));
    }
}
