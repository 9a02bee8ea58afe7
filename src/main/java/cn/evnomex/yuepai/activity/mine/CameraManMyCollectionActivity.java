/*
 * Shows the user's collected entries as a paged list on top of BaseRecyclerViewActivity.
 * getAdapter builds the row adapter, which fills avatar, name and a summary line and routes taps
 * on the row and on its collect button. getData decides whether another page is needed by
 * comparing the rows already shown with the total count from the last response, and getList
 * fetches a page and passes it to handleListData. collectDo sends a collect request for one entry
 * and, on success, restyles that row's button and flips the entry's isCollect flag in memory.
 */
package cn.evnomex.yuepai.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.BaseRecyclerViewActivity;
import cn.evnomex.yuepai.activity.ModelDetailsActivity;
import cn.evnomex.yuepai.activity.main.TestActivity;
import cn.evnomex.yuepai.bean.CollectListBeanJava;
import cn.evnomex.yuepai.bean.NoDataResponseBean;
import cn.evnomex.yuepai.net.OnResponseListener;
import cn.evnomex.yuepai.net.ProgressSubscriber;
import cn.evnomex.yuepai.util.DensityUtil;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 摄影师我的收藏
 */
public class CameraManMyCollectionActivity extends BaseRecyclerViewActivity<CollectListBeanJava.CollectModelBeanJava> {


    public static void action(Context mContext) {
        mContext.startActivity(new Intent(mContext, CameraManMyCollectionActivity.class));
    }

    @Override
    protected void initBeforeGetData() {
        showToolBar(true);
        setTitleText("我的收藏");
        // Padding is given in raw pixels, while the top margin below is converted from dp.
        recyclerView.setPadding(30,0,30,0);

        // New RelativeLayout params are copied from the current ones so width and height are kept
        // and only the 20dp top margin changes.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(recyclerView.getLayoutParams());
        recyclerView.setBackgroundColor(Color.parseColor("#F8FCFF"));
        lp.setMargins(0, DensityUtil.dip2px(20),0,0);
        recyclerView.setLayoutParams(lp);
        setEmptyTxt(collText);
    }

    protected BaseQuickAdapter<CollectListBeanJava.CollectModelBeanJava, BaseViewHolder> getAdapter() {
        adapter = new BaseQuickAdapter<CollectListBeanJava.CollectModelBeanJava, BaseViewHolder>(R.layout.item_cameraman_my_collection_my) {

            @Override
            protected void convert(BaseViewHolder helper, CollectListBeanJava.CollectModelBeanJava item) {
                Glide.with(mContext)
                        .load(item.getAvatar())
                        .into((ImageView) helper.getView(R.id.iv_head_image));
                // The career value picks the row format. With no career the age line is blank.
                // Otherwise it joins age, career and height with commas, so age 22, career "model"
                // and height 170 show as "22,model,170".
                if (item.getCareer()==null||item.getCareer().equals("")){
                    helper.setText(R.id.tv_name, item.getNickName())
                            .setText(R.id.tv_age, "" );
                }else {
                    helper.setText(R.id.tv_name, item.getNickName())
                            .setText(R.id.tv_age, item.getAge()+","+item.getCareer()+","+item.getHeight() );
                }

                QMUIRoundButton collBtn = helper.getView(R.id.collBtn);

                // Registering both child ids lets onItemChildClick below receive taps on the row
                // body and on the collect button separately.
                helper.addOnClickListener(R.id.ll_item_collection).addOnClickListener(R.id.collBtn);


            }
        };

        //点击事件
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CollectListBeanJava.CollectModelBeanJava item = (CollectListBeanJava.CollectModelBeanJava) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.ll_item_collection:
                        if (item != null) {
                            try {
                                // The same career test as in convert chooses where to go. An empty
                                // career opens TestActivity with targetId, and any other value
                                // opens ModelDetailsActivity with modelId. Any exception from
                                // either launch is caught and ignored, so a failed launch leaves
                                // the list as it was.
                                if (item.getCareer()==null||item.getCareer().equals("")){
                                    TestActivity.action(mContext,item.getTargetId(),false);
                                }else {
                                    ModelDetailsActivity.action(mContext, item.getModelId(), "");
                                }

                            } catch (Exception e) {
                            }
                        }
                        break;
                    case R.id.collBtn:

                        // The button view is looked up from the RecyclerView at the tapped
                        // position so collectDo can restyle that row's button directly.
                        QMUIRoundButton collBtn = (QMUIRoundButton) adapter.getViewByPosition(recyclerView,position, R.id.collBtn);

                        collectDo(item,collBtn);
                        break;
                }
            }
        });
        return adapter;
    }

    /**
     * Total number of entries reported by the server in the last successful response. getData uses
     * it to decide whether to fetch more.
     */
    int itemCount;

    /**
     * Page 1 is always requested. A later page is only requested while the adapter holds fewer
     * rows than itemCount. For example, with a count of 25 and 20 rows shown, page 2 is fetched.
     * With all 25 shown, handleListData gets null instead and no request is made.
     */
    protected void getData(final int currentPage, boolean showDogLoading) {
        if (currentPage==1){
            getList(currentPage,showDogLoading);
        }else {
            if (adapter.getItemCount()<itemCount){
                getList(currentPage,showDogLoading);
            }else {
                handleListData(null, currentPage);
            }
        }
    }

    /**
     * Holds only the entries of the most recent page: each success clears it and refills it with
     * that page.
     */
    List<CollectListBeanJava.CollectModelBeanJava> isList = new ArrayList<>();

    public void getList(final int currentPage, boolean showDogLoading) {
        HashMap<String,String> map=new HashMap<>();
        // The page number is sent as a string, since the request map holds only strings.
        map.put("page",currentPage+"");
        requestFactory.collectList(map, new ProgressSubscriber<>(new OnResponseListener<CollectListBeanJava>() {
            @Override
            public void onSuccess(CollectListBeanJava bean) {
                if (bean != null) {
                    // The total count arrives as a string and is parsed here. It is stored before
                    // handleListData runs, so the next getData call compares against the new
                    // total.
                    itemCount = Integer.parseInt(bean.getCount());
                    handleListData(bean.getList(), currentPage);
                    isList.clear();
                    isList.addAll(bean.getList());
                }
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
                // Both an error and a cancel end in handleError, so the list leaves its loading
                // state either way.
                handleError();
            }

            @Override
            public void onCancel() {
                handleError();
            }
        }, mContext, true));

    }

    /**
     * Sends the entry's modelId as the collect request. The button and the flag change only after
     * the server answers with success. An error shows the message and leaves both unchanged, and a
     * cancel does nothing.
     */
    private void collectDo(CollectListBeanJava.CollectModelBeanJava item,QMUIRoundButton collBtn) {
        HashMap<String, String> params = new HashMap<>();
        params.put("modelId", item.getModelId());
        requestFactory.collectDo(params, new ProgressSubscriber<>(new OnResponseListener<NoDataResponseBean>() {

            @Override
            public void onSuccess(NoDataResponseBean bean) {
                // The in-memory flag chooses the new look and is then flipped. From 0 the button
                // gets the grey-bordered style and the flag becomes 1. From any other value it
                // gets the filled style and the flag becomes 0.
                if (item.getIsCollect()==0){
                    collBtn.setText("收藏ta");
                    collBtn.setTextColor(Color.parseColor("#cccccc"));
                    collBtn.setBackground(getResources().getDrawable(R.drawable.button_border_ccc));
                    item.setIsCollect(1);
                }else {
                    collBtn.setText("已收藏");
                    collBtn.setTextColor(Color.parseColor("#ffffff"));
                    collBtn.setBackground(getResources().getDrawable(R.drawable.shape_ffc00f_radio));
                    item.setIsCollect(0);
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
