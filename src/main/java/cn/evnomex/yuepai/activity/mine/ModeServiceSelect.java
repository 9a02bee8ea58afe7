/*
 * Menu screen for a model's booking services, opened through action with a model id. init
 * normalizes the id and hides the info-change row when it is empty. onViewClicked, wired to three
 * rows, opens the admission-application screen, the service-setting list or the add-model screen,
 * passing each the same id.
 */
package cn.evnomex.yuepai.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.ModeServiceSettingListActivity;
import cn.evnomex.yuepai.activity.ModelApplyAdmissionActivity;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.activity.mine.complete.MangerAddModelActivity;
import cn.evnomex.yuepai.util.PlayUtil;

public class ModeServiceSelect extends BaseToolbarActivity {

    @BindView(R.id.infoChange)
    RelativeLayout infoChange;
    String modelId;

    public static void action(Context context, String modelId) {
        Intent intent = new Intent(context, ModeServiceSelect.class);
        intent.putExtra("modelId", modelId);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        super.init();
        setTitleText("约拍服务管理");
        // getNotNull's result is compared with "", so a missing extra and an empty one both hide
        // the info-change row. The other two rows stay visible and pass the id along as is.
        modelId = PlayUtil.getNotNull(getIntent().getStringExtra("modelId"));
        if ("".equals(modelId)) {
            infoChange.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_mode_service_select);
    }

    @OnClick({R.id.picApply, R.id.serviceApply, R.id.infoChange})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.picApply:
                // Both intents pass a false flag along with the id: "entrance" to the admission
                // screen and "flag" to the setting list.
                Intent intent = new Intent(mContext, ModelApplyAdmissionActivity.class);
                intent.putExtra("modelId", modelId);
                intent.putExtra("entrance",false);
                startActivity(intent);
                break;
            case R.id.serviceApply:
                Intent intent1 = new Intent(mContext, ModeServiceSettingListActivity.class);
                intent1.putExtra("flag", false);
                intent1.putExtra("modelId", modelId);
                startActivity(intent1);
                break;
            case R.id.infoChange:
                // The info-change row is the only one that goes through a static action helper,
                // with the mode "add". It can be clicked only with a non-empty id, because init
                // hides it otherwise.
                MangerAddModelActivity.action(mContext, "add", modelId);
                break;
        }
    }
}
