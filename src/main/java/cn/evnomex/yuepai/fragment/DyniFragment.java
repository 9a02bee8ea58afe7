/*
 * Shows the discover feed as a paged, pull-to-refresh list of DiscoverItemBean rows, built on the
 * base list fragment. Setup in initBeforeGetData adds a header with a release button and sets up
 * image loading based on device memory. It also fetches the account uid when none is stored.
 * getData then asks getDynamic for pages until the adapter holds the count the server reports. A
 * single child-click listener handles row taps: it opens profiles, sends invite requests, or shows
 * a delete or report sheet. A REFRESH notification only sets isRefrsh; the reload itself runs the
 * next time the fragment becomes visible.
 */
package cn.evnomex.yuepai.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.ModelApplyAdmissionActivity;
import cn.evnomex.yuepai.activity.ModelDetailsActivity;
import cn.evnomex.yuepai.activity.ReportDynamicActivity;
import cn.evnomex.yuepai.activity.main.TestActivity;
import cn.evnomex.yuepai.activity.ui.CreateActivity;
import cn.evnomex.yuepai.adapter.DynamicAdapter;
import cn.evnomex.yuepai.bean.DiscoverBean;
import cn.evnomex.yuepai.bean.DiscoverInvitedBean;
import cn.evnomex.yuepai.bean.DiscoverItemBean;
import cn.evnomex.yuepai.bean.NotificationBean;
import cn.evnomex.yuepai.bean.UserInformationBean;
import cn.evnomex.yuepai.net.OnResponseListener;
import cn.evnomex.yuepai.net.ProgressSubscriber;
import cn.evnomex.yuepai.playenum.NotificationType;
import cn.evnomex.yuepai.util.DensityUtil;
import cn.evnomex.yuepai.util.PlayUtil;
import cn.evnomex.yuepai.util.SPUtils;
import cn.evnomex.yuepai.util.StatusBarUtil;
import cn.evnomex.yuepai.widget.LinearLayoutItemDecoration;
import cn.evnomex.yuepai.widget.OnDoubleClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.tools.ScreenUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows are DiscoverItemBean; recyclerView, swipeRefreshLayout, flTopView, adapter, requestFactory
 * and aCache used throughout are not declared here and come from the base class.
 */
public class DyniFragment extends BaseRecyclerViewFragment<DiscoverItemBean> {

    /**
     * Total number of feed items the server reported with the latest non-empty page; getData stops
     * requesting once the adapter reaches it, and it stays 0 until a first page arrives.
     */
    private int itemCount;
    private QMUIRoundLinearLayout radiusIV;
    private RequestOptions requestOptions;
    private String sysProduction = "1";
    private String modelProduction = "2";
    private String manProduction = "3";
    private String sysInvite = "4";
    private String modelInvite = "5";
    /**
     * Each tap replaces these with a fresh dialog, and the sheet buttons dismiss through the
     * field, so they close the most recently shown sheet.
     */
    BottomSheetDialog bottomSheetDialog;
    BottomSheetDialog bottomSheetTDialog;
    private LinearLayout dyni_release_ll;
    private String newsType = "";
    public String userId = "";
    /**
     * True when the memory check fails, which makes the scroll listener pause Glide while the list
     * moves; when false the listener does nothing.
     */
    public boolean isLoad = false;
    List<DiscoverItemBean> list = new ArrayList<>();
    private RelativeLayout dyni_title_rl;
    /**
     * Set by a REFRESH notification and cleared when a page request succeeds or fails; while it is
     * true, the next time the fragment becomes visible reloads page 1.
     */
    boolean isRefrsh = false;
    public static  float momers  ;
    /**
     * Static and public, so the watermark of the last non-empty page is shared by every instance
     * and readable without a fragment reference.
     */
    public static String watermark  = "";


    /**
     * Builds the fragment with its news type in the arguments; creating it any other way leaves
     * getArguments null, and initBeforeGetData reads that bundle without a check.
     */
    public static DyniFragment newIntent(String newsType) {
        DyniFragment fragment = new DyniFragment();
        Bundle bundle = new Bundle();
        bundle.putString("newsType", newsType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Both pull-to-refresh and load-more are switched on for this list.
     */
    @Override
    protected boolean canRefresh() {
        return true;
    }

    @Override
    protected boolean canLoadMore() {
        return true;
    }

    /**
     * Runs before the first data request. The header inflated from fragment_find needs its views
     * found before initDyniReleaseLl wires them; it is then added to flTopView and padded below
     * the status bar.
     */
    @Override
    protected void initBeforeGetData() {
        showToolBar(false);
        userId = (String) SPUtils.get("uid_id", "");
        StatusBarUtil.immersive(mContext, Color.WHITE, 0.4f);
        Bundle bundle = getArguments();
        newsType = bundle.getString("newsType");
        View contentView = View.inflate(mContext, R.layout.fragment_find, null);
        radiusIV = (QMUIRoundLinearLayout) contentView.findViewById(R.id.radiusIV);
        dyni_release_ll = (LinearLayout) contentView.findViewById(R.id.dyni_release_ll);
        dyni_title_rl = (RelativeLayout) contentView.findViewById(R.id.dyni_title_rl);
        initDyniReleaseLl();
        flTopView.addView(contentView);
        StatusBarUtil.setPadding(mContext, contentView);
        requestOptions = new RequestOptions().placeholder(R.drawable.loading_background);
        // On low-memory devices, pause image loading while scrolling
        if (DensityUtil.getTotalMemory(mContext) > 2.5) {
            isLoad = false;
        } else {
            isLoad = true;
        }
        // Example: with isLoad true, a drag or fling pauses all Glide requests for this context,
        // and settling to SCROLL_STATE_IDLE resumes them, so images load only once the list stops.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (isLoad) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        Glide.with(mContext).resumeRequests();
                    } else {
                        Glide.with(mContext).pauseRequests();
                    }
                }
            }
        });
        // With no stored uid, the account request stores one and sets userId.
        if (PlayUtil.getNotNull((String) SPUtils.get("uid_id", "")).equals("")) {
            getUser();
        }
    }

    /**
     * 是否显示发布按钮
     */
    private void initDyniReleaseLl() {
        // A missing cache entry counts as empty. The cached identity is replaced by
        // PaiApplication.identity whenever that value is non-empty and differs, and the newer
        // value is written back to the cache.
        String identity = null;
        if (aCache.getAsString("identity") == null) {
            identity = "";
        } else {
            identity = aCache.getAsString("identity");
        }
        if (!"".equals(PaiApplication.identity) && !identity.equals(PaiApplication.identity)) {
            aCache.put("identity", PaiApplication.identity);
            identity = PaiApplication.identity;
        }
        // Only identity "1" shows the release button.
        if ("1".equals(identity)) {
            dyni_release_ll.setVisibility(View.VISIBLE);
        } else {
            dyni_release_ll.setVisibility(View.GONE);
        }
        dyni_release_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click checks the live PaiApplication values, not the resolved identity.
                // Identity "2" needs verify "2" to open CreateActivity; otherwise a dialog offers
                // the model admission screen. Any other identity opens CreateActivity directly
                // with request code 10086.
                if (PaiApplication.identity.equals("2")) {
                    if (PaiApplication.verify.equals("2")) {
                        startActivityForResult(new Intent(mContext
                                , CreateActivity.class), 10086);
                    } else {
                        new AlertDialog.Builder(mContext)
                                .setMessage("申请成为入驻模特方可发布邀约和动态哦~")
                                .setNegativeButton("考虑下", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .setPositiveButton("去入驻", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        ModelApplyAdmissionActivity.action(mContext, false);
                                    }
                                })
                                .show();
                    }
                } else {
                    startActivityForResult(new Intent(mContext
                            , CreateActivity.class), 10086);
                }
            }
        });
        // A double tap on the title bar jumps the list back to the first row.
        dyni_title_rl.setOnTouchListener(new OnDoubleClickListener(new OnDoubleClickListener.DoubleClickCallBack() {
            @Override
            public void onDoubleClick() {
                recyclerView.scrollToPosition(0);
            }
        }));
    }

    /**
     * Asks for account info and stores the returned uid under "uid_id", the key read elsewhere in
     * this class, and in userId.
     */
    private void getUser() {
        Map<String, String> map = new HashMap<>();
        map.put("from", "home");
        requestFactory.accountInfo(map, new ProgressSubscriber<>(new OnResponseListener<UserInformationBean>() {
            @Override
            public void onSuccess(UserInformationBean bean) {
                SPUtils.put("uid_id", bean.getUid());
                userId = bean.getUid();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(int code, String message) {
                toast(message);
            }
        }, mContext, false));
    }

    /**
     * One child-click listener serves the avatar, the action button and the more icon of every
     * row, working on the tapped item and its adapter position.
     */
    @Override
    protected BaseQuickAdapter<DiscoverItemBean, BaseViewHolder> getAdapter() {
        adapter = new DynamicAdapter();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final DiscoverItemBean item = (DiscoverItemBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.iv_head_image://模特或机构头像
                        // The last flag passed to TestActivity is true only when the row's target
                        // id equals the stored uid, that is, for the user's own entry.
                        String uid = (String) SPUtils.get("uid_id", "");
                        if (item.getTargetId().equals(uid)) {
                            TestActivity.action(mContext, item.getTargetId(), true);
                        } else {
                            TestActivity.action(mContext, item.getTargetId(), false);
                        }
                        break;
                    case R.id.commitBtn:   //点击按钮

                        // The action depends on newsType: "2" opens model details at once, "4" and
                        // "5" first send discoverInvited with the row's newsId, and any other type
                        // does nothing.
                        Map<String, String> map = new HashMap<>();
                        map.put("newsId", PlayUtil.getNotNull(item.getNewsId()));
                        switch (PlayUtil.getNotNull(item.getNewsType())) {
                            case "2":
                                ModelDetailsActivity.action(mContext, item.getTargetId());
                                break;
                            case "4":
                                requestFactory.discoverInvited(map, new ProgressSubscriber<>(new OnResponseListener<DiscoverInvitedBean>() {
                                    @Override
                                    public void onSuccess(DiscoverInvitedBean bean) {
                                        // The local invited flag flips only after the request
                                        // succeeds, then the row is redrawn: "0" becomes "1",
                                        // while "1" or any other value becomes "0".
                                        if (item.getInvited().equals("0")) {
                                            item.setInvited("1");

                                        } else {
                                            item.setInvited("0");
                                        }
                                        adapter.refreshNotifyItemChanged(position);
                                    }

                                    @Override
                                    public void onCancel() {
                                    }

                                    @Override
                                    public void onError(int code, String message) {
                                        toast(message);
                                    }
                                }, mContext, false));
                                break;
                            case "5":
                                // For type "5" the model details screen opens only after the
                                // invite request succeeds; on error a toast shows and nothing
                                // opens.
                                requestFactory.discoverInvited(map, new ProgressSubscriber<>(new OnResponseListener<DiscoverInvitedBean>() {
                                    @Override
                                    public void onSuccess(DiscoverInvitedBean bean) {

                                        ModelDetailsActivity.action(mContext, item.getTargetId());
                                    }

                                    @Override
                                    public void onCancel() {
                                    }

                                    @Override
                                    public void onError(int code, String message) {
                                        toast(message);
                                    }
                                }, mContext, false));


                                break;
                        }


                        break;
                    case R.id.yaopai_delete_iv: //用户id 进行区分
                        // userId is read at setup (or set by getUser). Only the author gets the delete sheet,
                        // and everyone else gets the report sheet.
                        if (item != null && userId.equals(item.getTargetId())) {
                            // A new dialog each time, so its buttons act on the tapped item
                            bottomSheetDialog = new BottomSheetDialog(mContext);
                            View loveView = LayoutInflater.from(mContext).inflate(R.layout.delete_popup_layout, null);
                            bottomSheetDialog.setContentView(loveView);
                            bottomSheetDialog.setCanceledOnTouchOutside(true);
                            View parent = bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet);
                            // The transparent container lets the layout's own background show. A
                            // peek height of the full screen height shows the whole sheet at once
                            // rather than a collapsed part of it.
                            parent.setBackgroundResource(android.R.color.transparent);
                            BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
                            behavior.setPeekHeight(ScreenUtils.getScreenHeight(mContext));
                            bottomSheetDialog.show();
                            loveView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bottomSheetDialog.dismiss();
                                    // The row leaves the adapter before the delete request is
                                    // sent, and the position captured at tap time is the one
                                    // removed.
                                    adapter.remove(position);
                                    deleteFun(item.getNewsId(), position);
                                }
                            });
                            loveView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bottomSheetDialog.dismiss();
                                }
                            });
                        } else {
                            // Anyone other than the author gets a sheet whose first button opens
                            // ReportDynamicActivity for this newsId with the tag "new".
                            bottomSheetTDialog = new BottomSheetDialog(mContext);
                            View loveView = LayoutInflater.from(mContext).inflate(R.layout.tousu_popup_layout, null);
                            bottomSheetTDialog.setContentView(loveView);
                            bottomSheetTDialog.setCanceledOnTouchOutside(true);
                            View parent = bottomSheetTDialog.getWindow().findViewById(R.id.design_bottom_sheet);
                            parent.setBackgroundResource(android.R.color.transparent);
                            BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
                            behavior.setPeekHeight(ScreenUtils.getScreenHeight(mContext));
                            bottomSheetTDialog.show();
                            loveView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bottomSheetTDialog.dismiss();
                                    ReportDynamicActivity.action(mContext, item.getNewsId(), "new");
                                }
                            });
                            loveView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bottomSheetTDialog.dismiss();
                                }
                            });
                        }

                        break;
                }
            }
        });
        return adapter;
    }


    /**
     * Page 1 always requests. Later pages request only while the adapter holds fewer than
     * itemCount items; e.g. itemCount 25 with 20 loaded asks for page 2, while 25 loaded passes
     * null to handleListData and sends no request.
     */
    @Override
    protected void getData(int page, boolean refresh) {
        if (page == 1) {
            getDynamic(page, refresh);

        } else if (adapter.getItemCount() < itemCount) {

            getDynamic(page, refresh);
        } else {
            handleListData(null, page);
        }
    }

    /**
     * Sends the delete for a row already taken off the list; success needs no further work and an
     * error only shows its message. The final ProgressSubscriber flag is true here, unlike the
     * other requests in this class.
     */
    private void deleteFun(String newsId, final int position) {
        Map<String, String> map = new HashMap<>();
        map.put("newsId", newsId);
        requestFactory.deleteNews(map, new ProgressSubscriber<>(new OnResponseListener<DiscoverBean>() {
            @Override
            public void onSuccess(DiscoverBean bean) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(int code, String message) {
                toast(message);
            }
        }, mContext, true));
    }

    /**
     * Stops a refresh spinner that is still running and frees Glide's memory cache whenever the
     * fragment pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        Glide.get(mContext).clearMemory();
    }

    /**
     * Hiding the fragment stops a running refresh spinner; becoming shown again does nothing here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden && (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing())) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Requests one page of the discover feed. Success and error both stop the spinner and clear
     * isRefrsh; cancel stops the spinner and reports an error to the base class but leaves
     * isRefrsh set.
     */
    private void getDynamic(final int currentPage, boolean refresh) {
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + currentPage);
        requestFactory.discover(map, new ProgressSubscriber<>(new OnResponseListener<DiscoverBean>() {
            @Override
            public void onSuccess(DiscoverBean bean) {
                swipeRefreshLayout.setRefreshing(false);
                if (isRefrsh)
                    isRefrsh = false;
                List<DiscoverItemBean> list = bean.getList();
                // An empty page changes nothing: itemCount, watermark and the list stay as they
                // were and handleListData is not called.
                if (list.size() >= 1) {
                    if (currentPage <= 1) {
                        // From page 1, the newsId of the first item is cached under "news_id".
                        String newsId = list.get(0).getNewsId();
                        aCache.put("news_id", newsId);
                    }
                    // The server's count string is parsed as an int; getData compares it with the
                    // adapter size to decide whether another page exists.
                    itemCount = Integer.parseInt(bean.getCount());
                    watermark = bean.getWatermark();
                    handleListData(bean.getList(), currentPage);
                }
            }

            // Unlike success and error, cancel leaves isRefrsh set, so a pending reload still runs
            // on the next visibility change.
            @Override
            public void onCancel() {
                swipeRefreshLayout.setRefreshing(false);
                handleError();

            }

            @Override
            public void onError(int code, String message) {
                swipeRefreshLayout.setRefreshing(false);
                toast(message);
                handleError();
                if (isRefrsh)
                    isRefrsh = false;
            }
        }, mContext, false));
    }

    /**
     * Spacing of 5 dp, converted to pixels, between rows.
     */
    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new LinearLayoutItemDecoration(DensityUtil.dip2px(5));
    }

    /**
     * On becoming visible, restores the light status bar and the white immersive colour. If a
     * REFRESH notification set isRefrsh, it shows the spinner and reloads page 1; the flag stays
     * set until that request ends.
     */
    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            QMUIStatusBarHelper.setStatusBarLightMode(mContext);
            StatusBarUtil.immersive(mContext, Color.WHITE, 0.4f);
            if (isRefrsh) {
                swipeRefreshLayout.setRefreshing(true);
                getData(1, false);
            }

        }
    }

    /**
     * Otto subscriber. A REFRESH value is cast straight to boolean, so it must be a Boolean;
     * TOP_COMMENT scrolls the list to its first row.
     */
    @Subscribe
    public void notificationEvent(NotificationBean bean) {
        if (bean.getType() == NotificationType.REFRESH) {
            //刷新动态
            isRefrsh = (boolean) bean.getValue();
        }else if (bean.getType() == NotificationType.TOP_COMMENT) {
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Clears Glide's memory cache once more when the fragment is destroyed, as onPause does.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Glide.get(mContext).clearMemory();
        Log.e("clearMemory","DYNIC-clearMemory'");

    }
}
