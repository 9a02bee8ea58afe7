/*
 * Publishes an invitation post. On start it asks for location permission to get a position fix,
 * and it loads the publishing options from the server; refrsh then builds the screen by
 * PaiApplication.identity. Identity "1" gets a swiping pager of category cards, and identity "2"
 * gets a three-column photo grid backed by all_PhotoPath, which ends with an empty-string add
 * placeholder. The throttled publish button calls commit for identity "2", which uploads newly
 * picked photos to OSS and joins their keys and sizes before calling postData, or calls postData
 * directly for identity "1". postData checks that the time, category and address fields have been
 * set by the pickers and by the address result, then sends the release request.
 */
package cn.evnomex.yuepai.activity.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.BigImgViewerActivity;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.activity.mine.MyCoinRechargeActivity;
import cn.evnomex.yuepai.bean.DiscoverNormalBean;
import cn.evnomex.yuepai.bean.DiscoverReleaseBean;
import cn.evnomex.yuepai.bean.LocationCacheBean;
import cn.evnomex.yuepai.bean.NotificationBean;
import cn.evnomex.yuepai.bean.OosPhotosBean;
import cn.evnomex.yuepai.bean.SubClassBean;
import cn.evnomex.yuepai.net.OnResponseListener;
import cn.evnomex.yuepai.net.ProgressSubscriber;
import cn.evnomex.yuepai.oss.OSSUpload;
import cn.evnomex.yuepai.playenum.NotificationType;
import cn.evnomex.yuepai.playenum.PictureType;
import cn.evnomex.yuepai.util.BusProvider;
import cn.evnomex.yuepai.util.DataUtils;
import cn.evnomex.yuepai.util.LocationManager;
import cn.evnomex.yuepai.util.PlayUtil;
import cn.evnomex.yuepai.util.QRHelper;
import cn.evnomex.yuepai.widget.HorizontalStackTransformerWithRotation;
import cn.evnomex.yuepai.widget.WidgetUtil;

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
import com.jakewharton.rxbinding3.view.RxView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.compress.Luban;
import com.luck.picture.lib.compress.OnCompressListener;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import rx.Observable;
import rx.functions.Action1;

//发布邀约
public class SendInviteActivity extends BaseToolbarActivity {

    /**
     * Separator inside category titles: a title such as "A￥50" splits into "A" and "50", and
     * setStyleString then shows "A" and "￥50".
     */
    String PRICE = "￥";
    private DiscoverNormalBean discoverNormalBean;
    /**
     * Subclasses of every category flattened in category order; pager pages and picker positions
     * index straight into this list.
     */
    private ArrayList<SubClassBean> categoryDetailList = new ArrayList<>();
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.styleTitle)
    TextView styleTitle;
    @BindView(R.id.styleText)
    TextView styleText;
    @BindView(R.id.ypTimeTextView)
    TextView ypTimeTextView;
    @BindView(R.id.sideTextView)
    TextView sideTextView;
    @BindView(R.id.send_invite_ed)
    EditText editText;

    @BindView(R.id.siteLayout)
    QMUIRoundLinearLayout siteLayout;
    @BindView(R.id.timeLayout)
    QMUIRoundLinearLayout timeLayout;
    @BindView(R.id.recylerView)
    RecyclerView rvAdmissionPersonalCover;

    /**
     * Photos shown in the grid, which is given this same list: server paths first, then picked
     * local paths, then an empty-string add placeholder while there is room. The grid adapter
     * works on this list, so removals through the adapter also change it.
     */
    private ArrayList<String> all_PhotoPath = new ArrayList<>();
    /**
     * Local file path mapped to its uploaded OSS key, filled as uploads succeed and then reordered
     * by sort to follow the grid order.
     */
    private LinkedHashMap<String, String> local_updated_photoPath_HM = new LinkedHashMap<>();
    /**
     * Compressed local paths picked on this screen that still need uploading; commit uploads only
     * these.
     */
    private ArrayList<String> local_PhotoPath = new ArrayList<>();
    /**
     * Paths already on the server, taken from the options response's imagePath split on "|".
     */
    private ArrayList<String> net_PhotoPath = new ArrayList<>();
    /**
     * OSS keys finished in the current upload round; when its size equals local_PhotoPath's size,
     * every upload has completed.
     */
    private ArrayList<String> oss_PhotoPath = new ArrayList<>();

    /**
     * Image of the selected category, sent as imagePath for identity "1"; imagesSignRangId goes
     * with it as rangeId.
     */
    private String imagesSign = "";
    private String imagesSignRangId = "";
    /**
     * "|"-joined photo paths sent as imagePath for identity "2".
     */
    private String imagesList = "";
    private String heightStr = "";
    /**
     * Grid position mapped to the loaded bitmap's width, with the h map holding its height, as
     * strings; uploadSuccess joins them by keys 0, 1, 2 and so on.
     */
    private Map<Integer, String> all_PhotoPath_w_map = new HashMap<>();
    private Map<Integer, String> all_PhotoPath_h_map = new HashMap<>();
    private String widthStr = "";
    private BaseQuickAdapter<String, BaseViewHolder> adapter;

    private String businessType = "";
    private String businessDate = "";
    private String timeId = "";
    private String address = "";
    private String cityId = "";
    private String newsType = "";
    /**
     * When the grid holds nine photos and no placeholder, the last index is 8. Excluding this
     * index keeps a tap on that last photo from opening the picker.
     */
    private int MAX_POSITON = 8;
    /**
     * Cap on all_PhotoPath size including the placeholder; the picker may add 10 minus the current
     * size, e.g. 3 photos plus placeholder (size 4) allows 6 more.
     */
    private int MAX_SELECT_INDEX = 10;
    private String content = "";
    /**
     * Default limit, replaced in refrsh by the server's wordLimit, which is also set as a
     * LengthFilter on the input.
     */
    private int wordLimit = 200;
    private OosPhotosBean oosPhotosBean;
    @BindView(R.id.pager)
    ViewPager bannerPager;
    @BindView(R.id.bottomTv)
    TextView bottomTv;

    TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Trims and checks the length; at or over the limit it keeps wordLimit - 1 characters,
        // e.g. 200 becomes 199 with the cursor at 199. The setText here fires this watcher again,
        // but then the length is below the limit and the else branch just stores the content, so
        // it does not loop.
        @Override
        public void afterTextChanged(Editable s) {
            String input_content = editText.getText().toString().trim();
            if (!TextUtils.isEmpty(input_content) && input_content.length() >= wordLimit) {
                toast("最多输入" + wordLimit + "字");
                content = input_content.substring(0, wordLimit - 1);
                editText.setText(content);
                editText.setSelection(wordLimit - 1);//设置光标在最后
            } else {
                content = editText.getText().toString().trim();
            }
        }
    };

    /**
     * The lists are nulled after the dialog closes; the OSS callbacks in saveImage test
     * oss_PhotoPath for null so that uploads ending after destroy are ignored.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissDialog();
        all_PhotoPath_w_map = null;
        all_PhotoPath_h_map = null;
        local_updated_photoPath_HM = null;
        local_PhotoPath = null;
        all_PhotoPath = null;
        net_PhotoPath = null;
        oss_PhotoPath = null;
    }

    /**
     * Starts this screen with the given newsType under the "tag" extra.
     */
    public static void action(Context mContext, String newsType) {
        Intent intent = new Intent(mContext, SendInviteActivity.class);
        intent.putExtra("tag", newsType);
        mContext.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_send_invite);
        ButterKnife.bind(this);
    }


    /**
     * getSendData only starts the request; the publish button gets its text, visibility and click
     * handling later, in refrsh, once the options have arrived.
     */
    @Override
    protected void init() {
        super.init();
        getSite();
        getSendData();
        setTitleText("发布邀约");
        editText.addTextChangedListener(mTextWatcher);
        mTvRight.setTextColor(getResources().getColor(R.color.color_FFC004));
    }

    /**
     * Once the permission is granted, it starts location and keeps the fix in weiDu/jingDu for the
     * address search. On failure it only shows a toast, leaving the values at 0, and onClick then
     * uses its fallback coordinates.
     */
    @SuppressLint("CheckResult")
    private void getSite() {
        RxPermissions rxPermissions = new RxPermissions(mContext);
        rxPermissions.requestEachCombined(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(permission -> {
                    if (permission.granted) {
                        LocationManager.getInstance().startLocation(new LocationManager.OnLocationListener() {
                            @Override
                            public void onLocationListener(LocationCacheBean locationCacheBean) {
                                weiDu = locationCacheBean.getLatitude();
                                jingDu = locationCacheBean.getLongitude();
                            }

                            @Override
                            public void onLocationErrorListener() {
                                toast("获取定位失败 请重试");
                            }
                        });
                    }
                });
    }

    /**
     * 发布邀约时的筛选选项
     */
    private void getSendData() {
        // The options request is sent with no parameters.
        Map<String, String> params = new HashMap<>();
        requestFactory.discoverNormal(params, new ProgressSubscriber<DiscoverNormalBean>(new OnResponseListener<DiscoverNormalBean>() {
            @Override
            public void onSuccess(DiscoverNormalBean bean) {
                if (bean == null) return;
                // Stored before refrsh runs, since refrsh reads every option from this field.
                discoverNormalBean = bean;

                refrsh();

                // refrsh has already given all_PhotoPath to the grid; the server photos and then
                // the placeholder are appended to that same list. For example, "a.jpg|b.jpg" gives
                // net_PhotoPath [a.jpg, b.jpg] and all_PhotoPath [a.jpg, b.jpg, ""].
                net_PhotoPath.clear();
                String imagePath = bean.getImagePath();
                if (!"".equals(imagePath)) {
                    ArrayList<String> strings = new ArrayList<>();
                    Collections.addAll(net_PhotoPath, imagePath.split("\\|"));
                    all_PhotoPath.addAll(net_PhotoPath);
                }
                all_PhotoPath.add("");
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

    private void setStyleString(String s1, String s2) {
        styleTitle.setText(s1);
        styleText.setText(s2);
    }

    /**
     * 根据筛选选项 改变ui
     */
    @SuppressLint("CheckResult")
    private void refrsh() {
        // Without options or categories nothing is built, including the publish button.
        if (discoverNormalBean == null) return;
        if (discoverNormalBean.getCategory() == null) return;
        if (!TextUtils.isEmpty(discoverNormalBean.getWordLimit())) {
            // Integer.parseInt throws if the server sends a non-numeric limit.
            wordLimit = Integer.parseInt(discoverNormalBean.getWordLimit());
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(wordLimit)});
        }
        // Cleared first so that a second options response does not duplicate entries.
        categoryDetailList.clear();
        for (int i = 0; i < discoverNormalBean.getCategory().size(); i++) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                categoryDetailList.addAll(Objects.requireNonNull(discoverNormalBean.getCategory().get(i).getSubclass()));
            } else {
                categoryDetailList.addAll(discoverNormalBean.getCategory().get(i).getSubclass());
            }
        }
        // Identity "1" chooses a category by swiping cards, and no personal photos are involved.
        if (PaiApplication.identity.equals("1")) {
            bottomTv.setVisibility(View.GONE);
            bannerPager.setVisibility(View.VISIBLE);
            bannerPager.setAdapter(new ImagePagerAdapter2(mContext, categoryDetailList));
            bannerPager.setOffscreenPageLimit(3);
            bannerPager.setPageTransformer(true, new HorizontalStackTransformerWithRotation(bannerPager, 3f));
            bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Only titles containing the price separator change the selection; swiping to
                    // any other card keeps the previous businessType and image.
                    SubClassBean bean = categoryDetailList.get(position);
                    if (bean.getTitle().contains(PRICE)) {
                        String[] s1s = bean.getTitle().split(PRICE);
                        setStyleString(s1s[0], PRICE + s1s[1]);
                        businessType = bean.getBusinessType();
                        imagesSign = bean.getImage();
                        imagesSignRangId = bean.getRangeId();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else if (PaiApplication.identity.equals("2")) {
            titleTv.setVisibility(View.GONE);
            bannerPager.setVisibility(View.GONE);
            rvAdmissionPersonalCover.setVisibility(View.VISIBLE);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
            rvAdmissionPersonalCover.setLayoutManager(gridLayoutManager);
            rvAdmissionPersonalCover.setNestedScrollingEnabled(false);

            adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_personal_cover_photo_create_pic) {
                @Override
                protected void convert(BaseViewHolder helper, String item) {
                    // The position is captured at bind time, so the size maps are keyed by the
                    // position the cell had when its load started.
                    final int position = helper.getLayoutPosition();
                    if ((getItemCount() - 1) == position && (position != MAX_POSITON)) { // 判断当前position是否为最后一个，并且不是MAX_POSITON位置
                        // An empty item is the add placeholder: it shows the add icon and hides
                        // the delete button.
                        if ("".equals(item)) {     // 添加表示加号
                            helper.setVisible(R.id.iv_delete, false)
                                    .setImageResource(R.id.iv_photo, R.drawable.add_image);
                        } else {
                            Glide.with(mContext)
                                    .asBitmap()
                                    .load(item)
                                    .apply(new RequestOptions()
                                            .placeholder(R.drawable.image_loading)
                                            .error(R.drawable.image_loading)
                                            .override(200, 200))
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(@NonNull Bitmap bmp, @Nullable Transition<? super Bitmap> transition) {
                                            try {
                                                ImageView view = helper.getView(R.id.iv_photo);
                                                view.setImageBitmap(bmp);
                                                int w_bmp = bmp.getWidth();
                                                int h_bmp = bmp.getHeight();
                                                all_PhotoPath_w_map.put(position, w_bmp + "");
                                                all_PhotoPath_h_map.put(position, h_bmp + "");
                                            } catch (RuntimeException e) {
                                                toast("图片过大，请重新选择图片");
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                            helper.setVisible(R.id.iv_delete, true);
                        }
                    } else {          // 其他位置
                        // Same handling as the branch above, for cells that are not the last one
                        // or that sit at MAX_POSITON.
                        if ("".equals(item)) {
                            helper.setVisible(R.id.iv_delete, false)
                                    .setImageResource(R.id.iv_photo, R.drawable.add_image);
                        } else {
                            Glide.with(mContext)
                                    .asBitmap()
                                    .load(item)
                                    .apply(new RequestOptions()
                                            .placeholder(R.drawable.image_loading)
                                            .error(R.drawable.image_loading)
                                            .override(200, 200))
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(@NonNull Bitmap bmp, @Nullable Transition<? super Bitmap> transition) {
                                            try {
                                                ImageView view = helper.getView(R.id.iv_photo);
                                                view.setImageBitmap(bmp);
                                                int w_bmp = bmp.getWidth();
                                                int h_bmp = bmp.getHeight();
                                                all_PhotoPath_w_map.put(position, w_bmp + "");
                                                all_PhotoPath_h_map.put(position, h_bmp + "");
                                            } catch (RuntimeException e) {
                                                toast("图片过大，请重新选择图片");
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                            helper.setVisible(R.id.iv_delete, true);
                        }
                    }
                    // Both the photo and the delete area report through the child-click listener
                    // below.
                    helper.addOnClickListener(R.id.iv_photo);
                    helper.addOnClickListener(R.id.iv_deleteLayout);
                }
            };
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.iv_deleteLayout:
                            // Deleting is ignored on the placeholder.
                            if (!Objects.equals(all_PhotoPath.get(position), "")) {
                                delete_Photo(position);
                            }
                            break;
                        case R.id.iv_photo:
                            // A tap on the last cell, when it is not index 8, opens the picker.
                            // For example, 5 photos plus the placeholder (size 6) allows up to 4
                            // more.
                            if ((position == adapter.getItemCount() - 1) && (position != MAX_POSITON)) {
                                pick_Photo(MAX_SELECT_INDEX - all_PhotoPath.size());
                            } else {
                                if (Objects.equals(all_PhotoPath.get(position), "")) {
                                    pick_Photo(MAX_SELECT_INDEX - all_PhotoPath.size());
                                } else {
                                    // The viewer is given the whole list, placeholder included,
                                    // with the tapped index.
                                    BigImgViewerActivity.action(mContext, all_PhotoPath, position);
                                }
                            }
                            break;
                    }
                }
            });
            adapter.setNewData(all_PhotoPath);
            rvAdmissionPersonalCover.setAdapter(adapter);
        }
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText("发布");
        // throttleFirst lets through only the first tap in each 1000 ms, so a double tap sends a
        // single publish.
        RxView.clicks(mTvRight)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        if (PaiApplication.identity.equals("2")) {
                            commit();
                        } else if (PaiApplication.identity.equals("1")) {
                            postData();
                        }
                    }
                });
        // The first category entry is the initial selection; an empty list makes get(0) throw.
        SubClassBean bean = categoryDetailList.get(0);
        if (bean.getTitle().contains(PRICE)) {
            String[] s1s = bean.getTitle().split(PRICE);
            setStyleString(s1s[0], PRICE + s1s[1]);
            businessType = bean.getBusinessType();
            imagesSign = bean.getImage();
            imagesSignRangId = bean.getRangeId();
        }
    }

    /**
     * 发布个人图片
     */
    private void commit() {
        // The size includes the placeholder, so 3 photos plus the placeholder (size 4) passes and
        // 2 photos do not.
        if (all_PhotoPath.size() < 4) {
            longToast("请上传至少3张个人照片");
            return;
        }
        // Each new local photo is uploaded on its own. The request is sent from the saveImage
        // callback once all uploads are done, not here.
        if (!local_PhotoPath.isEmpty()) {
            showDialog("图片上传中...");
            oss_PhotoPath.clear();
            local_updated_photoPath_HM.clear();
            // The upload maps are reset so that an earlier, partly failed round leaves no keys
            // behind.
            Observable.from(local_PhotoPath).subscribe(new Action1<String>() {
                @Override
                public void call(String photoPath) {
                    saveImage(1, photoPath);
                }
            });
        } else {
            // With nothing new to upload, the server paths are joined directly, e.g. [a, b] gives
            // "a|b" after the trailing "|" is cut.
            if (!net_PhotoPath.isEmpty()) {
                StringBuilder stringBuilder = new StringBuilder();
                for (String str : net_PhotoPath) {
                    stringBuilder.append(str);
                    stringBuilder.append("|");
                }
                imagesList = stringBuilder.toString();
                if (imagesList.endsWith("|")) {
                    imagesList = imagesList.substring(0, imagesList.length() - 1);
                }
                postData();
            }
        }
    }

    /**
     * 上传邀约
     */
    private void postData() {
        Map<String, String> params = new HashMap<>();
        // Identity "2" posts as newsType "5" with the joined photo list; identity "1" posts as "4"
        // with the category image and its rangeId.
        if (PaiApplication.identity.equals("2")) {
            if ("".equals(imagesList)) {
                toast("照片为空，请上传图片重试");
                return;
            }
            params.put("imagePath", imagesList);
            newsType = "5";
        } else if (PaiApplication.identity.equals("1")) {
            if ("".equals(imagesSign)) {
                toast("照片为空，请上传图片重试");
                return;
            }
            params.put("imagePath", imagesSign);
            params.put("rangeId", imagesSignRangId);
            newsType = "4";
        }
        // The time picker sets businessDate and timeId, the address search sets address, and the
        // category selection sets businessType; any of them still empty stops the request.
        if (businessType.equals("") || businessDate.equals("") || timeId.equals("") || address.equals("")) {
            toast("请正确选择选项");
            return;
        }
        params.put("cityId", cityId);
        params.put("content", content);
        params.put("newsType", newsType);
        params.put("businessType", businessType);
        params.put("businessDate", businessDate);
        params.put("heightStr", heightStr);
        params.put("widthStr", widthStr);
        params.put("timeId", timeId);
        params.put("address", address);
        requestFactory.discoverRelease(params, new ProgressSubscriber<DiscoverReleaseBean>(new OnResponseListener<DiscoverReleaseBean>() {
            @Override
            public void onSuccess(DiscoverReleaseBean bean) {
                // On success the upload dialog closes, a REFRESH notification goes out on the bus
                // for other screens, and this screen finishes.
                toast("发布成功");
                dismissDialog();
                BusProvider.getInstance().post(new NotificationBean(NotificationType.REFRESH, true));
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                dismissDialog();
                toast(msg);
                // Error code 4001 opens the coin recharge screen and closes this one.
                if (code == 4001) {
                    MyCoinRechargeActivity.action(mContext);
                    finish();
                }
            }

            @Override
            public void onCancel() {

            }
        }, mContext, true));
    }


    /**
     * 删除照片
     *
     * @param position
     */
    private void delete_Photo(int position) {
        // The item is read before removal so it can be dropped from net_PhotoPath and
        // local_PhotoPath by value.
        String item = all_PhotoPath.get(position);
        if (all_PhotoPath_h_map.size() >= (position - 1)) {
            // Both size maps go through PlayUtil.shiftSizeKeys with the removed position, before
            // the item leaves the list.
            PlayUtil.shiftSizeKeys(all_PhotoPath_h_map, position);
            PlayUtil.shiftSizeKeys(all_PhotoPath_w_map, position);
        }
        // The adapter works on all_PhotoPath, so this removes the entry from that list as well.
        adapter.remove(position);
        net_PhotoPath.remove(item);
        local_PhotoPath.remove(item);
        // After the removal, the last entry is checked. The add placeholder is put back only when
        // the list holds MAX_POSITON items and the last one is a photo, that is, the grid was full.
        String lastItem = all_PhotoPath.get(adapter.getItemCount() - 1);//最后一条数据（空）
        boolean lastIfEmpty = lastItem.equals("");//最后一条是否是空
        if (all_PhotoPath.size() == MAX_POSITON && !lastIfEmpty) {
            // For example, 9 photos with no placeholder become 8 photos after a delete, size 8
            // equals MAX_POSITON, and "" is appended so that the add cell comes back.
            all_PhotoPath.add(all_PhotoPath.size(), "");
            adapter.setNewData(all_PhotoPath);
        }

    }

    /**
     * 选取照片
     *
     * @param maxSelNum 最大选取数
     */
    @SuppressLint("CheckResult")
    private void pick_Photo(int maxSelNum) {
        // Storage and camera permissions are needed because the picker reads the gallery and can
        // take a photo.
        RxPermissions rxPermissions = new RxPermissions(mContext);
        rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(permission -> {
                    if (permission.granted) {
                        // Multi-select (selectionMode 2) of at least 1 and at most maxSelNum
                        // images, with camera and compression on; the result comes back to
                        // onActivityResult under request code 909.
                        PictureSelector.create(SendInviteActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .theme(R.style.picture_white_style)
                                .maxSelectNum(maxSelNum)
                                .minSelectNum(1)
                                .imageSpanCount(4)
                                .minimumCompressSize(4096)
                                .selectionMode(2)
                                .previewImage(true)
                                .isCamera(true)
                                .compress(true)
                                .forResult(909);
                    }
                });
    }

    /**
     * 上传图片
     *
     * @param filePath 路径
     */
    protected void saveImage(int type, final String filePath) {
        // The object key comes from PlayUtil.createOSSImagePath with the photo type and
        // PaiApplication.timestamp.
        final String imgPath = PlayUtil.createOSSImagePath(PictureType.PHOTO.getType(), PaiApplication.timestamp);
        OSSUpload.getInstance().upload(filePath, imgPath, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                if (oss_PhotoPath == null) return;
                // Uploads can finish in any order, so each result is recorded against its local
                // path. For example, with 3 local photos, the third success makes the sizes equal
                // and triggers sort and uploadSuccess.
                oss_PhotoPath.add(imgPath);
                local_updated_photoPath_HM.put(filePath, imgPath);
                if (oss_PhotoPath.size() == local_PhotoPath.size()) {
                    sort();
                    uploadSuccess();
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                if (oss_PhotoPath == null) return;
                // One failure clears the keys collected so far and closes the dialog; the user has
                // to publish again.
                dismissDialog();
                oss_PhotoPath.clear();
                toast("上传个人照片失败，请重新选择");
            }
        });
    }

    /**
     * 多张图片上传完成后的排序
     */
    private void sort() {
        // LinkedHashMap keeps insertion order, so the map is rebuilt by walking all_PhotoPath. For
        // example, if p2 finishes before p1, the map {p2, p1} becomes {p1, p2}, matching the grid.
        LinkedHashMap<String, String> local_updated_photoPath_HM_old = new LinkedHashMap<>();
        Set<String> keys = local_updated_photoPath_HM.keySet();
        for (String key : keys) {
            local_updated_photoPath_HM_old.put(key, local_updated_photoPath_HM.get(key));
        }
        local_updated_photoPath_HM.clear();
        for (String path : all_PhotoPath) {
            if (local_updated_photoPath_HM_old.containsKey(path)) {
                local_updated_photoPath_HM.put(path, local_updated_photoPath_HM_old.get(path));
            }
        }
    }

    /**
     * 个人照片上传完成
     */
    private void uploadSuccess() {
        // Builds three "|"-joined strings: image paths with server paths first and new OSS keys
        // after, then heights, then widths.
        final StringBuilder imagesListF = new StringBuilder();
        final StringBuilder widthStrF = new StringBuilder();
        final StringBuilder heightStrF = new StringBuilder();
        if (!net_PhotoPath.isEmpty()) {
            for (String photo : net_PhotoPath) {
                imagesListF.append(photo).append("|");
            }
        }
        if (!all_PhotoPath_h_map.isEmpty()) {
            int i = 0;
            // Keys are read as 0 up to size - 1, so the strings follow grid positions, e.g.
            // {0:"200", 1:"150"} gives "200|150".
            while (i < all_PhotoPath_h_map.size()) {
                String hp = all_PhotoPath_h_map.get(i);
                heightStrF.append(hp).append("|");
                i++;
            }
            if (!heightStrF.toString().isEmpty()) {
                heightStrF.deleteCharAt(heightStrF.length() - 1);
            }
        }
        if (!all_PhotoPath_w_map.isEmpty()) {
            int j = 0;
            while (j < all_PhotoPath_w_map.size()) {
                String wp = all_PhotoPath_w_map.get(j);
                widthStrF.append(wp).append("|");
                j++;
            }
            if (!widthStrF.toString().isEmpty()) {
                widthStrF.deleteCharAt(widthStrF.length() - 1);
            }
        }
        Collection<String> imagesLhmValue = local_updated_photoPath_HM.values();
        for (String oosFileName : imagesLhmValue) {
            imagesListF.append(oosFileName).append("|");
        }
        if (!imagesListF.toString().isEmpty()) {
            imagesListF.deleteCharAt(imagesListF.length() - 1);
        }
        // The OSS callback that calls this method may be off the main thread, so the fields are
        // set and postData is called on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                imagesList = imagesListF.toString();
                heightStr = heightStrF.toString();
                widthStr = widthStrF.toString();
                postData();
            }
        });
    }


    @SuppressLint("CheckResult")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 909:
                    // The compressed path is used when the picker compressed the image, and the
                    // original path when it did not.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    List<String> _updated_photoPath_list = new ArrayList<>();
                    for (int i = 0; i < selectList.size(); i++) {
                        if (selectList.get(i).isCompressed()) {
                            _updated_photoPath_list.add(selectList.get(i).getCompressPath());
                        } else {
                            _updated_photoPath_list.add(selectList.get(i).getPath());
                        }
                    }
                    // One path already in local_PhotoPath rejects the whole batch.
                    for (int i = 0; i < _updated_photoPath_list.size(); i++) {
                        if (local_PhotoPath.contains(_updated_photoPath_list.get(i))) {
                            toast("不能上传重复照片，请检查后重新上传");
                            return;
                        }
                    }
                    if (!_updated_photoPath_list.isEmpty()) {
                        io.reactivex.Observable.just(_updated_photoPath_list)
                                .map(new Function<List<String>, List<File>>() {
                                    @Override
                                    public List<File> apply(List<String> list) throws Exception {//压缩图片
                                        // Luban compresses the batch on the io scheduler, leaving
                                        // files at or under the ignoreBy threshold of 4096 as they
                                        // are; the results are handled on the main thread.
                                        return Luban.with(mContext)
                                                .ignoreBy(4096)
                                                .load(list)
                                                .get();
                                    }
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnError(new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        Log.e("onSubscribe", throwable.toString());
                                    }
                                })
                                .subscribe(new Consumer<List<File>>() {    // 接收回调
                                    @Override
                                    public void accept(List<File> files) throws Exception {
                                        for (int i = 0; i < files.size(); i++) {
                                            String path = files.get(i).getPath();
                                            final Bitmap bitmap = BitmapFactory.decodeFile(path);
                                            // Each file is scanned with QRHelper; only images
                                            // where no code is found are added, each inserted just
                                            // before the placeholder.
                                            String reult = QRHelper.getReult(bitmap);

                                            if (PlayUtil.getNotNull(reult).equals("")) {
                                                local_PhotoPath.add(path);
                                                all_PhotoPath.add(all_PhotoPath.size() - 1, path);
                                            } else {
                                                toast("上传失败，照片内含有二维码");
                                            }
                                        }
                                        // A size of 10 means nine photos plus the placeholder, so
                                        // the placeholder is dropped and the grid is full.
                                        if (all_PhotoPath.size() == MAX_SELECT_INDEX) {
                                            all_PhotoPath.remove(all_PhotoPath.size() - 1);
                                        }
                                        adapter.setNewData(all_PhotoPath);
                                        Log.e("onSubscribe", files.toString());
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        Log.e("onSubscribe", throwable.toString());
                                    }
                                });
                    }
                    break;
                case 10087:
                    // Result of the address search: the address text and cityId are stored, and
                    // postData requires the address.
                    String address = PlayUtil.getNotNull(data.getStringExtra("data"));
                    String cityIds = PlayUtil.getNotNull(data.getStringExtra("cityId"));
                    sideTextView.setText(address);
                    this.address = address;
                    cityId = cityIds;
                    break;
            }
        }
    }


    @SuppressLint("CheckResult")
    public void luban(String path) {
        Luban.with(mContext).load(path)
                .ignoreBy(4096)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                    }

                    @Override
                    public void onSuccess(List<LocalMedia> list) {
                        // 压缩成功后调用
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 压缩过程出现问题时调用
                    }
                }).launch();
    }

    /**
     * Latitude and longitude of the last fix; they stay 0 until one arrives.
     */
    double weiDu;
    double jingDu;

    @OnClick({R.id.siteLayout, R.id.styleLayout, R.id.timeLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.siteLayout:
                // Without a fix, 39.39 is used for both coordinates so that the search can still
                // open; the chosen address comes back under request code 10087.
                if (weiDu == 0) {
                    weiDu = 39.39;
                    jingDu = 39.39;
                }
                startActivityForResult(new Intent(mContext, PoiSearchActivity.class)
                        .putExtra("wd", weiDu)
                        .putExtra("jd", jingDu), 10087);
                break;
            case R.id.styleLayout:
                // The category list picker is only for identities other than "1", which choose by
                // swiping instead. The choice updates businessType and the image and clears the
                // price text.
                if (!PaiApplication.identity.equals("1")) {
                    String[] strings = new String[categoryDetailList.size()];
                    for (int i = 0; i < categoryDetailList.size(); i++) {
                        strings[i] = categoryDetailList.get(i).getTitle();
                    }
                    WidgetUtil.selectAccer(mContext, styleTitle, strings, 0, new WidgetUtil.CallBack() {
                        @Override
                        public void selected(String result, int position) {
                            businessType = categoryDetailList.get(position).getBusinessType();
                            imagesSign = categoryDetailList.get(position).getImage();
                            styleTitle.setText(result);
                            styleText.setText("");
                        }
                    });
                }
                break;
            case R.id.timeLayout:
                if (discoverNormalBean == null) break;
                // The date options come from DataUtils.getFetureDate with the server's timeSpan,
                // and the slot names come from timeList.
                String[] strings = new String[discoverNormalBean.getTimeList().size()];

                String[] dateTimeString = DataUtils.getFetureDate(Integer.parseInt(discoverNormalBean.getTimeSpan()));
                for (int i = 0; i < discoverNormalBean.getTimeList().size(); i++) {
                    strings[i] = discoverNormalBean.getTimeList().get(i).getName();
                }
                WidgetUtil.paiTime(mContext, ypTimeTextView, dateTimeString, strings, 1, new WidgetUtil.CallBack() {
                    @Override
                    public void selected(String result, int position) {
                        // The picker's result holds the date and slot name separated by "="; for
                        // "D=S" the text shows "DS", businessDate becomes "D", and timeId is taken
                        // from timeList at the chosen position.
                        String[] times = result.split("=");
                        ypTimeTextView.setText(times[0] + times[1]);
                        timeId = discoverNormalBean.getTimeList().get(position).getTimeId();
                        businessDate = times[0];
                    }
                });
                break;
        }
    }
}
