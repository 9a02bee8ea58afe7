/*
 * Full-screen zoomable image page driven by two arguments, an image URL and a flag. Glide loads
 * the URL into a PhotoView and hides the progress bar once the image is ready. A long press offers
 * to save the image: a background task fetches the original through Glide, copies it into the
 * public Pictures directory and asks the media scanner to index it. A tap toggles the host
 * activity's bottom bar, or closes the activity when the flag is false.
 */
package cn.evnomex.yuepai.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseFragment;
import cn.evnomex.yuepai.widget.dialog.ConfirmDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class BigImgViewFragment extends BaseFragment {

    String imgUrl;

    PhotoView photoView;

    ProgressBar progressBar;

    /**
     * Boxed value from the arguments; getBoolean yields false when the key is absent, so a tap
     * closes the activity by default.
     */
    Boolean flag;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       return inflater.inflate(R.layout.fragment_big_img_viewer,null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        photoView = view.findViewById(R.id.photo_view);
        progressBar = view.findViewById(R.id.progress_bar);
        progressBar.setProgress(0);
        // Both values come from the arguments Bundle under "imgUrl" and "flag", so the fragment
        // must be created with arguments set.
        imgUrl = getArguments().getString("imgUrl");
        flag = getArguments().getBoolean("flag");

        Glide.with(mContext).load(imgUrl).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false lets Glide apply its normal failure handling; the progress bar
                // stays visible.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Only a successful load hides the bar.
                progressBar.setVisibility(View.GONE);
                return false;
            }
        }).into(photoView);



        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final ConfirmDialog confirmDialog = new ConfirmDialog(mContext,"是否保存图片","保存","取消");
                confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        //调用下载方法
                        download(imgUrl);
                        confirmDialog.dismiss();
                    }

                    @Override
                    public void doCancel() {
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.show();
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                // The bar is looked up in the host activity on each tap and toggled between
                // VISIBLE and INVISIBLE, so its space in the layout is kept.
                if(flag){
                    RelativeLayout bottomView = getActivity().findViewById(R.id.bottomView);
                    if(bottomView.getVisibility()==View.VISIBLE){
                        bottomView.setVisibility(View.INVISIBLE);
                    }else{
                        bottomView.setVisibility(View.VISIBLE);
                    }
                }else{
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Runs in an AsyncTask because Glide's get() blocks until the file is fetched; the result
     * toast is shown back on the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    public void download(final String url) {
        AsyncTask<Void, Integer, File> task = new AsyncTask<Void, Integer, File>() {
            @Override
            protected File doInBackground(Void... voids) {
                File file = null;
                try {
                    // SIZE_ORIGINAL asks for the unscaled source. The returned file is Glide's
                    // cached copy, which is then copied out to the gallery folder.
                    file = Glide.with(mContext).load(url).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                    // 创建路径
                    File absoluteDownloadFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();
                    File appDir = new File(absoluteDownloadFile, "Beauty");
                    if (!appDir.exists()) {
                        appDir.mkdirs();
                    }
                    // A millisecond timestamp gives each save its own file name within the
                    // "Beauty" folder.
                    String fileName = System.currentTimeMillis() + ".jpg";
                    File outFile = new File(appDir, fileName);
                    copyFile(file, outFile);
                    // 通过Broadcast通知相册更新此文件
                    mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.fromFile(new File(outFile.getPath()))));
                } catch (Exception e) {
                    // Any failure is logged and null is returned.
                    Log.e(TAG, "", e);
                    // null tells onPostExecute the save failed; on success the cache file is
                    // returned only as a non-null marker.
                    file = null;
                }
                return file;
            }

            @Override
            protected void onPostExecute(File file) {
                toast(file != null ? "保存成功" : "保存失败");
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
            }
        };

        task.execute();
    }

    /**
     * @param src 文件
     * @param dst 目标文件
     * @throws IOException
     */
    public void copyFile(File src, File dst) throws IOException {
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dst);
            int len;
            byte[] buffer = new byte[1024];
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            // Each stream is closed in its own try, so a failure closing the input still lets the
            // output close.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Log.e(TAG, "", e);
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Log.e(TAG, "", e);
                }
            }
        }
    }
}
