/*
 * Robolectric tests of the account settings screens against an ApiServer that is started and
 * stopped around each test. User 1001 is stored in SPUtils before every test, so each screen acts
 * for that account. Each test fills a form through TestSupport and reads the toast at once for
 * local checks. Server replies are awaited, then the test checks whether the screen finished, what
 * was stored, and which screen starts next.
 */
package cn.evnomex.yuepai.activity.mine;

import static cn.evnomex.yuepai.TestSupport.type;
import static cn.evnomex.yuepai.TestSupport.click;
import static cn.evnomex.yuepai.TestSupport.waitFor;
import static cn.evnomex.yuepai.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.ChangePhoneNumberActivity;
import cn.evnomex.yuepai.activity.login.PreLoginActivity;
import cn.evnomex.yuepai.util.SPUtils;

/** Change password, account binding and phone, feedback, settings and log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = cn.evnomex.yuepai.TestSupport.startServer();
        // Stores id 1001 before every test, so each screen here acts for that logged-in account.
        SPUtils.put("user_id", "1001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Opens a new change-password screen on each call, fills the three fields and confirms. The
     * screen is returned so callers can check whether it finished.
     */
    private static ChangePasswordActivity changePassword(String old, String newPassword, String confirm) {
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(activity, R.id.et_password_old, old);
        type(activity, R.id.et_password_new, newPassword);
        type(activity, R.id.et_password_confirm, confirm);
        click(activity.findViewById(R.id.tv_confirm));
        return activity;
    }

    @Test
    public void changePasswordChecksThenSaves() {
        // Local checks run in order: an empty old password, then an empty new one, then an empty
        // confirmation, then a mismatch. Each toast is read at once.
        changePassword("", "x", "x");
        assertEquals("请输入旧密码", ShadowToast.getTextOfLatestToast());
        changePassword("abc12345", "", "");
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
        changePassword("abc12345", "newpass99", "");
        assertEquals("请确认密码", ShadowToast.getTextOfLatestToast());
        changePassword("abc12345", "newpass99", "newpass98");
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
        // This call passes the local checks, so the server judges the old password and refuses it,
        // and the screen stays open.
        ChangePasswordActivity wrong = changePassword("not-mine", "newpass99", "newpass99");
        waitForToast("旧密码错误");
        assertFalse(wrong.isFinishing());

        ChangePasswordActivity activity = changePassword("abc12345", "newpass99", "newpass99");
        waitForToast("修改成功");
        // A successful change finishes the screen.
        assertTrue(activity.isFinishing());
        // the old password no longer works
        changePassword("abc12345", "other999", "other999");
        waitForToast("旧密码错误");
    }

    @Test
    public void feedbackSendsAndShowsTheThanksDialog() {
        Setting_feedbackActivity activity = Robolectric.buildActivity(Setting_feedbackActivity.class).setup().get();
        // An empty feedback sends nothing, so no dialog appears.
        click(activity.findViewById(R.id.tv_submit));
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        type(activity, R.id.et_feedback, "希望增加夜景拍摄分类");
        click(activity.findViewById(R.id.tv_submit));
        // The thanks dialog appears only after the server reply, so the test waits for it.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("意见反馈成功，我们将及时跟进解决。\n若紧急可直接联系客服反馈~", shadowOf(dialog).getMessage().toString());
        // The negative button closes the thanks dialog and finishes the feedback screen.
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void logOutClearsTheUserAndOpensPreLogin() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(activity.findViewById(R.id.rl_exit));
        // Logout is confirmed through the confirm view in the dialog.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));

        assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
        // Logout clears the stored user id to empty.
        assertEquals("", SPUtils.get("user_id", ""));
        // PreLogin opens on top of the tabs (the latest started screen comes first)
        assertEquals(PreLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The tab host is the second intent read back.
        assertEquals("cn.evnomex.yuepai.activity.main.NavigationActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void accountBindingShowsThePhoneBindsQqAndChangesThePhone() {
        Setting_account_bindingActivity binding = Robolectric.buildActivity(Setting_account_bindingActivity.class).setup().get();
        TextView phone = binding.findViewById(R.id.phone_text);
        waitFor(() -> phone.getText().length() > 0);
        // The phone is masked to its first three digits, three asterisks and its last five digits,
        // so 13800000001 shows as 138***00001.
        assertEquals("138***00001", phone.getText().toString());
        // QQ signs in as the stand-in's account and binds it to 1001
        TextView qq = binding.findViewById(R.id.bind_qq_btn);
        click(qq);
        // Binding runs asynchronously, so the test waits for the bound label. The button is then
        // disabled.
        waitFor(() -> "已绑定".equals(qq.getText().toString()));
        assertFalse(qq.isEnabled());
        click(binding.findViewById(R.id.rl_binding_status_phone));
        assertEquals(ChangePhoneNumberActivity.class.getName(), shadowOf(binding).getNextStartedActivity().getComponent().getClassName());

        // Built on its own. The intent from the binding screen was only checked for its target.
        ChangePhoneNumberActivity activity = Robolectric.buildActivity(ChangePhoneNumberActivity.class).setup().get();
        type(activity, R.id.et_phone, "13600000077");
        click(activity.findViewById(R.id.btn_get_verification_code));
        waitFor(() -> ApiServer.lastSmsCode("13600000077") != null);
        // The bind button checks the code before the password, and both checks run locally.
        click(activity.findViewById(R.id.btn_bind_phone_number));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_verification_code, ApiServer.lastSmsCode("13600000077"));
        click(activity.findViewById(R.id.btn_bind_phone_number));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.password, "abc12345");
        click(activity.findViewById(R.id.btn_bind_phone_number));
        waitForToast("修改成功");
        // A successful change finishes the screen.
        assertTrue(activity.isFinishing());

        // A new binding screen loads the phone again and masks it the same way: 13600000077 shows
        // as 136***00077.
        binding = Robolectric.buildActivity(Setting_account_bindingActivity.class).setup().get();
        TextView changed = binding.findViewById(R.id.phone_text);
        waitFor(() -> "136***00077".equals(changed.getText().toString()));
    }
}
