/*
 * Renders a ContacSYStMessage as a card in the chat list. bindView parses the extra JSON into a
 * ContactSYSMessageBean with Gson; without an extra, the card shows only a default title and the
 * content. When a bean is present, the contact text is built from whichever of the wechat id and
 * the mobile number exist, and the chat button appears only if there is a target id. The list
 * summary shows the content text, and tapping the card body does nothing.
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
import cn.evnomex.yuepai.bean.ContactSYSMessageBean;
import cn.evnomex.yuepai.util.PlayUtil;

import com.google.gson.Gson;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 闪联结果 (system message): the model's WeChat id and phone; 发起私聊 opens a chat with her.
 */
@ProviderTag(messageContent = ContacSYStMessage.class)
public class ContactSYSMessageProvider extends IContainerItemProvider.MessageProvider<ContacSYStMessage> {

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // Inflated without a parent, so the inflater does not apply layout params from the XML
        // root.
        return LayoutInflater.from(context).inflate(R.layout.layout_card_message, null);
    }

    @Override
    public void bindView(View view, int i, ContacSYStMessage message, UIMessage uiMessage) {
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        TextView text = (TextView) view.findViewById(R.id.tv_text);
        TextView operate = (TextView) view.findViewById(R.id.tv_operate);
        ((TextView) view.findViewById(R.id.tv_content)).setText(PlayUtil.getNotNull(message.getContent()));
        // An empty or null extra skips Gson and falls through to the fallback below.
        final ContactSYSMessageBean bean = TextUtils.isEmpty(message.getExtra())
                ? null : new Gson().fromJson(message.getExtra(), ContactSYSMessageBean.class);
        // Rows are recycled, so each branch sets visibility explicitly rather than relying on the
        // inflated defaults.
        if (bean == null) {
            title.setText("闪联");
            text.setVisibility(View.GONE);
            operate.setVisibility(View.GONE);
            return;
        }
        title.setText(TextUtils.isEmpty(bean.getNickName()) ? "闪联" : bean.getNickName());
        StringBuilder contact = new StringBuilder();
        if (!TextUtils.isEmpty(bean.getWechatId())) {
            contact.append("微信：").append(bean.getWechatId());
        }
        if (!TextUtils.isEmpty(bean.getMobile())) {
            // The newline is added only when a wechat line came first; for example, id abc with
            // mobile 123 gives two lines, while the mobile alone gives one.
            contact.append(contact.length() > 0 ? "\n" : "").append("电话：").append(bean.getMobile());
        }
        text.setText(contact);
        text.setVisibility(contact.length() > 0 ? View.VISIBLE : View.GONE);
        // A private chat needs a target id, so without one the button stays hidden.
        if (TextUtils.isEmpty(bean.getTargetId())) {
            operate.setVisibility(View.GONE);
        } else {
            operate.setVisibility(View.VISIBLE);
            operate.setText("发起私聊");
            operate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongIM.getInstance().startPrivateChat(v.getContext(), bean.getTargetId(), bean.getNickName());
                }
            });
        }
    }

    @Override
    public Spannable getContentSummary(ContacSYStMessage message) {
        return new SpannableString(PlayUtil.getNotNull(message.getContent()));
    }

    @Override
    public void onItemClick(View view, int i, ContacSYStMessage message, UIMessage uiMessage) {

    }
}
