// Stand-in for RongCloud IMKit's io.rong.imkit.widget.adapter.MessageListAdapter: the rows of a chat.
// Each row is the kit's frame (time, portraits) holding the view of the provider registered for the
// message's content class; clicks go to the conversation behaviour listener, then to the provider.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.Res;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.ImCloud;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends BaseAdapter {
    private static final long TIME_GAP = 5 * 60 * 1000L;

    protected Context mContext;
    private final List<UIMessage> messages = new ArrayList<>();

    public MessageListAdapter(Context context) {
        mContext = context;
    }

    public void setMessages(List<UIMessage> list) {
        messages.clear();
        messages.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public UIMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return messages.get(position).getMessageId();
    }

    private static class Holder {
        IContainerItemProvider.MessageProvider provider;
        TextView time;
        LinearLayout layout;
        AsyncImageView left;
        AsyncImageView right;
        FrameLayout content;
        View contentView;
    }

    private IContainerItemProvider.MessageProvider providerOf(UIMessage message) {
        return message.getContent() == null ? null : RongIM.getMessageTemplate(message.getContent().getClass());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null || ((Holder) view.getTag()).provider != providerOf(getItem(position))) {
            view = newView(mContext, position, parent);
        }
        bindView(view, position, getItem(position));
        return view;
    }

    protected View newView(Context context, int position, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(Res.layout(context, "rc_item_message"), group, false);
        Holder holder = new Holder();
        holder.provider = providerOf(getItem(position));
        holder.time = (TextView) view.findViewById(Res.id(context, "rc_time"));
        holder.layout = (LinearLayout) view.findViewById(Res.id(context, "rc_layout"));
        holder.left = (AsyncImageView) view.findViewById(Res.id(context, "rc_left"));
        holder.right = (AsyncImageView) view.findViewById(Res.id(context, "rc_right"));
        holder.content = (FrameLayout) view.findViewById(Res.id(context, "rc_content"));
        if (holder.provider != null) {
            holder.contentView = holder.provider.newView(context, holder.content);
        } else {
            TextView unknown = new TextView(context);
            unknown.setText("当前版本暂不支持查看此消息");
            holder.contentView = unknown;
        }
        holder.content.addView(holder.contentView);
        view.setTag(holder);
        return view;
    }

    protected void bindView(View v, final int position, final UIMessage data) {
        final Holder holder = (Holder) v.getTag();
        long previous = position > 0 ? getItem(position - 1).getSentTime() : 0;
        if (data.getSentTime() - previous > TIME_GAP) {
            holder.time.setVisibility(View.VISIBLE);
            holder.time.setText(DateFormat.format("MM-dd HH:mm", data.getSentTime()));
        } else {
            holder.time.setVisibility(View.GONE);
        }
        ProviderTag tag = holder.provider == null ? null : holder.provider.getClass().getAnnotation(ProviderTag.class);
        boolean portrait = tag == null || tag.showPortrait();
        boolean center = tag != null && tag.centerInHorizontal();
        boolean sent = data.getMessageDirection() == Message.MessageDirection.SEND;
        holder.layout.setGravity(center ? Gravity.CENTER_HORIZONTAL : (sent ? Gravity.END : Gravity.START));
        holder.left.setVisibility(portrait && !center && !sent ? View.VISIBLE : View.GONE);
        holder.right.setVisibility(portrait && !center && sent ? View.VISIBLE : View.GONE);
        final UserInfo sender = senderInfo(data);
        AsyncImageView avatar = sent ? holder.right : holder.left;
        avatar.setAvatar(sender == null ? null : sender.getPortraitUri());
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
                if (listener != null) {
                    listener.onUserPortraitClick(view.getContext(), data.getConversationType(), sender);
                }
            }
        });
        if (holder.provider != null) {
            holder.provider.bindView(holder.contentView, position, data);
        }
        holder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onClick(View view) {
                RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
                if (listener != null && listener.onMessageClick(view.getContext(), view, data.getMessage())) {
                    return;
                }
                if (holder.provider != null) {
                    holder.provider.onItemClick(view, position, data.getContent(), data);
                }
            }
        });
    }

    private UserInfo senderInfo(UIMessage data) {
        UserInfo info = RongIM.getInstance().getUserInfo(data.getSenderUserId());
        return info != null ? info : ImCloud.senderInfo(data.getMessage());
    }
}
