/*
 * Checks the update flow from Home: the server is told to offer an update, the Home tab shows a
 * dialog, and clicking its upgrade button must download the offered file and then start the
 * installer. The button helper finds dialog buttons by their visible text. The downloaded file is
 * compared byte for byte with what the server serves at upLink, which the test reads back through
 * main/index.
 */
package cn.evnomex.yuepai.fragment;

import static cn.evnomex.yuepai.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import apiserver.ApiServer;
import cn.evnomex.yuepai.TestSupport;
import cn.evnomex.yuepai.activity.ModeServiceSettingListActivityTest;
import cn.evnomex.yuepai.activity.main.NavigationActivity;
import cn.evnomex.yuepai.bean.MainBean;
import cn.evnomex.yuepai.net.RequestFactory;

/**
 * main/index offers an update (upInfo, upLink, upLevel); the Home tab shows the update dialog,
 * which downloads the file upLink names and opens the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Searches the view tree depth first for the first Button whose text equals the given text
     * exactly. It returns null when nothing matches, so callers can use it inside a wait
     * condition.
     */
    private static Button button(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) return (Button) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void aForcedUpdateOfferedByTheServerDownloadsItsFile() throws Exception {
        server.offerUpdate("修复已知问题", "2");
        NavigationActivity host = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        // Waiting for the button as well as the dialog means the click finds a dialog whose
        // buttons are in place.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "升级") != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        button(dialog.getWindow().getDecorView(), "升级").performClick();

        // After the click the dialog shows a downloading button. The reference is kept because its
        // text is what changes to the install label once the download ends.
        Button progress = button(dialog.getWindow().getDecorView(), "正在下载");
        waitFor(() -> "安装".contentEquals(progress.getText()));
        // The test asks main/index for upLink itself, so it downloads exactly the file the app was
        // offered.
        MainBean res = ModeServiceSettingListActivityTest.fetch(RequestFactory.getInstance()::mainIndex);
        // The app is expected to save the download under AppUpdate in external storage with this
        // fixed file name.
        File apk = new File(Environment.getExternalStorageDirectory() + "/AppUpdate", "appupdate.apk");
        byte[] served;
        try (InputStream in = new URL(res.getUpLink()).openStream()) {
            served = in.readAllBytes();
        }
        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
        // The installer intent is recognised by the Android package archive MIME type.
        assertEquals("application/vnd.android.package-archive", TestSupport.waitForStarted(host).getType());
    }
}
