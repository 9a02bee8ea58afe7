/*
 * Runs a two-step identity check. First a cropped ID-card photo from the gallery is uploaded to
 * OSS and sent for OCR, and the recognised name and number are shown. Then a camera selfie is
 * uploaded and submitted together with the card path. The static isSave flag records which picker
 * was opened last (0 for the card, 1 for the selfie), so the shared upload callback in saveImage
 * knows whether to call updateID or updateVerify. Picker results come back through
 * onActivityResult under request codes 188 and 909. A status of "1" sets jumpMainFlag and opens
 * the main screen; any other status clears the picture cache and opens RealNameSuccessActivity.
 */
package cn.evnomex.yuepai.activity.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.activity.main.NavigationActivity;
import cn.evnomex.yuepai.bean.ApplyOcrBean;
import cn.evnomex.yuepai.bean.ModelDetailsBean;
import cn.evnomex.yuepai.bean.RealNameBean;
import cn.evnomex.yuepai.net.OnResponseListener;
import cn.evnomex.yuepai.net.ProgressSubscriber;
import cn.evnomex.yuepai.oss.OSSUpload;
import cn.evnomex.yuepai.playenum.PictureType;
import cn.evnomex.yuepai.util.PlayUtil;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class RealNameAuthenticationActivity extends BaseToolbarActivity {

    @BindView(R.id.iv_id_positive)
    ImageView ivIdPositive;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_real_name)
    TextView tvRealName;

    @BindView(R.id.tv_id)
    TextView tvId;

    /**
     * Null until OCR succeeds; the next button will not reach the selfie step while it is null.
     */
    ApplyOcrBean applyOcrBean;
    ModelDetailsBean modelDetailsBean;
    /**
     * OSS object path of the uploaded card photo, sent as cardPath to both OCR and verification.
     */
    protected String mIDPath = "";
    protected String category = "";
    /**
     * OSS object path of the uploaded selfie, sent only with the verification request.
     */
    protected String imagePath = "";
    /**
     * Static, so the value is shared by every instance of this activity. It is set just before a
     * picker opens and read when that picker's upload completes.
     */
    private static int isSave;
    /**
     * Set to true only when verification returns status "1".
     */
    public static boolean jumpMainFlag;


    /**
     * init reads these extras back; the bean is read with getSerializableExtra, so it travels as a
     * Serializable.
     */
    public static void action(Context context, ModelDetailsBean modelDetailsBean, String category) {
        Intent intent = new Intent(context, RealNameAuthenticationActivity.class);
        intent.putExtra("modelDetailsBean", modelDetailsBean);
        intent.putExtra("category", category);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_real_name_authentication);
    }

    @Override
    protected void init() {
        super.init();
        showToolBar(true);
        setTitleText("实名认证");
        // category and modelDetailsBean are not used here; they are only passed on to
        // RealNameSuccessActivity.
        category = getIntent().getStringExtra("category");
        modelDetailsBean = (ModelDetailsBean) getIntent().getSerializableExtra("modelDetailsBean");
    }


    @OnClick({R.id.iv_id_positive, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_id_positive:
                updateImage();
                break;
            case R.id.tv_next:
                if (applyOcrBean != null) {
                    // The selfie step opens only if empty() rejects at least one of code and name;
                    // otherwise the click does nothing.
                    if (!empty(applyOcrBean.getCode()) || !empty(applyOcrBean.getName())) {
                        camera();
                    }
                } else {
                    toast("请检查身份证正面照");
                }
                break;
        }
    }


    @SuppressLint("CheckResult")
    private void camera() {
        if (!checkCameraHardware()) {
            toast("该手机不支持摄像头！");
        }
        RxPermissions rxPermission = new RxPermissions(mContext);
        // requestEachCombined emits a single Permission that is granted only when both storage and
        // camera are granted; a denial does nothing.
        rxPermission
                .requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        // 用户已经同意该权限
                        if (permission.granted) {
                            // Set before the camera opens, so the later upload is routed to
                            // updateVerify.
                            isSave = 1;
                            PictureSelector.create(mContext)
                                    .openCamera(PictureMimeType.ofImage())
                                    .forResult(909);
                        }
                    }
                });

    }

    private boolean checkCameraHardware() {
        return mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }


    @SuppressLint("CheckResult")
    private void updateImage() {
        RxPermissions rxPermission = new RxPermissions(mContext);
        rxPermission
                .requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        // 用户已经同意该权限
                        if (permission.granted) {
                            update();
                        }
                    }
                });

    }

    private void update() {
        // Setting 0 routes the upload of this pick to OCR through updateID.
        isSave = 0;
        // Single selection with cropping enabled. For 188, onActivityResult uploads only a photo
        // the picker marks as cut, so an uncropped pick is neither shown nor uploaded.
        PictureSelector.create(mContext)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .selectionMode(1)
                .previewImage(true)
                .isCamera(true)
                .enableCrop(true)
                .compress(true)
                .withAspectRatio(1, 1)
                .hideBottomControls(false)//是否显示uCrop工具栏
                .freeStyleCropEnabled(true)
                .showCropFrame(true)
                .showCropGrid(true)
                .scaleEnabled(true)//裁剪是否可放大缩小图片
                .rotateEnabled(true)
                .forResult(188);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picker results are ignored, and isSave keeps the value set when the
        // picker opened.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList == null || selectList.isEmpty()) {
                        return;
                    }

                    LocalMedia media = selectList.get(0);
                    if (media.isCut()) {
                        Glide.with(mContext).load(media.getCutPath()).into(ivIdPositive);
                        // The progress dialog opened here is closed by one of saveImage's
                        // callbacks.
                        showDialog("身份证上传中...");
                        saveImage(media.getCutPath());
                    }
                    break;
                case 909:
                    List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                    if (localMedias == null || localMedias.isEmpty()) {
                        return;
                    }
                    LocalMedia picture = localMedias.get(0);
                    showDialog("自拍照上传中...");
                    if (picture.getCutPath() == null && picture.getPath() == null) {
                        toast("上传错误");
                        return;
                    } else {
                        // The cropped path is used when the picker marks the photo as cut;
                        // otherwise the original path is used.
                        if (picture.isCut()) {
                            saveImage(picture.getCutPath());
                        } else {
                            saveImage(picture.getPath());

                        }
                    }
                    break;
            }
        }
    }

    protected void saveImage(final String path) {

        // The object key is computed before the upload and, on success, stored in mIDPath or
        // imagePath depending on isSave.
        final String url = PlayUtil.createOSSImagePath(PictureType.PRIVACY.getType(), PaiApplication.timestamp);
        OSSUpload.getInstance().upload(path, url, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                dismissDialog();

                if (isSave == 0) {
                    mIDPath = url;
                    // Upload callbacks may run off the UI thread, so the follow-up request, which
                    // updates views and shows progress, is posted to the main thread.
                    Observable.just("").observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            updateID();
                        }
                    });
                } else if (isSave == 1) {
                    imagePath = url;
                    Observable.just("").observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            updateVerify();
                        }
                    });
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                dismissDialog();
                toast("上传失败，请重新选择");
            }
        });
    }
    /**
     * 提交实名认证资料
     */
    private void updateVerify() {
        // Submits both OSS paths; cardPath is the image that OCR has already read.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("imagePath", imagePath);
        hashMap.put("cardPath", mIDPath);
        requestFactory.applyVerify(hashMap, new ProgressSubscriber<>(new OnResponseListener<RealNameBean>() {
            @Override
            public void onSuccess(RealNameBean response) {
                toast(response.getMessage());
                // Status "1" goes straight to the main screen; any other status leads to the
                // success screen, with the selfie cache cleared first.
                if ("1".equals(response.getStatus())) {
                    jumpMainFlag = true;
                    NavigationActivity.toMain(RealNameAuthenticationActivity.this);
                } else {
                    PictureFileUtils.deleteCacheDirFile(mContext);
                    RealNameSuccessActivity.action(mContext, modelDetailsBean, category);
                    finish();
                }
            }

            @Override
            public void onError(int code, String message) {
                toast(message);
            }

            @Override
            public void onCancel() {
                toast("认证被取消了");
            }
        }, mContext, true));
    }

    /**
     * OCR识别
     */
    private void updateID() {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("cardPath", mIDPath);

        requestFactory.applyOcr(paramMap, new ProgressSubscriber<>(new OnResponseListener<ApplyOcrBean>() {
            @Override
            public void onSuccess(ApplyOcrBean response) {
                // Storing the bean enables the next button. The displayed name and number come
                // straight from the OCR reply, and the picker cache is removed afterwards.
                applyOcrBean = response;
                tvRealName.setText(response.getName());
                tvId.setText(response.getCode());
                PictureFileUtils.deleteCacheDirFile(mContext);
            }

            @Override
            public void onError(int code, String message) {
                toast(message);
            }

            @Override
            public void onCancel() {
            }
        }, mContext, true));
    }
}
