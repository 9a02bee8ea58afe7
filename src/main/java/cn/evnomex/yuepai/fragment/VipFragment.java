/*
 * Shows the VIP home screen: a header with the user's avatar, name, membership status and a
 * banner, above a list of categories that each build their own row of image tiles. onViewCreated
 * sets up the adapter and header, then getData fetches the vip index, whose response initData
 * copies into the header and the adapter. onResume separately fetches display entries and keeps
 * only the one positioned "vip-banner" for the carousel. Taps on locked content open a full-screen
 * popup leading to login or membership purchase. A "city" event or an activity result carrying an
 * Intent re-runs getData.
 */
package cn.evnomex.yuepai.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.CityListActivity;
import cn.evnomex.yuepai.activity.ModelDetailsActivity;
import cn.evnomex.yuepai.activity.VipMoreActivity;
import cn.evnomex.yuepai.activity.WebActivity;
import cn.evnomex.yuepai.activity.base.BaseFragment;
import cn.evnomex.yuepai.activity.main.TestActivity;
import cn.evnomex.yuepai.activity.mine.MyWalletRechargeActivity;
import cn.evnomex.yuepai.activity.mine.OpenVipActivity;
import cn.evnomex.yuepai.bean.ClassifyBean;
import cn.evnomex.yuepai.bean.InfoListBean;
import cn.evnomex.yuepai.bean.ListBean;
import cn.evnomex.yuepai.bean.MainShowsBean;
import cn.evnomex.yuepai.bean.MainShowsListBean;
import cn.evnomex.yuepai.bean.NotificationBean;
import cn.evnomex.yuepai.bean.ShareBean;
import cn.evnomex.yuepai.bean.VipIndexBean;
import cn.evnomex.yuepai.message.EventMessage;
import cn.evnomex.yuepai.net.OnResponseListener;
import cn.evnomex.yuepai.net.ProgressSubscriber;
import cn.evnomex.yuepai.playenum.NotificationType;
import cn.evnomex.yuepai.util.BusProvider;
import cn.evnomex.yuepai.util.DensityUtil;
import cn.evnomex.yuepai.util.PlayUtil;
import cn.evnomex.yuepai.util.ShareUtils;
import cn.evnomex.yuepai.widget.RoundAngleImageView;
import cn.evnomex.yuepai.widget.XBanners;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipFragment extends BaseFragment {

    @BindView(R.id.vip_rlv)
    RecyclerView vip_rlv;
    @BindView(R.id.pullRefresh)
    SwipeRefreshLayout pullRefresh;
    Unbinder unbinder;
    XBanners vip_banner;
    private View view;


    /**
     * Recomputed each time the fragment becomes visible, so it reflects PaiApplication.vipLevel as
     * of the last visibility change. It gates only the "more" link in the category header.
     */
    private boolean isVip;
    private RequestOptions options;
    private MultiTransformation<Bitmap> multiLeft;

    RoundAngleImageView vip_head;
    TextView vip_name;
    TextView vip_date;
    TextView vip_open;
    ImageView vip_location;

    private BaseQuickAdapter<ClassifyBean, BaseViewHolder> vipAdapter;
    private View headView;

    /**
     * Last successful vip index response; initData reads it, and a failed or null response leaves
     * the previous one in place.
     */
    private VipIndexBean vipIndexBean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(mContext, R.layout.fragment_vip, null);
        // Binding must follow inflation because ButterKnife resolves vip_rlv and pullRefresh from
        // this view. The returned Unbinder is the generated binding class.
        unbinder = ButterKnife.bind(this, view);
        // Registration is attempted on every view creation but unregistering only in onDestroy, so
        // a view recreated without destroying the fragment skips it when already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    protected void onVisibilityChanged(boolean isVisibleToUser) {
        super.onVisibilityChanged(isVisibleToUser);
        // Work runs only on becoming visible; hiding the fragment changes nothing here.
        if (isVisibleToUser) {

            QMUIStatusBarHelper.translucent(mContext);
            // Membership means vipLevel is neither empty nor "0"; for example "2" gives true and
            // "0" gives false.
            isVip = !PaiApplication.vipLevel.equals("") && !PaiApplication.vipLevel.equals("0");

        }
    }


    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        QMUIStatusBarHelper.setStatusBarDarkMode(mContext);

        // Runs before initHeadView because it inflates headView, which initHeadView then searches
        // for the header widgets.
        initView();

        getData();

        initHeadView();

    }

    private void initView() {

        // Shared by every tile image in setList: shows a placeholder while loading, decodes in
        // RGB_565 to halve bitmap memory compared with ARGB_8888, and lets Glide choose the
        // disk-cache strategy.
        options = new RequestOptions()
                .placeholder(R.drawable.image_loading_main_img)
                .format(DecodeFormat.PREFER_RGB_565)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        // Center-crops and then rounds all four corners by dip2px(8) with no margin; applied to
        // tiles of every style.
        multiLeft = new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(DensityUtil.dip2px(8), 0, RoundedCornersTransformation.CornerType.ALL));

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        vip_rlv.setLayoutManager(layoutManager);

        // Inflated with no parent so the adapter can attach it as a header row above the
        // categories.
        headView = LayoutInflater.from(mContext).inflate(R.layout.item_vip_index_head, null);

        // Each category row shows its title and subtitle, an optional "more" link and a child list
        // rebuilt from item.getList() on every bind.
        vipAdapter = new BaseQuickAdapter<ClassifyBean, BaseViewHolder>(R.layout.item_vip_index) {
            @Override
            protected void convert(BaseViewHolder helper, ClassifyBean item) {

                helper.setText(R.id.item_title_tv, item.getTitle());
                helper.setText(R.id.item_subtitle_tv, item.getSubtitle());
                // 右侧标题是否可点击
                if (!TextUtils.isEmpty(item.getMore()) && item.getMore().equals("1")) {
                    helper.setVisible(R.id.item_more_tv, true);
                    helper.setOnClickListener(R.id.item_more_rl, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // isVip comes from the last visibility change, not from the current
                            // vipIndexBean.
                            if (isVip) {
                                VipMoreActivity.action(mContext, item.getType(), item.getTitle(), item.getSubtitle());
                            } else {
                                showPopupWindow(pullRefresh);
                            }
                        }
                    });
                } else {
                    helper.setVisible(R.id.item_more_tv, false);
                }

                // 循环添加子项
                LinearLayout list_ll = helper.getView(R.id.list_ll);
                setList(list_ll, item.getList());
            }
        };

        // Once the header is added, adapter positions are shifted by one relative to the category
        // list.
        vipAdapter.addHeaderView(headView);
        vip_rlv.setAdapter(vipAdapter);

        pullRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh re-fetches only the vip index; the banner is refreshed in
                // onResume.
                getData();
            }
        });

    }


    private void getData() {
        // Sent empty; the server decides the content.
        HashMap<String, String> map = new HashMap<>();

        requestFactory.vipIndex(map, new ProgressSubscriber<>(new OnResponseListener<VipIndexBean>() {
            @Override
            public void onSuccess(VipIndexBean indexBean) {

                // The spinner is stopped on success, error and cancel, so a refresh never stays
                // spinning after the request finishes.
                pullRefresh.setRefreshing(false);
                // A null body is ignored, keeping what the screen already shows.
                if (indexBean != null) {

                    vipIndexBean = indexBean;
                    initData();
                }
            }

            @Override
            public void onError(int errCode, String message) {

                pullRefresh.setRefreshing(false);
                toast(message);
            }

            @Override
            public void onCancel() {
                pullRefresh.setRefreshing(false);
            }
        }, mContext, false));

    }

    private void initHeadView() {
        vip_head = headView.findViewById(R.id.vip_head);
        vip_banner = headView.findViewById(R.id.vip_banner);
        vip_name = headView.findViewById(R.id.vip_name);
        vip_date = headView.findViewById(R.id.vip_date);
        vip_open = headView.findViewById(R.id.vip_open);
        // Looked up in the fragment's root view rather than headView, so the location button
        // belongs to the fragment layout, not the list header.
        vip_location = view.findViewById(R.id.vip_location);
        vip_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any city chosen there comes back through cityEvent with the tag "city".
                CityListActivity.action(mContext, "city");
            }
        });
    }

    private void initData() {

        Glide.with(mContext)
                .load(vipIndexBean.getAvatar())
                .into(vip_head);
        vip_name.setText(vipIndexBean.getNickName());

        // A non-empty expiry string counts as an existing membership and offers renewal; otherwise
        // the not-yet-opened text and an open button are shown.
        if (!empty(vipIndexBean.getExpired())) {
            // 已是会员
            vip_date.setText("会员到期时间:" + vipIndexBean.getExpired());
            vip_open.setText("点击续费");
        } else {
            vip_date.setText("尚未开通");
            vip_open.setText("点击开通");
        }

        // The same listener is set on every response, and both states lead to OpenVipActivity.
        vip_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenVipActivity.action(mContext);
            }
        });


        // Replaces all category rows; the header view stays because it is held separately by the
        // adapter.
        vipAdapter.setNewData(vipIndexBean.getClassify());
    }

    /**
     * Overwritten for each child in setList and read only within that same iteration.
     */
    private String vipLogo = "";

    private void setList(LinearLayout layout, List<ListBean> list) {

        // Clears the views from a previous bind so recycled rows don't accumulate tiles.
        layout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            // Inflated against the target layout without attaching, so its layout params come from
            // that parent; it is added at the end of the loop.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_vip_list_view, layout, false);
            ImageView item_style1_iv = view.findViewById(R.id.item_style1_iv);
            ImageView item_style2_iv = view.findViewById(R.id.item_style2_iv);
            ImageView item_style3_iv = view.findViewById(R.id.item_style3_iv);
            ImageView item_vip_logo = view.findViewById(R.id.item_vip_logo);
            RelativeLayout item_list_rl = view.findViewById(R.id.item_list_rl);

            vipLogo = list.get(i).getLogo();

            // Exactly one of the three image views is shown for styles "1" to "3". For any other
            // style, none of the visibilities are changed and no image is loaded, so the tile
            // keeps its layout defaults.
            switch (list.get(i).getStyle()) {
                case "1": {
                    item_style1_iv.setVisibility(View.VISIBLE);
                    item_style2_iv.setVisibility(View.GONE);
                    item_style3_iv.setVisibility(View.GONE);
                    Glide.with(mContext)
                            .load(list.get(i).getImagePath())
                            .apply(RequestOptions.bitmapTransform(multiLeft))
                            .apply(options)
                            .into(item_style1_iv);
                    break;
                }
                case "2": {
                    item_style1_iv.setVisibility(View.GONE);
                    item_style2_iv.setVisibility(View.VISIBLE);
                    item_style3_iv.setVisibility(View.GONE);
                    Glide.with(mContext)
                            .load(list.get(i).getImagePath())
                            .apply(RequestOptions.bitmapTransform(multiLeft))
                            .apply(options)
                            .into(item_style2_iv);
                    break;
                }
                case "3": {
                    // Style 3 gets an explicit size: the display width minus twice dip2px(20), by
                    // dip2px(187). For example, if getDisplayWidth returns 1080 and dip2px(20)
                    // returns 60, the width is 1080 - 120 = 960.
                    RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    linearParams.width = DensityUtil.getDisplayWidth() - DensityUtil.dip2px(20) * 2;
                    linearParams.height = DensityUtil.dip2px(187);
                    item_style3_iv.setLayoutParams(linearParams);
                    item_style1_iv.setVisibility(View.GONE);
                    item_style2_iv.setVisibility(View.GONE);
                    item_style3_iv.setVisibility(View.VISIBLE);
                    Glide.with(mContext)
                            .load(list.get(i).getImagePath())
                            .apply(RequestOptions.bitmapTransform(multiLeft))
                            .apply(options)
                            .into(item_style3_iv);
                    break;
                }
            }

            // A tile shows its logo only when one is given; an empty or null logo hides the badge.
            if (!TextUtils.isEmpty(vipLogo)) {
                item_vip_logo.setVisibility(View.VISIBLE);
                Glide.with(mContext)
                        .load(vipLogo)
                        .into(item_vip_logo);
            } else {
                item_vip_logo.setVisibility(View.GONE);
            }

            // The loop index is copied to an effectively final local so the click listener can
            // capture it.
            int finalI = i;
            item_list_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Tiles flagged with needVip "1" always go to showPopupWindow, whatever isVip
                    // says; the popup itself returns early for members.
                    if (!TextUtils.isEmpty(list.get(finalI).getNeedVip())
                            && list.get(finalI).getNeedVip().equals("1")) {
                        showPopupWindow(pullRefresh);
                    } else {
                        // Any type other than link, home or model does nothing when clicked.
                        switch (list.get(finalI).getType()) {
                            case "link":
                                String link = list.get(finalI).getParams().getLink();
                                // An empty link opens nothing.
                                if (!empty(link)) {
                                    WebActivity.action(mContext, link);
                                }
                                break;
                            case "home":
                                String targetId = list.get(finalI).getParams().getTargetId();
                                TestActivity.action(mContext, targetId, false);
                                break;
                            case "model":
                                String modelId = list.get(finalI).getParams().getModelId();
                                String category = list.get(finalI).getParams().getCategory();
                                ModelDetailsActivity.action(mContext, modelId, category);
                                break;
                        }
                    }

                }
            });

            layout.addView(view);
        }

    }

    /**
     * Kept so a second tap while the popup is showing can be ignored, and so the close button's
     * listener can dismiss it.
     */
    PopupWindow popupWindow;

    private void showPopupWindow(View view) {

        // Prevents stacking a second popup over one that is already showing.
        if (popupWindow != null && popupWindow.isShowing()) return;

        // Members skip the popup entirely; this uses the same vipLevel test as
        // onVisibilityChanged, but reads the current value.
        if (!PaiApplication.vipLevel.equals("0") && !PaiApplication.vipLevel.equals("")) {
            return;
        }

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.main_pop_up, null);
        ImageView img = (ImageView) contentView.findViewById(R.id.adImag);
        ImageView bg_iv = (ImageView) contentView.findViewById(R.id.bg_iv);

        Glide.with(mContext)
                .load(R.drawable.icon_main_mohu)
                .into(bg_iv);

        ImageView img_close = (ImageView) contentView.findViewById(R.id.close_icon);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users are sent to login first; otherwise the image opens the
                // membership screen.
                if (PlayUtil.loginOut()) {
                    gotoLogin();
                } else {
                    OpenVipActivity.action(mContext);
                }
            }
        });

        // The popup fills the screen, and the last argument makes it focusable so it can receive
        // key events.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // BACK is consumed on the content view, so only the close icon or a touch outside
                // reliably dismisses the popup.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("VipPopup", "onTouch : ");
                // Returning false passes the touch on to the popup's own handling.
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        // Anchored only to pick the window; with NO_GRAVITY at 0,0 and MATCH_PARENT size, it
        // covers the whole screen.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        //监听关闭事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.dismiss();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();

        // The banner is re-fetched on every resume, independently of getData.
        getBanner();
    }

    /**
     * Image URLs derived from imagList by bannerSet; the carousel's loadBanner reads from it by
     * position.
     */
    List<String> imgStr = new ArrayList<>();

    private void getBanner() {

        HashMap<String, String> map = new HashMap<>();
        // A stored news id is sent when present; otherwise the request goes out without it.
        String newsStr = PlayUtil.getNotNull(aCache.getAsString("news_id"));
        if (!newsStr.equals("")) {
            map.put("newsId", newsStr);
        }
        requestFactory.mainShows(map, new ProgressSubscriber<>(new OnResponseListener<MainShowsListBean>() {

            @Override
            public void onSuccess(MainShowsListBean bean) {


                if (bean != null && bean.getList() != null && bean.getList().size() != 0) {
                    for (InfoListBean infoListBean : bean.getList()) {
                        // Only entries positioned "vip-banner" drive this carousel. If several
                        // match, each one replaces imagList and rebinds, so the last one wins.
                        if (infoListBean.getPosition().equals("vip-banner")) {
                            if (infoListBean.getInfo() != null && bean.getList().size() >= 1) {
                                vip_banner.setVisibility(View.VISIBLE);
                                imagList.clear();
                                imagList.addAll(infoListBean.getInfo());
                                bannerSet();
                            } else {
                                vip_banner.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                //更改小红点的数据
                if (bean != null && bean.getIncrement() >= 1) {
                    BusProvider.getInstance().post(new NotificationBean(NotificationType.YAO_PAI
                            , bean.getIncrement()));
                }
            }


            @Override
            public void onError(int errCode, String message) {
                toast(message);
            }

            @Override
            public void onCancel() {
            }
        }, mContext, false));

    }

    /**
     * Banner entries from the latest matching response. Click handling indexes into it by the
     * carousel position, so it must stay aligned with imgStr.
     */
    private List<MainShowsBean> imagList = new ArrayList<>();

    private void bannerSet() {

        // With no entries the banner is hidden; with entries, imgStr is rebuilt in the same order
        // so positions match.
        if (imagList.size() > 0) {
            imgStr.clear();
            for (MainShowsBean bean : imagList) {
                imgStr.add(bean.getImagePath());
            }
            //轮播器显示的图片和文字的资源
            vip_banner.setData(imgStr, null);

            vip_banner.loadImage(new XBanners.XBannerAdapter() {
                @Override
                public void loadBanner(XBanners banner, Object model, View view, int position) {
                    FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    int height = 250;
                    int width = 670;

                    // Height keeps a 670:250 aspect ratio on the display width less dip2px(15) on
                    // each side. Multiplying before dividing keeps integer precision: with a width
                    // of 1080 and a margin of 45, (1080 - 90) * 250 / 670 = 247500 / 670 = 369.
                    linearParams.height = (DensityUtil.getDisplayWidth() - DensityUtil.dip2px(15) * 2) * height / width;
                    banner.setLayoutParams(linearParams);

                    Glide.with(mContext)
                            .load(imgStr.get(position))
                            .apply(new RequestOptions().placeholder(R.drawable.loading_background))
                            .into((ImageView) view);
                    // Elevation exists only from API 21, so older devices get no shadow.
                    if (Build.VERSION.SDK_INT >= 21) {
                        view.setElevation(DensityUtil.dip2px(4));
                    }
                }
            });

            vip_banner.setOnItemClickListener(new XBanners.OnItemClickListener() {
                @Override
                @SuppressLint("CheckResult")
                public void onItemClick(XBanners banner, Object model, View view, final int position) {

                    // Read for every type but used only by types 10 and 12.
                    String type_link = imagList.get(position).getParams().getLink();
                    //10:h5界面
                    switch (imagList.get(position).getTypes()) {
                        // Type 15 uses params.type: "member" opens wallet recharge, and "model"
                        // opens model details with an empty category. Any other value does
                        // nothing.
                        case "15":
                            String modelType = imagList.get(position).getParams().getType();
                            String imgId = imagList.get(position).getParams().getModelId();
                            if (modelType.equals("member")) {
                                //充值VIP
                                MyWalletRechargeActivity.action(mContext);

                            } else if (modelType.equals("model")) {
                                //跳转到模特详情
                                ModelDetailsActivity.action(mContext, imgId, "");
                            }
                            break;
                        case "10":
                        case "12":
                            if (!empty(type_link)) {
                                WebActivity.action(mContext, type_link);
                            }
                            break;
                        case "11":
                            // Stored in the field so setShareSuccess can later report the same
                            // source. An empty source skips sharing entirely.
                            from = PlayUtil.getNotNull(imagList.get(position).getParams().getFrom());
                            if (!"".equals(from)) {
                                RxPermissions rxPermission = new RxPermissions(mContext);
                                // requestEachCombined emits a single combined Permission, and
                                // granted is true only when both storage permissions are granted;
                                // a denial silently skips the share.
                                rxPermission.
                                        requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                        .subscribe(new Consumer<Permission>() {
                                            @Override
                                            public void accept(Permission permission) throws Exception {

                                                if (permission.granted) {
                                                    getShareData(from);
                                                }
                                            }
                                        });
                            }
                            break;
                    }
                }
            });

        } else {
            vip_banner.setVisibility(View.GONE);
        }

    }

    /**
     * Share source of the last type-11 banner tap; both getShareData's caller and setShareSuccess
     * use it.
     */
    String from = "";

    private void getShareData(final String shareTypes) {

        Map<String, String> map = new HashMap<>();
        // The first request is sent with shared left empty to fetch share content; setShareSuccess
        // repeats it with "1" after a completed share.
        map.put("from", shareTypes);
        map.put("shared", "");

        requestFactory.share(map, new ProgressSubscriber<>(new OnResponseListener<ShareBean>() {

            @Override
            public void onSuccess(ShareBean bean) {
                // Passes umShareListener so a successful share reports back through
                // setShareSuccess.
                ShareUtils.setShareImage(mContext, bean, shareTypes, vip_banner, umShareListener);
            }

            @Override
            public void onError(int errCode, String message) {
                toast(message);
            }

            @Override
            public void onCancel() {
            }
        }, mContext, true));
    }

    /**
     * Only onResult acts; errors, starts and cancels are ignored.
     */
    UMShareListener umShareListener = new UMShareListener() {

        @Override
        public void onResult(SHARE_MEDIA share_media) {

            setShareSuccess();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };

    private void setShareSuccess() {

        // Reports the completed share for the stored source; every outcome of this request is
        // ignored.
        Map<String, String> map = new HashMap<>();
        map.put("from", from);
        map.put("shared", "1");
        requestFactory.share(map, new ProgressSubscriber<>(new OnResponseListener<ShareBean>() {

            @Override
            public void onSuccess(ShareBean bean) {

            }

            @Override
            public void onError(int errCode, String message) {

            }

            @Override
            public void onCancel() {
            }
        }, mContext, false));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any returned Intent triggers a reload, whatever the request or result code, so a result
        // without data does not refresh.
        if (intent != null) {
            getData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cityEvent(EventMessage message) {
        String city = message.message;
        // Only "city" events with non-empty text trigger a reload; the city itself isn't passed,
        // since getData sends an empty map.
        if (message.tag.equals("city") && !TextUtils.isEmpty(city)) {
            getData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onCreateView, so the fragment receives events until
        // it is destroyed, not just while its view exists.
        EventBus.getDefault().unregister(this);
    }
}
