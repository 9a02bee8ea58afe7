package cn.evnomex.yuepai.fragment;

import static cn.evnomex.yuepai.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.manager.DownloadManager;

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
import cn.evnomex.yuepai.bean.MainBean;
import cn.evnomex.yuepai.net.RequestFactory;
import cn.evnomex.yuepai.util.PlayUtil;

/**
 * Job 45: main/index offers an update (upInfo, upLink, upLevel) and the update dialog downloads the
 * file upLink names. The manager is set up as HomeFragment.update does (HomeFragment joins the
 * build with the tab fragments).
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
        MainBean res = ModeServiceSettingListActivityTest.fetch(RequestFactory.getInstance()::mainIndex);
        assertEquals("修复已知问题", res.getUpInfo());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DownloadManager.getInstance(host).setApkName("appupdate.apk").setApkUrl(res.getUpLink())
                .setConfiguration(new UpdateConfiguration().setBreakpointDownload(true)
                        .setForcedUpgrade(PlayUtil.getNotNull(res.getUpLevel()).equals("2")))
                .setDownloadPath(Environment.getExternalStorageDirectory() + "/AppUpdate")
                .setApkVersionCode(PlayUtil.getAppVersionCode(host) + 1)
                .setAuthorities("cn.evnomex.madou").setApkDescription(res.getUpInfo()).download();
        Dialog dialog = ShadowDialog.getLatestDialog();
        button(dialog.getWindow().getDecorView(), "升级").performClick();

        Button progress = button(dialog.getWindow().getDecorView(), "正在下载");
        waitFor(() -> "安装".contentEquals(progress.getText()));
        File apk = new File(Environment.getExternalStorageDirectory() + "/AppUpdate", "appupdate.apk");
        byte[] served;
        try (InputStream in = new URL(res.getUpLink()).openStream()) {
            served = in.readAllBytes();
        }
        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
        assertEquals("application/vnd.android.package-archive", org.robolectric.Shadows.shadowOf(host).getNextStartedActivity().getType());
    }
}
