/*
 * Checks daily sign-in on SignActivity for user 1001, who starts with no coins. It waits until the
 * balance label is filled, then expects a reward of 5. The first check-in must raise the balance
 * to 5 and count one day in a row. A second click must be refused with the already-checked-in
 * toast. Two direct server calls confirm the refusal message and a stored amount of 5.
 */
package cn.evnomex.yuepai.money;

import static cn.evnomex.yuepai.TestSupport.waitFor;
import static cn.evnomex.yuepai.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.mine.SignActivity;

/** Check in once a day for coins; a second check-in the same day is refused. */
public class SignTest extends MoneyTestBase {

    @Test
    public void checkInOnceADayAndSeeTheReward() throws Exception {
        login("1001", "1");
        SignActivity activity = Robolectric.buildActivity(SignActivity.class).setup().get();
        TextView amount = activity.findViewById(R.id.iv_sign_info_amount);
        TextView reward = activity.findViewById(R.id.iv_sign_info_reward_amount);
        // Any text in the balance label shows the sign info has arrived, so the exact values can
        // be asserted next.
        waitFor(() -> amount.getText().length() > 0);
        assertEquals("萌币余额：0", amount.getText().toString());
        assertEquals("签到\n+5", reward.getText().toString());

        activity.findViewById(R.id.sign_rl).performClick();
        waitForToast("签到成功，获得5萌币");
        waitFor(() -> "萌币余额：5".equals(amount.getText().toString()));
        // The reward label keeps +5 but switches to its signed state; its text spans two lines.
        assertEquals("已签到\n+5", reward.getText().toString());
        assertEquals("已连续签到1天", ((TextView) activity.findViewById(R.id.iv_sign_info_day)).getText().toString());

        activity.findViewById(R.id.sign_rl).performClick();
        waitForToast("今天已经签到过了");
        assertEquals("今天已经签到过了", api("sign/do", "1001", "{\"date\":\"2024-01-01\"}").get("msg").getAsString());
        assertEquals("5", api("sign/info", "1001", null).getAsJsonObject("data").get("amount").getAsString());
    }
}
