/*
 * Settings screen with entries for changing the password, binding accounts, feedback, about,
 * clearing the cache and logging out. bindLayout sets the layout and binds the views before init
 * fills them in. init pads the toolbar under a translucent status bar, shows the image cache size,
 * and shows one extra row only when getIdentity returns true. Clicks go through onViewClicked.
 * Logout asks for confirmation before it clears the session and moves to the login screen.
 */
package cn.evnomex.yuepai.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evnomex.madou.R;
import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.activity.OpenLinkActivity;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.activity.login.PreLoginActivity;
import cn.evnomex.yuepai.activity.main.NavigationActivity;
import cn.evnomex.yuepai.util.GlideCacheUtil;
import cn.evnomex.yuepai.util.PlayUtil;
import cn.evnomex.yuepai.util.SPUtils;
import cn.evnomex.yuepai.util.StatusBarUtil;
import cn.evnomex.yuepai.widget.dialog.ConfirmDialog;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

/*
 * 设置
 */
public class SettingActivity extends BaseToolbarActivity {
    //清理缓存
    @BindView(cn.evnomex.yuepai.R.id.tv_clear)
    TextView tv_clear;
    /**
     * This id and the ib_left case below come from the imported cn.evnomex.madou R class, while
     * the other ids are qualified with cn.evnomex.yuepai.R.
     */
    @BindView(R.id.ib_left)
    ImageButton ibLeft;
    @BindView(cn.evnomex.yuepai.R.id.tv_title)
    TextView tvTitle;
    @BindView(cn.evnomex.yuepai.R.id.tb)
    RelativeLayout tb;
    @BindView(cn.evnomex.yuepai.R.id.switch1)
    Switch switch1;
    @BindView(cn.evnomex.yuepai.R.id.model_shanlian)
    RelativeLayout model_shanlian;
    @BindView(cn.evnomex.yuepai.R.id.rl_about_us)
    RelativeLayout rlAboutUs;
    @BindView(cn.evnomex.yuepai.R.id.rl_account_bind)
    RelativeLayout rlAccountBind;
    @BindView(cn.evnomex.yuepai.R.id.rl_clear_cache)
    RelativeLayout rlClearCache;
    @BindView(cn.evnomex.yuepai.R.id.rl_exit)
    RelativeLayout rlExit;
    @BindView(cn.evnomex.yuepai.R.id.rl_modify_password)
    RelativeLayout rlModifyPassword;
    @BindView(cn.evnomex.yuepai.R.id.rl_opinion_feedback)
    RelativeLayout rlOpinionFeedback;

    /**
     * Starts this screen with publicValue stored as the "public" extra.
     */
    public static void action(Context context,String publicValue){
        Intent intent = new Intent(context,SettingActivity.class);
        intent.putExtra("public",publicValue);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(cn.evnomex.yuepai.R.layout.activity_setting);
        // Binding must come after setContentView, because the annotated views are looked up in the
        // layout that was just set.
        ButterKnife.bind(this);
    }
    @Override
    protected void init() {
        QMUIStatusBarHelper.translucent(this);
        // The toolbar gets padding for the status bar, which was made translucent on the line
        // above, so its content is not drawn beneath the status bar.
        StatusBarUtil.setPaddingSmart(mContext, tb);
        tb.setBackgroundColor(getResources().getColor(cn.evnomex.yuepai.R.color.color_FFC004));
        tvTitle.setText("设置");
        String cacheSize = GlideCacheUtil.getInstance().getCacheSize(mContext);
        // A size that contains "Byte" is not shown, and the label keeps its layout text. The clear
        // action later reads this label to decide whether anything is cached.
        if (!cacheSize.contains("Byte")) {
            tv_clear.setText(cacheSize);
        }
        if (getIdentity()){
            model_shanlian.setVisibility(View.VISIBLE);
        }
        model_shanlian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext,OpenLinkActivity.class));
            }
        });
    }

    @OnClick({R.id.ib_left, cn.evnomex.yuepai.R.id.rl_modify_password, cn.evnomex.yuepai.R.id.rl_account_bind,
            cn.evnomex.yuepai.R.id.rl_clear_cache, cn.evnomex.yuepai.R.id.rl_opinion_feedback, cn.evnomex.yuepai.R.id.rl_about_us,
            cn.evnomex.yuepai.R.id.rl_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_left: //返回
                finish();
                break;

            case cn.evnomex.yuepai.R.id.rl_modify_password: //修改密码
                ChangePasswordActivity.action(mContext);
                break;

            case cn.evnomex.yuepai.R.id.rl_account_bind: //帐号绑定
                Setting_account_bindingActivity.action(mContext);
                break;

            case cn.evnomex.yuepai.R.id.rl_opinion_feedback: //意见反馈
                Setting_feedbackActivity.action(mContext);
                break;

            case cn.evnomex.yuepai.R.id.rl_about_us: //关于我们
                Setting_about_usActivity.action(mContext);
                break;

            case cn.evnomex.yuepai.R.id.rl_clear_cache: //清理缓存
                // An empty label counts as no cache. After clearing, the label is emptied, so a
                // second tap only shows the no-cache toast.
                if (tv_clear.getText().toString().trim().equals("")) {
                    toast("无缓存");
                    return;
                }
                /**
                 * 清理Glide缓存
                 */
                GlideCacheUtil.getInstance().clearImageAllCache(mContext);
                toast("清理完成");
                tv_clear.setText("");
                break;

            case cn.evnomex.yuepai.R.id.rl_exit://退出登录
                loginOut();
                break;
        }
    }

    /**
     * 退出
     */
    private void loginOut(){
        // Nothing is cleared until the user confirms; cancel only closes the dialog.
        ConfirmDialog confirmDialog = new ConfirmDialog(mContext, "是否离开麻豆约拍？","离开","取消");
        confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                toast("退出登录成功");
                // Logout resets playback, the static verify and vipLevel values, the shared
                // preferences and the cached "rong_token" entry before leaving.
                PlayUtil.reset(mContext);
                confirmDialog.dismiss();
                PaiApplication.verify = "0";
                PaiApplication.vipLevel = "0";
                SPUtils.remove(mContext, "user_id");
                SPUtils.remove(mContext, "uid_id");
                SPUtils.clear(mContext);
                aCache.remove("rong_token");
                // This screen closes first, then the main navigation screen is started, and the
                // login screen is started after it.
                finish();
                NavigationActivity.toMain(mContext);
                startActivity(new Intent(mContext, PreLoginActivity.class));
            }

            @Override
            public void doCancel() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Returns false, so the status bar text is not drawn in dark mode over the colored toolbar.
     */
    @Override
    protected boolean isSystemBarTxtColorDarkMode() {
        return false;
    }
}
