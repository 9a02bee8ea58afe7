/*
 * Shows a searchable list of cities to pick from. mainCitys fetches hot cities and grouped cities.
 * Hot cities fill an inflated header, which also holds a whole-country option and the current
 * location. The grouped cities are flattened, turned into pinyin, sorted and split by
 * handleContact into letter rows and city rows in cityMultipleItemList, which the adapter, the
 * side bar lookup and the sticky letter bar all read. Search text refilters that list from the
 * cached groups. Picking a city posts an EventBus message chosen by the launch tag and closes the
 * screen.
 */
package cn.evnomex.yuepai.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseActivity;
import cn.evnomex.yuepai.adapter.CityAdapter;
import cn.evnomex.yuepai.bean.CityBean;
import cn.evnomex.yuepai.bean.CityHotsBean;
import cn.evnomex.yuepai.bean.CityIntroBean;
import cn.evnomex.yuepai.bean.CityMultipleItem;
import cn.evnomex.yuepai.bean.CitysIntroBean;
import cn.evnomex.yuepai.bean.LocationCacheBean;
import cn.evnomex.yuepai.message.EventMessage;
import cn.evnomex.yuepai.net.OnResponseListener;
import cn.evnomex.yuepai.net.ProgressSubscriber;
import cn.evnomex.yuepai.util.CityComparator;
import cn.evnomex.yuepai.util.LocationManager;
import cn.evnomex.yuepai.util.PermissionUntil;
import cn.evnomex.yuepai.util.PlayUtil;
import cn.evnomex.yuepai.util.SPUtils;
import cn.evnomex.yuepai.widget.LinearLayoutItemDecoration;
import cn.evnomex.yuepai.widget.SideBar;
import cn.evnomex.yuepai.widget.SpaceItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.promeg.pinyinhelper.Pinyin;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 全部城市
 */

public class CityListActivity extends BaseActivity {
    /**
     * Rows shown by cityAdapter: type 1 rows are letter sections and type 2 rows are selectable
     * cities. The adapter receives this same list object through setNewData, and the scroll
     * listener and getScrollPosition index into it, so it is cleared and refilled in place rather
     * than replaced.
     */
    List<CityMultipleItem> cityMultipleItemList = new ArrayList<>();

    @BindView(R.id.characterHideText)
    TextView characterHideText;
    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.side_bar)
    SideBar sideBar;
    @BindView(R.id.ll_error)
    LinearLayout llError;
    @BindView(R.id.hideLayout)
    LinearLayout mSuspensionBar;
    /**
     * Rebuilt by handleContact on every full reload: pinyinList holds one pinyin string per city,
     * duplicates included, and characterList holds each A to Z letter that got a section row.
     */
    List<String> pinyinList;
    List<String> characterList;
    private CityAdapter cityAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Keeps the last server response, so clearing the search can rebuild the full list and the
     * header without a new request.
     */
    List<CityIntroBean> allCityIdBeanList = new ArrayList<>();
    List<CityHotsBean> hotCityBeanIdList = new ArrayList<>();
    ProgressBar pbCity;
    TextView tvLocation;
    /**
     * Set by the location callback and read when the location label is tapped; until a result
     * arrives it is null, and tapping the label does nothing.
     */
    LocationCacheBean locationBean;
    private String mTag = "";
    /**
     * Ensures that only one TextWatcher is attached, even though addHeaderView runs again on each
     * reload and each time the query is cleared.
     */
    private boolean searchWatcherAdded = false;


    /**
     * 启动页面的静态方法
     */
    public static void action(Context mContext, String tag) {
        // The tag extra decides in selectCity whether the chosen id is stored and which event is
        // posted.
        Intent intent = new Intent(mContext, CityListActivity.class);
        intent.putExtra("tag", tag);
        mContext.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_city_list);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    protected void init() {
        QMUIStatusBarHelper.translucent(mContext);
        QMUIStatusBarHelper.setStatusBarLightMode(mContext);
        pinyinList = new ArrayList<>();
        characterList = new ArrayList<>();
        topbar.setTitle("城市列表");
        topbar.addLeftImageButton(R.drawable.toolbar_back, R.id.topbar)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
        mTag = getIntent().getStringExtra("tag");

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new LinearLayoutItemDecoration(1f));
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // A letter found in characterList maps to its row; otherwise the label "热门" maps
                // to position 0, the header, and any other label maps to -1. For example, if the B
                // section row sits at list index 5, getScrollPosition returns 6 and the list jumps
                // there with no offset.
                String c = (getScrollPosition(s) == -1) ? (("热门".equals(s)) ? 0 : -1) + "" : getScrollPosition(s) + "";
                layoutManager.scrollToPositionWithOffset(Integer.valueOf(c), 0);
            }
        });
        cityAdapter = new CityAdapter(new ArrayList<CityMultipleItem>());
        recyclerView.setAdapter(cityAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The height is read on scroll state changes, after layout, because getHeight
                // returns zero before the bar is measured.
                if (null != mSuspensionBar)
                    mSuspensionHeight = mSuspensionBar.getHeight();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling up while the first visible position is 0 hides the sticky letter bar.
                if (dy < 0 && mCurrentPosition == 0) {
                    mSuspensionBar.setVisibility(View.GONE);
                }
                // When the row after the first visible one is a letter section, the sticky bar is
                // pushed up by the amount that row overlaps it. Example: a bar height of 40 and a
                // next-section top of 25 put the bar at Y = -(40 - 25) = -15, while a top of 50
                // resets it to 0.
                if (cityAdapter.getItemViewType(mCurrentPosition + 1) == 1) {
                    View view = layoutManager.findViewByPosition(mCurrentPosition + 1);
                    if (view != null) {
                        if (view.getTop() <= mSuspensionHeight) {
                            mSuspensionBar.setY(-(mSuspensionHeight - view.getTop()));
                        } else {
                            mSuspensionBar.setY(0);
                        }
                    }
                }

                // Each time the first visible position changes, the bar is reset and shows the
                // character of the row at that index in cityMultipleItemList, falling back to "A"
                // when that character is empty.
                if (mCurrentPosition != layoutManager.findFirstVisibleItemPosition()) {
                    mCurrentPosition = layoutManager.findFirstVisibleItemPosition();
                    mSuspensionBar.setY(0);
                    mSuspensionBar.setVisibility(View.VISIBLE);
                    CityMultipleItem mCityBean = cityMultipleItemList.get(mCurrentPosition);
                    characterHideText.setText(mCityBean.getCharacter().equals("") ? "A" : mCityBean.getCharacter());
                }
            }
        });
        cityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only type 2 rows are cities, so tapping a letter row does nothing.
                if (((CityMultipleItem) adapter.getItem(position)).getItemType() == 2) {
                    selectCity(((CityMultipleItem) adapter.getItem(position)).getCityId(), ((CityMultipleItem) adapter.getItem(position)).getName());
                }
            }
        });
        mainCitys();
    }

    /**
     * Scroll listener state: the cached height of the sticky bar and the first visible position
     * last seen.
     */
    int mSuspensionHeight = 0;
    int mCurrentPosition = 0;

    /**
     * 获取索引对应的item的位置
     */
    public int getScrollPosition(String str) {
        // Only letters that got a section row in handleContact are searched; the match is the
        // first row whose getName equals the letter.
        if (characterList.contains(str)) {
            int i = 0;
            for (; i < cityMultipleItemList.size(); i++) {
                if (cityMultipleItemList.get(i) != null && cityMultipleItemList.get(i).getName().equals(str)) {
                    // Returns the list index plus one, which is the adapter position once the hot
                    // city header takes position 0. Example: a match at index 5 returns 6.
                    return ++i;
                }
            }
        }
        return -1;
    }



    /**
     * 主要城市
     */
    private void mainCitys() {
        // The request carries no parameters; the map stays empty.
        HashMap<String, String> map = new HashMap<>();
        requestFactory.mainCitys(map, new ProgressSubscriber<>(new OnResponseListener<CityBean>() {
            @Override
            public void onSuccess(CityBean body) {
                // A null recyclerView means the views are no longer bound. A null body counts as a
                // failure and shows the error layout.
                if (null != recyclerView && null != body) {
                    showError(false);
                    // An empty hots part or list part is skipped, so that part is not rebuilt from
                    // this response.
                    if (body.getHots().size() != 0) {
                        hotCityBeanIdList.clear();
                        hotCityBeanIdList.addAll(body.getHots());
                        addHeaderView(hotCityBeanIdList);
                    }
                    if (body.getList().size() != 0) {
                        allCityIdBeanList.clear();
                        allCityIdBeanList.addAll(body.getList());
                        handleAndRefreshList(allCityIdBeanList);
                    }
                } else {
                    showError(true);
                }
            }

            @Override
            public void onError(int code, String message) {
                toast(message);
                showError(true);
            }

            @Override
            public void onCancel() {
                showError(true);
            }
        }, mContext, true));
    }

    private void handleAndRefreshList(List<CityIntroBean> list) {
        // Each group holds several cities. They are flattened into one list, and handleContact
        // then regroups them by pinyin initial.
        List<CitysIntroBean> citysIntroBeanList = new ArrayList<>();
        for (CityIntroBean mCityIntroBean : list) {
            citysIntroBeanList.addAll(mCityIntroBean.getCitys());
        }
        handleContact(citysIntroBeanList);
        // The adapter gets the same list object that handleContact just refilled.
        cityAdapter.setNewData(cityMultipleItemList);
    }

    private void showError(boolean isShow) {
        if (null != llError) {
            llError.setVisibility(isShow ? View.VISIBLE : View.GONE);
            // The retry listener is set again on every call; tapping the error layout repeats the
            // request.
            llError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mainCitys();
                }
            });
        }
    }

    private void filterCityList(String etString) {
        // The header is removed first and added back only when the query is empty, so search
        // results show without it.
        removeHeader();
        if (empty(etString)) {
            addHeaderView(hotCityBeanIdList);
            handleAndRefreshList(allCityIdBeanList);
            return;
        }
        // Before any city list has loaded there is nothing to search, and the current rows stay as
        // they are.
        if (allCityIdBeanList.size() == 0) return;
        List<CityMultipleItem> searchCityList = new ArrayList<>();
        for (CityIntroBean mCityIntroBean : allCityIdBeanList) {
            for (CitysIntroBean mCitysIntroBean : mCityIntroBean.getCitys()) {
                String cityName = mCitysIntroBean.getCityName();
                // Matching compares comma-joined pinyin strings: the query is converted the same
                // way and must appear as a substring of the city's pinyin. The keyword is
                // converted again for every city.
                String pinyinCity = Pinyin.toPinyin(cityName, ",");
                String pinyinKeyword = Pinyin.toPinyin(etString, ",");
                if (!empty(cityName) && pinyinCity.contains(pinyinKeyword)) {
                    // Search results hold only city rows, with no letter section rows; each row
                    // keeps its group's prefix as its character.
                    searchCityList.add(new CityMultipleItem(2, cityName, mCitysIntroBean.getCityId(), mCityIntroBean.getPrefix()));
                }
            }
        }
        // With no matches the list is left unchanged, so the previous rows stay visible without
        // the header.
        if (searchCityList.size() == 0) return;
        cityMultipleItemList.clear();
        cityMultipleItemList.addAll(searchCityList);
        searchCityList.clear();
        cityAdapter.setNewData(cityMultipleItemList);
    }

    /**
     * 数据处理、排序
     */
    private void handleContact(List<CitysIntroBean> citysIntroBeanList) {
        // All three lists are reset, so a reload keeps no rows or letters from an earlier build.
        cityMultipleItemList.clear();
        pinyinList.clear();
        characterList.clear();
        // Both maps are keyed by pinyin and hold every city with that pinyin, in input order. Each
        // row in pinyinList takes the next name and ID for its pinyin.
        Map<String, List<String>> mapCode = new HashMap<String, List<String>>();
        Map<String, List<String>> mapPist = new HashMap<String, List<String>>();
        for (CitysIntroBean contacts : citysIntroBeanList) {
            String name = contacts.getCityName();
            String cityId = contacts.getCityId();
            // Cities with an empty name are dropped entirely.
            if (empty(name)) continue;
            String pinyinString = Pinyin.toPinyin(name, ",");
            if (!mapCode.containsKey(pinyinString)) {
                mapCode.put(pinyinString, new ArrayList<String>());
                mapPist.put(pinyinString, new ArrayList<String>());
            }
            mapCode.get(pinyinString).add(name);
            mapPist.get(pinyinString).add(cityId);
            // Added once per city, so two cities that share a pinyin appear twice here, and each
            // occurrence later takes one entry from the maps.
            pinyinList.add(pinyinString);
        }
        // The order of rows, and so of letter sections, is decided by CityComparator.
        Collections.sort(pinyinList, new CityComparator());
        for (int i = 0; i < pinyinList.size(); i++) {
            String str = pinyinList.get(i);
            // The section letter is the first character of the pinyin in upper case; a pinyin
            // starting with "b" or "B" gives "B".
            String first = "" + str.charAt(0);
            first = first.toUpperCase(Locale.ENGLISH);
            if (!characterList.contains(first)) {
                // For a one-character string, hashCode equals the character's code, so this tests
                // that the letter lies between A and Z. A letter outside that range gets no
                // section row, but its cities are still added with that character.
                if (first.hashCode() >= "A".hashCode() && first.hashCode() <= "Z".hashCode()) {
                    characterList.add(first);
                    cityMultipleItemList.add(new CityMultipleItem(1, first, "0", ""));
                }
            }
            // Each pinyin occurs in pinyinList exactly as many times as it has cities, so removing
            // from the head never runs past the end of its list.
            cityMultipleItemList.add(new CityMultipleItem(2, mapCode.get(str).remove(0), mapPist.get(str).remove(0), first));
        }
    }

    private void removeHeader() {
        if (null != cityAdapter)
            cityAdapter.removeAllHeaderView();
    }

    private void addHeaderView(List<CityHotsBean> hotCityBeanList) {
        // A fresh header is inflated on every call, so pbCity and tvLocation always point at the
        // newest header's views.
        View view = LayoutInflater.from(mContext).inflate(R.layout.lay_city_header, null);
        pbCity = (ProgressBar) view.findViewById(R.id.pb_city);
        TextView tvChina = (TextView) view.findViewById(R.id.tv_china);
        tvChina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole-country choice passes an empty id and an empty name to selectCity.
                selectCity("", "");
            }
        });
        tvLocation = (TextView) view.findViewById(R.id.tv_location);
        tvLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is looked up from the located city name through PlayUtil.
                if (null != locationBean)
                    selectCity(PlayUtil.getCityId(locationBean.getCity()), locationBean.getCity());
            }
        });
        RecyclerView rvHotCity = (RecyclerView) view.findViewById(R.id.rv_hot_city);
        // Hot cities are shown four to a row.
        rvHotCity.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvHotCity.addItemDecoration(new SpaceItemDecoration(8, 8));
        BaseQuickAdapter<CityHotsBean, BaseViewHolder> hotCityAdapter = new BaseQuickAdapter<CityHotsBean, BaseViewHolder>(R.layout.lay_hot_city,
                hotCityBeanList) {
            @Override
            protected void convert(BaseViewHolder helper, CityHotsBean item) {
                helper.setText(R.id.tv_hot_city, item.getCityName());
            }
        };
        rvHotCity.setAdapter(hotCityAdapter);
        hotCityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CityHotsBean mHotCity = (CityHotsBean) adapter.getItem(position);
                selectCity(mHotCity.getCityId(), mHotCity.getCityName());
            }
        });

        cityAdapter.addHeaderView(view);

        // Every new header starts its own location request, because its label begins in the
        // locating state.
        location();
        //搜索
        if (searchWatcherAdded) return;
        searchWatcherAdded = true;
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change reruns the filter over the full cached data.
                filterCityList(s.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * 选择城市
     */
    private void selectCity(String cidyId, String city) {
        // With the tag "city", the id is saved under "cidy_id" and a "city" event carries the
        // name. Any other tag sends only a "citys" event with the name. The screen closes in both
        // cases.
        if (mTag.equals("city")) {
            SPUtils.put("cidy_id", cidyId);
            EventBus.getDefault().post(EventMessage.getInstance("city", city));
        } else {
            EventBus.getDefault().post(EventMessage.getInstance("citys", city));
        }
        finish();
    }

    /**
     * 定位
     */
    private void location() {
        pbCity.setVisibility(View.VISIBLE);
        tvLocation.setText("正在定位...");
        // Permission is requested only when neither coarse nor fine location is granted, since
        // either one is enough to start locating. Request code 101 routes the answer to
        // onRequestPermissionsResult.
        if (!PermissionUntil.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                && !PermissionUntil.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 101);
        } else {
            LocationManager.getInstance().startLocation(new LocationManager.OnLocationListener() {
                @Override
                public void onLocationListener(LocationCacheBean bean) {
                    locationBean = bean;
                    pbCity.setVisibility(View.GONE);
                    // A null result or an empty city name counts as a failure.
                    tvLocation.setText((null != locationBean && !empty(locationBean.getCity())) ? locationBean.getCity() : "定位失败");
                }

                @Override
                public void onLocationErrorListener() {
                    pbCity.setVisibility(View.GONE);
                    tvLocation.setText("定位失败");
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Ignores other request codes, and answers that arrive before any header has been
        // inflated.
        if (requestCode != 101 || null == pbCity || null == tvLocation) return;
        if (PermissionUntil.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                || PermissionUntil.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // With a permission now granted, calling location again skips the request branch and
            // starts locating.
            location();
        } else {
            pbCity.setVisibility(View.GONE);
            tvLocation.setText("定位失败");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells the shared LocationManager instance that this screen is being destroyed.
        LocationManager.getInstance().onDestory();
    }
}
