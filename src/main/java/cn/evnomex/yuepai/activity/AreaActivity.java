/*
 * Loads the city list once in init through requestFactory.mainCitys and flattens its groups into
 * two parallel lists: citys holds the CitysIntroBean objects and the adapter holds the display
 * strings, appended in the same order. The click handler indexes citys by the adapter position, so
 * the two must stay aligned, and onSuccess rebuilds both from scratch on each response. An error
 * only raises a toast and leaves whatever list was shown before.
 */
package cn.evnomex.yuepai.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.bean.CityBean;
import cn.evnomex.yuepai.bean.CityIntroBean;
import cn.evnomex.yuepai.bean.CitysIntroBean;
import cn.evnomex.yuepai.net.OnResponseListener;
import cn.evnomex.yuepai.net.ProgressSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择城市: lists the cities of main/citys by initial; a tap returns RESULT_OK with the city's id
 * as "area_id".
 */
public class AreaActivity extends BaseToolbarActivity {

    ListView lvArea;
    ArrayAdapter<String> adapter;
    /**
     * Kept index-for-index with the adapter's strings: row N of the ListView is citys.get(N).
     */
    final List<CitysIntroBean> citys = new ArrayList<>();

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_area);
    }

    @Override
    protected void init() {
        super.init();
        setTitleText("选择城市");
        lvArea = findViewById(R.id.lv_area);
        // Starts empty and is filled only when the request succeeds.
        adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, new ArrayList<String>());
        lvArea.setAdapter(adapter);
        lvArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Relies on citys and the adapter rows sharing order; the row at position 3 always
                // came from the bean at citys index 3.
                setResult(RESULT_OK, new Intent().putExtra("area_id", citys.get(position).getCityId()));
                finish();
            }
        });
        getData();
    }

    private void getData() {
        requestFactory.mainCitys(new HashMap<String, String>(), new ProgressSubscriber<>(new OnResponseListener<CityBean>() {
            @Override
            public void onSuccess(CityBean bean) {
                // Clearing first keeps a repeated response from appending duplicates and shifting
                // the index mapping.
                citys.clear();
                List<String> names = new ArrayList<>();
                for (CityIntroBean group : bean.getList()) {
                    for (CitysIntroBean city : group.getCitys()) {
                        citys.add(city);
                        // Two spaces separate group prefix and city name, so prefix "B" with city
                        // "Beijing" shows as "B  Beijing".
                        names.add(group.getPrefix() + "  " + city.getCityName());
                    }
                }
                // The adapter is refilled only after citys is complete, so rows and beans line up
                // when the list redraws.
                adapter.clear();
                adapter.addAll(names);
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
            }

            @Override
            public void onCancel() {

            }
        }, mContext, true));
    }

    @Override
    protected boolean isSystemBarTxtColorDarkMode() {
        return true;
    }
}
