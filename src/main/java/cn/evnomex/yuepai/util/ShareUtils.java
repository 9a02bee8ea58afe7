/*
 * Shares web links and pictures to WeChat, Moments, QQ and Qzone through Umeng's ShareAction, and
 * turns views into bitmaps for sharing. setShareImage reads a ShareBean and takes one route. It
 * either opens a web page or shows the share popup at once. Otherwise it loads a watermark and the
 * main picture with Glide into an inflated layout, lays that out off-screen, draws it to a bitmap
 * and then shows the popup. A click in the popup picks the platform and sends either an image or a
 * web link with a thumbnail.
 */
package cn.evnomex.yuepai.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.WebActivity;
import cn.evnomex.yuepai.bean.ShareBean;
import cn.evnomex.yuepai.widget.ModelSharePopWin;

/**
 * 分享工具：友盟网页分享，以及把未显示的布局画成分享图片
 */
public class ShareUtils {

    /**
     * 分享网页，缩略图为本地生成的图片
     */
    public static void umShareWeb(Activity activity, SHARE_MEDIA platform, String url, String title, String desc,
                                  Bitmap thumb, UMShareListener listener) {
        // A null bitmap shares the link with no thumbnail at all.
        share(activity, platform, url, title, desc, thumb == null ? null : new UMImage(activity, thumb), listener);
    }

    /**
     * 分享网页，缩略图为网络图片
     */
    public static void umShareWeb(Activity activity, SHARE_MEDIA platform, String url, String title, String desc,
                                  String thumbUrl, UMShareListener listener) {
        // A null or empty thumbnail URL also means the link goes out without a thumbnail.
        UMImage thumb = thumbUrl == null || thumbUrl.isEmpty() ? null : new UMImage(activity, thumbUrl);
        share(activity, platform, url, title, desc, thumb, listener);
    }

    /**
     * H5 页面调用的分享，不关心结果
     */
    public static void umShareWeb(Activity activity, SHARE_MEDIA platform, String url, String title, String desc,
                                  String thumbUrl) {
        // Goes through the URL-thumbnail overload with null as the result listener.
        umShareWeb(activity, platform, url, title, desc, thumbUrl, null);
    }

    private static void share(Activity activity, SHARE_MEDIA platform, String url, String title, String desc,
                              UMImage thumb, UMShareListener listener) {
        // Title and description are set as given, null included; only the thumbnail is skipped
        // when absent.
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(desc);
        if (thumb != null) {
            web.setThumb(thumb);
        }
        new ShareAction(activity).withMedia(web).setPlatform(platform).setCallback(listener).share();
    }

    /**
     * 测量并布局一个没有添加到窗口上的 View（宽为屏幕宽，高按内容），之后才能画成图片
     */
    public static void layoutView(View v, Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // EXACTLY forces the root to the full screen width, whatever its layout params ask for.
        int width = View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY);
        // UNSPECIFIED with 0 lets the view take whatever height its content measures to.
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(width, height);
        // A view never attached to a window keeps width and height 0 until layout runs, so
        // loadBitmapFromView needs this call first.
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    /**
     * 把已布局的 View 画成图片；宽或高为 0 时返回 null
     */
    public static Bitmap loadBitmapFromView(View v) {
        int w = v.getWidth();
        int h = v.getHeight();
        // Bitmap.createBitmap throws for a zero size, so a view that was never laid out gives null
        // instead.
        if (w <= 0 || h <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Painting white first gives any transparent parts of the view a white background in the
        // picture.
        canvas.drawColor(Color.WHITE);
        v.draw(canvas);
        return bitmap;
    }

    /**
     * ScrollView 的整页截图（全部内容，不只是可见部分）；没有内容时返回 null
     */
    public static Bitmap shotScrollView(ScrollView scrollView) {
        int h = 0;
        // The height is the sum of the children's heights rather than the ScrollView's own.
        // Content scrolled out of sight is therefore part of the picture.
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        int w = scrollView.getWidth();
        if (w <= 0 || h <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * 按后台返回的分享配置分享：有 openUrl 打开网页；有 shareUrl 直接弹分享窗口；
     * 有水印则先生成带水印的图片再弹分享窗口；否则有 shareImg 弹分享窗口
     *
     * @param shareTypes 分享来源（sys/share 的 from）
     * @param anchor     分享窗口依附的 View
     */
    public static void setShareImage(final Activity activity, final ShareBean shareBean, String shareTypes,
                                     final View anchor, final UMShareListener listener) {
        // The branches are tried in this order and the first field that is not exactly "" wins, so
        // an openUrl hides all the others. A null field counts as set, and when all four are ""
        // nothing happens.
        if (!"".equals(shareBean.getOpenUrl())) {
            WebActivity.action(activity, shareBean, shareTypes);
        } else if (!"".equals(shareBean.getShareUrl())) {
            showSharePopWin(activity, shareBean, null, anchor, listener);
        } else if (!"".equals(shareBean.getWatermark())) {
            // The layout is inflated without a parent and is never shown; it only serves as the
            // surface for the drawn picture.
            View view = LayoutInflater.from(activity).inflate(R.layout.share_image, null);
            final RelativeLayout shareView = view.findViewById(R.id.share_View);
            final ImageView image = view.findViewById(R.id.image);
            final ImageView bottomView = view.findViewById(R.id.bottomView);
            // The watermark loads first and the main picture only inside its callback, so both
            // images are set before the view is laid out and drawn. If either load fails, its
            // onResourceReady is not called and no popup appears.
            Glide.with(activity).load(shareBean.getWatermark()).apply(new RequestOptions())
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            bottomView.setImageDrawable(resource);
                            Glide.with(activity).load(shareBean.getShareImg()).apply(new RequestOptions())
                                    .into(new SimpleTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                            image.setImageDrawable(resource);
                                            // Layout has to run after both images are set, so that
                                            // the measured height includes them.
                                            layoutView(shareView, activity);
                                            // A layout of zero size yields a null bitmap, and the
                                            // popup then falls back to shareImg.
                                            showSharePopWin(activity, shareBean, loadBitmapFromView(shareView), anchor, listener);
                                        }
                                    });
                        }
                    });
        } else if (!"".equals(shareBean.getShareImg())) {
            // With only shareImg no bitmap is built, and the popup shares that picture by its URL.
            showSharePopWin(activity, shareBean, null, anchor, listener);
        }
    }

    /**
     * 分享窗口：2 微信，3 朋友圈，4 QQ，6 QQ空间；bitmap 为 null 时缩略图用 shareImg
     */
    private static void showSharePopWin(final Activity activity, ShareBean shareBean, final Bitmap bitmap,
                                        View anchor, final UMShareListener listener) {
        final String title = shareBean.getTitle();
        final String desc = shareBean.getDescribe();
        final String url = shareBean.getShareUrl();
        final String imgUrl = shareBean.getShareImg();
        final ModelSharePopWin popWin = new ModelSharePopWin(activity);
        // Gravity.BOTTOM with zero offsets places the popup at the bottom of the anchor's window.
        popWin.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        popWin.setOnShareClickListener(new ModelSharePopWin.OnShareClickListener() {
            @Override
            public void onShareClickListener(int from) {
                SHARE_MEDIA platform = null;
                // Any code other than the four below leaves platform null, so nothing is shared,
                // but the popup still closes.
                switch (from) {
                    case 2:
                        platform = SHARE_MEDIA.WEIXIN;
                        break;
                    case 3:
                        platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                        break;
                    case 4:
                        platform = SHARE_MEDIA.QQ;
                        break;
                    case 6:
                        platform = SHARE_MEDIA.QZONE;
                        break;
                    default:
                        break;
                }
                if (platform != null) {
                    // An empty shareUrl means an image share, using the drawn bitmap when there is
                    // one and the shareImg URL otherwise. Any other URL shares a web link, using
                    // the bitmap or the picture URL as its thumbnail.
                    if ("".equals(url)) {
                        UMImage image = bitmap != null ? new UMImage(activity, bitmap) : new UMImage(activity, imgUrl);
                        new ShareAction(activity).withMedia(image).setPlatform(platform).setCallback(listener).share();
                    } else if (bitmap != null) {
                        umShareWeb(activity, platform, url, title, desc, bitmap, listener);
                    } else {
                        umShareWeb(activity, platform, url, title, desc, imgUrl, listener);
                    }
                }
                // The popup is dismissed after every click, whether or not a platform matched.
                popWin.dismiss();
            }
        });
    }
}
