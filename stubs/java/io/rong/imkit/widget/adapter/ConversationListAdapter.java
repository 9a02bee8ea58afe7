// Stand-in for RongCloud IMKit's io.rong.imkit.widget.adapter.ConversationListAdapter: the rows of
// the conversation list (avatar, title, last message summary, time, unread count).
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import io.rong.imkit.Res;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

public class ConversationListAdapter extends BaseAdapter {
    protected Context mContext;
    private final List<UIConversation> conversations = new ArrayList<>();

    public ConversationListAdapter(Context context) {
        mContext = context;
    }

    public void setConversations(List<UIConversation> list) {
        conversations.clear();
        conversations.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return conversations.size();
    }

    @Override
    public UIConversation getItem(int position) {
        return conversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView == null ? newView(mContext, position, parent) : convertView;
        bindView(view, position, getItem(position));
        return view;
    }

    protected View newView(Context context, int position, ViewGroup group) {
        return LayoutInflater.from(context).inflate(Res.layout(context, "rc_item_conversation"), group, false);
    }

    protected void bindView(View v, int position, UIConversation data) {
        Context context = v.getContext();
        ((AsyncImageView) v.findViewById(Res.id(context, "rc_left"))).setAvatar(data.getIconUrl());
        ((TextView) v.findViewById(Res.id(context, "rc_conversation_title"))).setText(data.getUIConversationTitle());
        ((TextView) v.findViewById(Res.id(context, "rc_conversation_content"))).setText(data.getConversationContent());
        ((TextView) v.findViewById(Res.id(context, "rc_conversation_time")))
                .setText(DateFormat.format("MM-dd HH:mm", data.getUIConversationTime()));
        TextView unread = (TextView) v.findViewById(Res.id(context, "rc_unread_message"));
        int count = data.getUnReadMessageCount();
        if (count == 0 || data.getUnReadType() == UIConversation.UnreadRemindType.NO_REMIND) {
            unread.setVisibility(View.GONE);
        } else {
            unread.setVisibility(View.VISIBLE);
            boolean counting = data.getUnReadType() == UIConversation.UnreadRemindType.REMIND_WITH_COUNTING;
            unread.setText(counting ? (count > 99 ? "99+" : String.valueOf(count)) : "");
        }
    }
}
