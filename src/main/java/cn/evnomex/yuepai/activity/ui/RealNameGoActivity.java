/*
 * Screen that prompts the user to start real-name authentication. action packs a ModelDetailsBean
 * and a category string into the intent, init reads them back, and the button hands both on to
 * RealNameAuthenticationActivity.
 */
package cn.evnomex.yuepai.activity.ui;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.bean.ModelDetailsBean;

public class RealNameGoActivity extends BaseToolbarActivity {


    @BindView(R.id.tv_go_authentication)
    TextView tvGoAuthentication;
    ModelDetailsBean modelDetailsBean;
    String category;



    public static void action(Context mContext, ModelDetailsBean data, String category) {
        Intent intent = new Intent(mContext, RealNameGoActivity.class);
        intent.putExtra("modelDetailsBean",data);
        intent.putExtra("category",category);
        mContext.startActivity(intent);
    }


    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_real_name_go);
    }

    @Override
    protected void init(){
        super.init();
        showToolBar(true);
        setTitleText("实名认证");
        category = getIntent().getStringExtra("category");
        // The bean travels as a Serializable extra under the same key that action used, so the
        // keys in both places must stay in step.
        modelDetailsBean = (ModelDetailsBean) getIntent().getSerializableExtra("modelDetailsBean");
    }

    @OnClick(R.id.tv_go_authentication)
    public void onViewClicked() {
        RealNameAuthenticationActivity.action(mContext,modelDetailsBean,category);
        // Finishing removes this prompt from the back stack, so going back from the next screen
        // skips it.
        finish();
    }
}
