/*
 * Robolectric tests of phone registration against an ApiServer that is started and stopped around
 * each test. chooseRole drives the welcome screen's role dialog and returns the intent that
 * registerScreen uses, so the role flag reaches RegisterActivity the same way it does in the app.
 * One test registers one phone per role and checks the stored id, the identity and the profile
 * form each role gets. The other test walks the local field checks, a refused code and an already
 * registered phone.
 */
package cn.evnomex.yuepai.activity.login;

import static cn.evnomex.yuepai.TestSupport.type;
import static cn.evnomex.yuepai.TestSupport.click;
import static cn.evnomex.yuepai.TestSupport.waitFor;
import static cn.evnomex.yuepai.TestSupport.waitForStarted;
import static cn.evnomex.yuepai.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;
import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.WelcomeActivity;
import cn.evnomex.yuepai.activity.mine.complete.CompleteFromPhoneRegisterActivity;
import cn.evnomex.yuepai.util.ACache;
import cn.evnomex.yuepai.util.SPUtils;

/** Choose a role, register with phone and SMS code, land on the profile screen. */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = cn.evnomex.yuepai.TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Picks the role on the welcome screen and confirms it; returns the intent for the register screen. */
    private static Intent chooseRole(int roleLayout) {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        click(welcome.findViewById(roleLayout));
        // The cast relies on the role click showing a support-library AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertTrue(welcome.isFinishing());
        return next;
    }

    /**
     * Builds the register screen from whatever intent it is given, so the flag extra decides the
     * role.
     */
    private static RegisterActivity registerScreen(Intent intent) {
        return Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    }

    @Test
    public void registerEachRoleAndReachTheProfileScreen() {
        // Ordered so that index i maps to identity i+1: photographer-layout 1, model 2, manager 3.
        int[] roles = {R.id.shyLayout, R.id.moteLayout, R.id.mangerLayout};
        for (int i = 0; i < roles.length; i++) {
            String identity = String.valueOf(i + 1);
            // The identity digit is appended to the prefix, so role 2 uses 13600000002. This gives
            // each pass its own unregistered number.
            String phone = "1360000000" + identity;
            Intent intent = chooseRole(roles[i]);
            assertEquals(identity, intent.getStringExtra("flag"));

            RegisterActivity activity = registerScreen(intent);
            type(activity, R.id.et_phone, phone);
            click(activity.findViewById(R.id.btn_get_verification_code));
            // The expected toast text ends in a space and must match exactly.
            waitForToast("获取成功 ");
            type(activity, R.id.et_verification_code, ApiServer.lastSmsCode(phone));
            type(activity, R.id.et_password, "abc12345");
            click(activity.findViewById(R.id.btn_register));
            Intent next = waitForStarted(activity);

            assertEquals(CompleteFromPhoneRegisterActivity.class.getName(), next.getComponent().getClassName());
            // Registration stores a non-empty user id and writes the role's identity both to
            // PaiApplication and to the ACache "identity" entry.
            assertFalse(((String) SPUtils.get("user_id", "")).isEmpty());
            assertEquals(identity, PaiApplication.identity);
            assertEquals(identity, ACache.get(RuntimeEnvironment.getApplication()).getAsString("identity"));

            // the profile screen loads the new account and shows the role's form
            CompleteFromPhoneRegisterActivity complete = Robolectric.buildActivity(CompleteFromPhoneRegisterActivity.class, next).setup().get();
            // The nickname view is awaited because the profile form fills in only after the new
            // account has loaded.
            waitFor(() -> complete.findViewById(R.id.tv_nickname) != null);
            // The back arrow is hidden, and a back press shows a prompt to complete the profile
            // instead.
            assertEquals(View.GONE, complete.findViewById(R.id.ib_left).getVisibility());
            // Identity "2" shows the occupation row and hides the sex row. Identities "1" and "3"
            // show the reverse.
            boolean model = identity.equals("2");
            assertEquals(model ? View.VISIBLE : View.GONE, complete.findViewById(R.id.ll_occupation).getVisibility());
            assertEquals(model ? View.GONE : View.VISIBLE, complete.findViewById(R.id.ll_sex).getVisibility());
            complete.onBackPressed();
            assertEquals("请完善资料", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void registerChecksAndTheServersCodeCheck() {
        // Built directly with flag "1" instead of going through the welcome screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("flag", "1");
        RegisterActivity activity = registerScreen(intent);
        Button codeButton = activity.findViewById(R.id.btn_get_verification_code);
        // The code button is enabled only once the phone field holds 11 characters. A 10-digit
        // entry keeps it disabled. 12600000099 enables it, yet the click is still refused by the
        // phone-format check.
        assertFalse(codeButton.isEnabled());
        type(activity, R.id.et_phone, "1360000009");
        assertFalse(codeButton.isEnabled());
        type(activity, R.id.et_phone, "12600000099");
        assertTrue(codeButton.isEnabled());
        click(codeButton);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        click(activity.findViewById(R.id.btn_register));
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        // With a valid phone, register checks the password before the code.
        type(activity, R.id.et_phone, "13600000099");
        click(activity.findViewById(R.id.btn_register));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_password, "abc12345");
        click(activity.findViewById(R.id.btn_register));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        click(codeButton);
        waitForToast("获取成功 ");
        assertFalse(codeButton.isClickable());
        // Picks whichever of two fixed codes differs from the one the server sent, so the code is
        // wrong whatever value was generated.
        String wrong = "000000".equals(ApiServer.lastSmsCode("13600000099")) ? "111111" : "000000";
        type(activity, R.id.et_verification_code, wrong);
        click(activity.findViewById(R.id.btn_register));
        waitForToast("验证码错误");
        // A refused code stores no user id.
        assertEquals("", SPUtils.get("user_id", ""));

        // a phone that already has an account gets no code
        type(activity, R.id.et_phone, "13800000001");
        // Cleared so that waitForToast cannot match an earlier toast with the same text.
        ShadowToast.reset();
        // the countdown leaves the button enabled but not clickable: performClick still reaches the listener
        click(codeButton);
        waitForToast("该手机号已注册");
    }
}
