/*
 * Adjusts the rich-text chat library's conversation list: new rows get a white parent background,
 * and some rows are changed before the library's own binding runs.
 */
package cn.evnomex.yuepai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import cn.evnomex.yuepai.R;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;

public class ConversationListAdapterEx extends ConversationListAdapter {

    public ConversationListAdapterEx(Context context) {
        super(context);
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        // The background is set on the parent group every time a row view is created, before the
        // library builds the view.
        group.setBackgroundColor(Color.WHITE);
        View result = super.newView(context, position, group);
        return result;
    }

    @Override
    protected void bindView(View v, int position, UIConversation data) {
        AsyncImageView iv = (AsyncImageView) v.findViewById(R.id.rc_left);
        if (data != null) {
            // Discussion conversations are switched to remind-only unread display before the
            // library draws the unread state.
            if (data.getConversationType().equals(Conversation.ConversationType.DISCUSSION)) {
                data.setUnreadType(UIConversation.UnreadRemindType.REMIND_ONLY);
            }
            String title = data.getUIConversationTitle();

            // Rows titled "-2" or "订单消息", and below "-1" or "系统消息", show the conversation's icon
            // URL as the left avatar.
            if (title!=null&&(title.equals("-2") || title.equals("订单消息"))) {
                iv.setAvatar(data.getIconUrl());
            }
            if (title!=null&&(title.equals("-1") || title.equals("系统消息"))) {
                iv.setAvatar(data.getIconUrl());
            }
            // With non-null data and no rc_left view, the method returns without calling the
            // library's bindView.
            if (iv == null)
                return;
        }

        super.bindView(v, position, data);
    }
}
