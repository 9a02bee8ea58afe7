/*
 * Shows a paged, pull-to-refresh feed of posts filtered by the newsType and targetId passed
 * through newIntent, and handles taps on each row's controls. initBeforeGetData reads those
 * arguments and the signed-in user id before any loading. getData then decides per page whether to
 * call getDynamic, which fetches from discover, records the server's total in itemCount and hands
 * the page to the base class. Row buttons open a profile, toggle an invitation, or open a bottom
 * sheet that deletes the user's own post or reports someone else's.
 */
package cn.evnomex.yuepai.fragment;

import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.ModelDetailsActivity;
import cn.evnomex.yuepai.activity.ReportDynamicActivity;
import cn.evnomex.yuepai.adapter.DynamicAdapter;
import cn.evnomex.yuepai.bean.DiscoverBean;
import cn.evnomex.yuepai.bean.DiscoverInvitedBean;
import cn.evnomex.yuepai.bean.DiscoverItemBean;
import cn.evnomex.yuepai.message.EventMessage;
import cn.evnomex.yuepai.net.OnResponseListener;
import cn.evnomex.yuepai.net.ProgressSubscriber;
import cn.evnomex.yuepai.util.DensityUtil;
import cn.evnomex.yuepai.util.PlayUtil;
import cn.evnomex.yuepai.util.SPUtils;
import cn.evnomex.yuepai.widget.LinearLayoutItemDecoration;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 列表
 */

public class Pic_ListFragment extends BaseRecyclerViewFragmentNoRe<DiscoverItemBean> {
    RequestOptions requestOptions;
    /**
     * Both values are read back in initBeforeGetData through PlayUtil.getNotNull, so a null
     * argument is replaced there before it is sent to the server.
     */
    public static Pic_ListFragment newIntent(String newsType, String targetId) {
        Pic_ListFragment partyPayFragment = new Pic_ListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("newsType", newsType);
        bundle.putString("targetId", targetId);
        partyPayFragment.setArguments(bundle);
        return partyPayFragment;
    }

    private String targetId = "";
    private String newsType = "";
    /**
     * Signed-in user id read from SPUtils under uid_id; compared with a post's targetId to choose
     * between the delete sheet and the report sheet.
     */
    public String userId = "";
    /**
     * Kept in fields so that a second tap while a sheet is still open reuses that sheet instead of
     * stacking another one on top.
     */
    BottomSheetDialog bottomSheetDialog;
    BottomSheetDialog bottomSheetTDialog;
    @Override
    protected void initBeforeGetData() {

        // Runs before the first getData, so newsType and targetId are set by the time getDynamic
        // sends them.
        showToolBar(false);
        userId = (String) SPUtils.get("uid_id", "");
        newsType = PlayUtil.getNotNull(getArguments().getString("newsType"));
        targetId = PlayUtil.getNotNull(getArguments().getString("targetId"));
        recyclerView.setBackgroundColor(getResources().getColor(R.color.color_FAFAFA));
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.loading_background);

    }
    @Override
    protected BaseQuickAdapter<DiscoverItemBean, BaseViewHolder> getAdapter() {
        // Stored in the inherited adapter field, which getData also reads to count loaded items.
        adapter = new DynamicAdapter("");
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                DiscoverItemBean discoverItemBean = (DiscoverItemBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.iv_head_image:
                        break;
                    case R.id.commitBtn:
                        Map<String, String> params = new HashMap<>();
                        params.put("newsId", PlayUtil.getNotNull(discoverItemBean.getNewsId()));
                        // The post's newsType picks the action: 2 opens the profile for targetId
                        // straight away, 4 sends the invitation request and then flips the local
                        // flag, 5 sends the invitation request and then opens the profile; any
                        // other type does nothing.
                        switch (PlayUtil.getNotNull(discoverItemBean.getNewsType())) {
                            case "2":
                                ModelDetailsActivity.action(mContext,discoverItemBean.getTargetId());
                                break;
                            case "4":
                                requestFactory.discoverInvited(params, new ProgressSubscriber<>(new OnResponseListener<DiscoverInvitedBean>() {
                                    @Override
                                    public void onSuccess(DiscoverInvitedBean o) {
                                        // The reply body is not read; the local flag is flipped so
                                        // the row shows the new state, e.g. "0" becomes "1" and
                                        // "1" becomes "0", and only that row is redrawn.
                                        if (discoverItemBean.getInvited().equals("0")) {
                                            discoverItemBean.setInvited("1");
                                        } else {
                                            discoverItemBean.setInvited("0");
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
                                requestFactory.discoverInvited(params, new ProgressSubscriber<>(new OnResponseListener<DiscoverInvitedBean>() {
                                    @Override
                                    public void onSuccess(DiscoverInvitedBean o) {
                                        // Navigation waits for the request to succeed; on error
                                        // only the server message is shown.
                                        ModelDetailsActivity.action(mContext,discoverItemBean.getTargetId());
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
                    case R.id.yaopai_delete_iv:
                        // Only the post's owner, whose userId equals its targetId, gets the delete
                        // sheet; everyone else gets the report sheet.
                        if (discoverItemBean != null && userId.equals(discoverItemBean.getTargetId())) {
                            // A sheet that is still showing is left as it is; otherwise a new sheet
                            // is built so its click listeners capture the item and position from
                            // this click.
                            if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
                                bottomSheetDialog.show();
                                return;
                            }
                            bottomSheetDialog = new BottomSheetDialog(mContext);
                            View dialogView = LayoutInflater.from(mContext).inflate(R.layout.delete_popup_layout, null);
                            bottomSheetDialog.setContentView(dialogView);
                            bottomSheetDialog.setCanceledOnTouchOutside(true);
                            // The sheet's own container is made transparent so only the inflated
                            // layout's background shows, and its peek height is set to the full
                            // screen height so the sheet opens fully rather than partly.
                            View parent = bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet);
                            parent.setBackgroundResource(android.R.color.transparent);
                            BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
                            behavior.setPeekHeight(ScreenUtils.getScreenHeight(mContext));
                            bottomSheetDialog.show();
                            dialogView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bottomSheetDialog.dismiss();
                                    // The row is removed from the adapter before the request is
                                    // sent, so the list updates at once; a failed delete only
                                    // shows a toast and does not put the row back.
                                    adapter.remove(position);
                                    deleteFun(discoverItemBean.getNewsId(), position);
                                }
                            });
                            dialogView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bottomSheetDialog.dismiss();
                                }
                            });
                        }
                        else {
                            if (bottomSheetTDialog != null && bottomSheetTDialog.isShowing()) {
                                bottomSheetTDialog.show();
                                return;
                            }
                            // Mirrors the delete sheet, but its delete button opens
                            // ReportDynamicActivity for this post with the extra "home" argument
                            // instead of calling the server.
                            bottomSheetTDialog = new BottomSheetDialog(mContext);
                            View dialogView = LayoutInflater.from(mContext).inflate(R.layout.tousu_popup_layout, null);
                            bottomSheetTDialog.setContentView(dialogView);
                            bottomSheetTDialog.setCanceledOnTouchOutside(true);
                            View parent = bottomSheetTDialog.getWindow().findViewById(R.id.design_bottom_sheet);
                            parent.setBackgroundResource(android.R.color.transparent);
                            BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
                            behavior.setPeekHeight(ScreenUtils.getScreenHeight(mContext));
                            bottomSheetTDialog.show();
                            dialogView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bottomSheetTDialog.dismiss();
                                    ReportDynamicActivity.action(mContext, discoverItemBean.getNewsId(), "home");
                                }
                            });
                            dialogView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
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

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // 5dp gap between rows, converted to pixels.
        return new LinearLayoutItemDecoration(DensityUtil.dip2px(5));
    }

    @Override
    protected boolean canLoadMore() {
        return true;
    }

    @Override
    protected boolean canRefresh() {
        return true;
    }

    /**
     * Total item count used to stop paging, taken from each page's count.
     */
    int itemCount;

    @Override
    protected void getData(int currentPage, boolean showRefresh) {
        // Page 1 is always fetched, because itemCount is only known after a response. Later pages
        // are fetched only while the adapter holds fewer items than the server's total. For
        // example, a count of 25 with 20 loaded requests the next page, but with 25 loaded no
        // request is made and handleListData gets null for that page.
        if (currentPage == 1) {
            getDynamic(currentPage, showRefresh);
        } else {
            if (adapter.getItemCount() < itemCount) {
                getDynamic(currentPage, showRefresh);
            } else {
                handleListData(null, currentPage);
            }
        }
    }

    private void deleteFun(String newId, int pos) {
        Map<String, String> params = new HashMap<>();
        params.put("newsId", newId);
        // Sent with the progress indicator on; success needs no action because the row was already
        // removed locally.
        requestFactory.deleteNews(params, new ProgressSubscriber<>(new OnResponseListener<DiscoverBean>() {
            @Override
            public void onSuccess(DiscoverBean discoverBean) {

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

    @Override
    public void onPause() {
        super.onPause();
    }

    long dateTime;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void getDynamic(int currentPage, boolean showRefresh) {
        // Sends newsType, targetId and the 1-based page number, all as strings, to discover.
        Map<String, String> params = new HashMap<>();
        params.put("newsType", newsType);
        params.put("targetId", targetId);
        params.put("page", currentPage + "");

        requestFactory.discover(params, new ProgressSubscriber<>(new OnResponseListener<DiscoverBean>() {


            @Override
            public void onSuccess(DiscoverBean discoverBean) {
                List<DiscoverItemBean> list = discoverBean.getList();
                // Posts the ivShare event when a non-empty first page arrives for type 1, or any
                // non-empty page for type 2; a null or empty list posts nothing.
                if (((currentPage == 1 && newsType.equals("1")) || newsType.equals("2")) && list != null && list.size() > 0) {

                    EventBus.getDefault().post(EventMessage.getInstance("ivShare"));

                }
                // Updated on every page so getData's stop check follows the latest total; a count
                // that is not a decimal integer makes Integer.parseInt throw
                // NumberFormatException.
                itemCount = Integer.parseInt(discoverBean.getCount());
                handleListData(list, currentPage);
            }

            @Override
            public void onCancel() {
                // Cancel and error both end in handleError; an error also shows the server's
                // message first.
                handleError();
            }

            @Override
            public void onError(int code, String message) {
                toast(message);
                handleError();
            }
        }, mContext, showRefresh));
    }
}
