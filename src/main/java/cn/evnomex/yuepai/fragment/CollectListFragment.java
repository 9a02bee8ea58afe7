/*
 * Shows a paged, single-column list of collected entries from requestFactory.normalCollect, and
 * lets the user toggle each entry's collected state through requestFactory.collectDo. newIntent
 * stores the arguments and initBeforeGetData reads them before any loading. getData then calls
 * getList, which saves the server's total count in itemCount, so later pages are requested only
 * while fewer rows are shown than that total. convert styles each row's button from the entry's
 * collected string. After a successful request, collectDo repaints that same button and flips the
 * string, so a later rebind keeps the new state.
 */
package cn.evnomex.yuepai.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.ModelDetailsActivity;
import cn.evnomex.yuepai.bean.CollectItemBean;
import cn.evnomex.yuepai.bean.NoDataResponseBean;
import cn.evnomex.yuepai.bean.NormalCollectBean;
import cn.evnomex.yuepai.net.OnResponseListener;
import cn.evnomex.yuepai.net.ProgressSubscriber;
import cn.evnomex.yuepai.util.PlayUtil;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 收藏列表
 */
public class CollectListFragment extends BaseRecyclerViewFragmentNoRe<CollectItemBean> {
    /**
     * When false, taps on a row's collect button do nothing; only a true flag lets collectDo run.
     */
    private boolean flag;
    /**
     * When this is empty, getList sends no targetId with the list request.
     */
    private String targetId;
    /**
     * Total entry count reported by the last successful list response; getData compares the
     * adapter's row count with it to decide whether another page exists.
     */
    int itemCount;
    long dateTime ;
    /**
     * Holds only the entries of the most recently loaded page, replaced on every successful
     * response.
     */
    private List<CollectItemBean> isList = new ArrayList<>();
    /**
     * The values go into the arguments Bundle, which the fragment keeps if it is recreated.
     * initBeforeGetData reads them back under the same "flag" and "targetId" keys, and the flag
     * defaults to false when absent.
     */
    public static CollectListFragment newIntent(boolean flag, String targetId ) {
        CollectListFragment fragment = new CollectListFragment();
        Bundle b = new Bundle();
        b.putBoolean("flag", flag);
        b.putString("targetId", targetId);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected void initBeforeGetData() {
        showToolBar(false);
        recyclerView.setBackgroundColor(Color.WHITE);
        flag = getArguments().getBoolean("flag", false);
        // getList compares this value with an empty string to decide whether targetId is sent.
        targetId = PlayUtil.getNotNull(getArguments().getString("targetId"));
    }

    @Override
    protected BaseQuickAdapter<CollectItemBean, BaseViewHolder> getAdapter() {
        adapter = new BaseQuickAdapter<CollectItemBean, BaseViewHolder>(R.layout.item_cameraman_my_collection) {
            @Override
            protected void convert(BaseViewHolder helper, CollectItemBean item) {
                Glide.with(mContext).load(item.getAvatar())
                        .into((QMUIRadiusImageView) helper.getView(R.id.iv_head_image));
                helper.setText(R.id.tv_name, item.getNickName());
                // The age line is shown only when height is non-empty; setGone's boolean means
                // visible, so true shows the view. For example, career "student", age 22 and
                // height 170 give "student,22,170".
                if (!"".equals(PlayUtil.getNotNull(item.getHeight()))){
                    helper.setGone(R.id.tv_age,true);
                    helper.setText(R.id.tv_age, item.getCareer() +","+
                            item.getAge()+ ","+
                            item.getHeight());
                }else {
                    helper.setGone(R.id.tv_age,false);
                }
                QMUIRoundButton view = helper.getView(R.id.collBtn);
                // The collected value is a string compared with "1"; any other value gets the
                // second label and the grey border, and a null value would throw here. These
                // stylings match the ones collectDo applies, so a row rebound after a toggle looks
                // the same.
                if (item.getCollected().equals("1")){
                    helper.setText(R.id.collBtn,"\u5df2\u6536\u85cf");
                    view.setTextColor(Color.parseColor("#ffffff"));
                    view.setBackground(getResources().getDrawable(R.drawable.shape_ffc00f_radio));
                }else {
                    helper.setText(R.id.collBtn,"\u6536\u85cfta");
                    view.setTextColor(Color.parseColor("#cccccc"));
                    view.setBackground(getResources().getDrawable(R.drawable.button_border_ccc));
                }
                // Registers both views for child clicks, which the listener below receives and
                // tells apart by view id.
                helper.addOnClickListener(R.id.ll_item_collection)
                        .addOnClickListener(R.id.collBtn);
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CollectItemBean item = (CollectItemBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.collBtn:
                        if (!flag){
                            Log.e("","");
                        }else {
                            // The button is looked up by adapter position so that collectDo can
                            // restyle it directly once the request succeeds, without rebinding the
                            // row.
                            QMUIRoundButton viewByPosition = (QMUIRoundButton) adapter.getViewByPosition(recyclerView, position, R.id.collBtn);
                            collectDo(item, viewByPosition);
                        }
                        break;
                    case R.id.ll_item_collection:
                        if (item != null) {
                            // Opens the details screen for the entry's modelId with an empty
                            // second argument; if that call throws IndexOutOfBoundsException, it
                            // is logged and the tap has no other effect.
                            try {
                                ModelDetailsActivity.action(mContext, item.getModelId(), "");
                            } catch (IndexOutOfBoundsException e ){
                                log("IndexOutOfBoundsException:CameraManMyCol.click ");
                            }
                        }
                        break;
                }
            }
        });
        return adapter;
    }

    @Override
    protected void getData(int currentPage, final boolean alert) {
      // Page 1 is always requested. Later pages are requested only while the adapter shows fewer
      // rows than itemCount. For example, with itemCount 25 and 20 rows, page 2 loads; with 25
      // rows, no request is made and handleListData receives null instead.
      if (currentPage==1){
            getList(currentPage, alert);
        }else {
          if (adapter.getItemCount() < itemCount){
              getList(currentPage, alert);
          }else {
              handleListData(null,currentPage);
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

    @Override
    protected boolean canLoadMore() {
        return true;
    }

    @Override
    protected boolean canRefresh() {
        return true;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // One span with orientation 1, which is StaggeredGridLayoutManager.VERTICAL, so rows form
        // a single vertical column.
        return new StaggeredGridLayoutManager(1,1);
    }

    //获取收藏列表
    public void getList(final int currentPage, final boolean alert) {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", ""+currentPage);
        if (!"".equals(targetId)) {
            map.put("targetId", targetId);
        }
        requestFactory.normalCollect(map, new ProgressSubscriber<>(new OnResponseListener<NormalCollectBean>() {
            @Override
            public void onSuccess(NormalCollectBean data) {
                // itemCount is updated before handleListData, so the next getData call compares
                // against the new total. getCount must return a decimal integer string, or
                // parseInt throws.
                itemCount = Integer.parseInt(data.getCount());
                handleListData(data.getList(), currentPage);
                isList.clear();
                isList.addAll(data.getList());
            }
            @Override
            public void onError(int code, String msg) {
                toast(msg);
                // Both error and cancel hand control back to the base class through handleError;
                // only errors show the message.
                handleError();
            }
            @Override
            public void onCancel() {
                handleError();
            }
        }, mContext, true));
    }

    /**
     * Sends the entry's modelId to toggle its collected state on the server. The local state and
     * button styling change only on success, and the old collected value decides which state comes
     * next.
     */
    private void collectDo(final CollectItemBean item, final QMUIRoundButton button1) {
        HashMap<String, String> map = new HashMap<>();
        map.put("modelId", item.getModelId());
        requestFactory.collectDo(map, new ProgressSubscriber<>(new OnResponseListener<NoDataResponseBean>() {
            @Override
            public void onSuccess(NoDataResponseBean data) {
                // "1" becomes "0" with grey styling; any other value becomes "1" with the filled
                // styling.
                if (item.getCollected().equals("1")){
                    button1.setText("\u6536\u85cfta");
                    button1.setTextColor(Color.parseColor("#cccccc"));
                    button1.setBackground(getResources().getDrawable(R.drawable.button_border_ccc));
                    item.setCollected("0");
                }else {
                    button1.setText("\u5df2\u6536\u85cf");
                    button1.setTextColor(Color.parseColor("#ffffff"));
                    button1.setBackground(getResources().getDrawable(R.drawable.shape_ffc00f_radio));
                    item.setCollected("1");
                }
            }
            @Override
            public void onError(int code, String msg) {
                // On error the button and the entry keep their previous state; a cancel leaves
                // everything unchanged.
                toast(msg);
            }
            @Override
            public void onCancel() {
            }
        }, mContext, false));
    }
}
