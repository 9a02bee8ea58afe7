/*
 * Searches models by nickname and shows the matches in a two-column image grid, with a tag cloud
 * of earlier searches above it. A typed query or a tapped tag is stored in textStr, and getData(1,
 * false) then sends it through mainIndex to handleListData. The history lives in ACache under
 * "talent_search_history" as one comma-joined string. getSearchHistorys parses it into the shared
 * arrayList, addSearchHistory appends to it, and TagAdapter keeps its own copy for display. Paging
 * and pull-to-refresh are turned off.
 */
package cn.evnomex.yuepai.activity.mine;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.BaseRecyclerViewActivity;
import cn.evnomex.yuepai.activity.ModelDetailsActivity;
import cn.evnomex.yuepai.bean.IndexModeIntroBean;
import cn.evnomex.yuepai.bean.MainBean;
import cn.evnomex.yuepai.net.OnResponseListener;
import cn.evnomex.yuepai.net.ProgressSubscriber;
import cn.evnomex.yuepai.util.ACache;
import cn.evnomex.yuepai.util.DensityUtil;
import cn.evnomex.yuepai.widget.ItemDecoration;
import cn.evnomex.yuepai.widget.SearchView;
import cn.evnomex.yuepai.widget.TagCloudLayout;
import cn.evnomex.yuepai.widget.WidgetUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/*
 * 搜索编辑
 */
public class SearchMoudleActivity extends BaseRecyclerViewActivity<IndexModeIntroBean> {

    SearchView searchView;

    TextView tvLocation;
    ProgressBar pbCity;

    TagCloudLayout tclLabel;

    @BindView(R.id.topViewLayout)
    protected LinearLayout topViewLayout;

    TagAdapter tagAdapter;

    /**
     * getSearchHistorys refills this list in place, and the delete button and TagAdapter.cleanData
     * clear it, so any reference that getSearchHistorys returned changes along with it.
     */
    List<String> arrayList = new ArrayList<>();

    private MultiTransformation<Bitmap> multiLeft;
    private RequestOptions options;
    MainBean mainIndexBean;
    IndexModeIntroBean modelBean;

    /**
     * The current query. While it is empty, getData sends no request.
     */
    String textStr ="";
    @Override
    protected void initBeforeGetData() {
        mToolbar.setVisibility(View.GONE);
        llParent.setBackgroundColor(Color.WHITE);
        RoundedCorners roundedCorners = new RoundedCorners(DensityUtil.dip2px(5));
        // Shared options for grid images: a placeholder while loading, RGB_565 decoding, which
        // uses two bytes per pixel, and automatic disk caching.
        options = new RequestOptions()
                .placeholder(R.drawable.image_loading_main_img)
                .format(DecodeFormat.PREFER_RGB_565)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

        // Center-crops each image to its view and then rounds all four corners with a 10dp radius,
        // converted to pixels, and no margin.
        multiLeft = new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCornersTransformation(DensityUtil.dip2px(10), 0,
                RoundedCornersTransformation.CornerType.ALL));

    }

    @Override
    protected BaseQuickAdapter<IndexModeIntroBean, BaseViewHolder> getAdapter() {
        adapter = new BaseQuickAdapter<IndexModeIntroBean, BaseViewHolder>(R.layout.fragment_main_home_list) {

            @Override
            protected void convert(BaseViewHolder baseViewHolder, IndexModeIntroBean bean) {
                Glide.with(mContext).load(bean.getImagePath()).apply(RequestOptions.bitmapTransform(multiLeft)).apply(options).into((ImageView) baseViewHolder.getView(R.id.iv_big_image));
                baseViewHolder.setText(R.id.tv_name, bean.getNickName())
                        .setText(R.id.tv_price, bean.getPrice().replace("起", ""));
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked bean is kept in modelBean, and its id and category are passed to the
                // details screen.
                modelBean = (IndexModeIntroBean) adapter.getItem(position);
                ModelDetailsActivity.action(mContext, modelBean.getModelId(), modelBean.getCategory());

            }
        });


        // The search header is inflated without a parent and is attached to topViewLayout near the
        // end of this method.
        View view =  LayoutInflater.from(mContext).inflate(R.layout.searview_header, null);

        searchView = view.findViewById(R.id.sv);
        searchView.setSearchHint("请输入昵称搜索模特");

        tclLabel = view.findViewById(R.id.tcl_label);

        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        ImageView deleteIv = view.findViewById(R.id.delete_iv);

        deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores an empty string instead of removing the key. getSearchHistorys and
                // addSearchHistory both treat an empty value as no history.
                ACache.get(mContext).put("talent_search_history", "");
                toast("已清理历史记录");
                arrayList.clear();
                tagAdapter.cleanData();

            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });

        // The adapter copies the parsed history, so later refills of arrayList do not change what
        // it shows until addData or cleanData is called.
        tagAdapter = new TagAdapter(getSearchHistorys());
        tclLabel.setAdapter(tagAdapter);

        tclLabel.setItemClickListener(new TagCloudLayout.TagItemClickListener() {
            @Override
            public void itemClick(int position) {
                // A tapped tag becomes the query and loads page 1 at once. It is already in the
                // history, so nothing is stored.
                searchView.setSearchEditText(tagAdapter.getItem(position).toString());
                textStr = tagAdapter.getItem(position).toString();
                getData(1, false);

            }
        });
        searchView.setOnSearchListener(new SearchView.OnSearchListener() {
            @Override
            public void onSearch(boolean confirmed, String content) {
                if (confirmed) {
                    if ("".equals(content)) {
                        return;
                    }
                    WidgetUtil.hideSoftInput(mContext, searchView);
                    textStr = content;
                    searchView.setSearchEditText(content);
                    getData(1, false);
                    // The tag is added to the cloud only when addSearchHistory actually stored the
                    // query, so repeating a query does not duplicate its tag.
                    if (addSearchHistory(content)) {
                        tagAdapter.addData(content);
                    }
                }

            }
        });

        recyclerView.setHasFixedSize(true);
        topViewLayout.addView(view);
        findViewById(R.id.view_line).setVisibility(View.GONE);
        return adapter;
    }

    /**
     * get列表数据
     *
     * @param showProgress
     */
    @Override
    protected void getData(int currentPage, boolean showProgress) {
        // The refresh spinner is stopped even when nothing is sent. With an empty textStr the
        // method does nothing further.
        swipeRefreshLayout.setRefreshing(false);

        if (!"".equals(textStr)) {
            mainIndex(currentPage, showProgress);
        }
    }
    /**
     * Sends the query under "content" and the page number as a decimal string under "page"; for
     * example, page 1 sends "1".
     */
    private void mainIndex(int currentPage,boolean showProgress){
        Map<String, String> map = new HashMap<String, String>();
        map.put("content", textStr);
        map.put("page", currentPage+"");
        requestFactory.mainIndex(map, new ProgressSubscriber<MainBean>(new OnResponseListener<MainBean>() {
            @Override
            public void onSuccess(MainBean mainIndexBeanResponse) {
                // A null response is ignored, so the list keeps what it showed before.
                if (mainIndexBeanResponse != null) {
                    mainIndexBean = mainIndexBeanResponse;
                    handleListData(mainIndexBean.getList(),currentPage);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Errors show the server message first. Both errors and cancels then go through
                // the base class's handleError.
                toast(msg);
                handleError();
            }

            @Override
            public void onCancel() {
                handleError();
            }
        }, mContext, showProgress));

    }
    /**
     * Results come only from explicit searches, so load-more paging here and pull-to-refresh below
     * are both off.
     */
    @Override
    protected boolean canLoadMore() {
        return false;
    }

    @Override
    protected boolean canRefresh() {
        return false;
    }


    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // The same 13dp, converted to pixels, is passed as the first and third argument, with 2,
        // the grid's column count, between them.
        int dividerHeight = DensityUtil.dip2px( 13);
        return new ItemDecoration(dividerHeight, 2, dividerHeight);
    }

    /**
     * Appends keyword to the stored history and returns true. It returns false without storing
     * anything for an empty keyword or one already present. For example, history "a,b" and keyword
     * "c" become "a,b,c", and with no stored history the result is just "c". The getSearchHistorys
     * call also refills the shared arrayList from storage.
     */
    private boolean addSearchHistory(String keyword) {
        if (isEmpty(keyword)) {
            return false;
        }
        List<String> list = getSearchHistorys();
        for (String tmpWord : list) {
            if (tmpWord.equals(keyword)) {
                return false;
            }
        }
        String history = ACache.get(mContext).getAsString("talent_search_history");
        StringBuilder sb = new StringBuilder();
        if (isEmpty(history)) {
            sb.append(keyword);
        } else {
            sb.append(history);
            sb.append(",");
            sb.append(keyword);
        }
        ACache.get(mContext).put("talent_search_history", sb.toString());
        return true;
    }

    /**
     * 获取搜索历史记录
     *
     * @return
     */
    private List<String> getSearchHistorys() {
        // Clears and refills the shared arrayList, then returns that same list rather than a copy,
        // so callers see later changes made to it.
        arrayList.clear();
        String historyStr = ACache.get(mContext).getAsString("talent_search_history");
        if (historyStr == null || historyStr.equals("")) {
            return arrayList;
        } else {
            // For example, "a,b,c" splits into three entries in stored order, oldest first.
            String[] historys = historyStr.split(",");
            List<String> historyList;
            arrayList.addAll(Arrays.asList(historys));
            historyList = arrayList;
            return historyList;
        }
    }

    /**
     * 适配器
     */
    private class TagAdapter extends BaseAdapter {

        List<String> listString = new ArrayList<>();

        private TagAdapter(List<String> lists) {
            listString.addAll(lists);
        }

        /**
         * A null key is ignored. Otherwise the tag is appended and the cloud is told to redraw.
         */
        private void addData(String key) {//添加数据
            if (key != null) {
                listString.add(key);
                notifyDataSetChanged();
            }
        }

        private void cleanData() {//清理数据

            // Both the shared history list and the adapter's own list end up empty, so the cloud
            // redraws with no tags.
            arrayList.clear();
            listString.clear();
            listString.addAll(arrayList);
            notifyDataSetChanged();

        }

        @Override
        public int getCount() {
            return listString.size();
        }

        @Override
        public Object getItem(int i) {
            return listString.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            TagViewHolder holder;
            // Inflates a tag view only when none is offered for reuse. Its TextView is cached in a
            // holder set as the view's tag, so recycled views skip the lookup.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.list_item_adapter, null);
                holder = new TagViewHolder();
                holder.tvSearchHistory = view.findViewById(R.id.tv_tag_item);
                view.setTag(holder);
            } else {
                holder = (TagViewHolder) view.getTag();
            }

            String item = listString.get(i);
            holder.tvSearchHistory.setText(item);

            return view;
        }
    }

    private static class TagViewHolder {
        TextView tvSearchHistory;
    }

}
