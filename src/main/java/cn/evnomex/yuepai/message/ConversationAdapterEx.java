package cn.evnomex.yuepai.message;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;

import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * Message list of the chat screen. Text bubbles take the bubble style of the order
 * (PaiApplication.leftBg for the other side, rightBg for mine): 0 is the plain bubble, any other
 * style a gold one. Order cards read their handled state ("已同意", ...) from SPUtils under the
 * message UId in PlayOrderMessageProvider, so a notifyDataSetChanged shows it.
 */
public class ConversationAdapterEx extends MessageListAdapter {

    public ConversationAdapterEx(Context context) {
        super(context);
    }

    @Override
    protected void bindView(View v, int position, UIMessage data) {
        super.bindView(v, position, data);
        // Only text bubbles are restyled; card messages keep their providers' layouts.
        if (!(data.getContent() instanceof TextMessage)) {
            return;
        }
        View bubble = v.findViewById(R.id.rc_text);
        // Rows whose view has no rc_text are left as the base adapter drew them.
        if (bubble == null) {
            return;
        }
        boolean sent = data.getMessageDirection() == Message.MessageDirection.SEND;
        int style = sent ? PaiApplication.rightBg : PaiApplication.leftBg;
        Drawable background = bubble.getContext().getResources()
                .getDrawable(sent ? R.drawable.rc_ic_bubble_right : R.drawable.rc_ic_bubble_left).mutate();
        // Style 0 still gets a fresh untinted drawable, so a recycled row drops any earlier tint.
        if (style != 0) {
            background.setColorFilter(0xFFFFC004, PorterDuff.Mode.MULTIPLY);
        }
        bubble.setBackground(background);
    }
}
