/*
 * Renders a ShareMessage chat item as a card and, when it is tapped, asks the server what to
 * share, then opens a web page, a share popup or a composed image. newView inflates the card and
 * stores the Context that every later step uses. bindView fills the card from the JSON extra, and
 * onItemClick starts the flow: a share request, then setShareImage, then possibly createBitmap,
 * then initMasterSharePopWin. The fields from, context, shareBit and modelSharePopWin are shared
 * by all cards this provider serves, so each holds whatever the latest call wrote. A finished
 * platform share reports back through umShareListener and setShareSuccess.
 */
package cn.evnomex.yuepai.message;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.WebActivity;
import cn.evnomex.yuepai.bean.ShareBean;
import cn.evnomex.yuepai.bean.ShareMessageBean;
import cn.evnomex.yuepai.net.OnResponseListener;
import cn.evnomex.yuepai.net.ProgressSubscriber;
import cn.evnomex.yuepai.net.RequestFactory;
import cn.evnomex.yuepai.util.PlayUtil;
import cn.evnomex.yuepai.util.ShareUtils;
import cn.evnomex.yuepai.widget.ModelSharePopWin;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * 图文分享
 */

@ProviderTag(messageContent = ShareMessage.class)
public class ShareMessageProvider extends IContainerItemProvider.MessageProvider<ShareMessage> {
    public final String TAG = getClass().getSimpleName();
    /**
     * Set by newView and used by onItemClick, createBitmap and setShareSuccess, so newView must
     * have run before any of them; createBitmap also casts it to Activity.
     */
    private Context context;
    ModelSharePopWin modelSharePopWin;
    /**
     * Composed image from createBitmap; the popup's click handler reads it later when sharing in
     * bitmap mode.
     */
    private Bitmap shareBit;
    /**
     * Source tag sent with both share reports; bindView and onItemClick overwrite it, so
     * setShareSuccess sends whichever value was written last.
     */
    private String from = "";

    @Override
    public void bindView(View view, int i, ShareMessage message, UIMessage uiMessage) {
        // The holder was attached to the view's tag in newView.
        ViewHolder holder = (ViewHolder) view.getTag();
        // With an empty extra nothing is set, so a reused view keeps the title, text and image of
        // the card it showed before.
        if (!TextUtils.isEmpty(message.getExtra())) {
            ShareMessageBean bean = new Gson().fromJson(message.getExtra(), ShareMessageBean.class);
            holder.title.setText(bean.getTitle());
            holder.content.setText(message.getContent());
            from = bean.getAction();
            Glide.with(view.getContext()).load(bean.getImgPath())
                    .apply(PlayUtil.loadingRequestOptions())
                    .into(holder.imageView);
        }

    }

    @Override
    public Spannable getContentSummary(ShareMessage shareMessage) {
        return new SpannableString(PlayUtil.getNotNull(shareMessage.getContent()));
    }

    @Override
    public void onItemClick(final View view, int i, ShareMessage message, UIMessage uiMessage) {
        // A missing or empty extra leaves bean null, and the click is then ignored.
        ShareMessageBean bean = new Gson().fromJson(message.getExtra(), ShareMessageBean.class);
        if (bean == null) {
            return;
        }
        // This first report leaves shared empty and asks the server for the share details of this
        // card's action.
        Map<String, String> params = new HashMap<>();
        from = bean.getAction();
        params.put("from", from);
        params.put("shared", "");
        RequestFactory.getInstance().share(params, new ProgressSubscriber<>(new OnResponseListener<ShareBean>() {
            @Override
            public void onSuccess(ShareBean shareBean) {
                // The action passed on is the field's value when the response arrives, not
                // necessarily this card's.
                setShareImage(view, shareBean, from);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(int code, String msg) {
                // Failures show the server's message, and the share flow stops here.
                Toast.makeText(view.getContext(), msg, Toast.LENGTH_LONG).show();
            }
        }, context, false));
    }


    /**
     * Both images must be in place before the view is measured and drawn into a bitmap. The share
     * image is therefore requested only after the watermark has loaded, and capture and popup
     * happen only after both callbacks have run. If either load never completes, no popup appears.
     */
    private void createBitmap(ShareBean shareBean, final View view) {

        // The view is inflated with no parent, so ShareUtils.layoutView is what gives it a size
        // before capture.
        View share_image = LayoutInflater.from(context).inflate(R.layout.share_image, null);
        final RelativeLayout share_View = (RelativeLayout) share_image.findViewById(R.id.share_View);
        LinearLayout layout1 = (LinearLayout) share_image.findViewById(R.id.textLayout);
        final ImageView imageView = (ImageView) share_image.findViewById(R.id.image);
        final ImageView bottomView = (ImageView) share_image.findViewById(R.id.bottomView);
        ImageView gaientView = (ImageView) share_image.findViewById(R.id.gaient);
        Glide.with(context).load(shareBean.getWatermark()).apply(new RequestOptions())
                .into(new SimpleTarget<Drawable>() {

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        bottomView.setImageDrawable(resource);
                        Glide.with(context).load(shareBean.getShareImg()).apply(new RequestOptions())
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        imageView.setImageDrawable(resource);
                                        ShareUtils.layoutView(share_View, (Activity) context);
                                        // Kept in a field because the popup's listener reads it
                                        // later, when the user picks a platform.
                                        shareBit = ShareUtils.loadBitmapFromView(share_View);
                                        initMasterSharePopWin(shareBean, true, view);
                                    }
                                });
                    }
                });
    }

    /**
     * Picks one outcome in order: a non-empty openUrl opens WebActivity; otherwise a non-empty
     * shareUrl opens the link popup; otherwise a non-empty watermark composes an image first;
     * otherwise a non-empty shareImg opens the popup with the image URL. If all are empty, nothing
     * happens. For example, openUrl "" with shareUrl set goes to the link popup even when a
     * watermark is present.
     */
    private void setShareImage(View view, ShareBean bean, String from) {
        // A null openUrl is not equal to "", so it also leads to WebActivity.
        if (!"".equals(bean.getOpenUrl())) {
            WebActivity.action(view.getContext(), bean, from);
        } else {
            if (!"".equals(bean.getShareUrl())) {
                initMasterSharePopWin(bean, false, view);
            } else {
                if (!bean.getWatermark().equals("")) {
                    createBitmap(bean, view);
                } else {
                    if (!"".equals(bean.getShareImg())) {
                        initMasterSharePopWin(bean, false, view);
                    }
                }
            }
        }

    }

    /**
     * isbitmap chooses the picture to share: true sends the shareBit field and false sends the
     * shareImg URL. Title, description and link come from bean in both cases.
     */
    private void initMasterSharePopWin(final ShareBean bean, final boolean isbitmap, final View view) {
        final String shareTitle = bean.getTitle();
        final String shareDes = bean.getDescribe();
        final String shareUrl = bean.getShareUrl();
        final String shareImg = bean.getShareImg();
        //分享弹窗
        modelSharePopWin = new ModelSharePopWin((Activity) view.getContext());
        //显示窗口
        modelSharePopWin.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // Type codes 2, 3, 4 and 6 map to WeChat, WeChat Moments, QQ and QZone; any other code
        // only closes the popup.
        modelSharePopWin.setOnShareClickListener(new ModelSharePopWin.OnShareClickListener() {
            @Override
            public void onShareClickListener(int type) {
                switch (type) {
                    case 2:
                        if (isbitmap) {
                            ShareUtils.umShareWeb((Activity) view.getContext(), SHARE_MEDIA.WEIXIN, shareUrl, shareTitle, shareDes, shareBit, umShareListener);
                        } else {
                            ShareUtils.umShareWeb((Activity) view.getContext(), SHARE_MEDIA.WEIXIN, shareUrl, shareTitle, shareDes, shareImg, umShareListener);
                        }
                        break;
                    case 3:
                        if (isbitmap) {
                            ShareUtils.umShareWeb((Activity) view.getContext(), SHARE_MEDIA.WEIXIN_CIRCLE, shareUrl, shareTitle, shareDes, shareBit, umShareListener);
                        } else {
                            ShareUtils.umShareWeb((Activity) view.getContext(), SHARE_MEDIA.WEIXIN_CIRCLE, shareUrl, shareTitle, shareDes, shareImg, umShareListener);
                        }
                        break;
                    case 4:
                        if (isbitmap) {
                            ShareUtils.umShareWeb((Activity) view.getContext(), SHARE_MEDIA.QQ, shareUrl, shareTitle, shareDes, shareBit, umShareListener);
                        } else {
                            ShareUtils.umShareWeb((Activity) view.getContext(), SHARE_MEDIA.QQ, shareUrl, shareTitle, shareDes, shareImg, umShareListener);
                        }
                        break;
                    case 6:
                        if (isbitmap) {
                            ShareUtils.umShareWeb((Activity) view.getContext(), SHARE_MEDIA.QZONE, shareUrl, shareTitle, shareDes, shareBit, umShareListener);
                        } else {
                            ShareUtils.umShareWeb((Activity) view.getContext(), SHARE_MEDIA.QZONE, shareUrl, shareTitle, shareDes, shareImg, umShareListener);
                        }
                        break;
                }
                // This reads the field, so it closes the most recently created popup.
                modelSharePopWin.dismiss();
            }
        });
    }

    /**
     * Only a reported result leads to a follow-up; start, error and cancel are ignored.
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
     * This second report sets shared to "1" to tell the server a share finished; the user is told
     * only about success.
     */
    private void setShareSuccess() {
        Map<String, String> params = new HashMap<>();
        params.put("from", from);
        params.put("shared", "1");
        RequestFactory.getInstance().share(params, new ProgressSubscriber<>(new OnResponseListener<ShareBean>() {
            @Override
            public void onSuccess(ShareBean shareBean) {
                Toast.makeText(context, "分享成功", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(int code, String msg) {

            }
        }, context, false));
    }


    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // Saved for the other methods; every card this provider serves shares this one value.
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_share_message, null);
        ViewHolder holder = new ViewHolder();
        holder.imageView = (ImageView) view.findViewById(R.id.imageView);
        holder.clickLayout = (QMUIRoundLinearLayout) view.findViewById(R.id.clickLayout);
        holder.title = (TextView) view.findViewById(R.id.title);
        holder.content = (TextView) view.findViewById(R.id.content);
        view.setTag(holder);
        return view;
    }

    /**
     * Cached in the view's tag so bindView skips repeated findViewById lookups.
     */
    private static class ViewHolder {
        QMUIRoundLinearLayout clickLayout;
        ImageView imageView;
        TextView title;
        TextView content;
    }
}
