/*
 * Lets the user pick a place by searching AMap points of interest, and returns the chosen title
 * and a city id to the caller. Coordinates come from the "wd"/"jd" intent extras; when either is
 * zero, a location fix supplies them, with the cached location as fallback. getData hands off to
 * mainIndex, which builds a PoiSearch.Query from keyWord and the city and runs it asynchronously.
 * onPoiSearched keeps only the response to the latest query and passes its items to
 * handleListData. The city choice arrives as an EventBus "citys" event, so the register in
 * initBeforeGetData is paired with the unregister in onDestroy.
 */
package cn.evnomex.yuepai.activity.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.BaseRecyclerViewActivity;
import cn.evnomex.yuepai.activity.CityListActivity;
import cn.evnomex.yuepai.bean.LocationCacheBean;
import cn.evnomex.yuepai.message.EventMessage;
import cn.evnomex.yuepai.util.ACache;
import cn.evnomex.yuepai.util.LocationManager;
import cn.evnomex.yuepai.util.PermissionUntil;
import cn.evnomex.yuepai.util.PlayUtil;
import cn.evnomex.yuepai.widget.SearchView;
import cn.evnomex.yuepai.widget.SpaceItemDecoration;
import cn.evnomex.yuepai.widget.WidgetUtil;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 地图搜索定位
 */
public class PoiSearchActivity extends BaseRecyclerViewActivity<PoiItem>
        implements PoiSearch.OnPoiSearchListener {
     SearchView searchView;
    /**
     * A zero in either value is treated as no position; both are read again on every search to
     * build latLonPoint.
     */
    double weiDu, jingDu;// 纬度；经度
    String textStr = "";//编辑框的值
    TextView tv_city;
    String indexStr = "";

    private LatLonPoint latLonPoint;
    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;// POI搜索
    private PoiResult poiResult; // poi返回的结果
    private List<PoiItem> poiItems;// poi数据
    /**
     * A new keyword search resets this to 0, and it is raised to 1 when the first result page is
     * handed to handleListData.
     */
    private int currentPage = 0;// 当前页面，从0开始计数
    /**
     * Empty means a category search bounded to 100 m around latLonPoint; any other value is a free
     * keyword search across the city with no bound.
     */
    private String keyWord = "";
    /**
     * Null until the city list posts an event; then it holds the picked name, or "" when the list
     * returns nothing (shown as 全国).
     */
    private String selectedCity;
    private final int ADDRESS_LOCATION_GET = 3242;
    /**
     * Pipe-separated category list, passed as the type filter only when keyWord is empty.
     */
    private String POI_SEARCH_TYPE =
            "汽车服务|" +
                    "汽车销售|" +
                    "//汽车维修|" +
                    "摩托车服务|" +
                    "餐饮服务|" +
                    "购物服务|" +
                    "生活服务|" +
                    "体育休闲服务|" +
                    "医疗保健服务|" +
                    "//住宿服务|" +
                    "风景名胜|" +
                    "商务住宅|" +
                    "政府机构及社会团体|" +
                    "科教文化服务|" +
                    "交通设施服务|" +
                    "//金融保险服务|" +
                    "公司企业|" +
                    "道路附属设施|" +
                    "地名地址信息|" +
                    "公共设施|" +
                    "大学";

    @Override
    protected void bindLayout() {
        setContentView(R.layout.poi_activity);
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected void initBeforeGetData() {
        // Registration is needed before the city list can post back; onDestroy removes it.
        EventBus.getDefault().register(this);
        llParent.setBackgroundColor(Color.WHITE);
        // The defaults apply only when the extras are absent; a caller passing 0 for either value
        // triggers the location request below.
        weiDu = getIntent().getDoubleExtra("wd", 39.941711);
        jingDu = getIntent().getDoubleExtra("jd", 116.382248);
        if (jingDu == 0 || weiDu == 0) {
            // Each fix delivered to this listener goes through resetSiteView, which starts a new
            // search.
            LocationManager.getInstance().startALocation(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation amapLocation) {
                    resetSiteView(amapLocation);
                }
            });
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * 定位首次成功，设置位置
     */
    private void resetSiteView(AMapLocation aMap) {
        indexStr = aMap.getPoiName();
        weiDu = aMap.getLatitude();
        jingDu = aMap.getLongitude();
        // A fix that reports zero coordinates falls back to the cached location; with no cache the
        // zeros stay, and mainIndex then stops with its error toast.
        if (jingDu == 0 || weiDu == 0) {
            LocationCacheBean locationCacheBean = (LocationCacheBean) ACache.get(PaiApplication.getInstance()).getAsObject("location_cache");
            if (locationCacheBean != null) {
                weiDu = locationCacheBean.getLatitude();
                jingDu = locationCacheBean.getLongitude();
            }
        }
        getData(currentPage, true);
    }

    @Override
    protected BaseQuickAdapter<PoiItem, BaseViewHolder> getAdapter() {
        adapter = new BaseQuickAdapter<PoiItem, BaseViewHolder>(R.layout.activity_poi_search) {
            @Override
            protected void convert(BaseViewHolder helper, PoiItem item) {
                helper.setText(R.id.textView, item.getTitle());
            }
        };
        // Header views are looked up here, so tv_city exists once the adapter is built; citysEvent
        // writes to it.
        tv_city = findViewById(R.id.tv_city);

        tv_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag "citys" is the one citysEvent matches when the chosen city comes back.
                CityListActivity.action(mContext,"citys");
            }
        });
        searchView = findViewById(R.id.sv);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchView.setOnSearchListener(new SearchView.OnSearchListener() {
            @Override
            public void onSearch(boolean isClickSearch, String key) {
                // Only an explicit submit runs a query; other search events and an empty key are
                // ignored.
                if (isClickSearch) {
                    if ("".equals(key)) {
                        return;
                    }
                    // The search runs if either coarse or fine location is granted. With neither,
                    // permissions are requested with code 101 and this key is dropped, so the user
                    // has to submit again.
                    if (!PermissionUntil.hasPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)
                            && !PermissionUntil.hasPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION}, 101);
                    } else {
                        WidgetUtil.hideSoftInput(mContext,searchView);
                        textStr = key;
                        keyWord = key;
                        searchView.setSearchEditText(key);
                        // The page is reset so a new keyword queries page 0.
                        currentPage = 0;
                        getData(currentPage, true);
                    }
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes poiItems, the latest result page that was handed to
                // handleListData. The city id is derived from the item's city name.
                setResult(RESULT_OK, new Intent().putExtra("data", poiItems.get(position).getTitle()).putExtra("cityId", PlayUtil.getCityId(poiItems.get(position).getCityName())));
                finish();
            }
        });
        return adapter;
    }

    @Override
    protected void getData(int page, boolean isRefresh) {
        // The spinner is cleared up front because the search is asynchronous and pull-to-refresh
        // is off.
        swipeRefreshLayout.setRefreshing(false);
        mainIndex(page, isRefresh);

    }

    /**
     * POI搜索
     */
    private void mainIndex(int page, boolean isRefresh) {
        latLonPoint = new LatLonPoint(weiDu, jingDu);
        LocationCacheBean locationCacheBean = (LocationCacheBean) ACache.get(PaiApplication.getInstance()).getAsObject("location_cache");
        // The city comes from the city list when one was picked, else from the cached location;
        // without a cache no search runs at all.
        if(locationCacheBean==null){
            toast("定位数据错误，请重试");
            return;
        }
        // An explicit "" from the 全国 choice is passed on as an empty city; it does not fall back
        // to the cached city id.
        String city = selectedCity != null ? selectedCity : locationCacheBean.getCityId();
        if ("".equals(keyWord)) {
            /**
             * 未输入关键字时按类型查询
             * */
            query = new PoiSearch.Query("", POI_SEARCH_TYPE, city);

        } else {
            query = new PoiSearch.Query(keyWord, "", city);
        }
        // Example: a page value of 0 with size 20 asks for the first 20 items.
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(page);// 设置查询页码
        if (latLonPoint != null) {
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            // Only the category search gets a bound, a 100 m circle around latLonPoint; a keyword
            // search covers the whole city.
            if (keyWord == null || keyWord.equals("")) {
                poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, 100,
                        true));
            }
            // The answer arrives in onPoiSearched. Because query is replaced on each call, a
            // slower reply to an older search is discarded there.
            poiSearch.searchPOIAsyn();
        } else {
            toast("搜索异常，请检查手机定位功能是否开启");
        }
    }


    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // One column, so it behaves as a plain vertical list.
        return new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new SpaceItemDecoration(7, 10);
    }

    @Override
    protected boolean canRefresh() {
        return false;
    }

    @Override
    protected boolean canLoadMore() {
        // With load-more off, further pages are never requested by scrolling; only a new search or
        // a location fix queries again.
        return false;
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        swipeRefreshLayout.setRefreshing(false);
        if (rCode == 1000) {// 返回成功
            if (result != null && result.getQuery() != null) {  // 搜索poi的结果
                log("搜索的code为====" + rCode + ", result数量==" + result.getPois().size());
                // An empty page leaves the previous list on screen: nothing near the position reads as
                // a location failure, nothing for a keyword as no result.
                if (result.getPois().size() == 0) {
                    toast("".equals(keyWord) ? "定位失败，请重试" : "没有搜索结果");
                    return;
                }
                // query always holds the most recently built condition, so replies to superseded
                // searches are dropped.
                if (result.getQuery().equals(query)) {  // 是否是同一条
                    poiResult = result;
                    log("搜索的code为====" + rCode + ", result数量==" + poiResult.getPois().size());
                    poiResult.getSearchSuggestionCitys();   // 返回搜索关键字推荐的城市列表
                    if (poiItems != null && poiItems.size() > 0) {
                        poiItems.clear();
                    }
                    poiItems = poiResult.getPois();
                    if(poiItems.size()==0){
                        return;
                    }
                    if (null != adapter) {
                        // A reply to a page-0 request is passed to handleListData as page 1.
                        if (currentPage == 0) {
                            currentPage = 1;
                        }
                        handleListData(poiItems, currentPage);
                    }

                }
            } else {
                log("没有搜索结果");
                toast("没有搜索结果");
            }
        } else {
            log("搜索出现错误");
            toast("搜索出现错误");
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void citysEvent(EventMessage eventMessage) {
        String message = eventMessage.message;
        // Only events tagged "citys" are handled. An empty message is stored as "" rather than
        // null, so mainIndex does not fall back to the cached city.
        if (eventMessage.tag.equals("citys")) {
            if (!TextUtils.isEmpty(message)) {
                tv_city.setText(message);
                selectedCity = message;
            } else {
                tv_city.setText("全国");
                selectedCity = "";
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Shuts down the location client that initBeforeGetData may have started.
        LocationManager.getInstance().onDestory();
    }

}
