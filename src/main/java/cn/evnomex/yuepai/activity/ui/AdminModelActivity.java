/*
 * Lists the user's models in a two-column grid through the paging hooks of
 * BaseRecyclerViewActivity. getData requests one page, copies the items into responseList and
 * passes them to handleListData. Each cell shows the first image of a pipe-separated path. It uses
 * the review image with a status label while verify is "-1" or "1", and the live image otherwise.
 * Tapping a cell opens ModeServiceSelect, except while the item is under review.
 * PaiApplication.mangerAddModelFlag is true while this screen is alive: it is set in
 * initBeforeGetData, onResume and onRestart and cleared in onDestroy.
 */
package cn.evnomex.yuepai.activity.ui;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.BaseRecyclerViewActivity;
import cn.evnomex.yuepai.activity.mine.ModeServiceSelect;
import cn.evnomex.yuepai.activity.mine.complete.MangerAddModelActivity;
import cn.evnomex.yuepai.bean.ModelListBean;
import cn.evnomex.yuepai.net.OnResponseListener;
import cn.evnomex.yuepai.net.ProgressSubscriber;
import cn.evnomex.yuepai.widget.RoundAngleImageView;
import cn.evnomex.yuepai.widget.SpaceItemDecoration;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 管理模特
 */

public class AdminModelActivity extends BaseRecyclerViewActivity {

    /**
     * Mirrors the loaded pages so a click position can be looked up here. This assumes it stays in
     * the same order as the adapter's data.
     */
    List<ModelListBean.ModelListItem> responseList = new ArrayList<>();


    @Override
    protected void initBeforeGetData() {
        PaiApplication.mangerAddModelFlag = true;
        showToolBar(true);
        setTitleText("管理我的模特");
        mIbRight.setVisibility(View.VISIBLE);
        mIbRight.setImageResource(R.drawable.add_image_black);
        mIbRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            // Opens the add-model screen in "add" mode with an empty second argument.
            MangerAddModelActivity.action(mContext,"add","");
            }
        });

    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_base_recycler_view_margtop);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(mContext,2);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new SpaceItemDecoration(7,0);
    }

    @Override
    protected BaseQuickAdapter<ModelListBean.ModelListItem, BaseViewHolder> getAdapter() {
        adapter = new BaseQuickAdapter<ModelListBean.ModelListItem, BaseViewHolder>(R.layout.item_select_shot_style_admin) {
            @Override
            protected void convert(BaseViewHolder holder, ModelListBean.ModelListItem item) {
                holder.setText(R.id.tv_title, item.getNickName());

                // The pipe is escaped because split takes a regex. A review image of "a.jpg|b.jpg"
                // loads "a.jpg".
                if (item.getVerify().equals("-1")){//审核失败
                    String fs[]= item.getReviewImage().split("\\|");
                    Glide.with(mContext).load(fs[0]).apply(new RequestOptions().placeholder(R.drawable.loading_background))
                            .into((RoundAngleImageView) holder.getView(R.id.iv_image));
                    holder.setText(R.id.title,"审核失败");
                    // The overlay view iv_image_d is shown for both review states and hidden for
                    // every other state.
                    holder.setVisible(R.id.iv_image_d,true);
                }else if (item.getVerify().equals("1")){//审核中
                    String fs[]= item.getReviewImage().split("\\|");
                    Glide.with(mContext).load(fs[0]).apply(new RequestOptions().placeholder(R.drawable.loading_background))
                            .into((RoundAngleImageView) holder.getView(R.id.iv_image));
                    holder.setText(R.id.title,"审核中");
                    holder.setVisible(R.id.iv_image_d,true);
                }else{
                    // Any verify value other than "-1" or "1" shows the published image. The title
                    // is blanked because recycled holders may still show an old status.
                    String fs[]= item.getImagePath().split("\\|");
                    holder.setText(R.id.title,"");
                    Glide.with(mContext).load(fs[0]).apply(new RequestOptions().placeholder(R.drawable.loading_background))
                            .into((RoundAngleImageView) holder.getView(R.id.iv_image));
                    holder.setVisible(R.id.iv_image_d,false);

                }
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int i) {
                // Items whose verify is "1" (under review) ignore taps.
                if (!responseList.get(i).getVerify().equals("1")){
                    ModeServiceSelect.action(mContext,responseList.get(i).getModelId());
                }
            }
        });
        return adapter;
    }

    @Override
    protected void getData(int currentPage, boolean isRefresh) {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", "" + currentPage);

        requestFactory.modelList(map,new ProgressSubscriber<>(new OnResponseListener<ModelListBean>() {
            @Override
            public void onSuccess(ModelListBean bean) {
                // Page 1 means a fresh load or refresh, so the old items are dropped before the
                // new ones are appended.
                if (currentPage == 1) {
                    responseList.clear();
                }
                responseList.addAll(bean.getData());
                handleListData(bean.getData(), currentPage);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // Error and cancel only stop the refresh indicator. The list keeps whatever was
                // loaded before.
                setRefreshing(false);
                toast(errorMsg);
            }

            @Override
            public void onCancel() {
                setRefreshing(false);
            }
        }, mContext, true));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the flag once the screen is destroyed, so it is true only while this activity
        // exists.
        PaiApplication.mangerAddModelFlag = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        PaiApplication.mangerAddModelFlag = true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        PaiApplication.mangerAddModelFlag = true;

    }
}
