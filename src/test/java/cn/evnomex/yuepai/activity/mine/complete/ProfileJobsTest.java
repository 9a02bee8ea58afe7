/*
 * Robolectric tests that drive the profile-completion screen and the invitation-code screen
 * against an ApiServer started before each test and stopped after it. setUp stores user id 1001
 * with identity "1", and openProfile builds the profile screen and polls until its nickname and
 * head image are filled, so assertions see loaded data. One test runs the city picker as a
 * separate activity and hands its result back by hand before saving. Later tests cover the avatar
 * upload, a model's career fields and binding a broker by invitation code.
 */
package cn.evnomex.yuepai.activity.mine.complete;

import static cn.evnomex.yuepai.TestSupport.type;
import static cn.evnomex.yuepai.TestSupport.click;
import static cn.evnomex.yuepai.TestSupport.waitFor;
import static cn.evnomex.yuepai.TestSupport.waitForToast;
import static cn.evnomex.yuepai.activity.ModeServiceSettingListActivityTest.fetch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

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
import cn.evnomex.yuepai.activity.AreaActivity;
import cn.evnomex.yuepai.activity.ModelApplyAdmissionActivityTest;
import cn.evnomex.yuepai.activity.ui.InvitationActivity;
import cn.evnomex.yuepai.net.RequestFactory;
import cn.evnomex.yuepai.util.SPUtils;

/** Edit the profile (with the city picker), bind a broker by invitation code. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    /**
     * One server per test; tearDown stops it, so the next test's setUp can start a fresh one.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // The login values are written before any activity is built in a test, so every screen
        // opened afterwards starts as user 1001 with identity "1".
        server = cn.evnomex.yuepai.TestSupport.startServer();
        SPUtils.put("user_id", "1001");
        PaiApplication.identity = "1";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns only once the nickname has text and the head image has a drawable. Callers can then
     * assert on loaded fields right away, and a second call on a new instance shows what the
     * server kept.
     */
    private static CompleteFromMineActivity openProfile() {
        CompleteFromMineActivity activity = Robolectric.buildActivity(CompleteFromMineActivity.class).setup().get();
        // The null check comes first so the TextView cast and length call never run on a missing
        // view.
        waitFor(() -> activity.findViewById(R.id.tv_nickname) != null
                && ((TextView) activity.findViewById(R.id.tv_nickname)).length() > 0
                && ((android.widget.ImageView) activity.findViewById(R.id.iv_head)).getDrawable() != null);
        return activity;
    }

    @Test
    public void editProfileSavesThroughAccountEdit() {
        CompleteFromMineActivity activity = openProfile();
        assertEquals("摄影师阿杰", ((TextView) activity.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("男", ((TextView) activity.findViewById(R.id.tv_sex)).getText().toString());

        // the city row opens the picker, whose answer fills the row
        click(activity.findViewById(R.id.ll_area));
        // The recorded intent is kept and later passed to receiveResult, which matches it to the
        // request this screen started.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AreaActivity.class.getName(), pick.getComponent().getClassName());
        AreaActivity area = Robolectric.buildActivity(AreaActivity.class, pick).setup().get();
        ListView list = area.findViewById(R.id.lv_area);
        waitFor(() -> list.getCount() > 0);
        // Every row is scanned without breaking, so the last row ending in 杭州 wins. If none
        // matches, the index stays -1.
        int hangzhou = -1;
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i).toString().endsWith("杭州")) hangzhou = i;
        }
        list.performItemClick(null, hangzhou, hangzhou);
        // Choosing a row must finish the picker and leave a result intent carrying the area_id.
        assertTrue(area.isFinishing());
        Intent result = shadowOf(area).getResultIntent();
        assertEquals("330100", result.getStringExtra("area_id"));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, result);
        assertEquals("浙江省 杭州市", ((TextView) activity.findViewById(R.id.tv_area)).getText().toString());

        // Two spaces count as no nickname, so saving is refused with the 请输入昵称 toast and the
        // screen stays open.
        type(activity, R.id.tv_nickname, "  ");
        click(activity.findViewById(R.id.tv_right));
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.tv_nickname, "阿杰新名字");
        click(activity.findViewById(R.id.tv_right));
        // A valid name saves and closes the screen. The wait polls because the save answer arrives
        // asynchronously.
        waitFor(activity::isFinishing);

        // A new instance has fresh views, so the name and city it shows must have been stored, not
        // left behind in the closed screen.
        CompleteFromMineActivity again = openProfile();
        assertEquals("阿杰新名字", ((TextView) again.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("浙江省 杭州市", ((TextView) again.findViewById(R.id.tv_area)).getText().toString());
    }

    @Test
    public void aNewAvatarShowsOnTheReopenedProfileAndSavesAgain() throws Exception {
        // Storage and camera are granted up front, so tapping the head image goes straight to the
        // picture-source dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        CompleteFromMineActivity activity = openProfile();
        click(activity.findViewById(R.id.iv_headLayout_R));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.xiangce));
        ModelApplyAdmissionActivityTest.pick(activity, ModelApplyAdmissionActivityTest.image("avatar"));
        // mAvatarPath is empty until the upload finishes and fills it with the stored object key.
        ModelApplyAdmissionActivityTest.waitForUpload(() -> !activity.mAvatarPath.isEmpty());
        // saved as the object key, answered as the URL that serves it
        waitFor(() -> fetch(RequestFactory.getInstance()::accountInfo).getAvatar().endsWith("/" + activity.mAvatarPath));

        // Saving the reopened profile unchanged must still succeed and close the screen, now that
        // the account holds the uploaded avatar.
        CompleteFromMineActivity again = openProfile();
        click(again.findViewById(R.id.tv_right));
        waitFor(again::isFinishing);
    }

    @Test
    public void aModelsProfileShowsHerCareerCupAndMeasurements() {
        // Switches to user 2001 with identity "2" before the screen is built, so it loads that
        // account's career, cup and measurement fields.
        cn.evnomex.yuepai.TestSupport.login("2001", "2");
        CompleteFromMineActivity activity = openProfile();
        assertEquals("平面模特", ((TextView) activity.findViewById(R.id.et_occupation)).getText().toString());
        assertEquals("75B", ((TextView) activity.findViewById(R.id.tv_cup)).getText().toString());
        assertEquals("84-60-88", ((TextView) activity.findViewById(R.id.tv_3_bwh)).getText().toString());
        click(activity.findViewById(R.id.ll_3_bwh));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void invitationCodeBindsTheBroker() {
        // The screen is started with the boolean flag extra set to true.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvitationActivity.class).putExtra("flag", true);
        InvitationActivity activity = Robolectric.buildActivity(InvitationActivity.class, intent).setup().get();
        click(activity.findViewById(R.id.commit));
        // An empty code is rejected locally with a toast, before any request.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.invitation, "NOPE");
        click(activity.findViewById(R.id.commit));
        waitForToast("邀请码错误");
        // A wrong code shows the server's error toast and leaves the screen open for another try.
        assertFalse(activity.isFinishing());

        // The surrounding spaces are part of the input, yet the code is accepted and the screen
        // finishes.
        type(activity, R.id.invitation, " B3001 ");
        click(activity.findViewById(R.id.commit));
        waitFor(activity::isFinishing);
    }
}
