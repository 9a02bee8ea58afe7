// Stand-in for azhon appupdate com.azhon.appupdate.manager.DownloadManager: when the offered version
// code is newer than the app's, shows an update dialog (cancel hidden for a forced upgrade); its update
// button downloads the APK URL over HTTP to the download path (the app's external files directory when
// that path cannot be written), resuming a partial file when breakpoint download is on, then opens the
// installer when the configuration asks for it.
package com.azhon.appupdate.manager;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnButtonClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Keeps one shared manager whose setters fill the fields that download() reads when it is called.
 * download() compares the offered version code with the installed one, which reads as 0 when the
 * package is not found, and only a newer code opens the dialog. The update button passes the work
 * to a worker thread. The volatile downloading flag is set before that thread starts and cleared
 * on the main thread when it ends, so a second press cannot start another download. The worker
 * posts progress and its outcome back through the main-thread Handler, which alone changes the
 * views.
 */
public class DownloadManager {
    private static final String TAG = "AppUpdate";
    private static DownloadManager instance;

    private Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String apkName = "";
    private String apkUrl = "";
    private int smallIcon = -1;
    private boolean showNewerToast;
    private UpdateConfiguration configuration = new UpdateConfiguration();
    private String downloadPath;
    private int apkVersionCode = Integer.MIN_VALUE;
    private String apkSize = "";
    private String authorities;
    private String apkDescription = "";
    private volatile boolean downloading;

    private DownloadManager() {
    }

    /** The one manager; the dialog is shown on the context given last. */
    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager();
        }
        instance.context = context;
        return instance;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    /**
     * The icon is kept but never read here, and no notification is ever posted, whatever
     * showNotification says; the library shows download progress in a notification with this icon.
     */
    public DownloadManager setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    /** Whether a toast says so when the offered version is not newer. */
    public DownloadManager setShowNewerToast(boolean showNewerToast) {
        this.showNewerToast = showNewerToast;
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public DownloadManager setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
        return this;
    }

    public DownloadManager setApkVersionCode(int apkVersionCode) {
        this.apkVersionCode = apkVersionCode;
        return this;
    }

    /** Size in MB, shown in the dialog. */
    public DownloadManager setApkSize(String apkSize) {
        this.apkSize = apkSize;
        return this;
    }

    /** FileProvider authority used to hand the APK to the installer. */
    public DownloadManager setAuthorities(String authorities) {
        this.authorities = authorities;
        return this;
    }

    public DownloadManager setApkDescription(String apkDescription) {
        this.apkDescription = apkDescription;
        return this;
    }

    /** Offers the update when the offered version code is newer than the installed one. */
    public void download() {
        if (apkUrl == null || apkUrl.isEmpty() || apkName == null || apkName.isEmpty()) {
            Log.e(TAG, "apkUrl and apkName must be set");
            return;
        }
        if (apkVersionCode > installedVersionCode()) {
            showDialog();
        } else if (showNewerToast) {
            Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
        }
    }

    private int installedVersionCode() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private void showDialog() {
        final boolean forced = configuration.isForcedUpgrade();
        final Dialog dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (configuration.getDialogImage() != -1) {
            ImageView image = new ImageView(context);
            image.setImageResource(configuration.getDialogImage());
            image.setAdjustViewBounds(true);
            root.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        addText(root, "发现新版本");
        if (apkSize != null && !apkSize.isEmpty()) {
            addText(root, "新版本大小：" + apkSize + "M");
        }
        addText(root, apkDescription == null ? "" : apkDescription);
        final Button update = new Button(context);
        update.setText("升级");
        if (configuration.getDialogButtonColor() != -1) {
            update.setBackgroundColor(configuration.getDialogButtonColor());
        }
        if (configuration.getDialogButtonTextColor() != -1) {
            update.setTextColor(configuration.getDialogButtonTextColor());
        }
        root.addView(update);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setVisibility(forced ? View.GONE : View.VISIBLE);
        root.addView(cancel);

        dialog.setContentView(root);
        dialog.setCancelable(!forced);
        dialog.setCanceledOnTouchOutside(false);
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnButtonClickListener listener = configuration.getButtonClickListener();
                if (listener != null) {
                    listener.onButtonClick(OnButtonClickListener.UPDATE);
                }
                File apk = targetFile();
                if (forced && apk.isFile() && !downloading && "安装".contentEquals(update.getText())) {
                    install(apk);
                    return;
                }
                if (forced) {
                    update.setEnabled(false);
                    update.setText("正在下载");
                } else {
                    dialog.dismiss();
                }
                startDownload(forced ? update : null);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnButtonClickListener listener = configuration.getButtonClickListener();
                if (listener != null) {
                    listener.onButtonClick(OnButtonClickListener.CANCEL);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void addText(LinearLayout root, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.BLACK);
        root.addView(view);
    }

    /** The APK file under the download path, or under the app's external files dir when that path cannot be used. */
    private File targetFile() {
        File dir = downloadPath != null ? new File(downloadPath) : null;
        if (dir == null || !(dir.isDirectory() || dir.mkdirs()) || !dir.canWrite()) {
            dir = context.getExternalFilesDir(null);
            if (dir == null) {
                dir = context.getFilesDir();
            }
            dir = new File(dir, "AppUpdate");
            dir.mkdirs();
        }
        return new File(dir, apkName);
    }

    private void startDownload(final Button progress) {
        if (downloading) {
            return;
        }
        downloading = true;
        final File apk = targetFile();
        final String url = apkUrl;
        final boolean resume = configuration.isBreakpointDownload();
        // The download runs on a plain thread tied to no component, whereas the library runs it in
        // a service.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    fetch(url, apk, resume, progress);
                    finished(apk, progress, null);
                } catch (IOException e) {
                    finished(apk, progress, e);
                }
            }
        }, "AppUpdate").start();
    }

    /** Downloads url into apk through a .tmp file, continuing a partial .tmp file when resume is set. */
    private void fetch(String url, File apk, boolean resume, final Button progress) throws IOException {
        File tmp = new File(apk.getPath() + ".tmp");
        if (!resume) {
            tmp.delete();
        }
        long have = tmp.isFile() ? tmp.length() : 0;
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            if (have > 0) {
                conn.setRequestProperty("Range", "bytes=" + have + "-");
            }
            int code = conn.getResponseCode();
            if (code == 416) {
                // the partial file is no part of the current file: start again
                conn.disconnect();
                tmp.delete();
                fetch(url, apk, false, progress);
                return;
            }
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            long done = append ? have : 0;
            long total = conn.getContentLength() < 0 ? -1 : done + conn.getContentLength();
            if (configuration.isEnableLog()) {
                Log.d(TAG, "downloading " + url + " to " + apk + (append ? " from " + have : ""));
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(tmp, append);
            try {
                byte[] buffer = new byte[8192];
                int n;
                int shown = -1;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (progress != null && total > 0) {
                        final int percent = (int) (done * 100 / total);
                        if (percent != shown) {
                            shown = percent;
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    progress.setText("正在下载 " + percent + "%");
                                }
                            });
                        }
                    }
                }
            } finally {
                in.close();
                out.close();
            }
        } finally {
            conn.disconnect();
        }
        if (apk.exists() && !apk.delete() || !tmp.renameTo(apk)) {
            throw new IOException("cannot write " + apk);
        }
    }

    private void finished(final File apk, final Button progress, final IOException error) {
        main.post(new Runnable() {
            @Override
            public void run() {
                downloading = false;
                if (error != null) {
                    Log.e(TAG, "download failed", error);
                    Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                    if (progress != null) {
                        progress.setEnabled(true);
                        progress.setText("重新下载");
                    }
                    return;
                }
                if (progress != null) {
                    progress.setEnabled(true);
                    progress.setText("安装");
                }
                if (configuration.isJumpInstallPage()) {
                    install(apk);
                }
            }
        });
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri uri;
        try {
            uri = Build.VERSION.SDK_INT >= 24 && authorities != null
                    ? FileProvider.getUriForFile(context, authorities, apk) : Uri.fromFile(apk);
        } catch (IllegalArgumentException noProvider) {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Log.e(TAG, "cannot open the installer", e);
        }
    }
}
