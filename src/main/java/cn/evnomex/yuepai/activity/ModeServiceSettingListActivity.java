/*
 * Lets a model turn single services on or off and set a schedule. getData loads categories from
 * modelSetInfo, and each category row holds its own inner list of services. busSet holds the
 * selected business types and map holds each type's 0/1 status; both are filled from the server
 * and changed by taps on the select icons. The finish button joins busSet with "|" and submits it
 * with modelId through modelSet. The top-right button opens SelectDayActivity, and an OK result
 * reloads the data.
 */
package cn.evnomex.yuepai.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.ui.SelectDayActivity;
import cn.evnomex.yuepai.bean.ModelServiceSettingBean;
import cn.evnomex.yuepai.bean.ModelServiceSettingListBean;
import cn.evnomex.yuepai.bean.NoDataResponseBean;
import cn.evnomex.yuepai.bean.Subclass;
import cn.evnomex.yuepai.net.OnResponseListener;
import cn.evnomex.yuepai.net.ProgressSubscriber;
import cn.evnomex.yuepai.util.PlayUtil;
import cn.evnomex.yuepai.widget.LinearLayoutItemDecoration;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 开通服务设置
 */

public class ModeServiceSettingListActivity extends BaseRecyclerViewActivity<ModelServiceSettingBean> {
    /**
     * 底部完成按钮
     */
    @BindView(R.id.tv_admission_ok)
    TextView tv_admission_ok;
    /**
     * Joined selection last built by modelSet. The order follows HashSet iteration, so types 3 and
     * 7 may give "3|7" or "7|3".
     */
    private String businessStr;
    /**
     * Schedule from the last load, passed to SelectDayActivity so it opens with the current value.
     */
    private String defalutSchedule;
    /**
     * Never null: a missing extra becomes an empty string.
     */
    private String modelId;
    private boolean flag;//判断这个标志 控制完成按钮不让点
    /**
     * Business types as strings; the rows read it to choose their icon and modelSet joins it.
     */
    private Set<String> busSet = new HashSet<>();
    private List<Integer> busList = new ArrayList<>();
    /**
     * Current status per business type, 1 selected and 0 not. It is loaded from the server and
     * flipped on each tap.
     */
    private HashMap<Integer, Integer> map = new HashMap<>();

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_base_recycler_view_add_button);
    }

    @Override
    protected void initBeforeGetData() {
        flag = getIntent().getBooleanExtra("flag", false);
        modelId = getIntent().getStringExtra("modelId")==null?"":getIntent().getStringExtra("modelId");
        setTitleText("开通服务设置");
        mIbRight.setVisibility(View.VISIBLE);
        setImageButtonRightClick(R.drawable.setday, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores a marker in the cache so the reminder toast below stops on later visits.
                aCache.put("ModeServiceClick", "click");
                // Request code 1212 is not checked on return; onActivityResult reloads for any OK
                // result.
                startActivityForResult(new Intent(mContext, SelectDayActivity.class).putExtra("schedule", defalutSchedule).putExtra("modelId", modelId), 1212);
            }
        });
        tv_admission_ok.setOnClickListener(v -> {
            modelSet();
        });
        // The reminder shows until the schedule button has stored "click" in the cache.
        if(!PlayUtil.getNotNull(aCache.getAsString("ModeServiceClick")).equals("click")){
            toast("不要忘记点击右上角选择接拍时间哦~");
        }
    }

    /**
     * 模特设置(开通服务设置)
     */
    private void modelSet() {
        StringBuilder stringBuilder = new StringBuilder();
        Map<String, String> params = new HashMap<>();

        // Each type gets a trailing "|" and the last character is then cut, so {3,7} gives "3|7|"
        // and then "3|7".
        if (busSet.size() > 0) {
            for (String str : busSet) {
                stringBuilder.append(str).append("|");
            }
            businessStr = stringBuilder.substring(0, stringBuilder.length() - 1);
            params.put("businessStr", businessStr);
        } else {
            // An empty selection is refused only when the launcher passed flag true. Otherwise the
            // request goes out with an empty businessStr.
            if (flag) {
                //选择接单类型不能为空
                toast("请选择约拍类型");
                return;
            }
            params.put("businessStr", "");
        }
        params.put("modelId", modelId);
        requestFactory.modelSet(params, new ProgressSubscriber<>(new OnResponseListener<NoDataResponseBean>() {

            @Override
            public void onSuccess(NoDataResponseBean o) {
                toast("提交成功");
                // On success the screen moves on to OpenLinkActivity and closes itself.
                startActivity(new Intent(mContext, OpenLinkActivity.class));
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                // On an error the screen stays open with busSet and map unchanged.
                toast(msg);
            }

            @Override
            public void onCancel() {
                toast("提交被取消了");
            }
        }, mContext, true));
    }


    @Override
    protected void getData(int page, boolean pullToRefresh) {
        Map<String, String> params = new HashMap<>();
        params.put("modelId", modelId);
        requestFactory.modelSetInfo(params, new ProgressSubscriber<>(new OnResponseListener<ModelServiceSettingListBean>() {
            @Override
            public void onSuccess(ModelServiceSettingListBean modelServiceSettingListBean) {
                // Every reload clears busList and busSet before filling them again from the server.
                busList.clear();
                busSet.clear();
                defalutSchedule = modelServiceSettingListBean.getSchedule();
                handleListData(modelServiceSettingListBean.getList(), 1);
                // Each service of each category puts its type and status into map, and types with
                // status 1 also go into busSet. For example, services of type 3 (status 1) and
                // type 7 (status 0) give map {3=1, 7=0} and busSet {"3"}.
                if (modelServiceSettingListBean.getList().size() != 0) {
                    //这里把从后台拿到的业务类型数据添加到HashMap里方便以后的改变数据
                    for (int i = 0; i < modelServiceSettingListBean.getList().size(); i++) {
                        for (int j = 0; j < modelServiceSettingListBean.getList().get(i).getSubclass().size(); j++) {
                            map.put(modelServiceSettingListBean.getList().get(i).getSubclass().get(j).getBusinessType(), modelServiceSettingListBean.getList().get(i).getSubclass().get(j).getStatus());
                            busList.add(modelServiceSettingListBean.getList().get(i).getSubclass().get(j).getStatus());
                            //这个status 根据后台返回业务类型的状态分别为 1为已选：0为未选，
                            //这里把业务类型为 1 的添加到业务类型中
                            if (modelServiceSettingListBean.getList().get(i).getSubclass().get(j).getStatus() == 1) {
                                busSet.add(modelServiceSettingListBean.getList().get(i).getSubclass().get(j).getBusinessType() + "");
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
                handleError();
            }

            @Override
            public void onCancel() {
                handleError();
            }
        }, mContext, true));
    }

    @Override
    protected BaseQuickAdapter<ModelServiceSettingBean, BaseViewHolder> getAdapter() {
        // Builds one outer row per category. Each bind gives the row a new layout manager and a
        // new inner adapter for that category's services.
        adapter = new BaseQuickAdapter<ModelServiceSettingBean, BaseViewHolder>(R.layout.item_model_service_setting_list) {
            @Override
            protected void convert(BaseViewHolder helper, ModelServiceSettingBean item) {
                helper.setText(R.id.tv_category, item.getCategory());
                RecyclerView recyclerView = helper.getView(R.id.rv_service_setting);
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                layoutManager.setOrientation(RecyclerView.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);
                BaseQuickAdapter<Subclass, BaseViewHolder> baseQuickAdapter = new BaseQuickAdapter<Subclass, BaseViewHolder>(R.layout.item_model_service_setting_list_item) {
                    @Override
                    protected void convert(BaseViewHolder helper, Subclass item) {
                        helper.setText(R.id.tv_text, item.getName() + " " + item.getPrice() + "元/" + item.getUnit());
                        Glide.with(mContext).load(item.getIcon())
                                .into((ImageView) helper.getView(R.id.iv_image));
                        // Hides the divider above the first service of each category.
                        if (helper.getLayoutPosition() == 0) {
                            helper.setVisible(R.id.view_line, false);
                        }
                        // Types are compared as strings, matching how they are stored in busSet.
                        if (!busSet.contains(item.getBusinessType() + "")) {
                            helper.setImageResource(R.id.iv_select, R.drawable.service_set_button_normal);
                        } else {
                            helper.setImageResource(R.id.iv_select, R.drawable.service_set_button_select);
                        }
                        // Registers the icon so its taps reach the child-click listener below.
                        helper.addOnClickListener(R.id.iv_select);
                    }
                };

                baseQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                        //切换选中状态，同步更新业务类型集合
                        Subclass subclass = (Subclass) adapter.getItem(position);
                        // The icon is changed in place instead of rebinding; a rebind reads
                        // busSet, so it shows the toggle as well.
                        ImageView imageView = (ImageView) adapter.getViewByPosition(recyclerView, position, R.id.iv_select);
                        // map decides the direction: status 0 becomes selected and is added to
                        // busSet, and any other status becomes unselected and is removed. This
                        // keeps busSet and map in step.
                        if (map.get(subclass.getBusinessType())==0){
                            imageView.setImageResource(R.drawable.service_set_button_select);
                            busSet.add(subclass.getBusinessType() + "");
                            map.put(subclass.getBusinessType(), 1);
                        }else {
                            imageView.setImageResource(R.drawable.service_set_button_normal);
                            busSet.remove(subclass.getBusinessType() + "");
                            map.put(subclass.getBusinessType(), 0);

                        }
                    }
                });
                recyclerView.setAdapter(baseQuickAdapter);
                // The adapter is attached before its data is set, so the services bind into this
                // row's own RecyclerView.
                baseQuickAdapter.setNewData(item.getSubclass());
            }
        };
        return adapter;
    }

    @Override
    protected boolean canLoadMore() {
        // All settings come in one response, so paging is off.
        return false;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // No spacing between category rows.
        return new LinearLayoutItemDecoration(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Fetches defalutSchedule and every service status again after the schedule screen
            // returns OK.
            getData(1, false);
        }
    }
}
