/*
 * Result screen shown after real-name authentication that offers two ways on: back to the main
 * navigation screen, or on to choosing a shooting style. It receives a ModelDetailsBean and a
 * category through action's intent extras, holds them from init onward and passes them unchanged
 * to Select_shot_styleActivity.
 */
package cn.evnomex.yuepai.activity.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.activity.main.NavigationActivity;
import cn.evnomex.yuepai.bean.ModelDetailsBean;

public class RealNameSuccessActivity extends BaseToolbarActivity {

    @BindView(R.id.tv_go_pat)
    TextView tvGoPat;
    @BindView(R.id.tv_go_home)
    TextView tvGoHome;
    ModelDetailsBean modelDetailsBean;
    /**
     * Default value held until init copies the intent's category over it.
     */
    protected String category="";

    public static void action(Context mContext,ModelDetailsBean data,String category){
        Intent intent = new Intent(mContext,RealNameSuccessActivity.class);
        intent.putExtra("modelDetailsBean",data);
        intent.putExtra("category",category);
        mContext.startActivity(intent);

    }


    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_real_name_success);
    }

    @Override
    protected void init(){
        super.init();
        showToolBar(true);
        setTitleText("实名认证结果");
        category = getIntent().getStringExtra("category");
        modelDetailsBean = (ModelDetailsBean) getIntent().getSerializableExtra("modelDetailsBean");
    }

    @OnClick({R.id.tv_go_home, R.id.tv_go_pat})
    public void onViewClicked(View view) {
        // Both buttons share this handler, so the view id picks the branch. Either branch finishes
        // this screen so it does not stay beneath the next one.
        switch (view.getId()) {
            case R.id.tv_go_home:
                NavigationActivity.toMain(mContext);
                finish();
                break;
            case R.id.tv_go_pat:
                Select_shot_styleActivity.action(mContext,modelDetailsBean,category);
                finish();
                break;
        }
    }
}
