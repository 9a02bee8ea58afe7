/*
 * Publishes works and invitations through the real screens and reads the result back from the
 * discover feed as the app would. Photos are chosen by answering the gallery intent by hand in
 * pick, and the tag picker, address search and time dialog are driven the same way, each result
 * handed back with receiveResult. feed requests page 1 of discover so a test can check what the
 * server stored, and inviteForm fills a whole invitation form so the publish test can post it as
 * two users with different coin balances. The worksNeedTags test covers the photo count and
 * duplicate checks.
 */
package cn.evnomex.yuepai.booking;

import static cn.evnomex.yuepai.TestSupport.click;
import static cn.evnomex.yuepai.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import apiserver.ApiServer;
import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.TestSupport;
import cn.evnomex.yuepai.activity.ui.AddFlagActivity;
import cn.evnomex.yuepai.activity.ui.CreatePicActivity;
import cn.evnomex.yuepai.activity.ui.PoiSearchActivity;
import cn.evnomex.yuepai.activity.ui.SendInviteActivity;
import cn.evnomex.yuepai.activity.mine.MyCoinRechargeActivity;
import cn.evnomex.yuepai.util.ACache;
import cn.evnomex.yuepai.bean.DiscoverBean;
import cn.evnomex.yuepai.net.OnResponseListener;
import cn.evnomex.yuepai.net.ProgressSubscriber;
import cn.evnomex.yuepai.net.RequestFactory;
import cn.evnomex.yuepai.util.SPUtils;

/** Publish works and invitations, pick the address; the photo rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // Every test publishes as user 1001, identity 1, with camera and storage permissions
        // granted so the picker and upload paths are not blocked.
        server = TestSupport.startServer();
        SPUtils.put("user_id", "1001");
        PaiApplication.identity = "1";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Hands the gallery these pictures as its multiple-choice answer. */
    static void pick(Activity a, File... files) {
        // Takes the last intent started for a result, which must be the gallery's GET_CONTENT.
        Intent gallery = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // The first file starts the ClipData and the rest are added as items, so at least one file
        // is required; an empty call fails on files[0].
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        Intent answer = new Intent();
        answer.setClipData(clip);
        // Delivers the answer to the activity as if the gallery returned it.
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, answer);
    }

    static int photoCells(Activity a) {
        // Counts adapter items, including the add cell, not the views on screen.
        return ((RecyclerView) a.findViewById(R.id.rv_admission_personal_cover)).getAdapter().getItemCount();
    }

    /** The feed as the app reads it (normal/discover). */
    static DiscoverBean feed() {
        final DiscoverBean[] got = new DiscoverBean[1];
        HashMap<String, String> map = new HashMap<>();
        map.put("page", "1");
        // Requests page 1 of the feed; an error answer throws instead of filling got[0].
        RequestFactory.getInstance().discover(map, new ProgressSubscriber<>(new OnResponseListener<DiscoverBean>() {
            public void onSuccess(DiscoverBean b) { got[0] = b; }
            public void onError(int code, String msg) { throw new AssertionError(msg); }
            public void onCancel() { }
        }, RuntimeEnvironment.getApplication(), false));
        waitFor(() -> got[0] != null);
        return got[0];
    }

    @Test
    public void publishWorksWithThreePhotos() throws Exception {
        CreatePicActivity a = Robolectric.buildActivity(CreatePicActivity.class).setup().get();
        EditText text = a.findViewById(R.id.create_pic_ed);
        // The hint is only in place once the screen has finished loading.
        waitFor(() -> String.valueOf(text.getHint()).contains("限200字"));

        // Opens the tag picker; its intent builds an AddFlagActivity, whose result is handed back
        // by hand.
        click(a.findViewById(R.id.tagBtnLayout));
        Intent tags = shadowOf(a).getNextStartedActivityForResult().intent;
        AddFlagActivity flags = Robolectric.buildActivity(AddFlagActivity.class, tags).setup().get();
        ViewGroup labels = flags.findViewById(R.id.label_me);
        click(labels.getChildAt(0));
        // The first and third labels; the post later reads 人像,日系, in that order.
        click(labels.getChildAt(2));
        click(flags.findViewById(R.id.tv_right));
        shadowOf(a).receiveResult(tags, Activity.RESULT_OK, shadowOf(flags).getResultIntent());
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.label)).getChildCount());

        click(a.findViewById(R.id.picBtnLayout));
        // Each image is a 60x40 PNG written by RealNameTest.image.
        File first = RealNameTest.image("w1.png");
        pick(a, first, RealNameTest.image("w2.png"), RealNameTest.image("w3.png"));
        waitFor(() -> photoCells(a) == 4); // three photos and the add cell
        RecyclerView grid = a.findViewById(R.id.rv_admission_personal_cover);
        // The grid also needs its child views laid out before one can be clicked.
        waitFor(() -> grid.getChildCount() == 4);
        // Deletes w1, the first photo, which leaves two photos and the add cell.
        click(grid.getChildAt(0).findViewById(R.id.iv_deleteLayout));
        waitFor(() -> photoCells(a) == 3);
        click(a.findViewById(R.id.picBtnLayout));
        pick(a, first); // a deleted photo can be picked again
        waitFor(() -> photoCells(a) == 4);
        text.setText("外滩的清晨");
        ((EditText) a.findViewById(R.id.iosEv)).setText("200");
        ((EditText) a.findViewById(R.id.gqEv)).setText("2.8");
        // Publishing closes the screen once the upload is done.
        click(a.findViewById(R.id.tv_right));
        waitFor(a::isFinishing);

        // The new post is expected first in the feed.
        cn.evnomex.yuepai.bean.DiscoverItemBean post = feed().getList().get(0);
        assertEquals("外滩的清晨", post.getContent());
        // Tags come back joined with a comma after each one.
        assertEquals("人像,日系,", post.getTagStr());
        // The aperture typed as 2.8 is stored with an f in front.
        assertEquals("f2.8", post.getRemark().getAperture());
        assertEquals(3, post.getImages().size());
        // The images were made 60 wide and 40 high, so 60x40 shows the stored size is the file's
        // own.
        assertEquals("60x40", post.getImages().get(2).getWidth() + "x" + post.getImages().get(2).getHeight()); // the file's size, not the thumbnail's
        // Uploaded photos are served from the local server's oss path as jpg.
        assertTrue(post.getImages().get(0).getImgPath(), post.getImages().get(0).getImgPath().matches("http://127.0.0.1:8765/oss/yuepai/photo/.*\\.jpg"));
    }

    static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Only rows with views are read, and every child is cast to TextView.
        for (int i = 0; i < list.getChildCount(); i++) out.add(((TextView) list.getChildAt(i)).getText().toString());
        return out;
    }

    /**
     * A 1600dp tall screen so all the result rows have views and titles() sees them.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void addressSearchListsNearbyPlacesAndReturnsThePickedOne() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The invitation form only serves to start the address search with a real result intent.
        SendInviteActivity form = Robolectric.buildActivity(SendInviteActivity.class, new Intent().putExtra("tag", "1")).setup().get();
        waitFor(() -> ACache.get(RuntimeEnvironment.getApplication()).getAsObject("location_cache") != null); // the device's fix
        click(form.findViewById(R.id.siteLayout));
        Intent search = shadowOf(form).getNextStartedActivityForResult().intent;
        PoiSearchActivity a = Robolectric.buildActivity(PoiSearchActivity.class, search).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // the places within 100 m of the fix (stubs/resources/amap), nearest first
        waitFor(() -> titles(list).equals(Arrays.asList("陈毅广场", "和平饭店", "外滩观景平台")));

        EditText key = a.findViewById(R.id.et_search);
        key.setText("火星基地");
        // Calls the editor action the keyboard's search key would send.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A keyword with no match leaves the list alone and shows a toast.
        TestSupport.waitForToast("没有搜索结果");
        key.setText("公园");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> titles(list).equals(Arrays.asList("黄浦公园", "复兴公园", "中山公园", "静安公园", "世纪公园"))); // the fix's city only
        // Index 3 is 静安公园, the fourth title in the list above.
        click(list.getChildAt(3));
        assertTrue(a.isFinishing());
        Intent picked = shadowOf(a).getResultIntent();
        // The pick also reports the city code with the place name.
        assertEquals("310100", picked.getStringExtra("cityId"));
        shadowOf(form).receiveResult(search, Activity.RESULT_OK, picked);
        // Handing the result to the form shows the picked name in its address field.
        assertEquals("静安公园", ((TextView) form.findViewById(R.id.sideTextView)).getText().toString());
    }

    private static Button findButton(android.view.View v, String text) {
        // Depth-first, so the first Button in tree order whose text equals the given text wins;
        // null if none.
        if (v instanceof Button && text.contentEquals(((Button) v).getText())) return (Button) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = findButton(((ViewGroup) v).getChildAt(i), text);
                if (b != null) return b;
            }
        return null;
    }

    /** Opens 发布邀约 as a photographer and fills style (the first page), date and slot, and address. */
    private static SendInviteActivity inviteForm() {
        SendInviteActivity a = Robolectric.buildActivity(SendInviteActivity.class, new Intent().putExtra("tag", "1")).setup().get();
        TextView price = a.findViewById(R.id.styleText);
        // The price of the first style only shows once the styles have loaded.
        waitFor(() -> "￥300".contentEquals(price.getText()));
        assertEquals("日系写真", ((TextView) a.findViewById(R.id.styleTitle)).getText().toString());
        // Publishing before time and address are chosen is refused with a toast; this tap also
        // arms the one-second block that publishAgain waits out.
        click(a.findViewById(R.id.tv_right));
        assertEquals("请正确选择选项", ShadowToast.getTextOfLatestToast());

        click(a.findViewById(R.id.timeLayout));
        // Accepts the time dialog's default choice, which the next line expects to be an afternoon
        // slot.
        click(findButton(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertTrue(((TextView) a.findViewById(R.id.ypTimeTextView)).getText().toString().endsWith("下午"));
        click(a.findViewById(R.id.siteLayout));
        Intent poi = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(PoiSearchActivity.class.getName(), poi.getComponent().getClassName());
        // Answers the address search directly with a place and city code instead of running
        // PoiSearchActivity.
        shadowOf(a).receiveResult(poi, Activity.RESULT_OK, new Intent().putExtra("data", "外滩源").putExtra("cityId", "310100"));
        ((EditText) a.findViewById(R.id.send_invite_ed)).setText("周末外滩约拍");
        // The form is filled but not yet published.
        return a;
    }

    private static void publishAgain(SendInviteActivity a) throws InterruptedException {
        Thread.sleep(1100); // the publish button ignores taps within a second
        click(a.findViewById(R.id.tv_right));
    }

    @Test
    public void publishInvitationCostsCoins() throws Exception {
        // Credits user 1001 with 100 coins and user 1002 with 5.
        ApiServer.credit("1001", "0", 100);
        ApiServer.credit("1002", "0", 5);
        SendInviteActivity a = inviteForm();
        publishAgain(a);
        TestSupport.waitForToast("发布成功");
        assertTrue(a.isFinishing());
        cn.evnomex.yuepai.bean.DiscoverItemBean post = feed().getList().get(0);
        assertEquals("周末外滩约拍", post.getContent());
        assertEquals("外滩源", post.getAddress());
        // The published post comes back with business type 3.
        assertEquals("3", post.getBusinessType());

        SPUtils.put("user_id", "1002"); // 5 coins, publishing costs 10
        SendInviteActivity poor = inviteForm();
        publishAgain(poor);
        // Too few coins opens the recharge screen and closes the form.
        Intent next = TestSupport.waitForStarted(poor);
        assertEquals(MyCoinRechargeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(poor.isFinishing());
    }

    @Test
    public void worksNeedTagsThreePhotosAndNoRepeats() throws Exception {
        CreatePicActivity a = Robolectric.buildActivity(CreatePicActivity.class).setup().get();
        waitFor(() -> String.valueOf(((EditText) a.findViewById(R.id.create_pic_ed)).getHint()).contains("限200字"));
        // Sending with no tag is refused first.
        click(a.findViewById(R.id.tv_right));
        assertEquals("请选择标签", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.tagBtnLayout));
        // The tag picker's answer is given directly as a flag string.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("flag", "夜景,"));

        File one = RealNameTest.image("p1.png");
        click(a.findViewById(R.id.picBtnLayout));
        pick(a, one, RealNameTest.image("p2.png"));
        // Two photos and the add cell.
        waitFor(() -> photoCells(a) == 3);
        Thread.sleep(1100); // the send button ignores taps within a second
        click(a.findViewById(R.id.tv_right));
        // Two photos are below the minimum of three.
        assertEquals("请上传至少3张照片", ShadowToast.getTextOfLatestToast());

        click(a.findViewById(R.id.picBtnLayout));
        pick(a, RealNameTest.image("p3.png"), one); // one of them again: the whole pick is refused
        assertEquals("不能上传重复照片，请检查后重新上传", ShadowToast.getTextOfLatestToast());
        // The refused pick adds nothing, so the count stays at three cells.
        waitFor(() -> photoCells(a) == 3);
    }
}
