/*
 * Renders a DiscoverMessage as a card with a fixed title and the content text, and handles taps on
 * it. On a tap, onItemClick parses extra with Gson into a DicoverMessageBean and opens
 * TestActivity for its target id. An empty extra or a missing target id makes the tap do nothing.
 */
package cn.evnomex.yuepai.message;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.main.TestActivity;
import cn.evnomex.yuepai.bean.DicoverMessageBean;
import cn.evnomex.yuepai.util.PlayUtil;

import com.google.gson.Gson;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 动态通知 (a comment or like on a post); a tap opens the homepage of the user it names.
 */
@ProviderTag(messageContent = DiscoverMessage.class)
public class DiscoverMessageProvider extends IContainerItemProvider.MessageProvider<DiscoverMessage> {

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        return LayoutInflater.from(context).inflate(R.layout.layout_card_message, null);
    }

    @Override
    public void bindView(View view, int i, DiscoverMessage discoverMessage, UIMessage uiMessage) {
        ((TextView) view.findViewById(R.id.tv_title)).setText("动态通知");
        ((TextView) view.findViewById(R.id.tv_content)).setText(PlayUtil.getNotNull(discoverMessage.getContent()));
    }

    @Override
    public Spannable getContentSummary(DiscoverMessage discoverMessage) {
        return new SpannableString(PlayUtil.getNotNull(discoverMessage.getContent()));
    }

    @Override
    public void onItemClick(View view, int i, DiscoverMessage discoverMessage, UIMessage uiMessage) {
        // An empty or null extra leaves nothing to open, so the tap is ignored before parsing.
        if (TextUtils.isEmpty(discoverMessage.getExtra())) {
            return;
        }
        DicoverMessageBean bean = new Gson().fromJson(discoverMessage.getExtra(), DicoverMessageBean.class);
        // Both checks are needed: the bean may be null, and a bean without a targetId has nowhere
        // to go.
        if (bean != null && !TextUtils.isEmpty(bean.getTargetId())) {
            // Starts the screen with the tapped view's context, so the provider holds none.
            TestActivity.action(view.getContext(), bean.getTargetId(), false);
        }
    }
}
