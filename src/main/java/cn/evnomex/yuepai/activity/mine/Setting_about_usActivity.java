/*
 * Shows an about screen: it sets the toolbar title, makes the status bar translucent, pads and
 * colors the toolbar, and shows the app version read through PlayUtil. Layout inflation and setup
 * are split between the overridden bindLayout and init hooks. Taps on six views arrive at
 * onViewClicked, which picks an action by view id: close the screen, open an app store search, or
 * open a web page in WebActivity.
 */
package cn.evnomex.yuepai.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.WebActivity;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.util.PlayUtil;
import cn.evnomex.yuepai.util.StatusBarUtil;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

/**
 * 设置 - 关于我们
 */

public class Setting_about_usActivity extends BaseToolbarActivity{
    @BindView(cn.evnomex.madou.R.id.ib_left)
    ImageButton ibLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tb)
    RelativeLayout tb;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_url)
    TextView tvUrl;
    @BindView(R.id.ib_right)
    ImageButton ibRight;
    @BindView(R.id.ib_right_2)
    ImageButton ibRight2;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.compnyLayout)
    LinearLayout compnyLayout;
    @BindView(R.id.weiboLayout)
    LinearLayout weiboLayout;
    @BindView(R.id.tv_wb)
    TextView tvWb;
    @BindView(R.id.jumpMarket)
    LinearLayout jumpMarket;

    /**
     * Starts this screen from any Context; no extras are passed.
     */
    public static void action(Context context){
        context.startActivity(new Intent(context, Setting_about_usActivity.class));
    }

    @Override
    protected void bindLayout() {
        // The annotated ids must all exist in this layout, because the binding throws on any
        // missing one.
        setContentView(R.layout.activity_setting_about_us);
    }

    @Override
    protected void init() {
        tvTitle.setText("关于我们");
        QMUIStatusBarHelper.translucent(this);
        StatusBarUtil.setPaddingSmart(mContext, tb);
        // The color is read from resources through the older single-argument getColor.
        tb.setBackgroundColor(getResources().getColor(R.color.color_FFC004));

        tvVersion.setText(PlayUtil.getAppVersionName(mContext));
    }

    @Override
    protected boolean isSystemBarTxtColorDarkMode() {
        return false;
    }

    /**
     * The click ids mix cn.evnomex.madou.R and cn.evnomex.yuepai.R. The same ids are also used to bind
     * the views, so both have to match.
     */
    @OnClick({cn.evnomex.madou.R.id.ib_left, R.id.versionLayout, R.id.userProtocol, R.id.compnyLayout, R.id.weiboLayout, R.id.jumpMarket})
    public void onViewClicked(View view) {
        // For example, a tap on the version row has getId() equal to R.id.versionLayout, so it
        // takes the store-search branch below.
        switch (view.getId()) {
            case cn.evnomex.madou.R.id.ib_left:
                finish();
                break;
            case R.id.versionLayout:
                // A market: URI with no app to handle it makes startActivity throw
                // ActivityNotFoundException. That exception is caught here and shown to the user
                // as a toast instead of crashing.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri url = Uri.parse("market://search?q=麻豆约拍");
                    intent.setData(url);
                    startActivity(intent);
                }
                catch (Exception e){
                    toast("您的手机没有安装Android应用市场");
                    e.printStackTrace();
                }
                break;
            case R.id.userProtocol:
                // Opens the user agreement in WebActivity at a fixed address, passing a page
                // title.
                WebActivity.action(mContext, "http://t.company.example/ypprotocol?cid=40", "用户协议");
                break;
            case R.id.compnyLayout:
                // This call passes no title, unlike the agreement link above.
                WebActivity.action(mContext, "http://www.company.example");
                break;
            case R.id.weiboLayout:
                break;
            case R.id.jumpMarket:
                // Same store search and the same fallback toast as the version row.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri url = Uri.parse("market://search?q=麻豆约拍");
                    intent.setData(url);
                    startActivity(intent);
                }
                catch (Exception e){
                    toast("您的手机没有安装Android应用市场");
                    e.printStackTrace();
                }
                break;
        }
    }
}
