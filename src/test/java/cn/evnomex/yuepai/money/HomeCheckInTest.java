/*
 * Opens the main screen as user 1001 and walks the check-in dialog that Home shows. Clicking check
 * in must bring a second dialog with the reward, whose link opens SignActivity. The last step asks
 * the server to check in again and expects code 400, which shows the dialog's check-in was stored.
 */
package cn.evnomex.yuepai.money;

import static cn.evnomex.yuepai.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.main.NavigationActivity;
import cn.evnomex.yuepai.activity.mine.SignActivity;

/** Check-in from Home: the check-in dialog, its reward, then SignActivity. */
public class HomeCheckInTest extends MoneyTestBase {

    @Test
    public void homeOffersTheCheckInAndShowsTheReward() throws Exception {
        login("1001", "1");
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.check_in) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.check_in).performClick();
        // The reward dialog becomes the latest dialog after the check-in one, so the wait is on
        // its amount view appearing.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sign_amount_tv) != null);
        Dialog success = ShadowDialog.getLatestDialog();
        // The reward of 5 is shown padded with a space on each side.
        assertEquals(" 5 ", ((TextView) success.findViewById(R.id.dialog_sign_amount_tv)).getText().toString());
        success.findViewById(R.id.go_sign_tv).performClick();
        assertEquals(SignActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(400, api("sign/do", "1001", "{\"date\":\"2024-01-01\"}").get("code").getAsInt());
    }
}
