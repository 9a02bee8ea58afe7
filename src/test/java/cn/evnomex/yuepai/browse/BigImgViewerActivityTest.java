/*
 * Opens the full-screen viewer on the second of two server pictures, checks the page indicator,
 * and saves the shown picture with a long press confirmed in a dialog. Success is checked by the
 * toast and by exactly one non-empty file in Pictures/Beauty.
 */
package cn.evnomex.yuepai.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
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

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import apiserver.ApiServer;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.TestSupport;
import cn.evnomex.yuepai.activity.BigImgViewerActivity;

/** The full-screen viewer; a long press saves the picture. */
@RunWith(RobolectricTestRunner.class)
public class BigImgViewerActivityTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void longPressAsksThenSavesThePicture() throws Exception {
        // Both pictures are served by the local ApiServer.
        ArrayList<String> urls = new ArrayList<>(Arrays.asList("http://127.0.0.1:8765/img/p101_1.png", "http://127.0.0.1:8765/img/p101_2.png"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BigImgViewerActivity.class)
                .putStringArrayListExtra("imgUrls", urls).putExtra("position", 1);
        BigImgViewerActivity activity = Robolectric.buildActivity(BigImgViewerActivity.class, intent).setup().get();
        // Position 1 is the second picture of two, so both indicator views read 2.
        assertEquals("2/", ((TextView) activity.findViewById(R.id.tv_indicator)).getText().toString());
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_indicator1)).getText().toString());

        activity.findViewById(R.id.viewPager).findViewById(R.id.photo_view).performLongClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // Dialog title and trimmed content are joined before comparing.
        assertEquals("是否保存图片", ((TextView) ask.findViewById(R.id.title)).getText().toString()
                + ((TextView) ask.findViewById(R.id.content)).getText().toString().trim());
        ask.findViewById(R.id.confirm).performClick();

        // The save runs after the confirm, so wait for its toast.
        TestSupport.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Beauty").listFiles();
        // Only one picture was saved, so the folder holds exactly one file, and it must not be
        // empty.
        assertTrue(saved != null && saved.length == 1 && saved[0].length() > 0);
    }
}
