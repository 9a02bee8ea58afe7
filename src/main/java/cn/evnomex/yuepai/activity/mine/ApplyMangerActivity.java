/*
 * Shows a toolbar screen that loads a fixed web page into an embedded WebView and has a confirm
 * button below it. Tapping confirm opens MangerApplyActivity and finishes this screen, so pressing
 * back from there does not return here. init uses tv_confirm and borkerWebView, so both views must
 * already be bound from the layout set in bindLayout.
 */
package cn.evnomex.yuepai.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.MangerApplyActivity;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;

public class ApplyMangerActivity extends BaseToolbarActivity {
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.borkerWebView)
    WebView borkerWebView;

    /**
     * Static launcher: callers only need a Context to open this screen.
     */
    public static void action(Context mContext) {
        mContext.startActivity(new Intent(mContext, ApplyMangerActivity.class));
    }


    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_apply_manger);
    }

    @Override
    protected void init() {
        super.init();
        showToolBar(true);
        setTitleText("申请成为合作经纪人");

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplyMangerActivity.this.startActivity(new Intent(mContext, MangerApplyActivity.class));
                // Finishing removes this screen from the back stack once the next one is started.
                finish();
            }
        });

        borkerWebView.loadUrl("http://t.broker-portal.example/ypbroker?cid=40");
        // A plain WebViewClient keeps links tapped in the page loading inside this WebView instead
        // of handing them to an external browser.
        borkerWebView.setWebViewClient(new WebViewClient());
    }
}
