/*
 * Shows one home-page tab as a two-column grid of model cards, loaded page by page from the
 * mainIndex request; tapping a card opens the model details screen. initBeforeGetData must run
 * first, because it sets up the shared image options, the tab value and the scroll handling that
 * binding and requests rely on. getData then decides whether mainIndex is called. Each response
 * stores the server's total in itemCount, which later getData calls compare with the adapter's
 * size. EventBus and the visibility flag are used only to scroll the grid back to the top on
 * request.
 */
package cn.evnomex.yuepai.fragment;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.ModelDetailsActivity;
import cn.evnomex.yuepai.bean.IndexModeIntroBean;
import cn.evnomex.yuepai.bean.LocationBean;
import cn.evnomex.yuepai.bean.MainBean;
import cn.evnomex.yuepai.bean.NotificationBean;
import cn.evnomex.yuepai.message.EventMessage;
import cn.evnomex.yuepai.net.OnResponseListener;
import cn.evnomex.yuepai.net.ProgressSubscriber;
import cn.evnomex.yuepai.playenum.NotificationType;
import cn.evnomex.yuepai.util.DensityUtil;
import cn.evnomex.yuepai.util.PlayUtil;
import cn.evnomex.yuepai.widget.ItemDecoration;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

public class Main_HomeListFragment extends BaseRecyclerViewFragmentNoRe<IndexModeIntroBean> {

    private IndexModeIntroBean modelBean;
    /**
     * When true, the scroll listener pauses Glide loads during scrolling; it is set once in
     * initBeforeGetData from HomeFragment.momer.
     */
    private boolean isLoad = false;
    /**
     * Built once in initBeforeGetData and reused by every bound card, so cards must not be bound
     * before that setup has run.
     */
    private RequestOptions options;
    private MultiTransformation<Bitmap> multiLeft;
    private String tab;

    /**
     * Stores tab and cityID in the arguments, but only tab is read back, in initBeforeGetData; the
     * request's city comes from HomeFragment.CITYID instead.
     */
    public static Main_HomeListFragment newIntent(String tab, String cityID, int momr) {
        Main_HomeListFragment mainHomeListFragment = new Main_HomeListFragment();

        Bundle bundle  = new Bundle();
        bundle.putString("tab",tab);
        bundle.putString("city", cityID);
        mainHomeListFragment.setArguments(bundle);

        return mainHomeListFragment;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initBeforeGetData() {
        // EventBus.register throws if this subscriber is already registered, so the check lets
        // this setup run more than once; onDestroy does the matching unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        showToolBar(false);
        // Paging restarts at page 1, which getData always requests whatever itemCount holds.
        setCurrentPage(1);
        options = new RequestOptions()
                .placeholder(R.drawable.image_loading_main_img)
                .format(DecodeFormat.PREFER_RGB_565)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        // Bitmaps are center-cropped first and then given 10dp rounded corners on all four sides,
        // so the rounding follows the cropped edges.
        multiLeft = new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(DensityUtil.dip2px(10), 0, RoundedCornersTransformation.CornerType.ALL));
        tab = PlayUtil.getNotNull(getArguments().getString("tab"));

        // A momer above 2.5 leaves isLoad false, so images keep loading while the list moves; 2.5
        // or below turns pausing on, e.g. momer 2.0 gives isLoad true.
        if (HomeFragment.momer > 2.5) {
            isLoad = false;
        } else {
            isLoad = true;
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (isLoad) {
                    // Loads resume only once the list is idle; both dragging and settling pause
                    // them.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        Glide.with(mContext).resumeRequests();
                    } else {
                        Glide.with(mContext).pauseRequests();
                    }
                }
            }
        });
        recyclerView.setHasFixedSize(true);
    }

    @Override
    protected BaseQuickAdapter<IndexModeIntroBean, BaseViewHolder> getAdapter() {
        adapter = new BaseQuickAdapter<IndexModeIntroBean, BaseViewHolder>(R.layout.fragment_main_home_list) {
            @Override
            protected void convert(BaseViewHolder helper, IndexModeIntroBean item) {
                QMUIRelativeLayout cardLayout = helper.getView(R.id.cardLayout);
                // Radius 0 keeps the corners square, so only a 15dp shadow at 0.5 alpha is added
                // to the card.
                cardLayout.setRadiusAndShadow(0, QMUIDisplayHelper.dp2px(mContext, 15), 0.5f);
                // The crop-and-round transformation and the shared options are merged, so each
                // image also gets the placeholder, RGB_565 decoding and automatic disk caching.
                Glide.with(mContext)
                        .load(item.getImagePath())
                        .apply(RequestOptions.bitmapTransform(multiLeft))
                        .apply(options)
                        .into((ImageView) helper.getView(R.id.iv_big_image));

                // Every 起 in the price text is removed before display, so getPrice must not return
                // null here.
                helper.setText(R.id.tv_name, item.getNickName())
                        .setText(R.id.tv_price, item.getPrice().replace("起", ""));
            }
        };

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped bean is kept in modelBean, and its model id and category pick the
                // details screen to open.
                modelBean = (IndexModeIntroBean) adapter.getItem(position);
                ModelDetailsActivity.action(mContext, modelBean.getModelId(), modelBean.getCategory());
            }
        });

        return adapter;
    }

    @Override

    protected void getData(int currentPage, boolean showProgress) {
        // Page 1 is always fetched; later pages only while the adapter holds fewer items than the
        // last reported total. Example: with a total of 30 and 30 items shown, no request is sent
        // for the next page and handleListData receives null for it.
        if (currentPage == 1) {
            mainIndex(currentPage, showProgress);
        } else if (adapter.getItemCount() < itemCount) {
            mainIndex(currentPage, showProgress);
        } else {
            handleListData(null, currentPage);
        }
    }

    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Tracks the visibility hint that notificationEvent checks before scrolling.
        if (isVisibleToUser) {
            isVisible = true;
        } else {
            isVisible = false;
        }
    }

    @Subscribe
    public void notificationEven(LocationBean bean) {
    }

    @Subscribe
    public void notificationEvent(NotificationBean bean) {
        // Only a TOP_MAIN notification scrolls back, and only in the tab whose visibility hint is
        // true, so hidden tabs keep their position.
        if (bean.getType() == NotificationType.TOP_MAIN) {
            if (isVisible) {
                recyclerView.scrollToPosition(0);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Total item count from the last mainIndex response; zero until the first response arrives.
     */
    int itemCount;

    private void mainIndex(int currentPage, boolean showProgress) {
        final Map<String, String> maps = new HashMap<>();
        // A CITYID of "-1" leaves cityId out of the request entirely instead of sending that
        // value.
        if (!"-1".equals(HomeFragment.CITYID)) {
            maps.put("cityId", HomeFragment.CITYID);
        }

        maps.put("tab", tab);
        maps.put("page", "" + currentPage);

        requestFactory.mainIndex(maps, new ProgressSubscriber<>(new OnResponseListener<MainBean>() {
            @Override
            public void onSuccess(MainBean mainBean) {
                // A null body neither updates the list nor calls handleError.
                if (mainBean != null) {
                    // getCount must be a decimal integer string, since parseInt throws on anything
                    // else.
                    itemCount = Integer.parseInt(mainBean.getCount());
                    handleListData(mainBean.getList(), currentPage);

                }
            }

            @Override
            public void onError(int code, String message) {
                toast(message);
                handleError();
            }

            @Override
            public void onCancel() {
                handleError();
            }
        }, mContext, showProgress));
    }

    @Override
    protected boolean canLoadMore() {
        return true;
    }

    @Override
    protected boolean canRefresh() {
        return false;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Two columns in vertical order, not reversed; the decoration below is built with the same
        // span count of 2.
        return new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new ItemDecoration(DensityUtil.dip2px(13), 2, DensityUtil.dip2px(13));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void doubleClickEvent(EventMessage message) {
        // Scrolls to the top whatever the visibility flag says, unlike the TOP_MAIN notification
        // handler.
        if (message.tag.equals("doubleClick")) {
            Log.i("doubleClickEvent", "触发了");
            recyclerView.scrollToPosition(0);
        }
    }
}
