/*
 * Base screen for filling in or editing a user profile. It shows a bottom sheet for picking an
 * avatar, lets the user take or choose one square, cropped and compressed image, and rejects any
 * image that contains a QR code. An accepted image is uploaded to OSS, and the avatar and other
 * profile fields are then saved through the account edit request. Subclasses supply the completion
 * hooks and call addFragment to host CompleteFragment. mAvatarPath carries the uploaded object key
 * from the upload callback to complete or completeAddModel, and PaiApplication.mangerAddModelFlag
 * decides whether values are saved to the server or handed back to the subclass.
 */
package cn.evnomex.yuepai.activity.mine.complete;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.bean.NoDataResponseBean;
import cn.evnomex.yuepai.bean.TokenBean;
import cn.evnomex.yuepai.bean.UserInformationBean;
import cn.evnomex.yuepai.net.OnResponseListener;
import cn.evnomex.yuepai.net.ProgressSubscriber;
import cn.evnomex.yuepai.oss.OSSUpload;
import cn.evnomex.yuepai.playenum.PictureType;
import cn.evnomex.yuepai.playenum.SexType;
import cn.evnomex.yuepai.util.PlayUtil;
import cn.evnomex.yuepai.util.QRHelper;
import cn.evnomex.yuepai.util.SPUtils;
import cn.evnomex.yuepai.widget.RoundAngleImageView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 基类Activity
 * 用来填写、编辑资料
 */
@SuppressWarnings("MagicConstant")
public abstract class BaseCompleteActivity extends BaseToolbarActivity {

    @BindView(R.id.iv_headLayout)
    QMUILinearLayout iv_headLayout;
    @BindView(R.id.iv_head)
    RoundAngleImageView ivHead;
    /**
     * Set by addFragment. complete reads its sex type after a successful edit, so addFragment must
     * have run by then.
     */
    CompleteFragment completeFragment;
    /**
     * Built on the first tap and reused after that; onViewClicked decides when to rebuild it.
     */
    BottomSheetDialog bottomSheetDialog;
    /**
     * Both hooks are taken from the subclass once, in init, and may be null; every caller checks
     * for null before using them.
     */
    CompleteCallback completeCallback;
    CompleteAddModel completeAddModel;

    /**
     * OSS object key of the last uploaded avatar. It stays empty until an upload succeeds.
     */
    protected String mAvatarPath = "";

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_complete);
    }

    @Override
    protected void init() {
        super.init();
        setTitleText("编辑个人资料");
        // The subclass hooks are read only here, so a subclass cannot swap them later in the
        // activity's life.
        completeCallback = completeLogic();
        completeAddModel = completeAddModel();
        mTvRight.setText("确定");
        mTvRight.setVisibility(View.VISIBLE);
    }


    @OnClick(R.id.iv_headLayout_R)
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_headLayout_R:
                // A new sheet is built when none exists yet or when the current one is still
                // showing. A sheet that is already built and hidden is simply shown again, with
                // its listeners unchanged.
                if (bottomSheetDialog == null || bottomSheetDialog.isShowing()) {
                    bottomSheetDialog = new BottomSheetDialog(mContext);
                    View view = LayoutInflater.from(mContext).inflate(R.layout.popwindow_detail_mine, null);
                    bottomSheetDialog.setContentView(view);
                    bottomSheetDialog.setCanceledOnTouchOutside(true);
                    //设置透明底部
                    View parent = bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet);
                    parent.setBackgroundResource(android.R.color.transparent);
                    //BottomSheetDialog behavior
                    BottomSheetBehavior mBehavior = BottomSheetBehavior.from(parent);
                    // A peek height equal to the full screen height makes the sheet open fully
                    // expanded rather than partway.
                    mBehavior.setPeekHeight(ScreenUtils.getScreenHeight(mContext));
                    bottomSheetDialog.show();
                    view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            bottomSheetDialog.dismiss();
                        }
                    });
                    // The camera entry and the album entry run the same flow, because the picker
                    // itself offers a camera tile through isCamera(true).
                    view.findViewById(R.id.paishe).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateImage();
                            bottomSheetDialog.dismiss();
                        }
                    });
                    view.findViewById(R.id.xiangce).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateImage();
                            bottomSheetDialog.dismiss();
                        }
                    });
                } else {
                    bottomSheetDialog.show();
                }
                break;
            default:
                break;
        }
    }

    @SuppressLint("CheckResult")
    private void updateImage() {
        // requestEachCombined emits a single combined Permission for storage and camera together.
        // The picker opens only when both are granted; a denial is ignored without any message.
        new RxPermissions(this)
                .requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            update();
                        }
                    }
                });
    }

    private void update() {
        // Opens a single-image picker with a free-style 1:1 crop, a circular dim layer and
        // compression. minimumCompressSize sets the size below which the library skips
        // compression. The result comes back in onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .enableCrop(true)// 是否裁剪
                .withAspectRatio(1, 1)
                .freeStyleCropEnabled(true)
                .hideBottomControls(false)
                .compress(true)
                .minimumCompressSize(10 * 1024)
                .circleDimmedLayer(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Only the first item is used, which matches the single-selection mode.
                    if (selectList != null && !selectList.isEmpty()) {
                        LocalMedia sizeMedia = selectList.get(0);
                        // Both flags must be true because the compressed path is read below. An
                        // image that was not cropped, or not compressed, is dropped without any
                        // message.
                        if (sizeMedia.isCut() && sizeMedia.isCompressed()) { //判断图片是否裁剪后并压缩

                            String path = sizeMedia.getCompressPath();  //取出压缩图片地址
                            // The preview is shown before the QR check, so a rejected image still
                            // appears in ivHead.
                            Glide.with(mContext).load(path).into(ivHead);
                            showDialog("头像上传中...");
                            // 取出图片中的二维码
                            String qrContent = PlayUtil.getNotNull(QRHelper.getReult(BitmapFactory.decodeFile(path)));

                            // Any non-empty decoded text counts as a QR code: the progress dialog
                            // is closed and the upload never starts.
                            if (!qrContent.equals("")) {
                                dismissDialog();
                                toast("上传失败，照片内含有二维码");
                                return;
                            }
                            saveImage(path);
                        }
                    }
                    break;
            }
        }
    }

    protected void saveImage(String image) {
        // The object key is built from the avatar picture type and PaiApplication.timestamp. It is
        // declared final so the success callback can store it.
        final String imageSignature = PlayUtil.createOSSImagePath(PictureType.AVATAR.getType(), PaiApplication.timestamp);
        OSSUpload.getInstance().upload(image, imageSignature, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                dismissDialog();
                // mAvatarPath is set before the hop to the main thread, so a later complete or
                // completeAddModel call sees the new key.
                mAvatarPath = imageSignature;
                // observeOn(mainThread) posts the follow-up work to the Android main thread; the
                // empty string that is emitted is not used.
                Observable.just("").observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String s) {

                                // When the flag is set, the key is only kept for completeAddModel;
                                // otherwise the avatar is saved to the account right away.
                                if (!PaiApplication.mangerAddModelFlag) {
                                    updateAvatar();
                                }
                            }
                        });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                dismissDialog();
                toast("头像上传失败，请重新选择");
            }
        });
    }

    /**
     * Saves only the avatar field. On success it refreshes the cached chat profile through
     * accountInfoNoExist, and the screen stays open.
     */
    private void updateAvatar() {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("avatar", mAvatarPath);
        requestFactory.accountEdit(paramMap, new ProgressSubscriber<NoDataResponseBean>(new OnResponseListener<NoDataResponseBean>() {
            @Override
            public void onSuccess(NoDataResponseBean bean) {
                accountInfoNoExist();
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
            }

            @Override
            public void onCancel() {

            }
        }, mContext, true));
    }

    /**
     * Runs only when a user_id is stored. It fetches the profile, copies the nickname, avatar and
     * sex into the cached rong_token TokenBean, creating one with an empty token if none exists,
     * and then finishes the activity. A null bean leaves the screen open, and an error only shows
     * a toast.
     */
    protected void accountInfo() {
        if (!empty((String) SPUtils.get("user_id", ""))) {
            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("from", "mine");
            requestFactory.accountInfo(paramMap, new ProgressSubscriber<UserInformationBean>(new OnResponseListener<UserInformationBean>() {
                @Override
                public void onSuccess(UserInformationBean bean) {
                    if (bean != null) {
                        if (aCache.getAsObject("rong_token") == null) {
                            TokenBean tokenBean = new TokenBean("", bean.getNickName(), bean.getAvatar(), bean.getSex());
                            aCache.put("rong_token", tokenBean);
                        } else {
                            TokenBean tokenBean = (TokenBean) aCache.getAsObject("rong_token");
                            tokenBean.setAvatar(bean.getAvatar());
                            tokenBean.setNickName(bean.getNickName());
                            tokenBean.setSex(bean.getSex());
                            aCache.put("rong_token", tokenBean);
                        }
                        finish();
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    toast(msg);
                }

                @Override
                public void onCancel() {

                }
            }, mContext, false));
        }
    }

    /**
     * Works like accountInfo with four differences: empty server values do not overwrite cached
     * ones, the new name and avatar are pushed into RongIM's user cache, the activity is not
     * finished, and errors are ignored. The RongIM refresh runs only when a cached TokenBean
     * already existed.
     */
    private void accountInfoNoExist() {
        if (!empty((String) SPUtils.get("user_id", ""))) {
            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("from", "mine");
            requestFactory.accountInfo(paramMap, new ProgressSubscriber<UserInformationBean>(new OnResponseListener<UserInformationBean>() {
                @Override
                public void onSuccess(UserInformationBean bean) {
                    if (bean != null) {
                        if (aCache.getAsObject("rong_token") == null) {
                            TokenBean tokenBean = new TokenBean("", bean.getNickName(), bean.getAvatar(), bean.getSex());
                            aCache.put("rong_token", tokenBean);
                        } else {
                            TokenBean tokenBean = (TokenBean) aCache.getAsObject("rong_token");
                            if (!TextUtils.isEmpty(bean.getAvatar())) {
                                tokenBean.setAvatar(bean.getAvatar());
                            }
                            if (!TextUtils.isEmpty(bean.getNickName())) {
                                tokenBean.setNickName(bean.getNickName());
                            }
                            if (!TextUtils.isEmpty(bean.getSex())) {
                                tokenBean.setSex(bean.getSex());
                            }
                            aCache.put("rong_token", tokenBean);
                            RongIM.getInstance().refreshUserInfoCache(new UserInfo(bean.getImId(), bean.getNickName(), Uri.parse(bean.getAvatar())));
                        }
                    }
                }

                @Override
                public void onError(int code, String msg) {

                }

                @Override
                public void onCancel() {

                }
            }, mContext, false));
        }
    }

    protected void addFragment(@Nullable UserInformationBean userInformationBean) {

        // Each call adds another fragment to fl_complete, and completeFragment points to the
        // latest one.
        completeFragment = CompleteFragment.newInstance(userInformationBean);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_complete, completeFragment).commit();
    }

    /**
     * Adds the current avatar path, which may be empty, to the parameters and hands them to the
     * subclass hook instead of calling the server. Nothing happens when the subclass gives no hook.
     */
    public void completeAddModel(HashMap<String, String> paramMap) {
        if (completeAddModel != null) {
            paramMap.put("avatar", mAvatarPath);
            completeAddModel.onSuccess(paramMap);
        }
    }

    /**
     * Sends the given fields, plus the avatar key if one was uploaded, to the account edit
     * endpoint. On success it reports the fragment's sex type to the subclass callback. Unless
     * mangerAddModelFlag is set, it then reloads the profile through accountInfo, which finishes
     * the activity.
     */
    public void complete(HashMap<String, String> paramMap) {
        // Unlike completeAddModel, this puts the avatar field in only after an upload has
        // succeeded.
        if (!empty(mAvatarPath)) {
            paramMap.put("avatar", mAvatarPath);
        }
        requestFactory.accountEdit(paramMap, new ProgressSubscriber<NoDataResponseBean>(new OnResponseListener<NoDataResponseBean>() {
            @Override
            public void onSuccess(NoDataResponseBean bean) {
                if (completeCallback != null) {
                    // completeFragment is read here, so addFragment must have run before a
                    // successful edit whenever a callback is set.
                    completeCallback.onSuccess(completeFragment.getSexType());
                }
                if (PaiApplication.mangerAddModelFlag) {
                    return;
                } else {
                    accountInfo();
                }
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
            }

            @Override
            public void onCancel() {

            }
        }, mContext, true));
    }

    protected abstract boolean checkAvatar();

    /**
     * The subclass hooks are read once in init, and either one may return null.
     */
    protected abstract CompleteCallback completeLogic();

    protected abstract CompleteAddModel completeAddModel();


    /**
     * Called after a successful account edit with the sex selected in CompleteFragment.
     */
    interface CompleteCallback {
        void onSuccess(SexType sexType);
    }

    /**
     * Receives the collected fields, including the avatar key, when values are handed back instead
     * of being saved.
     */
    interface CompleteAddModel {
        void onSuccess(HashMap<String, String> paramMap);
    }

    @Override
    public void onBackPressed() {
        // When the toolbar's back button is GONE and the flag is not set, back is refused with a
        // prompt; in every other case the normal back handling runs.
        if (mIbLeft.getVisibility() == View.GONE && !PaiApplication.mangerAddModelFlag) {
            toast("请完善资料");
        } else {
            super.onBackPressed();
        }
    }
}
