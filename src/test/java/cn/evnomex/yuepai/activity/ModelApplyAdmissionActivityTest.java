/*
 * Tests the model admission screen, where a cover and at least five photos are picked from the
 * gallery, uploaded and submitted for review. The static helpers are shared with
 * AdminModelActivityTest. open builds the screen and waits for its grid. addPhotos and addCover
 * tap the screen, answer its gallery request through pick and wait for the outcome. modelInfo and
 * waitForUpload read the result. Gallery answers carry PNG files written to the cache directory
 * and named after the test's photo names.
 */
package cn.evnomex.yuepai.activity;

import static cn.evnomex.yuepai.TestSupport.login;
import static cn.evnomex.yuepai.TestSupport.waitFor;
import static cn.evnomex.yuepai.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import apiserver.ApiServer;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.TestSupport;
import cn.evnomex.yuepai.bean.ModelInfoBean;
import cn.evnomex.yuepai.net.RequestFactory;
import rx.Subscriber;

/** A model applies to join with a cover and at least five photos, or edits her photos. */
@RunWith(RobolectricTestRunner.class)
public class ModelApplyAdmissionActivityTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // Granting these permissions makes the gallery request the next started-for-result intent,
        // which pick asserts is ACTION_GET_CONTENT.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Waits up to 20 s: uploads to the OSS stand-in run on the SDK's own threads. */
    public static void waitForUpload(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // Polls at most 400 times with 50 ms sleeps, about 20 s, running the main looper on each
        // turn. The final assert checks the condition once more and reports the latest toast to
        // show what the screen said.
        for (int i = 0; i < 400 && !condition.call(); i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue("upload not finished in time: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), condition.call());
    }

    /** A distinct small PNG file, as the gallery would hand it over. */
    public static Uri image(String name) throws Exception {
        // A 32 by 32 RGB image, black except for the top-left pixel, whose colour is the low 24
        // bits of the name's hash; for example, p1 and p2 hash one apart, so their files differ.
        BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        img.setRGB(0, 0, name.hashCode() & 0xFFFFFF);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        ImageIO.write(img, "png", file);
        return Uri.fromFile(file);
    }

    /** Answers the gallery the screen just opened with these images. */
    public static void pick(Activity activity, Uri... images) {
        // Takes the pending request for a result; the assertion fails if the screen did not open
        // the gallery.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        Intent data = new Intent();
        // The first image creates the ClipData and the rest are added as items, the way a
        // multi-select gallery returns them; an empty images array throws on images[0].
        ClipData clip = ClipData.newRawUri("", images[0]);
        for (int i = 1; i < images.length; i++) clip.addItem(new ClipData.Item(images[i]));
        data.setClipData(clip);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
    }

    static RecyclerView grid(Activity activity) {
        return activity.findViewById(R.id.rv_admission_personal_cover);
    }

    /** Taps the add slot (the last cell) and picks these photos; waits until the grid shows them. */
    static void addPhotos(Activity activity, String... names) throws Exception {
        RecyclerView grid = grid(activity);
        // The last cell is the add slot, so it sits at position before - 1, and picking n photos
        // grows the count by n: a new model goes from 1 to 6 with five photos.
        int before = grid.getAdapter().getItemCount();
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 4000);
        grid.findViewHolderForAdapterPosition(before - 1).itemView.findViewById(R.id.iv_photo).performClick();
        Uri[] uris = new Uri[names.length];
        for (int i = 0; i < names.length; i++) uris[i] = image(names[i]);
        pick(activity, uris);
        waitFor(() -> grid.getAdapter().getItemCount() == before + names.length);
    }

    /** Picks a cover and waits for its upload to the OSS stand-in. */
    static void addCover(ModelApplyAdmissionActivity activity) throws Exception {
        activity.findViewById(R.id.rl_admission_cover_photo).performClick();
        pick(activity, image("cover"));
        // The cover upload's result is read from the private field coverImage by reflection; the
        // wait treats "" as not uploaded yet.
        java.lang.reflect.Field cover = ModelApplyAdmissionActivity.class.getDeclaredField("coverImage");
        cover.setAccessible(true);
        waitForUpload(() -> !"".equals(cover.get(activity)));
    }

    static ModelApplyAdmissionActivity open(Intent intent) throws Exception {
        ModelApplyAdmissionActivity activity = Robolectric.buildActivity(ModelApplyAdmissionActivity.class, intent).setup().get();
        // Waits for at least one grid cell, the add slot or loaded photos, before any test taps
        // the grid.
        waitFor(() -> grid(activity).getAdapter().getItemCount() > 0);
        return activity;
    }

    /**
     * Works like fetch in the settings test, but for modelInfo; with a null modelId the request
     * carries none, which the tests use to read the logged-in model's own record.
     */
    static ModelInfoBean modelInfo(String modelId) throws Exception {
        ModelInfoBean[] got = new ModelInfoBean[1];
        Map<String, String> params = new HashMap<>();
        if (modelId != null) params.put("modelId", modelId);
        RequestFactory.getInstance().modelInfo(params, new Subscriber<ModelInfoBean>() {
            public void onNext(ModelInfoBean bean) {
                got[0] = bean;
            }

            public void onError(Throwable e) {
            }

            public void onCompleted() {
            }
        });
        waitFor(() -> got[0] != null);
        return got[0];
    }

    private ModelApplyAdmissionActivity openAsNewModel() throws Exception {
        // Seed user 2003 starts with only the add slot in the grid; the duplicate test relies on
        // this when it finds the slot at position 2 after two photos.
        login("2003", "2");
        return open(new Intent(RuntimeEnvironment.getApplication(), ModelApplyAdmissionActivity.class));
    }

    @Test
    public void applyWithCoverAndFivePhotosLeavesTheApplicationUnderReview() throws Exception {
        ModelApplyAdmissionActivity activity = openAsNewModel();
        addCover(activity);
        addPhotos(activity, "p1", "p2", "p3", "p4", "p5");

        // Submitting uploads the photos, finishes the screen and starts the settings screen with
        // flag true.
        activity.findViewById(R.id.tv_admission_ok).performClick();
        waitForUpload(activity::isFinishing);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ModeServiceSettingListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("flag", false));
        ModelInfoBean info = modelInfo(null);
        assertEquals("1", info.getVerify());
        // The review images are joined with |; six entries match the cover plus five photos.
        assertEquals(6, info.getReviewImage().split("\\|").length);
    }

    @Test
    public void submitNeedsFivePhotosAndACover() throws Exception {
        ModelApplyAdmissionActivity activity = openAsNewModel();
        // With four photos the submit is refused; after a fifth, the missing cover is the next
        // check.
        addPhotos(activity, "p1", "p2", "p3", "p4");
        activity.findViewById(R.id.tv_admission_ok).performClick();
        waitForToast("请上传至少5张个人照片");

        addPhotos(activity, "p5");
        // The clock moves on 2 s before the second tap, so that tap is not swallowed as a repeat
        // of the first.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(2));
        activity.findViewById(R.id.tv_admission_ok).performClick();
        waitForToast("请上传封面照片");
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void aPhotoAlreadyPickedIsRefused() throws Exception {
        ModelApplyAdmissionActivity activity = openAsNewModel();
        addPhotos(activity, "p1", "p2");
        RecyclerView grid = grid(activity);
        // Position 2 is the add slot after two photos; the pick holds a new p3 and a second copy
        // of p1.
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_photo).performClick();
        pick(activity, image("p3"), image("p1"));
        // The whole pick is refused, p3 included, so the count stays at 3: two photos plus the add
        // slot.
        waitForToast("不能上传重复照片，请检查后重新上传");
        assertEquals(3, grid.getAdapter().getItemCount());
    }

    @Test
    public void aVerifiedModelEditsHerPhotosForReview() throws Exception {
        login("2001", "2");
        // Verified model 2001 loads six cells, five photos plus the add slot, before one more is
        // added.
        ModelApplyAdmissionActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), ModelApplyAdmissionActivity.class));
        assertEquals(6, grid(activity).getAdapter().getItemCount());
        addPhotos(activity, "n1");

        activity.findViewById(R.id.tv_admission_ok).performClick();
        // For an already verified model, the submit ends with a please-wait toast and finishes the
        // screen; the seven review images are the cover plus six photos.
        waitForUpload(() -> "请耐心等待审核".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.isFinishing());
        ModelInfoBean info = modelInfo(null);
        assertEquals("1", info.getVerify());
        assertEquals(7, info.getReviewImage().split("\\|").length);
    }
}
