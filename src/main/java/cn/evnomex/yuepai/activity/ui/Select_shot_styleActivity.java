/*
 * Shows every shooting-style subclass of the passed model's categories in a two-column grid, keeps
 * exactly one of them marked, and on confirm asks the server for an order confirmation before
 * opening the order page. init reads the intent extras and finishes early when the model or its
 * category list is missing; only then do initView, initData and initLister run, in that order,
 * because initData fills the adapter that initView creates. The selection is shared state in
 * businessType_position and businessType_default: the adapter's convert refreshes the type from
 * the row at the selected position, and item clicks change both and redraw. The confirm button
 * checks the VIP level before sending the request.
 */
package cn.evnomex.yuepai.activity.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.activity.mine.MyWalletRechargeActivity;
import cn.evnomex.yuepai.activity.mine.PlaceAnOrderActivity;
import cn.evnomex.yuepai.bean.Category;
import cn.evnomex.yuepai.bean.ModelDetailsBean;
import cn.evnomex.yuepai.bean.OrderConfirmBean;
import cn.evnomex.yuepai.bean.Subclas;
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

public class Select_shot_styleActivity extends BaseToolbarActivity {
    private BaseQuickAdapter<Subclas, BaseViewHolder> adapter;
    private List<Category> categoryList;
    private List<Subclas> subclass;
    /**
     * 拍摄风格默认选中的位置 （为了实现单选）；
     */
    private int businessType_position;
    /**
     * 拍摄风格 默认选中；
     */
    private String businessType_default;
    private ModelDetailsBean modelDetailsBean;
    private String category;

    @BindView(R.id.rv)
    RecyclerView rv;

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_select_shot_style);

    }

    /**
     * @param mContext
     * @param modelDetailsBean 模特对象；
     * @param category         约拍风格；
     */
    public static void action(Context mContext, ModelDetailsBean modelDetailsBean, String category) {
        Intent intent = new Intent(mContext, Select_shot_styleActivity.class);
        intent.putExtra("modelDetailsBean", modelDetailsBean);
        intent.putExtra("category", category);
        mContext.startActivity(intent);
    }

    @Override
    protected void init() {
        super.init();
        showToolBar(true);
        setTitleText("选择拍摄风格");
        modelDetailsBean = (ModelDetailsBean) getIntent().getSerializableExtra("modelDetailsBean");
        if (modelDetailsBean == null) {
            toast("数据错误，请重试");
            finish();
            return;
        }
        // Falls back to an empty string when the extra is absent, so category is never null after
        // this line.
        category = getIntent().getStringExtra("category") == null ? "" : getIntent().getStringExtra("category");
        subclass = new ArrayList<>();
        categoryList = modelDetailsBean.getCategory();
        if (categoryList == null || categoryList.size() == 0) {
            toast("约拍风格错误，请重试");
            finish();
            return;
        }
        initView();
        initData();
        initLister();
    }

    private void initData() {

        // Flattens the subclasses into one list in category order, then subclass order; for
        // example, categories holding 2 and 3 subclasses give grid indices 0 to 4, with the second
        // category starting at 2.
        for (int i = 0; i < categoryList.size(); i++) {
            Category category = categoryList.get(i);
            for (int j = 0; j < category.getSubclass().size(); j++) {
                subclass.add(categoryList.get(i).getSubclass().get(j));
            }

        }
        // Preselects the first cell; businessType_default stays unset until convert binds the row
        // at this position.
        businessType_position = 0;
        adapter.setNewData(subclass);
    }

    private void initLister() {
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText("确定");
        mTvRight.setTextColor(getResources().getColor(R.color.color_F8BA00));
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-member (vipLevel "0") who picks a business type whose string contains "30"
                // is sent to the recharge page and no request is made.
                if (businessType_default.contains("30") && (PaiApplication.vipLevel.equals("0"))) {
                    toast("非会员不能选择此选项,请充值会员");
                    MyWalletRechargeActivity.action(mContext);
                    return;
                }
                initJumpDate();
            }
        });
    }

    private void initJumpDate() {
        HashMap<String, String> stringstingHashMap = new HashMap<>();
        stringstingHashMap.put("modelId", modelDetailsBean.getModelId());
        stringstingHashMap.put("businessType", businessType_default);
        // The request carries the model id and the selected business type as the two form values.
        requestFactory.orderConfirm(stringstingHashMap, new ProgressSubscriber<>(new OnResponseListener<OrderConfirmBean>() {
            @Override
            public void onSuccess(OrderConfirmBean orderConfirmBean) {
                // Passes the server's confirmation together with the same model id and type to the
                // order page, then records this activity in the shared
                // PaiApplication.activityList, creating the list when it is null.
                PlaceAnOrderActivity.action(mContext, orderConfirmBean, modelDetailsBean.getModelId(), businessType_default);
                if (PaiApplication.activityList == null) {
                    PaiApplication.activityList = new ArrayList<>();
                }
                PaiApplication.activityList.add(Select_shot_styleActivity.this);
            }

            @Override
            public void onError(int errorCode, String msg) {
                // Any request error, whatever its code or message, opens the recharge page.
                MyWalletRechargeActivity.action(mContext);
            }

            @Override
            public void onCancel() {

            }
        }, mContext, true));

    }

    private void initView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        rv.addItemDecoration(new SpaceItemDecoration(7, 0));
        rv.setLayoutManager(gridLayoutManager);
        adapter = new BaseQuickAdapter<Subclas, BaseViewHolder>(R.layout.item_select_shot_style) {
            @Override
            protected void convert(BaseViewHolder helper, Subclas subclas) {

                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.loading_background);

                // 加载图片
                Glide.with(mContext)
                        .load(subclas.getImage())
                        .apply(options)
                        .into((RoundAngleImageView) helper.getView(R.id.iv_image));

                //标题
                helper.setText(R.id.tv_title, subclas.getTitle());
                // Each bind shows the marker only on the selected row and copies that row's
                // business type into businessType_default, so the type follows the data actually
                // shown.
                int layoutPosition = helper.getLayoutPosition();
                if (businessType_position == layoutPosition) {
                    helper.setVisible(R.id.iv_image_d, true);
                    businessType_default = subclas.getBusinessType();
                    businessType_position = layoutPosition;
                } else {
                    helper.setVisible(R.id.iv_image_d, false);
                }
            }
        };

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Tapping the cell that is already selected does nothing; otherwise both selection
                // fields change and notifyDataSetChanged rebinds every row, which hides the old
                // marker and shows the new one.
                if (businessType_position != i) {
                    Subclas item = (Subclas) baseQuickAdapter.getItem(i);
                    businessType_default = item.getBusinessType();
                    businessType_position = i;
                    baseQuickAdapter.notifyDataSetChanged();
                }
            }
        });
        rv.setAdapter(adapter);
    }
}
