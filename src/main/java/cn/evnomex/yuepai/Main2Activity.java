package cn.evnomex.yuepai;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;

/**
 * 用户协议: shows the agreement page given by the "url" extra. 同意 returns RESULT_OK with the
 * "data" extra it was started with, which the callers take as the user's agreement.
 */
public class Main2Activity extends BaseToolbarActivity {

    WebView webView;

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_main2);
    }

    @Override
    protected void init() {
        super.init();
        setTitleText("用户协议");
        webView = findViewById(R.id.webView);
        // A plain WebViewClient keeps links tapped in the agreement inside this WebView instead of
        // handing them to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // With no "url" extra the page stays blank, but 同意 still works and still returns
        // RESULT_OK.
        if (!empty(url)) {
            webView.loadUrl(url);
        }
        TextView agree = findViewById(R.id.tv_agree);
        agree.setVisibility(View.VISIBLE);
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String data = getIntent().getStringExtra("data");
                // A caller that passed no "data" extra gets "1" back, so the result's "data" is
                // never null.
                setResult(RESULT_OK, new Intent().putExtra("data", data == null ? "1" : data));
                finish();
            }
        });
    }

    @Override
    protected boolean isSystemBarTxtColorDarkMode() {
        return true;
    }
}
