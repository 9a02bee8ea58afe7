/*
 * Hosts a web page in a ProgressWebView and bridges it to native sharing, login and navigation.
 * The action overloads start it. init reads the extras and takes either the share-bean path, where
 * the title and share button come from a ShareBean, or the plain URL path. It then configures the
 * WebView and calls load. load sends the page with an extra "evnomex" header, and MyWebViewClient
 * keeps same-host links inside with that header while sending other links outside. Share buttons
 * open the shared ModelSharePopWin, and a completed share reported through umShareListener is
 * posted to the server. Pages reach native code through the JS object "Share".
 */
package cn.evnomex.yuepai.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.bean.ShareBean;
import cn.evnomex.yuepai.net.OnResponseListener;
import cn.evnomex.yuepai.net.ProgressSubscriber;
import cn.evnomex.yuepai.util.PlayUtil;
import cn.evnomex.yuepai.util.SPUtils;
import cn.evnomex.yuepai.util.ShareUtils;
import cn.evnomex.yuepai.widget.ModelSharePopWin;
import cn.evnomex.yuepai.widget.ProgressWebView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;
import java.util.Map;

/**
 * 嵌入网页
 */

public class WebActivity extends BaseToolbarActivity {

    @BindView(R.id.webview)
    ProgressWebView progressWebView;

    /**
     * Value compared with the "flag" extra; when it matches, the hardware back key is ignored and
     * the toolbar back goes to splashBackLogic instead of finishing.
     */
    public static final String FROM_SPLASH = "from_splash";
    /**
     * The empty default stands when the url extra is absent; load skips loading while mUrl is
     * empty.
     */
    String mUrl = "";
    String mFlag = "";
    /**
     * Set only on the share-bean path and sent as the "from" parameter by setShareSuccess, so it
     * stays empty for the other launches.
     */
    String shareType = "";
    /**
     * Set when a page asks for the user id with type "1" while no one is logged in; onResume then
     * reloads the page once a user id is stored.
     */
    boolean refresh = false;
    /**
     * Latest page title from onReceivedTitle, used as the link title by initSharePopWin.
     */
    String shareTitle = "";

    /**
     * Created lazily and reused by all three share methods; each call replaces its click listener,
     * so the most recent share setup decides what a tap does.
     */
    private ModelSharePopWin modelSharePopWin;

    /**
     * Snapshot of the watermarked share view built by createBitmap, read by
     * initMasterSharePopWin(ShareBean, boolean) to build the image share.
     */
    private Bitmap shareBit;
    /**
     * Present only when launched with the ShareBean overload; initTitle and both master share
     * popups read it.
     */
    ShareBean shareBean;

    /**
     * Passes no title extra, so the toolbar title comes only from the page's own title.
     */
    public static void action(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Share-bean launch: the page URL and title come from the bean, and shareId is later reported
     * as the share source.
     */
    public static void action(Context context, ShareBean shareBean, String shareId) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("shareBean", shareBean);
        intent.putExtra("shareType", shareId);
        context.startActivity(intent);
    }

    public static void action(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * flag marks the launch; FROM_SPLASH changes how back navigation behaves.
     */
    public static void action(Context context, String url, String flag, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("flag", flag);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_web);
    }

    @Override
    public void init() {
        super.init();
        // A ShareBean extra takes priority; with it any url, title or flag extras are ignored.
        if (getIntent().hasExtra("shareBean")) {
            shareBean = (ShareBean) getIntent().getSerializableExtra("shareBean");
            shareType = getIntent().getStringExtra("shareType");
            mUrl = shareBean.getOpenUrl();
            initTitle();
        } else {
            if (getIntent().hasExtra("url")) {
                mUrl = getIntent().getStringExtra("url");
            }
            if (getIntent().hasExtra("flag")) {
                mFlag = getIntent().getStringExtra("flag");
            }
            if (getIntent().hasExtra("title")) {
                String title = getIntent().getStringExtra("title");
                // An empty title falls back to a fixed name instead of leaving the toolbar blank.
                if (empty(title)) {
                    title = "麻豆";
                }
                setTitleText(title);
            }
            initWebViewTitle();
        }

        //不使用缓存：
        progressWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        if (Build.VERSION.SDK_INT >= 21) {
            // Lets an https page load http subresources in the browser's compatibility mode; the
            // setting exists only from API 21.
            progressWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        progressWebView.getSettings().setJavaScriptEnabled(true);
        // Exposes this activity to page scripts as "Share"; only the methods marked
        // @JavascriptInterface can be called from JS. It is registered before load so the first
        // page already sees it.
        progressWebView.addJavascriptInterface(this, "Share");
        Log.i("progressWebView", "mUrl======" + mUrl);
        load();
    }

    private void initTitle() {
        setTitleText(shareBean.getOpenTitle());
        // The share button appears only when the open URL contains "share". A click shares a
        // watermarked image if a watermark is set, the bean's shareUrl link when that is present,
        // and otherwise a link through ShareUtils.
        if (shareBean.getOpenUrl().contains("share")) {
            setImageButtonRightClick(R.drawable.share_icon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!shareBean.getWatermark().equals("")) {
                        createBitmap(shareBean);
                    } else if (!"".equals(shareBean.getShareUrl())) {
                        initMasterSharePopWin();
                    } else {
                        initMasterSharePopWin(shareBean, false);
                    }
                }
            });
        }
    }

    private void initWebViewTitle() {
        // Same "share" test as initTitle but on mUrl; the button shares the current page link.
        if (mUrl.contains("share")) {
            setImageButtonRightClick(R.drawable.share_icon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initSharePopWin();
                }
            });
        }
    }

    /**
     * Builds an offscreen view from share_image, fills it with the watermark and share image,
     * snapshots it into shareBit, then opens the image share popup.
     */
    private void createBitmap(final ShareBean shareBean) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.share_image, null);
        final RelativeLayout share_View = (RelativeLayout) view.findViewById(R.id.share_View);
        final LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.textLayout);
        final ImageView imageView = (ImageView) view.findViewById(R.id.image);
        final ImageView bottomView = (ImageView) view.findViewById(R.id.bottomView);
        ImageView gaientView = (ImageView) view.findViewById(R.id.gaient);
        RequestOptions options = new RequestOptions();
        // The share image is requested only inside the watermark callback, so both images are set
        // before the view is captured. Only the ready callbacks are handled, so if either load
        // fails no popup appears.
        Glide.with(mContext).load(shareBean.getWatermark()).apply(options).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                bottomView.setImageDrawable(resource);

                RequestOptions options1 = new RequestOptions();
                Glide.with(mContext).load(shareBean.getShareImg()).apply(options1).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        imageView.setImageDrawable(resource);
                        // The view is laid out through ShareUtils before capture; shareBit must be
                        // assigned before the popup call because the image share is built from it.
                        ShareUtils.layoutView(share_View, WebActivity.this);
                        shareBit = ShareUtils.loadBitmapFromView(share_View);
                        initMasterSharePopWin(shareBean, true);
                    }
                });
            }
        });
    }

    /**
     * Only onResult acts, reporting the share to the server; start, error and cancel are ignored,
     * so failed or cancelled shares send nothing.
     */
    UMShareListener umShareListener = new UMShareListener() {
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
    };

    /**
     * Shares a link to the current page: the URL is mUrl and the title is the last page title,
     * which stays empty until the page reports one.
     */
    private void initSharePopWin() {
        if (modelSharePopWin == null) {
            modelSharePopWin = new ModelSharePopWin(mContext);
        }
        modelSharePopWin.showAtLocation(progressWebView, Gravity.BOTTOM, 0, 0);
        final UMWeb web = new UMWeb(mUrl);
        web.setTitle(shareTitle);
        web.setDescription("    ");
        modelSharePopWin.setOnShareClickListener(new ModelSharePopWin.OnShareClickListener() {
            @Override
            public void onShareClickListener(int from) {
                // Popup codes 2, 3, 4 and 6 pick WeChat, WeChat Moments, QQ and QZone; any other
                // code just closes the popup.
                switch (from) {
                    case 2:
                        new ShareAction(mContext).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).share();
                        break;
                    case 3:
                        new ShareAction(mContext).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).share();
                        break;
                    case 4:
                        new ShareAction(mContext).withMedia(web).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).share();
                        break;
                    case 6:
                        new ShareAction(mContext).withMedia(web).setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener).share();
                        break;
                    default:
                        break;
                }
                modelSharePopWin.dismiss();
            }
        });
    }

    /**
     * Link share built from the bean's shareUrl, title, description and thumbnail image, using the
     * same popup codes as initSharePopWin.
     */
    private void initMasterSharePopWin() {
        String shareTitle = shareBean.getTitle();
        String shareDescription = shareBean.getDescribe();
        String shareLink = shareBean.getShareUrl();
        String shareImage = shareBean.getShareImg();
        if (modelSharePopWin == null) {
            modelSharePopWin = new ModelSharePopWin(mContext);
        }
        modelSharePopWin.showAtLocation(progressWebView, Gravity.BOTTOM, 0, 0);
        final UMWeb web = new UMWeb(shareLink);
        web.setTitle(shareTitle);
        web.setThumb(new UMImage(mContext, shareImage));
        web.setDescription(shareDescription);
        modelSharePopWin.setOnShareClickListener(new ModelSharePopWin.OnShareClickListener() {
            @Override
            public void onShareClickListener(int from) {
                switch (from) {
                    case 2:
                        new ShareAction(mContext).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).share();
                        break;
                    case 3:
                        new ShareAction(mContext).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).share();
                        break;
                    case 4:
                        new ShareAction(mContext).withMedia(web).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).share();
                        break;
                    case 6:
                        new ShareAction(mContext).withMedia(web).setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener).share();
                        break;
                    default:
                        break;
                }
                modelSharePopWin.dismiss();
            }
        });
    }

    /**
     * @param boo 是否分享生成的图片（否则分享网页链接）
     */
    private void initMasterSharePopWin(final ShareBean shareBean, final boolean boo) {
        final String shareTitle = shareBean.getTitle();
        final String shareDescription = shareBean.getDescribe();
        final String shareLink = shareBean.getShareUrl();
        final String shareImage = shareBean.getShareImg();
        if (modelSharePopWin == null) {
            modelSharePopWin = new ModelSharePopWin(mContext);
        }
        modelSharePopWin.showAtLocation(progressWebView, Gravity.BOTTOM, 0, 0);
        // The image action is built from shareBit on every call but used only when boo is true;
        // with boo false the bean's link is shared through ShareUtils instead.
        UMImage image = new UMImage(mContext, shareBit);
        // The snapshot serves as its own thumbnail.
        image.setThumb(image);
        final ShareAction shareAction = new ShareAction(mContext).withText("约拍").withMedia(image);
        shareAction.setCallback(umShareListener);
        modelSharePopWin.setOnShareClickListener(new ModelSharePopWin.OnShareClickListener() {
            @Override
            public void onShareClickListener(int from) {
                switch (from) {
                    case 2:
                        if (boo) {
                            shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
                            shareAction.share();
                        } else {
                            ShareUtils.umShareWeb(mContext, SHARE_MEDIA.WEIXIN, shareLink, shareTitle, shareDescription, shareImage, umShareListener);
                        }
                        break;
                    case 3:
                        if (boo) {
                            shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                            shareAction.share();
                        } else {
                            ShareUtils.umShareWeb(mContext, SHARE_MEDIA.WEIXIN_CIRCLE, shareLink, shareTitle, shareDescription, shareImage, umShareListener);
                        }
                        break;
                    case 4:
                        if (boo) {
                            shareAction.setPlatform(SHARE_MEDIA.QQ);
                            shareAction.share();
                        } else {
                            ShareUtils.umShareWeb(mContext, SHARE_MEDIA.QQ, shareLink, shareTitle, shareDescription, shareImage, umShareListener);
                        }
                        break;
                    case 6:
                        if (boo) {
                            shareAction.setPlatform(SHARE_MEDIA.QZONE);
                            shareAction.share();
                        } else {
                            ShareUtils.umShareWeb(mContext, SHARE_MEDIA.QZONE, shareLink, shareTitle, shareDescription, shareImage, umShareListener);
                        }
                        break;
                    default:
                        break;
                }
                modelSharePopWin.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands platform results back to the share SDK so it can finish the share and call
        // umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posts from=shareType and shared=1; on success it stores a "share_access" flag in
     * preferences, and errors and cancels are dropped.
     */
    private void setShareSuccess() {
        Map<String, String> params = new HashMap<>();
        params.put("from", shareType);
        params.put("shared", "1");
        requestFactory.share(params, new ProgressSubscriber<>(new OnResponseListener<ShareBean>() {
            @Override
            public void onSuccess(ShareBean response) {
                SPUtils.put("share_access", "share");
            }

            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onCancel() {
            }
        }, mContext, false));
    }

    /**
     * Called from init and again from onResume after a login; each call reloads mUrl with the
     * custom header and installs fresh clients.
     */
    void load() {
        Map<String, String> header = new HashMap<String, String>();
        // MyWebViewClient sends the same header name and value for same-host links; change both
        // together.
        header.put("evnomex", "4.4.5");

        //加载网页
        if (!TextUtils.isEmpty(mUrl)) {
            // Nothing is loaded for an empty URL, but the clients below are still installed.
            progressWebView.loadUrl(mUrl, header);
        }
        progressWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page title replaces the toolbar title, including one passed in by the
                // caller, and feeds later link shares.
                shareTitle = title;
                setTitleText(title);
            }
        });
        progressWebView.setWebViewClient(new MyWebViewClient());
    }

    /**
     * 供 JS 调用的分享方法
     *
     * @param fromStr 分享平台，对应 PlayUtil.getShareRange() 中的键
     */
    @JavascriptInterface
    public void action(String fromStr, String title, String description, String shareUrl, String httpImageUrl) {

        // The platform is looked up in the PlayUtil share map by the string the page passes. This
        // path passes no listener, so it never triggers setShareSuccess.
        SHARE_MEDIA platform = (SHARE_MEDIA) PlayUtil.getShareRange().get(fromStr);
        ShareUtils.umShareWeb(mContext, platform, shareUrl, title, description, httpImageUrl);
    }

    /**
     * 获取登录账号的id
     */

    @JavascriptInterface
    public String getUserID(String type) {
        // Returns the stored user id, or "" when no one is logged in.
        String userId = (String) SPUtils.get("user_id", "");
        // With type "1" a missing login also sets refresh and opens login so the page reloads on
        // return; other types just get the empty id.
        if (TextUtils.isEmpty(userId) && type.equals("1")) {
            refresh = true;
            gotoLogin();
        }
        return userId;
    }

    /**
     * 打开模特详情页
     */

    @JavascriptInterface
    public void callNativeInviteEvent(String userModelId) {
        if (!TextUtils.isEmpty(userModelId)) {
            ModelDetailsActivity.action(mContext, userModelId, "");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        String userId = (String) SPUtils.get("user_id", "");
        // Once refresh is set, every later resume with a stored user id reloads the page; without
        // a user a toast reports the failure.
        if (refresh) {
            if (TextUtils.isEmpty(userId)) {
                toast("获取用户信息失败");
            } else {
                load();
            }
        }

    }

    @Override
    public void onBackPressed() {
        // When opened from the splash flow the hardware back key is swallowed, so the user cannot
        // leave with it.
        if (!mFlag.equals(FROM_SPLASH)) {
            super.onBackPressed();
        }

    }

    @Override
    protected void back(View v) {
        // Toolbar back from the splash flow goes to splashBackLogic; otherwise the activity
        // finishes.
        if (mFlag.equals(FROM_SPLASH)) {
            splashBackLogic();
        } else {
            finish();
        }
    }

    private void splashBackLogic() {
    }

    /**
     * Handles every navigation inside the WebView; shouldOverrideUrlLoading always returns true,
     * so the WebView never follows a link by itself.
     */
    private class MyWebViewClient extends WebViewClient {
        /**
         * @param view WebView that is initiating the callback.
         * @param url  H5页面内被点击的链接
         * @return 返回false，内部加载URL，返回true，程序内部不处理，而告诉它的容器也就是WebView，你自己去处理吧。
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null && url.startsWith("tel:")) {
                // At most 11 characters after "tel:" reach the dialer: "tel:12345678901234"
                // (length 18) gives substring(4, 15) = "12345678901".
                dialPhoneNumber(url.substring(4, Math.min(url.length(), 15)));
            } else if (isSameHost(url)) {
                Map<String, String> header = new HashMap<String, String>();
                header.put("evnomex", "4.4.5");
                // Same-host links are loaded in place with the custom header, which the WebView
                // would not add if it followed them itself.
                view.loadUrl(url, header);
            } else if (url != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
            return true;
        }

        private boolean isSameHost(String url) {
            String host = Uri.parse(mUrl).getHost();
            return url != null && host != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
        }

        private void dialPhoneNumber(String phoneNumber) {
            // ACTION_DIAL only opens the dialer with the number filled in, so no call permission
            // is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phoneNumber));
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        }
    }

}
