/*
 * Renders the YaoPaiMessage chat card and wires its two buttons. newView inflates the layout and
 * stores a holder in the view's tag. bindView fills the text from the JSON extra and sets both
 * click listeners for the bound message. The nowYue button sends a discoverInvited request with
 * the message's newsId and then acts on the user's identity, while buyue opens TestActivity only
 * for identity "2". Taps on the card itself do nothing.
 */
package cn.evnomex.yuepai.message;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.ModelDetailsActivity;
import cn.evnomex.yuepai.activity.main.TestActivity;
import cn.evnomex.yuepai.bean.DiscoverInvitedBean;
import cn.evnomex.yuepai.bean.YaoPaiMessageBean;
import cn.evnomex.yuepai.net.OnResponseListener;
import cn.evnomex.yuepai.net.ProgressSubscriber;
import cn.evnomex.yuepai.net.RequestFactory;
import cn.evnomex.yuepai.util.PlayUtil;

import com.google.gson.Gson;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * ProviderTag links this provider to YaoPaiMessage content, so RongIM uses it to draw those
 * messages.
 */
@ProviderTag(messageContent = YaoPaiMessage.class)
public class YaoPaiMessageProvider extends IContainerItemProvider.MessageProvider<YaoPaiMessage> {
    public final String TAG = getClass().getSimpleName();

    @Override
    public void bindView(final View view, int i, final YaoPaiMessage messageContent, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // An empty extra leaves the text views as they were, so a reused view can show an earlier
        // card's details, although the listeners below are still replaced.
        if (!TextUtils.isEmpty(messageContent.getExtra())) {
            YaoPaiMessageBean bean = new Gson().fromJson(messageContent.getExtra(), YaoPaiMessageBean.class);
            holder.title.setText(bean.getTitle());
            holder.content.setText(messageContent.getContent());
            holder.price.setText(bean.getPrice());
            holder.style.setText(bean.getStyle());
            holder.site.setText(bean.getAddress());
            // Only identity "2" changes this label; other identities keep the layout's text, or an
            // earlier binding's text on a reused view.
            if (PaiApplication.identity.equals("2")) {
                holder.agen.setText("查看摄影师主页");
            }
        }

        // Listeners are set on every bind so they capture the message shown now, not one from an
        // earlier binding of this view.
        holder.nowYue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra is parsed again at click time rather than reusing the bind result. An
                // empty extra gives a null bean, and the tap does nothing.
                final YaoPaiMessageBean yaoPaiMessageBean = new Gson().fromJson(messageContent.getExtra(), YaoPaiMessageBean.class);
                if (yaoPaiMessageBean == null) {
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("newsId", yaoPaiMessageBean.getNewsId());
                RequestFactory.getInstance().discoverInvited(params, new ProgressSubscriber<>(new OnResponseListener<DiscoverInvitedBean>() {
                    @Override
                    public void onSuccess(DiscoverInvitedBean discoverBean) {
                        // Identity "1" opens the detail page for the bean's targetId, and identity
                        // "2" only gets a toast. Any other identity sees nothing after a
                        // successful request.
                        if (PaiApplication.identity.equals("1")) {
                            ModelDetailsActivity.action(view.getContext(), yaoPaiMessageBean.getTargetId());
                        } else if (PaiApplication.identity.equals("2")) {
                            Toast.makeText(view.getContext(), "应邀成功", Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Request failures show the server's message.
                        Toast.makeText(view.getContext(), msg, Toast.LENGTH_LONG).show();
                    }
                }, view.getContext(), false));
            }
        });

        holder.buyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For identities other than "2", this button does nothing.
                if (PaiApplication.identity.equals("2")) {
                    YaoPaiMessageBean yaoPaiBean = new Gson().fromJson(messageContent.getExtra(), YaoPaiMessageBean.class);
                    // A null bean, from an empty extra, means no navigation.
                    if (yaoPaiBean != null) {
                        TestActivity.action(view.getContext(), yaoPaiBean.getTargetId(), false);
                    }
                }
            }
        });
    }

    @Override
    public Spannable getContentSummary(YaoPaiMessage yaoPaiMessage) {
        return new SpannableString(PlayUtil.getNotNull(yaoPaiMessage.getContent()));
    }

    @Override
    public void onItemClick(View view, int i, YaoPaiMessage yaoPaiMessage, UIMessage uiMessage) {


    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_yaopai_message, null);
        ViewHolder holder = new ViewHolder();
        holder.title = (TextView) view.findViewById(R.id.title);
        holder.content = (TextView) view.findViewById(R.id.content);
        holder.price = (TextView) view.findViewById(R.id.price);
        holder.style = (TextView) view.findViewById(R.id.style);
        holder.site = (TextView) view.findViewById(R.id.site);
        holder.agen = (TextView) view.findViewById(R.id.agen);
        holder.nowYue = (LinearLayout) view.findViewById(R.id.nowYue);
        holder.buyue = (LinearLayout) view.findViewById(R.id.buyue);
        view.setTag(holder);
        return view;
    }

    private static class ViewHolder {
        TextView title;
        TextView content;
        TextView price;
        TextView style;
        TextView site;
        TextView agen;
        LinearLayout nowYue;
        LinearLayout buyue;
    }
}
