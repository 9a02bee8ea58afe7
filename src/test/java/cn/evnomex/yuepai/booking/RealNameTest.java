/*
 * Walks the real-name flow from the entry screen: pick an ID photo, let OCR fill name and number,
 * take a selfie, pass verification, and open the style selection from the success screen. Gallery
 * and camera are answered by hand with files made by image, which PublishTest and ReportTest also
 * use for their pictures.
 */
package cn.evnomex.yuepai.booking;

import static cn.evnomex.yuepai.TestSupport.click;
import static cn.evnomex.yuepai.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import apiserver.ApiServer;
import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.TestSupport;
import cn.evnomex.yuepai.activity.ui.RealNameAuthenticationActivity;
import cn.evnomex.yuepai.activity.ui.RealNameGoActivity;
import cn.evnomex.yuepai.activity.ui.RealNameSuccessActivity;
import cn.evnomex.yuepai.activity.ui.Select_shot_styleActivity;
import cn.evnomex.yuepai.util.SPUtils;

/** ID photo, OCR, selfie, verification, result screen; and the step checks. */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // Runs as user 1002 with identity 1; camera and storage are granted so the ID photo and
        // selfie steps can run.
        server = TestSupport.startServer();
        SPUtils.put("user_id", "1002");
        PaiApplication.identity = "1";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static File image(String name) throws Exception {
        // Written to the app's cache dir; a second call with the same name overwrites the file.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // A blank 60 by 40 picture; PNG is lossless, so the quality of 100 has no effect.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    @Test
    public void idPhotoOcrSelfieVerifyThenSuccess() throws Exception {
        RealNameGoActivity go = Robolectric.buildActivity(RealNameGoActivity.class,
                new Intent().putExtra("category", "10")).setup().get();
        // The entry screen's button only starts the authentication screen; it is built from that
        // intent next.
        click(go.findViewById(R.id.tv_go_authentication));
        Intent next = shadowOf(go).getNextStartedActivity();
        RealNameAuthenticationActivity a = Robolectric.buildActivity(RealNameAuthenticationActivity.class, next).setup().get();

        // Going on without an ID photo is refused with a toast.
        click(a.findViewById(R.id.tv_next));
        assertEquals("请检查身份证正面照", ShadowToast.getTextOfLatestToast());

        click(a.findViewById(R.id.iv_id_positive));
        Intent gallery = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // A single picture comes back as the intent's data, not as ClipData.
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image("id.png"))));
        TextView name = a.findViewById(R.id.tv_real_name);
        // The name field fills only after OCR answers.
        waitFor(() -> name.length() > 0);
        assertEquals("摄影师小林", name.getText().toString());
        assertTrue(((TextView) a.findViewById(R.id.tv_id)).getText().toString().startsWith("310101"));

        // With the ID read, the next step opens the camera for the selfie.
        click(a.findViewById(R.id.tv_next));
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Puts a picture at the output path the camera intent asked for, so the screen finds a
        // file there.
        image("selfie.png").renameTo(new File(out.getPath()));
        // No data intent: the camera's picture is already at the output path.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        final Intent[] started = new Intent[1];
        waitFor(() -> { // the picker intents are also on the started list: skip them
            Intent i = shadowOf(a).getNextStartedActivity();
            // The gallery and camera intents have no component, so only the explicit start of the
            // success screen is kept.
            if (i != null && i.getComponent() != null) started[0] = i;
            return started[0] != null;
        });
        Intent success = started[0];
        assertEquals(RealNameSuccessActivity.class.getName(), success.getComponent().getClassName());
        // The authentication screen closes once verification succeeds.
        assertTrue(a.isFinishing());

        RealNameSuccessActivity done = Robolectric.buildActivity(RealNameSuccessActivity.class, success).setup().get();
        // The success screen leads on to the shooting style selection.
        click(done.findViewById(R.id.tv_go_pat));
        assertEquals(Select_shot_styleActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
    }
}
