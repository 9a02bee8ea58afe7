package cn.evnomex.yuepai.activity.ui;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.ModelApplyAdmissionActivity;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.util.PlayUtil;
import cn.evnomex.yuepai.util.SPUtils;

/**
 * Publish entry opened by the feed's publish button (for result 10086) and the bottom bar's add
 * button: works go to CreatePicActivity; invitations go to SendInviteActivity, which serves the
 * photographer (identity 1, style cards) and the model (identity 2, own photos). A model who is
 * not verified gets the same admission prompt as the feed's button.
 */
public class CreateActivity extends BaseToolbarActivity {

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_create);
    }

    @Override
    protected void init() {
        super.init();
        showToolBar(true);
        setTitleText("发布");
        if ("".equals(PlayUtil.getNotNull((String) SPUtils.get("user_id", "")))) {
            gotoLogin();
            finish();
            return;
        }
        final String identity = PaiApplication.identity;
        if ("2".equals(identity) && !"2".equals(PaiApplication.verify)) {
            new AlertDialog.Builder(mContext)
                    .setMessage("申请成为入驻模特方可发布邀约和动态哦~")
                    .setNegativeButton("考虑下", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .setPositiveButton("去入驻", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            ModelApplyAdmissionActivity.action(mContext, false);
                            finish();
                        }
                    })
                    .setCancelable(false)
                    .show();
            return;
        }
        findViewById(R.id.tv_works).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreatePicActivity.action(mContext, "");
                finish();
            }
        });
        View invite = findViewById(R.id.tv_invite);
        if ("1".equals(identity) || "2".equals(identity)) {
            invite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SendInviteActivity.action(mContext, identity);
                    finish();
                }
            });
        } else {
            invite.setVisibility(View.GONE);
        }
    }
}
