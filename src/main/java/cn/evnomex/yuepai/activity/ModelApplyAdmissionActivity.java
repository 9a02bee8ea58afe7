/*
 * Runs the screen where a model submits or edits an admission application with one cover photo and
 * a grid of up to twelve personal photos. Existing application data is loaded from the server,
 * unless basic info arrives in the "params" extra, in which case the grid starts empty. Picked
 * images are checked for QR codes, compressed with Luban and uploaded to OSS. The cover uploads as
 * soon as it is picked, while personal photos upload only on commit. When every local upload
 * succeeds, the OSS paths are joined with "|" (cover first, then network photos, then local ones
 * in grid order) and sent through modelAdd or modelEdit, chosen by isEditModel.
 */
package cn.evnomex.yuepai.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.bean.ModelAdd_editBean;
import cn.evnomex.yuepai.bean.ModelInfoBean;
import cn.evnomex.yuepai.bean.OosPhotosBean;
import cn.evnomex.yuepai.net.OnResponseListener;
import cn.evnomex.yuepai.net.ProgressSubscriber;
import cn.evnomex.yuepai.oss.OSSUpload;
import cn.evnomex.yuepai.playenum.PictureType;
import cn.evnomex.yuepai.util.ClickProxy;
import cn.evnomex.yuepai.util.PlayUtil;
import cn.evnomex.yuepai.util.QRHelper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.compress.Luban;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import rx.functions.Action1;

/**
 * =============================================================================
 * Remark：模特申请入驻界面
 * =============================================================================
 */

public class ModelApplyAdmissionActivity extends BaseToolbarActivity implements View.OnClickListener {

    @BindView(R.id.nsl)
    NestedScrollView nsl;
    @BindView(R.id.rl_admission_cover_photo)
    RelativeLayout rlAdmissionCoverPhoto;
    @BindView(R.id.iv_admission_cover_photo)
    ImageView ivAdmissionCoverPhoto;
    @BindView(R.id.rv_admission_personal_cover)
    RecyclerView rvAdmissionPersonalCover;
    @BindView(R.id.tv_admission_ok)
    TextView tvAdmissionOk;

    /**
     * Grid adapter over all_PhotoPath. An empty string in the list is the "add" slot, and any
     * other entry is a network URL or a local file path.
     */
    private BaseQuickAdapter<String, BaseViewHolder> adapter;
    /**
     * Sent as "modelId" in every request when PaiApplication.identity is "3". It defaults to ""
     * when the intent carries no such extra.
     */
    private String modelId;
    /**
     * Picks the submit call in uploadSuccess: true sends the images through modelEdit, false
     * through modelAdd. It is set only from the verify and reviewImage values returned by
     * get_modelInfo.
     */
    private boolean isEditModel;
    private boolean isVisibleRight;
    /**
     * Null until get_modelInfo succeeds. modelAdd copies its profile fields when it is non-null
     * and falls back to params otherwise.
     */
    private ModelInfoBean modelInfoBean;///模特基本信息
    /**
     * Comes from the "params" intent extra. A null or empty map makes init fetch the model info
     * from the server instead.
     */
    private HashMap<String, String> params;///基本信息
    int int_imageView = 0;
    /**
     * Maps each uploaded local path to its OSS path. sort rebuilds it in grid order before its
     * values go into the submitted image string.
     */
    private LinkedHashMap<String, String> local_updated_photoPath_HM = new LinkedHashMap<>();///临时保存上传完oos网络资源的本地路径
    /**
     * Backs the grid. It holds network photos, then local photos, then a trailing "" add slot,
     * which is dropped once twelve photos are present.
     */
    private ArrayList<String> all_PhotoPath = new ArrayList<>();///动态照片集合
    private ArrayList<String> net_PhotoPath = new ArrayList<>();///网络照片
    /**
     * OSS paths of personal photos uploaded during the current commit. saveImage compares its size
     * with local_PhotoPath to detect that every upload has finished.
     */
    private ArrayList<String> oss_PhotoPath = new ArrayList<>();///上传成功的oss照片
    /**
     * Compressed local paths picked in this session that pass the QR check. Their count is the
     * number of uploads commit waits for.
     */
    private ArrayList<String> local_PhotoPath = new ArrayList<>();///本地照片
    /**
     * Filled from the first "|"-separated entry returned by the server, or from the OSS path after
     * a cover upload. commit refuses to submit while it is empty.
     */
    private String coverImage = "";///封面照片的网络路径
    private OosPhotosBean oosPhotosBean;

    /**
     * Starts this screen with only the "entrance" flag, so modelId stays "" and params is null,
     * and init goes on to fetch the model info.
     */
    public static void action(Context context, boolean entrance) {
        Intent intent = new Intent(context, ModelApplyAdmissionActivity.class);
        intent.putExtra("entrance", entrance);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_apply_admission);
    }

    /**
     * Reads the intent extras, builds the grid, and then either loads server data or starts an
     * empty grid holding only the add slot.
     */
    @Override
    protected void init() {
        super.init();
        modelId = getIntent().getStringExtra("modelId") == null ? "" : getIntent().getStringExtra("modelId");
        // When the "entrance" flag is true, the toolbar's right text view is shown and wired to
        // onClick, which finishes the screen.
        isVisibleRight = getIntent().getBooleanExtra("entrance", false);
        params = (HashMap<String, String>) getIntent().getSerializableExtra("params");
        showToolBar(true);
        setTitleText("\u7533\u8bf7\u5165\u9a7b");
        if (isVisibleRight) {
            mTvRight.setVisibility(View.VISIBLE);
            mTvRight.setText("\u8df3\u8fc7");
            mTvRight.setTextColor(getResources().getColor(R.color.color_F8BA00));
            mTvRight.setOnClickListener(this);
        }
        initView();
        // With no basic info passed in, the existing application is fetched. Otherwise only the
        // add slot is shown so the user can start picking photos.
        if (params == null || params.size() == 0) initDate();
        else {///模特入驻流程
            all_PhotoPath.add("");
            adapter.setNewData(all_PhotoPath);
        }
    }

    private void initView() {
        rlAdmissionCoverPhoto.setOnClickListener(this);
        // Submit runs commit through ClickProxy rather than through onClick.
        tvAdmissionOk.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        }));
        // Three columns, so the up to twelve grid items fill at most four rows.
        GridLayoutManager mLlm = new GridLayoutManager(mContext, 3);
        rvAdmissionPersonalCover.setLayoutManager(mLlm);
        // Keeps the grid from scrolling on its own inside the NestedScrollView that holds the
        // whole form.
        rvAdmissionPersonalCover.setNestedScrollingEnabled(false);
        // Binds each grid cell. An empty item shows the add image with its delete button hidden,
        // and any other item loads a 200x200 bitmap with the delete button shown.
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_personal_cover_photo) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                int position = helper.getLayoutPosition();
                // Position 11 is the twelfth and final cell. When twelve photos fill the grid
                // there is no add slot, so the last cell is handled by the general branch below.
                if (getItemCount() - 1 == position && position != 11) {///最后一项
                    if (!"".equals(item)) {
                        // The bitmap is loaded into a SimpleTarget and set on the ImageView by
                        // hand. A RuntimeException while setting it is caught and reported with a
                        // toast instead of crashing.
                        Glide.with(mContext).asBitmap().load(item).apply(new RequestOptions()
                                .placeholder(R.drawable.image_loading).error(R.drawable.image_loading)
                                .override(200, 200)).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                try {
                                    ((ImageView) helper.getView(R.id.iv_photo)).setImageBitmap(bitmap);
                                } catch (java.lang.RuntimeException r) {
                                    toast("\u56fe\u7247\u8fc7\u5927\uff0c\u8bf7\u91cd\u65b0\u9009\u62e9\u56fe\u7247");
                                    r.printStackTrace();
                                }
                            }
                        });
                        helper.setVisible(R.id.iv_delete, true);
                    } else {
                        helper.setVisible(R.id.iv_delete, false).setImageResource(R.id.iv_photo, R.drawable.add_image);
                    }
                } else {
                    if ("".equals(item)) {
                        helper.setVisible(R.id.iv_delete, false).setImageResource(R.id.iv_photo, R.drawable.add_image);
                    } else {
                        Glide.with(mContext).asBitmap().load(item).apply(new RequestOptions()
                                .placeholder(R.drawable.image_loading).error(R.drawable.image_loading)
                                .override(200, 200)).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                try {
                                    ((ImageView) helper.getView(R.id.iv_photo)).setImageBitmap(bitmap);
                                } catch (java.lang.RuntimeException r) {
                                    toast("\u56fe\u7247\u8fc7\u5927\uff0c\u8bf7\u91cd\u65b0\u9009\u62e9\u56fe\u7247");
                                    r.printStackTrace();
                                }
                            }
                        });
                        helper.setVisible(R.id.iv_delete, true);
                    }
                }
                // Registers child clicks on the photo and the delete area, which are handled by
                // the listener below.
                helper.addOnClickListener(R.id.iv_photo);
                helper.addOnClickListener(R.id.iv_deleteLayout);
            }
        };
        // Child-click handling: delete removes a real photo, and tapping a photo either opens the
        // picker or opens a full-size viewer of all_PhotoPath at that position.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                switch (id) {
                    case R.id.iv_deleteLayout:
                        // The add slot holds "", so tapping its delete area does nothing.
                        if (!Objects.equals(all_PhotoPath.get(position), "")) delete_Photo(position);
                        break;
                    case R.id.iv_photo:
                        // The picker limit is 13 minus the list size, because the list includes
                        // the add slot. For example, 4 photos plus "" gives size 5 and a limit of
                        // 8, so at most 12 photos in total.
                        if (position == adapter.getItemCount() - 1 && position != 11) {
                            pick_Photo(13 - all_PhotoPath.size());
                        } else {
                            // Catches the add slot when it sits at position 11, which is excluded
                            // by the check above.
                            if (Objects.equals(all_PhotoPath.get(position), "")) {
                                pick_Photo(13 - all_PhotoPath.size());
                            } else {
                                BigImgViewerActivity.action(mContext, all_PhotoPath, position);
                            }
                        }
                        break;
                }
            }
        });
        rvAdmissionPersonalCover.setAdapter(adapter);
    }

    /**
     * Loads existing application data by calling get_modelInfo.
     */
    private void initDate() {
        get_modelInfo();
    }

    /**
     * @desc 获取模特审核基本信息
     */
    private void get_modelInfo() {
        // When identity is "3" the request names a specific modelId; otherwise the map is sent
        // empty.
        Map<String, String> map = new HashMap<>();
        if (PlayUtil.getNotNull(PaiApplication.identity).equals("3")) map.put("modelId", modelId);
        requestFactory.modelInfo(map, new ProgressSubscriber<>(new OnResponseListener<ModelInfoBean>() {
            @Override
            public void onSuccess(ModelInfoBean bean) {
                // Both lists are rebuilt from scratch here. Local photos already uploaded (keys of
                // local_updated_photoPath_HM) are appended again below so they are not lost.
                modelInfoBean = bean;
                net_PhotoPath.clear();
                all_PhotoPath.clear();
                // Verify "-1" leaves the grid empty except for the add slot, sets isEditModel to
                // false and shows a long toast.
                if (bean.getVerify().equals("-1")) {///审核未通过
                    isEditModel = false;
                    all_PhotoPath.add("");
                    adapter.setNewData(all_PhotoPath);
                    longToast("\u5ba1\u6838\u672a\u901a\u8fc7\uff0c\u8bf7\u91cd\u65b0\u63d0\u4ea4");
                    return;
                }
                // Verify "0" or "" falls to the else branch, which shows an empty grid. Any other
                // value loads the stored images.
                if ((!bean.getVerify().equals("0")) && (!bean.getVerify().equals(""))) {
                    // Verify "2", or a non-empty reviewImage, switches submission to modelEdit.
                    if (bean.getVerify().equals("2")) {
                        isEditModel = true;
                    }
                    String imagePath = bean.getImagePath();
                    String reviewImage = bean.getReviewImage();
                    List<String> sImage = new ArrayList<>();
                    // Pending review images take precedence over approved ones. In either string,
                    // the first "|" entry is the cover and the rest are personal photos, e.g.
                    // "c|p1|p2" gives cover c and photos [p1, p2].
                    if (!empty(reviewImage)) {///待审核
                        isEditModel = true;///修改审核图片
                        Collections.addAll(sImage, reviewImage.split("\\|"));
                        for (int i = 0; i < sImage.size(); i++) {
                            if (i == 0) {
                                coverImage = sImage.get(i);///封面照片
                            } else {////个人所有照片
                                net_PhotoPath.add(sImage.get(i));
                            }
                        }
                    } else {///审核过后
                        Collections.addAll(sImage, imagePath.split("\\|"));
                        for (int i = 0; i < sImage.size(); i++) {
                            if (i == 0) {
                                coverImage = sImage.get(i);///封面照片
                            } else {////个人所有照片
                                net_PhotoPath.add(sImage.get(i));
                            }
                        }
                    }
                    // The grid is ordered network photos, then uploaded local photos, then the add
                    // slot. A cover URL, if present, is loaded into the cover view.
                    all_PhotoPath.addAll(net_PhotoPath);///网络照片
                    all_PhotoPath.addAll(new ArrayList<>(local_updated_photoPath_HM.keySet()));///已上传成功的本地照片
                    all_PhotoPath.add("");///添加
                    if (!coverImage.equals(""))
                        Glide.with(mContext).load(coverImage).apply(new RequestOptions()
                                .placeholder(R.drawable.image_loading).error(R.drawable.image_loading))
                                .into(ivAdmissionCoverPhoto);
                    adapter.setNewData(all_PhotoPath);
                } else {
                    // Covers verify "0" or "": only the add slot is shown, and submission goes
                    // through modelAdd.
                    isEditModel = false;
                    all_PhotoPath.add("");
                    adapter.setNewData(all_PhotoPath);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // On a failed request the server message is toasted and the grid is left as it
                // was.
                toast(msg);
            }

            @Override
            public void onCancel() {

            }
        }, mContext, true));
    }

    /**
     * @param index
     * @desc 删除照片
     */
    private void delete_Photo(int index) {
        // Removes the path by value from both source lists, so a photo is dropped whether it came
        // from the server or was picked locally.
        String path = all_PhotoPath.get(index);
        adapter.remove(index);
        net_PhotoPath.remove(path);
        local_PhotoPath.remove(path);
        // Restores the add slot when a full grid loses a photo. For example, 12 photos minus one
        // leaves size 11 with a photo last, so "" is appended and the data is reset.
        boolean haspicker = all_PhotoPath.get(adapter.getItemCount() - 1).equals("");
        if (all_PhotoPath.size() == 11 && !haspicker) {
            all_PhotoPath.add(all_PhotoPath.size(), (""));
            adapter.setNewData(all_PhotoPath);
        }
    }

    /**
     * @param maxSelectNum
     * @desc 选择照片
     */
    @SuppressLint("CheckResult")
    private void pick_Photo(int maxSelectNum) {
        // The gallery opens only if all three permissions are granted together; otherwise nothing
        // happens. Results come back to onActivityResult with request code 909.
        new RxPermissions(mContext).requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    PictureSelector.create(ModelApplyAdmissionActivity.this)
                            .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                            .theme(R.style.picture_white_style)//主题样式设置
                            .maxSelectNum(maxSelectNum)// 最大图片选择数量
                            .minSelectNum(1)// 最小选择数量
                            .minimumCompressSize(4096) //压缩临界值 大于 - KB的图片才进行压缩
                            .imageSpanCount(4)// 每行显示个数
                            .selectionMode(PictureConfig.MULTIPLE)// 单选 or 多选
                            .previewImage(true)// 是否可预览图片
                            .isCamera(true)// 是否显示拍照按钮
                            .forResult(909);//结果回调onActivityResult code
                }
            }
        });
    }

    /**
     * Handles the cover area and the toolbar's right text.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_admission_cover_photo://封面照片
                // The cover picker allows a single image with compression on. Its result arrives
                // with request code 188 and is uploaded immediately.
                new RxPermissions(mContext).requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA).subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            PictureSelector.create(ModelApplyAdmissionActivity.this)
                                    .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                                    .theme(R.style.picture_white_style)//主题样式设置
                                    .imageSpanCount(4)// 每行显示个数
                                    .minimumCompressSize(4096) //压缩临界值 大于 - KB的图片才进行压缩
                                    .selectionMode(PictureConfig.SINGLE)// 单选 or 多选
                                    .previewImage(true)// 是否可预览图片
                                    .isCamera(true)// 是否显示拍照按钮
                                    .compress(true)// 是否压缩
                                    .forResult(188);//结果回调onActivityResult code
                        }
                    }
                });
                break;
            // Finishes the screen without submitting anything.
            case R.id.tv_right://跳过
                finish();
                break;
        }
    }

    /**
     * @desc 提交入驻申请
     */
    private void commit() {
        // The size includes the trailing "" add slot, so 5 photos plus "" gives 6 and passes,
        // while 4 photos plus "" gives 5 and fails.
        if (all_PhotoPath.size() > 5) {
            if (!coverImage.isEmpty()) {////封面照片是否选择,选择过后肯定上传过一次了
                if (!local_PhotoPath.isEmpty()) {///选过本地图片,上传oss服务器
                    showDialog("\u56fe\u7247\u4e0a\u4f20\u4e2d...");
                    // The list is cleared so that the size comparison in saveImage counts only
                    // this round of uploads.
                    oss_PhotoPath.clear();
                    // Starts one OSS upload per local photo. The uploads finish asynchronously and
                    // in any order.
                    rx.Observable.from(local_PhotoPath).subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            saveImage(1, s);
                        }
                    });
                } else {////没有选过本地图片
                    // With no local photos, at least five network photos are required before
                    // submitting.
                    if (net_PhotoPath.size() > 4) {///满足五张网络照片
                        uploadSuccess();
                    } else longToast("\u8bf7\u9009\u62e9\u4e2a\u4eba\u7167\u7247");
                }
            } else longToast("\u8bf7\u4e0a\u4f20\u5c01\u9762\u7167\u7247");
        } else {
            longToast("\u8bf7\u4e0a\u4f20\u81f3\u5c115\u5f20\u4e2a\u4eba\u7167\u7247");
        }
    }

    /**
     * Handles the two picker results. Code 188 is the cover, which is QR-checked before
     * compression and then uploaded. Code 909 is personal photos, which are compressed first and
     * then QR-checked one by one.
     */
    @SuppressLint("CheckResult")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:////选择封面照片
                    List<LocalMedia> mediaS = PictureSelector.obtainMultipleResult(data);
                    if (mediaS != null && (!mediaS.isEmpty())) {
                        LocalMedia media = mediaS.get(0);
                        String sPath;
                        // A cropped path is used when the picker produced one; otherwise the
                        // original path is used.
                        if (media.getCutPath() != null) {
                            sPath = media.getCutPath();
                        } else {
                            sPath = media.getPath();
                        }
                        // A non-empty decode result means the image holds a QR code, so the cover
                        // is rejected with a toast and nothing is uploaded.
                        String reult = QRHelper.getReult(BitmapFactory.decodeFile(sPath));
                        if (PlayUtil.getNotNull(reult).equals("")) {///不含二维码
                            // Compression runs on the io scheduler with a 4096 threshold. The
                            // first resulting file is then shown in the cover view and uploaded as
                            // the cover on the main thread.
                            io.reactivex.Observable.just(sPath).observeOn(Schedulers.io())
                                    .map(new Function<String, List<File>>() {
                                        @Override
                                        public List<File> apply(String s) throws Exception {
                                            return Luban.with(mContext)
                                                    .ignoreBy(4096)
                                                    .load(s)
                                                    .get();
                                        }
                                    }).doOnError(new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    Log.e("onSubscribe", throwable.toString());
                                }
                            })
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<List<File>>() {
                                        @Override
                                        public void accept(List<File> fileList) throws Exception {
                                            if (fileList != null && fileList.size() != 0) {
                                                Glide.with(mContext).load(Uri.fromFile(fileList.get(0)))
                                                        .into(ivAdmissionCoverPhoto);
                                                saveImage(0, fileList.get(0).getPath());
                                            }
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            // The error is already logged in doOnError.
                                        }
                                    });////封面照片上传oss服务器
                        } else {
                            toast("\u4e0a\u4f20\u5931\u8d25\uff0c\u7167\u7247\u5185\u542b\u6709\u4e8c\u7ef4\u7801");
                            return;
                        }
                    }
                    break;
                case 909:///选择个人照片
                    // The compressed path is used when the picker already compressed the image;
                    // otherwise the original path is used.
                    List<LocalMedia> pickerS = PictureSelector.obtainMultipleResult(data);
                    List<String> tempS = new ArrayList<>();
                    for (int i = 0; i < pickerS.size(); i++) {
                        LocalMedia media = pickerS.get(i);
                        if (media.isCompressed()) {
                            tempS.add(media.getCompressPath());
                        } else {
                            tempS.add(media.getPath());
                        }
                    }
                    // One duplicate of an earlier local photo rejects the whole batch before any
                    // compression.
                    for (int i = 0; i < tempS.size(); i++) {
                        if (local_PhotoPath.contains(tempS.get(i))) {
                            toast("\u4e0d\u80fd\u4e0a\u4f20\u91cd\u590d\u7167\u7247\uff0c\u8bf7\u68c0\u67e5\u540e\u91cd\u65b0\u4e0a\u4f20");
                            return;
                        }
                    }
                    if (tempS.isEmpty()) return;
                    // The whole batch is compressed on the io scheduler. Each file is then decoded
                    // and QR-checked on the main thread before being added.
                    io.reactivex.Observable.just(tempS).observeOn(Schedulers.io())
                            .map(new Function<List<String>, List<File>>() {
                                @Override
                                public List<File> apply(List<String> list) throws Exception {
                                    return Luban.with(mContext)
                                            .ignoreBy(4096)
                                            .load(list)
                                            .get();
                                }
                            })
                            .doOnError(new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    Log.e("onSubscribe", throwable.toString());
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<List<File>>() {
                                @Override
                                public void accept(List<File> list) throws Exception {
                                    for (int i = 0; i < list.size(); i++) {
                                        String path = list.get(i).getPath();
                                        String decodQR = QRHelper.getReult(BitmapFactory.decodeFile(path));
                                        if (PlayUtil.getNotNull(decodQR).equals("")) {///不含二维码
                                            local_PhotoPath.add(path);
                                            // Inserting at size - 1 keeps each new photo ahead of
                                            // the trailing add slot.
                                            all_PhotoPath.add(all_PhotoPath.size() - 1, path);
                                        } else {
                                            toast("\u4e0a\u4f20\u5931\u8d25\uff0c\u7167\u7247\u5185\u542b\u6709\u4e8c\u7ef4\u7801");
                                        }
                                    }
                                    // Size 13 means twelve photos plus the add slot, so the slot
                                    // is dropped. For example, 10 photos plus "" with 2 added
                                    // gives 13, and after the removal 12 photos remain.
                                    if (all_PhotoPath.size() == 13) {
                                        all_PhotoPath.remove(all_PhotoPath.size() - 1);
                                    }
                                    adapter.setNewData(all_PhotoPath);
                                    Log.e("onSubscribe", list.toString());
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // The error is already logged in doOnError.
                                }
                            });

                    break;

            }
        }
    }

    /**
     * @param cover
     * @param path
     * @desc 保存本地图片到OOS服务器
     */
    protected void saveImage(int cover, String path) {
        // The OSS key is built from the picture type and the application timestamp. An empty key,
        // or one containing "null?", aborts the upload with a toast.
        String ossPath = PlayUtil.createOSSImagePath(PictureType.PHOTO.getType(), PaiApplication.timestamp);////ossPath
        if ("".equals(ossPath) || ossPath.contains("null?")) {
            toast("\u56fe\u7247\u683c\u5f0f\u9519\u8bef");
            return;
        }
        OSSUpload.getInstance().upload(path, ossPath, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // For the cover, only coverImage changes. Nothing is submitted until commit runs.
                if (cover == 0) {///封面照片上传成功
                    dismissDialog();
                    coverImage = ossPath;
                } else if (oss_PhotoPath != null) {/////上传本地照片
                    oss_PhotoPath.add(ossPath);////oss服务器
                    local_updated_photoPath_HM.put(path, ossPath);////临时保存上传完oos网络资源的本地路径
                    // Equal counts mean every local photo in this round has uploaded. The map is
                    // then put in grid order and the final string is submitted.
                    if (oss_PhotoPath.size() == local_PhotoPath.size()) {
                        sort();///排序
                        uploadSuccess();////总共上传oos-size == 本地照片size,上传图片成功，提交个人信息
                    }
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                dismissDialog();
                if (cover == 0) {///封面照片
                    toast("\u4e0a\u4f20\u5c01\u9762\u7167\u7247\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u9009\u62e9");
                } else if (oss_PhotoPath != null) {
                    // A failed personal upload clears the progress count and closes the dialog, so
                    // the next commit starts the round again.
                    oss_PhotoPath.clear();
                    toast("\u4e0a\u4f20\u4e2a\u4eba\u7167\u7247\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u9009\u62e9");
                }
            }
        });
    }

    /**
     * @desc 本地图片回显与实际上传服务器的图片顺序不同,需动态比较
     */
    private void sort() {
        LinkedHashMap<String, String> temp = new LinkedHashMap<>();
        for (String key : local_updated_photoPath_HM.keySet()) {
            temp.put(key, local_updated_photoPath_HM.get(key));
        }
        // After clearing, only keys still present in the grid are put back, so entries for photos
        // deleted from the grid are dropped.
        local_updated_photoPath_HM.clear();
        for (String s : all_PhotoPath) {
            if (temp.containsKey(s)) {
                local_updated_photoPath_HM.put(s, temp.get(s));
            }
        }

    }

    /**
     * @desc 上传完oos服务器的最终图片地址
     */
    private void uploadSuccess() {
        final StringBuilder finalImages = new StringBuilder();
        finalImages.append(coverImage).append("|");
        if (!net_PhotoPath.isEmpty()) {
            for (String path : net_PhotoPath) {
                finalImages.append(path).append("|");
            }
        }
        for (String s : local_updated_photoPath_HM.values()) {
            finalImages.append(s).append("|");
        }
        // Removes the trailing "|" left by the last append, e.g. "c|n1|l1|" becomes "c|n1|l1".
        if (!finalImages.toString().isEmpty())
            finalImages.deleteCharAt(finalImages.length() - 1);
        // 上传回调可能不在主线程
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isEditModel) modelEdit(finalImages.toString());
                else modelAdd(finalImages.toString());
            }
        });
    }

    /**
     * @param imagePath
     * @desc 新增审核
     */
    private void modelAdd(String imagePath) {
        Map<String, String> map;
        if (modelInfoBean != null) {
            map = new HashMap<>();
            map.put("reviewImage", imagePath);
            map.put("avatar", modelInfoBean.getAvatar());
            map.put("nickName", modelInfoBean.getNickName());
            map.put("cityId", modelInfoBean.getCityId());
            map.put("career", modelInfoBean.getCareer());
            map.put("birthDay", modelInfoBean.getBirthDay());
            map.put("height", modelInfoBean.getHeight());
            map.put("weight", modelInfoBean.getWeight());
            map.put("sign", modelInfoBean.getSign());
            map.put("cup", modelInfoBean.getCup());
        } else {///基本信息
            // Uses the params map itself, so reviewImage and modelId are added to that same map.
            map = params;
            map.put("reviewImage", imagePath);
        }
        if (PlayUtil.getNotNull(PaiApplication.identity).equals("3"))
            map.put("modelId", modelId);
        requestFactory.modelAdd(map, new ProgressSubscriber<>(new OnResponseListener<ModelAdd_editBean>() {
            @Override
            public void onSuccess(ModelAdd_editBean bean) {
                dismissDialog();
                // A new application opens the service settings screen for the returned modelId. In
                // every success case this screen then finishes.
                if (!isEditModel) {///如果不是修改以前的图片
                    Intent intent = new Intent(mContext, ModeServiceSettingListActivity.class);
                    intent.putExtra("modelId", bean.getModelId());
                    intent.putExtra("flag", true);
                    startActivity(intent);
                }
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                dismissDialog();
                toast(msg);
            }

            @Override
            public void onCancel() {
                // A cancelled request closes the dialog and shows a toast, leaving the screen open
                // for another try.
                dismissDialog();
                toast("\u7533\u8bf7\u88ab\u53d6\u6d88\u4e86");
            }
        }, mContext, false));
    }

    /**
     * @param imagePath
     * @desc 修改审核图片
     */

    private void modelEdit(String imagePath) {
        Map<String, String> map = new HashMap<>();
        map.put("reviewImage", imagePath);
        if (PlayUtil.getNotNull(PaiApplication.identity).equals("3"))
            map.put("modelId", modelId);
        requestFactory.modelEdit(map, new ProgressSubscriber<>(new OnResponseListener<ModelAdd_editBean>() {
            @Override
            public void onSuccess(ModelAdd_editBean bean) {
                dismissDialog();
                toast("\u8bf7\u8010\u5fc3\u7b49\u5f85\u5ba1\u6838");
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                dismissDialog();
                toast(msg);
            }

            @Override
            public void onCancel() {
                dismissDialog();
                toast("\u7533\u8bf7\u88ab\u53d6\u6d88\u4e86");
            }
        }, mContext, false));
    }

    /**
     * Clears the photo lists and, if the phone-state and external-storage write permissions are
     * both granted, deletes the picture selector's cache directory.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The lists are set to null here; upload callbacks that end after this point skip them.
        local_updated_photoPath_HM = null;
        local_PhotoPath = null;
        all_PhotoPath = null;
        net_PhotoPath = null;
        oss_PhotoPath = null;
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
            PictureFileUtils.deleteCacheDirFile(mContext);
    }


}
