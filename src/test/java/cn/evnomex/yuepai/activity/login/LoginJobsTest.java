/*
 * Robolectric tests that drive the login screens end to end against an ApiServer that is started
 * before each test and stopped after it. Each test builds an activity, fills its fields and clicks
 * through the TestSupport helpers, then checks the toast, the user_id stored in SPUtils and the
 * intent the screen started. Local checks are read at once from the latest toast, while server
 * replies are awaited with waitFor, waitForToast or waitForStarted. Tests that depend on
 * PaiApplication statics or on a system property set them first, and the property is cleared in a
 * finally block.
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

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import apiserver.ApiServer;
import cn.evnomex.yuepai.Main2Activity;
import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.ModelDetailsActivity;
import cn.evnomex.yuepai.activity.ui.Select_shot_styleActivity;
import cn.evnomex.yuepai.activity.WelcomeActivity;
import cn.evnomex.yuepai.activity.main.NavigationActivity;
import cn.evnomex.yuepai.activity.mine.BindPhoneNumberActivity;
import cn.evnomex.yuepai.activity.mine.complete.CompleteFromThirdPartyRegisterActivity;
import cn.evnomex.yuepai.util.SPUtils;

/** The pre-login landing, phone login, WeChat/QQ sign-in, password reset. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * Compared as a plain class-name string against the component of the intent that a successful
     * login starts.
     */
    private static final String NAVIGATION = "cn.evnomex.yuepai.activity.main.NavigationActivity";
    /**
     * Assigned in setUp and stopped in tearDown, so each test gets its own server instance.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = cn.evnomex.yuepai.TestSupport.startServer();
    }

    @After
    public void tearDown() {
        // JUnit runs @After even when the test fails, so the server is stopped either way.
        server.stop();
    }

    /**
     * Builds a fresh LoginActivity on every call, types both fields and presses login. The
     * activity is returned so callers can check whether it finished. A server reply may still be
     * pending on return, so callers wait for its toast.
     */
    private static LoginActivity login(String phone, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.login_et_phone, phone);
        type(activity, R.id.login_et_password, password);
        click(activity.findViewById(R.id.btn_login));
        return activity;
    }

    @Test
    public void preLoginOpensLoginRegisterAndTheAgreement() {
        PreLoginActivity activity = Robolectric.buildActivity(PreLoginActivity.class).setup().get();
        click(activity.findViewById(R.id.protocol));
        // The agreement link starts Main2Activity with a data extra of "1".
        Intent protocol = shadowOf(activity).getNextStartedActivity();
        assertEquals(Main2Activity.class.getName(), protocol.getComponent().getClassName());
        assertEquals("1", protocol.getStringExtra("data"));

        click(activity.findViewById(R.id.rigester));
        assertEquals(WelcomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The register link starts WelcomeActivity and also finishes the landing screen.
        assertTrue(activity.isFinishing());

        // A new landing screen is built because the register click finished the first one.
        activity = Robolectric.buildActivity(PreLoginActivity.class).setup().get();
        click(activity.findViewById(R.id.login_btn));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void phoneLoginStoresTheUserAndOpensTheTabs() {
        // Both statics are cleared first, so the waitFor below can only pass once the tab host has
        // loaded the real values from the server.
        PaiApplication.identity = "";
        PaiApplication.verify = "0";
        LoginActivity activity = login("13800000001", "abc12345");
        waitForToast("登录成功");
        // This phone and password belong to account 1001 on the server, the same id the other
        // tests reuse.
        assertEquals("1001", SPUtils.get("user_id", ""));
        Intent main = waitForStarted(activity);
        assertEquals(NAVIGATION, main.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // the tabs load who is logged in, so a model page lets the verified photographer book without 我的 opened
        Robolectric.buildActivity(NavigationActivity.class, main).setup();
        // Identity "1" with verify "2" is the state in which the booking button below goes on to
        // the style screen.
        waitFor(() -> "1".equals(PaiApplication.identity) && "2".equals(PaiApplication.verify));
        Intent model = new Intent(RuntimeEnvironment.getApplication(), ModelDetailsActivity.class).putExtra("modelId", "201").putExtra("category", "10");
        ModelDetailsActivity details = Robolectric.buildActivity(ModelDetailsActivity.class, model).setup().get();
        // Waits until the details for model 201 have loaded, so the click acts on a filled page.
        waitFor(() -> "模特小美".contentEquals(((TextView) details.findViewById(R.id.tv_name)).getText()));
        click(details.findViewById(R.id.tv_model_pat));
        assertEquals(Select_shot_styleActivity.class.getName(), waitForStarted(details).getComponent().getClassName());
    }

    @Test
    public void loginChecksAndAWrongPasswordRefusedByTheServer() {
        // The first three logins fail local checks in a fixed order, each with no server call.
        // First a number that fails the phone check, then an empty password, then a password such
        // as the six-character abc123, which is refused while abc12345 passes.
        login("12345", "abc12345");
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        login("13800000001", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        login("13800000001", "abc123");
        assertEquals("请输入正确密码", ShadowToast.getTextOfLatestToast());

        // This login passes the local checks, so the server judges it. The refusal stores no user
        // id and leaves the screen open.
        LoginActivity activity = login("13800000001", "wrong-password");
        waitForToast("密码错误");
        assertEquals("", SPUtils.get("user_id", ""));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void weChatSignInOfANewAccountBindsAPhoneAndCreatesTheAccount() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // While no system property is set, the third-party sign-in returns an account with no
        // bound phone. It therefore leads to BindPhoneNumberActivity instead of the tabs.
        click(activity.findViewById(R.id.ib_wechat_sign));
        Intent next = waitForStarted(activity);
        assertEquals(BindPhoneNumberActivity.class.getName(), next.getComponent().getClassName());

        BindPhoneNumberActivity bind = Robolectric.buildActivity(BindPhoneNumberActivity.class, next).setup().get();
        type(bind, R.id.et_phone, "13600000055");
        click(bind.findViewById(R.id.btn_get_verification_code));
        // The code is sent asynchronously, so the test waits until the server has recorded one for
        // this phone before typing it.
        waitFor(() -> ApiServer.lastSmsCode("13600000055") != null);
        type(bind, R.id.et_verification_code, ApiServer.lastSmsCode("13600000055"));
        click(bind.findViewById(R.id.canmer_ll));
        ((CheckBox) bind.findViewById(R.id.cb_user_protocol)).setChecked(true);
        click(bind.findViewById(R.id.tv_protocol));
        // The protocol screen is never run. Its result is delivered by hand with data "1", as if
        // the user had accepted there.
        shadowOf(bind).receiveResult(shadowOf(bind).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("data", "1"));
        click(bind.findViewById(R.id.btn_bind_phone_number));
        // The bind button asks for confirmation in a dialog, and only its positive button goes on
        // to the server.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        next = waitForStarted(bind);
        assertEquals(CompleteFromThirdPartyRegisterActivity.class.getName(), next.getComponent().getClassName());
        // A new account was created: the stored id is neither empty nor the existing 1001.
        assertFalse(Arrays.asList("", "1001").contains(SPUtils.get("user_id", "")));

        // the profile form starts from the WeChat profile
        CompleteFromThirdPartyRegisterActivity complete = Robolectric.buildActivity(CompleteFromThirdPartyRegisterActivity.class, next).setup().get();
        // The nickname view may only exist once the profile has loaded, so the test waits for it
        // before reading its text.
        waitFor(() -> complete.findViewById(R.id.tv_nickname) != null);
        assertEquals("微信新用户", ((TextView) complete.findViewById(R.id.tv_nickname)).getText().toString());
    }

    @Test
    public void weChatSignInOfABoundAccountLogsItIn() {
        // Sets the openid that the sign-in returns to one bound to account 1001, so sign-in goes
        // straight to the tabs.
        System.setProperty("signin.weixin.openid", "wx_openid_1001");
        try {
            LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
            click(activity.findViewById(R.id.ib_wechat_sign));
            waitForToast("登录成功");
            assertEquals("1001", SPUtils.get("user_id", ""));
            assertEquals(NAVIGATION, waitForStarted(activity).getComponent().getClassName());
        } finally {
            // Cleared in finally so the property does not carry over into other tests in the same
            // JVM.
            System.clearProperty("signin.weixin.openid");
        }
    }

    @Test
    public void resetPasswordThenLogInWithTheNewOne() {
        FindPasswordActivity activity = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        // Reset flow: request a code, wait for the sent toast, type the code the server recorded,
        // then set a new password. Success starts LoginActivity.
        type(activity, R.id.phone, "13800000001");
        click(activity.findViewById(R.id.get_verification_code));
        waitForToast("发送成功");
        type(activity, R.id.verification_code, ApiServer.lastSmsCode("13800000001"));
        type(activity, R.id.password, "newpass99");
        click(activity.findViewById(R.id.btn_commit));
        waitForToast("密码修改成功");
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // After the reset, the old password abc12345 is refused and newpass99 is accepted for the
        // same account 1001.
        login("13800000001", "abc12345");
        waitForToast("密码错误");
        login("13800000001", "newpass99");
        waitForToast("登录成功");
        assertEquals("1001", SPUtils.get("user_id", ""));
    }

    @Test
    public void resetChecksAndTheSixtySecondCodeButton() {
        FindPasswordActivity activity = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        // Kept as a reference so its text and clickable state can be read through the countdown.
        TextView codeButton = activity.findViewById(R.id.get_verification_code);
        // With every field empty, both the code button and commit stop at the phone check.
        click(codeButton);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        click(activity.findViewById(R.id.btn_commit));
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.phone, "13800000001");
        // Once the phone is valid, commit checks the password before the code.
        click(activity.findViewById(R.id.btn_commit));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.password, "newpass99");
        click(activity.findViewById(R.id.btn_commit));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        click(codeButton);
        waitForToast("发送成功");
        // The button stops being clickable as soon as the code is sent.
        assertFalse(codeButton.isClickable());
        // Advancing the main looper by one second moves the countdown label to a count from 50 to
        // 59.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(codeButton.getText().toString().matches("5\\d秒后重新发送"));
        // Another 60 seconds runs past the end of the countdown, so the label resets and the
        // button becomes clickable again.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("重新发送", codeButton.getText().toString());
        assertTrue(codeButton.isClickable());

        // Picks whichever of two fixed codes differs from the one the server sent. For example, if
        // 000000 was sent, 111111 is typed, so the code is wrong whatever value was generated.
        type(activity, R.id.verification_code, "000000".equals(ApiServer.lastSmsCode("13800000001")) ? "111111" : "000000");
        click(activity.findViewById(R.id.btn_commit));
        waitForToast("验证码错误");
        // A refused code leaves the reset screen open.
        assertFalse(activity.isFinishing());
    }
}
