/*
 * Runs two wallet flows through MoneyTestBase, which starts the server for each test and offers
 * login and api. Binding waits for the bound phone to appear as a hint, then checks that confirm
 * enables only once both account and real name are filled. It then sends an SMS code, reads the
 * issued code from ApiServer and confirms. Withdrawing credits a balance, tries an amount over it,
 * then one under it through a confirmation dialog. Each flow ends by asking the server for the
 * saved account or the balance, so the check does not rest on the screens alone.
 */
package cn.evnomex.yuepai.money;

import static cn.evnomex.yuepai.TestSupport.type;
import static cn.evnomex.yuepai.TestSupport.waitFor;
import static cn.evnomex.yuepai.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import apiserver.ApiServer;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.ui.BindAlipayActivity;
import cn.evnomex.yuepai.activity.ui.MyWalletPutForwardActivity;

/** Bind the Alipay account with the SMS code, then withdraw within the balance. */
public class AlipayWithdrawTest extends MoneyTestBase {

    @Test
    public void bindAlipayWithTheSmsCodeSentToTheBoundPhone() throws Exception {
        login("1001", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindAlipayActivity.class).putExtra("flag", 1);
        BindAlipayActivity activity = Robolectric.buildActivity(BindAlipayActivity.class, intent).setup().get();
        // View ids here come from two R classes, cn.evnomex.madou.R and the app's own R; each view
        // is looked up with the class the test names.
        EditText phone = activity.findViewById(cn.evnomex.madou.R.id.et_phone);
        // The hint holds the phone bound to this user, which shows the user's data has loaded
        // before typing starts.
        waitFor(() -> phone.getHint().toString().contains("13800000001"));
        TextView confirm = activity.findViewById(cn.evnomex.madou.R.id.btn_register);
        TextView getCode = activity.findViewById(cn.evnomex.madou.R.id.btn_get_verification_code);
        assertFalse(confirm.isEnabled());

        type(activity, R.id.et_alipay_account, "13912345678");
        // An account alone leaves confirm disabled; it enables only once the real name is also
        // typed, and by then the get-code button is enabled too.
        assertFalse(confirm.isEnabled());
        type(activity, R.id.et_true_name, "王阿杰");
        assertTrue(confirm.isEnabled());
        assertTrue(getCode.isEnabled());

        getCode.performClick();
        // The expected toast text ends in a space and must match exactly.
        waitForToast("获取成功 ");
        // lastSmsCode returns the code the server issued for that phone, so the test types the
        // real code instead of a fixed one.
        type(activity, cn.evnomex.madou.R.id.et_verification_code, ApiServer.lastSmsCode("13800000001"));
        confirm.performClick();
        waitForToast("绑定成功");
        assertTrue(activity.isFinishing());
        assertEquals("13912345678", api("wallet/apply", "1001", null).getAsJsonObject("data").get("payAccount").getAsString());
    }

    @Test
    public void withdrawWithinTheBalanceIsAcceptedAndOverItRefused() throws Exception {
        login("2001", "2");
        // credit gives a cash balance of 800.00 and no coins. The wait on the account field below
        // shows the wallet data has loaded.
        ApiServer.credit("2001", "800.00", 0);
        MyWalletPutForwardActivity activity = Robolectric.buildActivity(MyWalletPutForwardActivity.class).setup().get();
        TextView account = activity.findViewById(R.id.tv_account);
        waitFor(() -> "xiaomei@alipay.example".equals(account.getText().toString()));
        assertEquals("可提现余额 800.00元", ((TextView) activity.findViewById(R.id.tv_can_put_sum)).getText().toString());
        EditText sum = activity.findViewById(R.id.et_put_sum);
        // With no amount typed, the ok button is disabled.
        assertFalse(activity.findViewById(R.id.bt_ok).isEnabled());

        sum.setText("900");
        // 900 is over the 800.00 balance, so it is refused with a toast and the server balance
        // stays 800.00.
        activity.findViewById(R.id.bt_ok).performClick();
        waitForToast("提现金额超过可提现余额");
        assertEquals("800.00", api("wallet/info", "2001", null).getAsJsonObject("data").get("balance").getAsString());

        sum.setText("300");
        activity.findViewById(R.id.bt_ok).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // For 300 the dialog states the amount with two decimals. Confirming must close the screen
        // and leave 800.00 - 300 = 500.00 on the server.
        assertTrue(shadowOf(dialog).getMessage().toString().contains("300.00"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);
        assertEquals("500.00", api("wallet/info", "2001", null).getAsJsonObject("data").get("balance").getAsString());
    }
}
