/*
 * Lets the user publish a work: pick up to nine photos, choose tags, optionally attach the current
 * place, write a caption, and send. Photos live in all_PhotoPath, the adapter's own list, which
 * ends with an empty "" entry that acts as the add cell. Picked photos are compressed, checked for
 * QR codes and then inserted before that cell. As thumbnails load, the adapter records each
 * photo's pixel size by grid position. Sending runs commit, then saveImage for each local photo
 * and, once every upload has finished, sort, uploadSuccess and postData. onDestroy nulls the
 * collections so that callbacks arriving late see null and return early.
 */
package cn.evnomex.yuepai.activity.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.BigImgViewerActivity;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.bean.DiscoverNormalBean;
import cn.evnomex.yuepai.bean.DiscoverReleaseBean;
import cn.evnomex.yuepai.bean.NotificationBean;
import cn.evnomex.yuepai.bean.OosPhotosBean;
import cn.evnomex.yuepai.net.OnResponseListener;
import cn.evnomex.yuepai.net.ProgressSubscriber;
import cn.evnomex.yuepai.oss.OSSUpload;
import cn.evnomex.yuepai.playenum.NotificationType;
import cn.evnomex.yuepai.playenum.PictureType;
import cn.evnomex.yuepai.util.BusProvider;
import cn.evnomex.yuepai.util.DensityUtil;
import cn.evnomex.yuepai.util.PermissionUntil;
import cn.evnomex.yuepai.util.PlayUtil;
import cn.evnomex.yuepai.util.QRHelper;
import cn.evnomex.yuepai.widget.WarpLinearLayout;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding3.view.RxView;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import kotlin.Unit;

import rx.Observable;
import rx.functions.Action1;

/**
 * mTvRight, mContext, requestFactory and the toast, dialog and log helpers used below are not
 * declared in this class, so they come from BaseToolbarActivity or its parents.
 */
public class CreatePicActivity extends BaseToolbarActivity {

    /**
     * Server defaults from getCreateData: the word limit and the tag string for AddFlagActivity.
     * It stays null until that request succeeds, and onClick re-requests instead of opening the
     * tag screen while it is null.
     */
    private DiscoverNormalBean discoverNormalBean;
    private OosPhotosBean oosPhotosBean;



    /**
     * Aperture input, read only when PaiApplication.identity is "1"; postData sends it with an "f"
     * prefix.
     */
    @BindView(R.id.gqEv)
    EditText gqEv;
    /**
     * ISO input, read only for identity "1" and sent under the key "iso" when not blank.
     */
    @BindView(R.id.iosEv)
    EditText iosEv;
    @BindView(R.id.modelEv)
    EditText modelEv;
    /**
     * Holds the ISO, aperture and model fields; refrsh shows it only for identity "1".
     */
    @BindView(R.id.sysLayout)
    LinearLayout sysLayout;

    /**
     * Receives one inflated chip per chosen tag; it replaces titleTv once tags are set.
     */
    @BindView(R.id.label)
    WarpLinearLayout label;
    @BindView(R.id.titleTv)
    TextView titleTv;

    /**
     * Three-column photo grid backed by all_PhotoPath.
     */
    @BindView(R.id.rv_admission_personal_cover)
    RecyclerView rvAdmissionPersonalCover;
    @BindView(R.id.siteImg)
    ImageView siteImg;
    @BindView(R.id.site_layout)
    LinearLayout site_layout;
    /**
     * Visible only while a place is selected, as set by setSiteState.
     */
    @BindView(R.id.delete_iv)
    ImageView delete_iv;

    /**
     * Shown by getLocation while waiting for a fix and hidden again by setSiteState.
     */
    @BindView(R.id.progressBar)
    ProgressBar progressBar;


    @BindView(R.id.my_site_tv)
    TextView my_site_tv;

    /**
     * Holds all_PhotoPath itself via setNewData, so edits to that list and adapter.remove act on
     * the same data.
     */
    private BaseQuickAdapter<String, BaseViewHolder> adapter;
    /**
     * Center crop followed by 5dp rounded corners, applied to every thumbnail.
     */
    private MultiTransformation<Bitmap> multiLeft;
    //相册集合
    private ArrayList<String> all_PhotoPath = new ArrayList<>();
    //获取压缩后图片宽高集合
    private Map<Integer, String> all_PhotoPath_w_map = new HashMap<>();
    /**
     * Both size maps are keyed by grid position and hold pixel counts as strings. uploadSuccess
     * reads keys 0 to size-1 in order, so it relies on the keys staying consecutive from 0.
     */
    private Map<Integer, String> all_PhotoPath_h_map = new HashMap<>();

    @BindView(R.id.create_pic_ed)
    EditText editText;
    @BindView(R.id.flagLayout)
    LinearLayout flagLayout;

    /**
     * Maps each local file path to the object path it was uploaded to. sort rebuilds it in grid
     * order, and because it is a LinkedHashMap its values then come out in display order.
     */
    private LinkedHashMap<String, String> local_updated_photoPath_HM = new LinkedHashMap<>();
    //本地图片集合
    private ArrayList<String> local_PhotoPath = new ArrayList<>();
    //http图片集合
    private ArrayList<String> net_PhotoPath = new ArrayList<>();
    //OSS图片集合
    private ArrayList<String> oss_PhotoPath = new ArrayList<>();
    /**
     * imagesList, heightStr and widthStr are "|"-joined strings built by uploadSuccess and sent by
     * postData. postData refuses to send while imagesList is empty.
     */
    private String imagesList = "";
    private String heightStr = "";
    private String widthStr = "";
    //最后一个位置
    private int MAX_POSITON = 8;
    //最大选取数量
    private int MAX_SELECT_INDEX = 10;


    /**
     * Trimmed caption text, kept current by mTextWatcher and sent as the post's content.
     */
    private String content = "";
    /**
     * Defaults to 200 and is replaced by the server value in refrsh.
     */
    private int wordLimit = 200;

    /**
     * 限制EditText输入
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Calling setText inside this callback fires it again. On that second pass the text is one
        // character under the limit, so the else branch stores it and the recursion stops.
        @Override
        public void afterTextChanged(Editable s) {
            String s1 = editText.getText().toString().trim();
            // Example with wordLimit 200: a trimmed text of 200 characters is cut to its first
            // 199, and the cursor goes to index 199, the end of the shortened text.
            if (!TextUtils.isEmpty(s1) && s1.length() >= wordLimit) {
                toast("最多输入" + wordLimit + "字");
                content = s1.substring(0, wordLimit - 1);
                editText.setText(content);
                editText.setSelection(wordLimit - 1);
            } else {
                content = editText.getText().toString().trim();
            }
        }
    };
    /**
     * weid and jingd hold the latitude and longitude of the last fix from resetSiteView and are
     * passed to PoiSearchActivity; they keep their default until a fix arrives.
     */
    double weid;
    double jingd;

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_create_pic_view);
    }


    /**
     * Entry point for other screens. A tag of "1" makes init show a prompt that the user has not
     * published a work yet.
     */
    public static void action(Context context, String tag) {
        Intent intent = new Intent(context, CreatePicActivity.class);
        intent.putExtra("tag", tag);
        context.startActivity(intent);
    }


    @Override
    @SuppressLint("CheckResult")
    protected void init() {
        super.init();
        setTitleText("发布作品");


        // getNotNull turns a missing extra into a value that Objects.equals can compare without a
        // null check.
        String tag = PlayUtil.getNotNull(getIntent().getStringExtra("tag"));
        if (Objects.equals(tag, "1")) {

            toast("您还未发布作品，请发布作品后再去分享");
        }
        editText.addTextChangedListener(mTextWatcher);

        // Loads the server defaults. refrsh runs only after this succeeds, so the hint and length
        // filter appear late.
        getCreateData();

        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setTextColor(getResources().getColor(R.color.color_333333));
        mTvRight.setText("发送");

        // throttleFirst keeps only the first tap in each one-second window, so a double tap on
        // Send starts only one commit.
        RxView.clicks(mTvRight)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        // Sending needs at least one tag; tagStr is only set from the
                        // AddFlagActivity result.
                        if ("".equals(PlayUtil.getNotNull(tagStr))) {
                            toast("请选择标签");
                        } else {
                            commit();
                        }

                    }
                });


        //多重变换
        multiLeft = new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(
                DensityUtil.dip2px(5), 0, RoundedCornersTransformation.CornerType.ALL));
        //动态宽高
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        rvAdmissionPersonalCover.setLayoutManager(layoutManager);
        //解决scrollView嵌套卡顿
        rvAdmissionPersonalCover.setNestedScrollingEnabled(false);
        // Seeds the trailing add cell. Photos are always inserted at size-1 so this "" entry stays
        // last until the grid is full.
        all_PhotoPath.add("");


        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_personal_cover_photo_create_pic) {
            @Override
            protected void convert(final BaseViewHolder helper, final String item) {
                // The position is captured at bind time and used later as the size-map key when
                // the image finishes loading.
                final int position = helper.getLayoutPosition();//当前位置下标
                // The last cell is normally the "" add cell. Index 8 is excluded because, with
                // nine photos, the add cell is removed and index 8 holds a real photo, so it falls
                // through to the else branch.
                if (getItemCount() - 1 == position && position != MAX_POSITON) {
                    if (!"".equals(item)) {
                        Glide.with(mContext).asBitmap().load(item)
                                .apply(RequestOptions.bitmapTransform(multiLeft))
                                .apply(new RequestOptions().placeholder(R.drawable.image_loading).error(R.drawable.image_loading).override(200, 200))
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        helper.<ImageView>getView(R.id.iv_photo).setImageBitmap(resource);
                                        if (all_PhotoPath_w_map == null) {
                                            return;
                                        }
                                        int[] size = readImageSize(item);
                                        int width = size[0];
                                        int height = size[1];
                                        // The size is stored under the adapter position of the
                                        // moment. It is the size of the image file, read from its
                                        // header, not the 200x200 bitmap shown in the grid.
                                        // The result arrives asynchronously and overwrites any
                                        // earlier entry for the same position.
                                        all_PhotoPath_w_map.put(position, width + "");
                                        all_PhotoPath_h_map.put(position, height + "");
                                    }
                                });
                        // The delete control is visible only on cells that hold a photo.
                        helper.setVisible(R.id.iv_delete, true);
                    } else {
                        helper.setVisible(R.id.iv_delete, false).setImageResource(R.id.iv_photo, R.drawable.add_image);
                    }
                } else {
                    if ("".equals(item)) {
                        helper.setVisible(R.id.iv_delete, false).setImageResource(R.id.iv_photo, R.drawable.add_image);
                    } else {
                        // Same loading and size recording as above, for cells other than the
                        // trailing add cell.
                        Glide.with(mContext).asBitmap().load(item)
                                .apply(RequestOptions.bitmapTransform(multiLeft))
                                .apply(new RequestOptions().placeholder(R.drawable.image_loading).error(R.drawable.image_loading).override(200, 200))
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        helper.<ImageView>getView(R.id.iv_photo).setImageBitmap(resource);
                                        if (all_PhotoPath_w_map == null) {
                                            return;
                                        }
                                        int[] size = readImageSize(item);
                                        int width = size[0];
                                        int height = size[1];
                                        all_PhotoPath_w_map.put(position, width + "");
                                        all_PhotoPath_h_map.put(position, height + "");
                                    }
                                });
                        helper.setVisible(R.id.iv_delete, true);
                    }
                }
                // Both children report clicks to the listener below, which receives the adapter
                // position.
                helper.addOnClickListener(R.id.iv_photo);
                helper.addOnClickListener(R.id.iv_deleteLayout);
            }
        };


        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_photo:
                        // Tapping the add cell opens the picker for the remaining room. Example:
                        // three photos plus the add cell give a size of 4, so up to 10 - 4 = 6
                        // more may be chosen, for nine in total.
                        if (position == adapter.getItemCount() - 1 && position != MAX_POSITON) {
                            pick_Photo(MAX_SELECT_INDEX - all_PhotoPath.size());
                        } else {
                            if (Objects.equals(all_PhotoPath.get(position), "")) {
                                pick_Photo(MAX_SELECT_INDEX - all_PhotoPath.size());
                            } else {
                                // Any other filled cell opens the full-screen viewer at that
                                // position.
                                BigImgViewerActivity.action(mContext, all_PhotoPath, position);
                            }
                        }

                        break;
                    case R.id.iv_deleteLayout:
                        // Delete is ignored on the add cell.
                        if (!Objects.equals(all_PhotoPath.get(position), "")) {
                            delete_Photo(position);
                        }
                        break;
                }
            }
        });
        adapter.setNewData(all_PhotoPath);
        rvAdmissionPersonalCover.setAdapter(adapter);
    }

    /**
     * Sends an empty parameter map. On success it stores the bean and applies it through refrsh,
     * and errors are shown as a toast.
     */
    private void getCreateData() {
        HashMap<String, String> parameters = new HashMap<>();
        requestFactory.discoverNormal(parameters, new ProgressSubscriber<DiscoverNormalBean>(new OnResponseListener<DiscoverNormalBean>() {

            @Override
            public void onSuccess(DiscoverNormalBean bean) {
                if (bean != null) {
                    discoverNormalBean = bean;
                    refrsh();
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

    String tagStr = "";

    /**
     * Shows the camera-settings block only for identity "1", then applies the server word limit
     * when one is given.
     */
    private void refrsh() {
        if (PaiApplication.identity.equals("1")) {
            sysLayout.setVisibility(View.VISIBLE);
        } else {
            sysLayout.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(discoverNormalBean.getWordLimit())) {
            wordLimit = Integer.parseInt(discoverNormalBean.getWordLimit());
            editText.setHint("和大家分享一下作品背后的故事吧~ （限" + wordLimit + "字）");
            // The LengthFilter stops typing past wordLimit, and mTextWatcher then keeps the stored
            // content one character under it.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(wordLimit)});
        }


    }


    /**
     * Builds the publish request from the strings prepared by uploadSuccess and the current
     * caption, tags and identity. It must run after the upload step has filled imagesList.
     */
    private void postData() {


        Map<String, String> parameters = new HashMap<>();

        if (PaiApplication.identity.equals("1")) {
            String iso = iosEv.getText().toString().trim();
            String gq = gqEv.getText().toString().trim();
            String model = modelEv.getText().toString().trim();
            if (!iso.equals("")) {
                parameters.put("iso", iso);
            }
            if (!gq.equals("")) {
                // The aperture is sent with an "f" prefix, so an input of 2.8 becomes "f2.8".
                parameters.put("aperture", "f" + gq);
            }

        }

        if (!tagStr.equals("")) {
            parameters.put("tagStr", tagStr);
        }
        // Guards against sending a post with no uploaded images.
        if ("".equals(imagesList)) {
            toast("图片上传错误，请重试");
            return;
        }
        parameters.put("imagePath", imagesList);
        parameters.put("content", content);
        parameters.put("heightStr", heightStr);
        parameters.put("widthStr", widthStr);
        // The post type sent is the user's identity value.
        parameters.put("newsType", PaiApplication.identity);

        requestFactory.discoverRelease(parameters, new ProgressSubscriber<DiscoverReleaseBean>(new OnResponseListener<DiscoverReleaseBean>() {

            @Override
            public void onSuccess(DiscoverReleaseBean bean) {

                // Tells bus subscribers to refresh before the screen closes.
                BusProvider.getInstance().post(new NotificationBean(NotificationType.REFRESH, true));
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                // The upload dialog opened in commit stays up until here on failure.
                dismissDialog();
                toast(msg);
            }

            @Override
            public void onCancel() {

            }
        }, mContext, true));
    }


    /**
     * The three tag controls share one path, the image button opens the picker, and the place
     * controls either search for a place or toggle the current location.
     */
    @OnClick({R.id.flagLayout, R.id.site_layout, R.id.titleTv, R.id.picBtnLayout, R.id.tagBtnLayout, R.id.siteBtnLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tagBtnLayout:
            case R.id.titleTv:
            case R.id.flagLayout:
                // Without the server defaults there is no tag string to pass, so the data is
                // fetched again instead.
                if (discoverNormalBean == null) {
                    getCreateData();
                    break;
                }
                Intent intent = new Intent(mContext, AddFlagActivity.class);
                intent.putExtra("flagStr", discoverNormalBean.getTagStr());
                // The chosen tags come back in onActivityResult under request code 10086.
                startActivityForResult(intent, 10086);
                break;
            //            图片
            case R.id.picBtnLayout:
                // Opens the picker only while all_PhotoPath has fewer than nine entries. Example:
                // four photos plus the add cell give a size of 5, so up to 5 more may be picked.
                if (all_PhotoPath.size() < MAX_SELECT_INDEX - 1) {
                    pick_Photo(MAX_SELECT_INDEX - all_PhotoPath.size());
                }
                break;
            case R.id.siteBtnLayout:


                // Passes the last known coordinates to the place search; its result returns under
                // request code 10087.
                Intent sieteIntent = new Intent(mContext, PoiSearchActivity.class);
                sieteIntent.putExtra("wd", weid);
                sieteIntent.putExtra("jd", jingd);
                startActivityForResult(sieteIntent, 10087);


                break;
            case R.id.site_layout:
                String myMy_tvSite = my_site_tv.getText().toString();
                // The label reads "我的位置" only while nothing is selected. Any other text means a
                // place is shown, so a tap clears it back to the unselected state.
                if (!"我的位置".equals(myMy_tvSite)) {
                    setSiteState(false, "我的位置");
                } else if ("我的位置".equals(myMy_tvSite)) {
                    //权限处理
                    if (!PermissionUntil.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                            && !PermissionUntil.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        // The request is made only when neither location permission is held;
                        // either one alone is enough to go straight to getLocation.
                        ActivityCompat.requestPermissions(this, new String[]{
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION,}, 101);

                    } else {
                        getLocation();
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Name of the point of interest from the last location fix.
     */
    String indexStr = "";

    /**
     * Called from the location listener; stores the fix and shows its place name as selected.
     */
    private void resetSiteView(AMapLocation location) {

        indexStr = location.getPoiName();
        weid = location.getLatitude();
        jingd = location.getLongitude();
        setSiteState(true, location.getPoiName());
    }

    /**
     * Hides the location spinner and switches the label, delete icon, text colour and icon between
     * the selected and unselected states.
     */
    private void setSiteState(boolean isSelect, String title) {
        progressBar.setVisibility(View.GONE);

        my_site_tv.setText(title);
        if (isSelect) {
            delete_iv.setVisibility(View.VISIBLE);
            my_site_tv.setTextColor(getResources().getColor(R.color.color_FFC004));
            siteImg.setImageDrawable(getResources().getDrawable(R.drawable.site_h));
        } else {
            delete_iv.setVisibility(View.GONE);
            my_site_tv.setTextColor(getResources().getColor(R.color.color_666666));
            siteImg.setImageDrawable(getResources().getDrawable(R.drawable.site_n));
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the location client created in getLocation.
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }

        // Upload, image-load and compression callbacks check these for null and return, so results
        // arriving after the screen is gone are dropped.
        all_PhotoPath_w_map = null;
        all_PhotoPath_h_map = null;
        local_updated_photoPath_HM = null;
        local_PhotoPath = null;
        all_PhotoPath = null;
        net_PhotoPath = null;
        oss_PhotoPath = null;
        // The picture library's cache is deleted only when both phone-state and storage-write
        // permissions are granted.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            PictureFileUtils.deleteCacheDirFile(mContext);
        }
    }


//    开启定位
    private void getLocation() {
        // A new client is built for each request and reports to mLocationListener, which passes
        // the fix to resetSiteView.
        progressBar.setVisibility(View.VISIBLE);
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);

        //初始化AMapLocationClientOption对象
        option = new AMapLocationClientOption();

        // Battery-saving mode with a single fix that waits for the latest data, so the listener is
        // expected to fire once per request.
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        option.setOnceLocation(true);//可选，设置是否单次定位。默认是false
        option.setOnceLocationLatest(true);//可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        //给定位客户端对象设置定位参数
        if (null != mLocationClient) {
            mLocationClient.setLocationOption(option);
            //启动定位
            mLocationClient.stopLocation();
            // stopLocation runs first so any earlier request on this client is stopped before the
            // new one starts.
            mLocationClient.startLocation();
        }
    }

    /**
     * 默认的定位参数
     *
     */

    public AMapLocationClientOption option = null;
    public AMapLocationClient mLocationClient = null;
    /**
     * Every fix, whatever its result, goes straight to resetSiteView.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            resetSiteView(amapLocation);
        }
    };

    /**
     * Removes one photo from the grid, its size entries and the upload list. If the grid was full,
     * it brings the add cell back.
     */
    private void delete_Photo(int position) {
        try {
            String delPath = all_PhotoPath.get(position);
            // The size maps are keyed by position, so entries after the removed position are
            // shifted down by one to follow their photos.
            if (all_PhotoPath_h_map.size() >= position - 1) {
                all_PhotoPath_h_map.remove(position);
                all_PhotoPath_w_map.remove(position);
            }
            PlayUtil.shiftSizeKeys(all_PhotoPath_h_map, position);
            PlayUtil.shiftSizeKeys(all_PhotoPath_w_map, position);
            // Removal is by value, so the same path is dropped from the upload list whatever its
            // position there.
            local_PhotoPath.remove(delPath);

            // The adapter's data is all_PhotoPath, so this shrinks that list before the next lines
            // read it.
            adapter.remove(position);
            boolean lastIfEmpty = all_PhotoPath.get(adapter.getItemCount() - 1).equals("");
            // A full grid holds nine photos and no add cell. After one is deleted, size 8 with a
            // non-empty last entry means the add cell must be appended again.
            if (all_PhotoPath.size() == MAX_POSITON && !lastIfEmpty) {
                all_PhotoPath.add(all_PhotoPath.size(), "");
                adapter.setNewData(all_PhotoPath);
            }
        } catch (IndexOutOfBoundsException e) {
            // Any index problem during deletion is reported to the user and logged rather than
            // crashing the screen.
            toast("程序异常，请重启该页面或者APP");
            log("delete photo error");
        }

    }

    /**
     * inJustDecodeBounds reads only the file header, so no pixel memory is allocated. If the file
     * cannot be decoded, BitmapFactory sets both values to -1.
     */
    private static int[] readImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    /**
     * Asks for storage and camera access, then opens the multi-select image picker limited to
     * maxSelectNum. The selection comes back in onActivityResult under request code 909.
     */
    @SuppressLint("CheckResult")
    private void pick_Photo(int maxSelectNum) {
        RxPermissions rxPermissions = new RxPermissions(mContext);
        // requestEachCombined emits a single Permission that is granted only when all three are
        // granted; otherwise nothing happens.
        rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // 所有权限已获得获
                            PictureSelector.create(CreatePicActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .theme(R.style.picture_white_style)
                                    .maxSelectNum(maxSelectNum)
                                    .minSelectNum(1)
                                    .imageSpanCount(4)
                                    .minimumCompressSize(4096)
                                    .selectionMode(PictureConfig.MULTIPLE)
                                    .previewImage(true)
                                    .isCamera(true)
                                    .forResult(909);
                        }
                    }
                });


    }


    /**
     * Returns a new list with duplicates removed, keeping each first occurrence in order; for
     * example [a, b, a] gives [a, b]. contains makes it quadratic in the list size.
     */
    public static ArrayList getSingle(ArrayList list) {
        ArrayList tempList = new ArrayList();   //用于存储没有重复元素的集合
        Iterator it = list.iterator();  //获取传入集合对象的迭代器
        while (it.hasNext()) {
            Object obj = it.next();    //记录每一个元素
            if (!tempList.contains(obj)) {  //判断tempList中是否包含obj，不包含就将其添加到集合tempList中
                tempList.add(obj);
            }
        }
        return tempList;    //返回没有重复元素的集合类对象
    }


    /**
     * Validates the photo count, then uploads every local photo. The post itself is sent later,
     * from saveImage's success path, once all uploads have finished.
     */
    private void commit() {
        // The count includes the trailing add cell, so a size of 4 means three photos, which is
        // the minimum.
        if (all_PhotoPath.size() < 4) {
            longToast("请上传至少3张照片");
            return;
        }
        if ((!local_PhotoPath.isEmpty())) {
            showDialog("图片上传中...");
            // Results from any earlier attempt are cleared so the completion count in saveImage
            // starts from zero.
            oss_PhotoPath.clear();
            local_updated_photoPath_HM.clear();
            //将本地路径改成网络路径
            Observable.from(local_PhotoPath)
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String path) {

                            // Observable.from is given no scheduler here, so each saveImage call
                            // is made synchronously in list order, and each starts its own upload.
                            saveImage(1, path);
                        }
                    });
        } else {

            longToast("请选择个人照片");
        }


    }


    /**
     * 选择图片后结果回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @SuppressLint("CheckResult")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the picker (909), tag (10086) and place (10087) results; cancelled results are
        // ignored.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case 909:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

                    List<String> file2list = new ArrayList<>();
                    for (int i = 0; i < selectList.size(); i++) {
                        // The compressed path is used when the picker compressed the file,
                        // otherwise the original path.
                        if (selectList.get(i).isCompressed()) {
                            file2list.add(selectList.get(i).getCompressPath());
                        } else {
                            file2list.add(selectList.get(i).getPath());
                        }
                    }

                    // If any picked path is already in the upload list, the whole selection is
                    // rejected.
                    for (int i = 0; i < file2list.size(); i++) {
                        if (local_PhotoPath.contains(file2list.get(i))) {
                            toast("不能上传重复照片，请检查后重新上传");
                            return;
                        }
                    }

                    if (!file2list.isEmpty()) {
                        io.reactivex.Observable.just(file2list)
                                .map(new Function<List<String>, List<File>>() {

                                    @Override
                                    public List<File> apply(List<String> paths) throws Exception {

                                        // Luban compresses the files on the io scheduler and the
                                        // result is handled on the main thread; a thrown error
                                        // goes to doOnError and the empty error consumer.
                                        List<File> list = Luban.with(mContext).ignoreBy(4096).load(paths).get();

                                        return list;
                                    }
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnError(new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        Log.e("onSubscribe", throwable.toString());
                                    }
                                }).subscribe(new Consumer<List<File>>() {
                            @Override
                            public void accept(List<File> files) throws Exception {
                                // The screen may have been destroyed while compression ran.
                                if (local_PhotoPath == null) {
                                    return;
                                }
                                for (int i = 0; i < files.size(); i++) {
                                    String path1 = files.get(i).getPath();
                                    Bitmap bitmap = BitmapFactory.decodeFile(path1);
                                    // Each file is decoded and scanned. Only files with no QR
                                    // result are added, and the others are skipped with a toast.
                                    String reult = QRHelper.getReult(bitmap);

                                    if (PlayUtil.getNotNull(reult).equals("")) {
                                        local_PhotoPath.add(path1);
                                        // Inserting at size-1 keeps the "" add cell last.
                                        all_PhotoPath.add(all_PhotoPath.size() - 1, path1);

                                    } else {
                                        toast("上传失败，照片内含有二维码");
                                    }
                                }

                                // Ten entries means nine photos plus the add cell, so the add cell
                                // is dropped. Example: six photos and the add cell (size 7) plus
                                // three new photos give size 10, which becomes nine photos.
                                if (all_PhotoPath.size() == MAX_SELECT_INDEX) {
                                    all_PhotoPath.remove(all_PhotoPath.size() - 1);
                                }
                                adapter.setNewData(all_PhotoPath);
                                Log.e("onSubscribe", files.toString());
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // The error is already logged in doOnError.
                            }
                        });

                    }


                    break;
                case 10086:
                    String flag1 = PlayUtil.getNotNull(data.getStringExtra("flag"));
                    if (!"".equals(flag1)) {
                        // The tag result is a comma-separated string; each part becomes a chip,
                        // and the whole string is kept in tagStr.
                        String[] split1 = flag1.split(",");

                        label.setVisibility(View.VISIBLE);
                        titleTv.setVisibility(View.GONE);
                        tagStr = flag1;

                        label.removeAllViews();
                        for (String s : split1) {

                            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_create_flag, null);

                            TextView textView = inflate.findViewById(R.id.flag_tv);
                            textView.setText(s);
                            label.addView(inflate);
                        }

                    } else {
                        label.setVisibility(View.GONE);
                        titleTv.setVisibility(View.VISIBLE);

                    }

                    break;
                case 10087:


                    String site = PlayUtil.getNotNull(data.getStringExtra("data"));


                    break;


            }
        }
    }


    /**
     * Uploads one local file to a newly generated object path. Completion is detected by counting
     * successes against local_PhotoPath, so the last success to arrive triggers the post.
     */
    protected void saveImage(final int position, final String file_) {
        // The object path is built from the photo type and the application timestamp.
        final String path = PlayUtil.createOSSImagePath(PictureType.PHOTO.getType(), PaiApplication.timestamp);
        OSSUpload.getInstance().upload(file_, path, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                if (oss_PhotoPath == null) {
                    return;
                }
                oss_PhotoPath.add(path);
                local_updated_photoPath_HM.put(file_, path);

                // Uploads may finish in any order. Example: with three local photos, only the
                // third success passes this check and starts sort and uploadSuccess.
                if (oss_PhotoPath.size() == local_PhotoPath.size()) {
                    sort();
                    uploadSuccess();

                }


            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                dismissDialog();
                if (oss_PhotoPath == null) {
                    return;
                }
                // One failure clears the success list and closes the dialog, so the user has to
                // send again.
                oss_PhotoPath.clear();
                toast("上传个人照片失败，请重新选择");
            }
        });

    }

    /**
     * 给集合元素排序
     */
    private void sort() {

        // Copies the map and refills it in all_PhotoPath order. Example: if uploads finish B then
        // A while the grid is [A, B, ""], the map becomes A then B; the "" key is never present
        // and is skipped.
        LinkedHashMap<String, String> temp = new LinkedHashMap<>();

        for (String s : local_updated_photoPath_HM.keySet()) {
            temp.put(s, local_updated_photoPath_HM.get(s));
        }
        //清空原有集合
        local_updated_photoPath_HM.clear();

        //根据原来集合的顺序存入新集合
        for (String key : all_PhotoPath) {
            if (temp.containsKey(key)) {
                local_updated_photoPath_HM.put(key, temp.get(key));
            }
        }
    }

    /**
     * Joins the image paths, heights and widths with "|", trimming the trailing separator.
     * Example: heights {0: "800", 1: "600"} become "800|600". Paths from net_PhotoPath come before
     * the uploaded ones.
     */
    private void uploadSuccess() {
        StringBuilder finalImages = new StringBuilder();
        final StringBuilder widthStrsF = new StringBuilder();
        final StringBuilder heightStrF = new StringBuilder();

        if (!net_PhotoPath.isEmpty()) {
            for (String s : net_PhotoPath) {
                finalImages.append(s).append("|");
            }
        }
        if (!all_PhotoPath_h_map.isEmpty()) {
            // Keys are read from 0 upward by count, matching the position keys written by the
            // adapter.
            for (int i = 0; i < all_PhotoPath_h_map.size(); i++) {
                heightStrF.append(all_PhotoPath_h_map.get(i)).append("|");
            }

            if (!heightStrF.toString().isEmpty()) {
                heightStrF.deleteCharAt(heightStrF.length() - 1);
            }

        }

        if (!all_PhotoPath_w_map.isEmpty()) {
            for (int i = 0; i < all_PhotoPath_w_map.size(); i++) {

                widthStrsF.append(all_PhotoPath_w_map.get(i)).append("|");
            }

            if (!widthStrsF.toString().isEmpty()) {
                widthStrsF.deleteCharAt(widthStrsF.length() - 1);
            }

        }


        // The values are in grid order after sort.
        for (String s : local_updated_photoPath_HM.values()) {
            finalImages.append(s).append("|");
        }


        if (!finalImages.toString().isEmpty()) {
            finalImages.deleteCharAt(finalImages.length() - 1);
        }


        // The fields are set and postData is called on the UI thread, because this can be reached
        // from an upload callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                imagesList = finalImages.toString();
                heightStr = heightStrF.toString();
                widthStr = widthStrsF.toString();
                postData();
            }
        });
    }


}
