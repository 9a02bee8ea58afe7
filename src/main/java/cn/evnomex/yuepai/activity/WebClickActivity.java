/*
 * Shows a web page in a WebView and, when the page writes to the JavaScript console, fetches share
 * data from the server, opens a share popup and builds a QR code bitmap of the share URL. The
 * shareRequested flag is shared by the console callback, the request's error path and the popup's
 * dismiss listener, so only one share request or popup is active at a time. Picking a target in
 * the popup opens a picture screen, shares a WeChat mini program card, or shares a web link with
 * the QR bitmap. A completed share is reported back through a second share request marked as
 * shared.
 */
package cn.evnomex.yuepai.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.activity.ui.CreatePicActivity;
import cn.evnomex.yuepai.bean.ShareBean;
import cn.evnomex.yuepai.net.OnResponseListener;
import cn.evnomex.yuepai.net.ProgressSubscriber;
import cn.evnomex.yuepai.util.EncodeImgZingLogo;
import cn.evnomex.yuepai.util.ShareUtils;
import cn.evnomex.yuepai.widget.ModelSharePopWin;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;

import java.util.HashMap;
import java.util.Map;

/**
 * 跳转到网页的点击事件
 */
public class WebClickActivity extends BaseToolbarActivity {
    private String title = "";

    WebView webView;
    /**
     * Page to load; it stays empty when the launching intent carries no url extra.
     */
    String mUrl = "";
    ModelSharePopWin modelSharePopWin;
    /**
     * Set when a share request starts and cleared only by that request's error callback or by the
     * popup's dismiss listener, so a successful request keeps it set until the popup closes.
     */
    private boolean shareRequested;
    /**
     * QR code of the latest share URL, built by getQr and attached to the WeChat Moments, QQ and
     * Qzone link shares; null until a share request first succeeds.
     */
    Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_main2);
    }

    /**
     * Starts this screen with the page URL and toolbar title as extras; init reads them back under
     * the same keys.
     */
    public static void action(Context context, String url, String title) {
        Intent intent = new Intent(context, WebClickActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        super.init();
        //获取传过来的参数
        if (getIntent().hasExtra("url")) {
            mUrl = getIntent().getStringExtra("url");
        }
        // Unlike the url, the title is read without a presence check, so a missing extra passes
        // null to setTitleText.
        title = getIntent().getStringExtra("title");
        setTitleText(title);
        webView = (WebView) findViewById(R.id.webView);
        // With caching off, every load fetches the page again from the network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.getSettings().setJavaScriptEnabled(true);

        // Page scripts can reach the JavaScriptInterface instance under the global name
        // buttonClick.
        webView.addJavascriptInterface(new JavaScriptInterface(), "buttonClick");
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each link the page follows is loaded into this same WebView rather than handed
                // to another app.
                webView.loadUrl(url);
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // A console message starts a share request unless one is pending or its popup is
                // still open.
                if (!shareRequested) {
                    shareRequested = true;
                    getShareData();
                }
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

                return super.onJsAlert(view, url, message, result);
            }
        });

        // Loading starts only after both clients are installed, so the first console message
        // already reaches the share trigger.
        webView.loadUrl(mUrl);

    }


    public final class JavaScriptInterface {

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public void buttonClick() {


        }
    }

    private void getShareData() {
        Map<String, String> params = new HashMap<>();
        params.put("from", "works");
        params.put("shared", "");
        // Asks for share content with shared left empty; setShareSuccess sends the same request
        // with shared set to 1 to record a completed share.
        requestFactory.share(params, new ProgressSubscriber<ShareBean>(new OnResponseListener<ShareBean>() {
            @Override
            public void onSuccess(ShareBean response) {
                // Shows the share choices, then stores a QR code of the share URL for the
                // link-share targets.
                sharePop(response);
                getQr(response.getShareUrl());
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // Clearing the flag lets the next console message retry the request.
                shareRequested = false;
                toast(errorMsg);
            }

            @Override
            public void onCancel() {
                // Cancelling the progress request closes the whole screen.
                finish();
            }
        }, mContext, true));
    }

    /**
     * Builds the popup once and reuses it; the dismiss listener is attached only at creation,
     * while the click listener is replaced on every call so it captures the newest response.
     */
    private void sharePop(final ShareBean response) {
        if (modelSharePopWin == null) {
            modelSharePopWin = new ModelSharePopWin(mContext);
            modelSharePopWin.setOnDismissListener(() -> shareRequested = false);
        }

        //显示窗口
        modelSharePopWin.showAtLocation(webView, Gravity.BOTTOM, 0, 0);
        modelSharePopWin.setOnShareClickListener(new ModelSharePopWin.OnShareClickListener() {
            @Override
            public void onShareClickListener(int type) {
                // Type 2 sends a WeChat mini program card, or opens the picture screen when the
                // title is empty; types 3, 4 and 6 share the link with the QR bitmap to WeChat
                // Moments, QQ and Qzone; any other type only closes the popup.
                switch (type) {
                    case 2:
                        if (response.getTitle().equals("")) {
                            CreatePicActivity.action(mContext, "1");
                            finish();
                        } else {
                            shareWech1(response.getTitle(), response.getShareImg(), response.getDescribe(), SHARE_MEDIA.WEIXIN, "YOUR_MINI_PROGRAM_ID", response.getOpenUrl(), response.getShareUrl());
                        }

                        break;
                    case 3:
                        ShareUtils.umShareWeb(mContext, SHARE_MEDIA.WEIXIN_CIRCLE, response.getShareUrl(), response.getTitle(), response.getDescribe(), bitmap, umShareListener);
                        break;
                    case 4:
                        ShareUtils.umShareWeb(mContext, SHARE_MEDIA.QQ, response.getShareUrl(), response.getTitle(), response.getDescribe(), bitmap, umShareListener);
                        break;
                    case 6:
                        ShareUtils.umShareWeb(mContext, SHARE_MEDIA.QZONE, response.getShareUrl(), response.getTitle(), response.getDescribe(), bitmap, umShareListener);
                        break;
                }
                // Dismissing after every choice fires the dismiss listener, which clears
                // shareRequested.
                modelSharePopWin.dismiss();
            }
        });
    }

    /**
     * Encodes the given text into a QR bitmap with the xiaocx_icon drawable as its logo and keeps
     * it in bitmap, replacing any earlier one.
     */
    private void getQr(String scence) {
        bitmap = EncodeImgZingLogo.createQRCodeWithLogo(scence, 500, BitmapFactory.decodeResource(getResources(), R.drawable.xiaocx_icon));

    }

    /**
     * Callback for the link shares; only a completed share (onResult) triggers the success report,
     * while start, error and cancel are only logged.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            log("ero");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            setShareSuccess();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            log("ero");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            log("ero");
        }
    };

    /**
     * 设置分享结果
     */
    private void setShareSuccess() {
        // Reports a finished share to the same endpoint getShareData uses, with shared set to 1
        // and false as the last ProgressSubscriber argument where getShareData passes true; its
        // callbacks are empty, so the outcome is not shown.
        Map<String, String> params = new HashMap<>();
        params.put("from", "works");
        params.put("shared", "1");
        requestFactory.share(params, new ProgressSubscriber<ShareBean>(new OnResponseListener<ShareBean>() {
            @Override
            public void onSuccess(ShareBean response) {

            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }

            @Override
            public void onCancel() {

            }
        }, mContext, false));
    }

    /**
     * 微信小程序分享
     */
    private void shareWech1(String title, String shareImg, String describe, SHARE_MEDIA wechat, String wechat_user_id, String wechat_routine_path, String shareUrl) {
        // shareUrl goes to the UMMin constructor, shareImg is loaded as the thumbnail, and the
        // caller passes the response's open URL as the mini program path.
        UMMin umMin = new UMMin(shareUrl);
        umMin.setThumb(new UMImage(mContext, shareImg));
        umMin.setTitle(title);
        umMin.setDescription(describe);
        umMin.setPath(wechat_routine_path);
        umMin.setUserName(wechat_user_id);
        new ShareAction(mContext)
                .withMedia(umMin)
                .setPlatform(wechat)
                .setCallback(new UMShareListener() {
                    // Only onResult reports the share back to the server; start, error and cancel
                    // are ignored.
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                        setShareSuccess();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                    }
                })
                .share();
    }
}
