/*
 * Renders an order chat message as a card in a RongCloud conversation list: a content text plus up
 * to two action buttons, whose look is chosen from the order action type parsed from JSON in the
 * message's extra. newView inflates the layout once and stores its child views in a ViewHolder as
 * the view's tag, and bindView reads that tag each time the view is reused for a message. A string
 * cached through SPUtils under the message UID decides the buttons' state. If it is non-empty, the
 * one remaining button shows it as a disabled label. Otherwise clicks set a click kind on the
 * parsed bean and post the bean on the BusProvider event bus.
 */
package cn.evnomex.yuepai.message;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.bean.CustomMessageBean;
import cn.evnomex.yuepai.playenum.CustomizeMessageClick;
import cn.evnomex.yuepai.playenum.OrderACType;
import cn.evnomex.yuepai.util.BusProvider;
import cn.evnomex.yuepai.util.PlayUtil;
import cn.evnomex.yuepai.util.SPUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * @Description 订单消息卡槽
 */
@ProviderTag(messageContent = PlayOrderMessage.class)
public class PlayOrderMessageProvider extends IContainerItemProvider.MessageProvider<PlayOrderMessage> {

    /**
     * Log tag taken from the runtime class's simple name, so a subclass would log under its own
     * name.
     */
    public final String TAG = this.getClass().getSimpleName();

    @Override
    public void bindView(View view, final int i, PlayOrderMessage playOrderMessage, UIMessage uiMessage) {
        final Context context = view.getContext();
        // The UID is both the cache key read below and the value later stored into the bean, so a
        // posted event carries which message it came from.
        String tag = uiMessage.getUId();
        PlayUtil.log(TAG, tag);
        // An empty default stands for no cached label, and TextUtils.isEmpty treats it the same as
        // a stored empty string.
        String cache = (String) SPUtils.get(context, tag, "");
        PlayUtil.log(TAG, "cache---" + cache);
        // Works only on views made by newView, which sets this tag; the holder spares a
        // findViewById lookup on every bind.
        final PlayOrderMessageProvider.ViewHolder viewHolder = (PlayOrderMessageProvider.ViewHolder) view.getTag();
        // Both branches set the bubble because views are recycled between sent and received
        // messages.
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            viewHolder.llBg.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else {
            viewHolder.llBg.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }
        try {
            // If the extra is not valid JSON this throws JsonSyntaxException, which the catch
            // below takes, so the card keeps whatever the reused view last showed. A null or empty
            // extra gives a null bean, and then only the content text is set and the button
            // listeners are cleared.
            final CustomMessageBean customMessageBean = new Gson().fromJson(playOrderMessage.getExtra(), CustomMessageBean.class);
            viewHolder.tvMessage.setText(playOrderMessage.getContent());
            // Listeners are cleared before the switch, so a recycled view keeps no click handler
            // bound to an earlier message's bean.
            viewHolder.tvOperate.setOnClickListener(null);
            viewHolder.tvReject.setOnClickListener(null);
            if (customMessageBean != null) {
                // Writes the UID into the bean that the click listeners below capture and post.
                customMessageBean.setUid(uiMessage.getUId());
                final OrderACType orderAcType = OrderACType.getAcType(customMessageBean.getAcType());
                // Any action type not listed here leaves the buttons looking as the recycled view
                // had them, but with no click listeners.
                switch (orderAcType) {
                    case USER_AGREE_OR_REJECT_REFUND:
                        // With a cached label the reject button and its divider are hidden and the
                        // operate button becomes a disabled gray-styled label, so this card can no
                        // longer post events.
                        if (!TextUtils.isEmpty(cache)) {
                            viewHolder.tvReject.setVisibility(View.GONE);
                            viewHolder.tvLine.setVisibility(View.GONE);
                            viewHolder.tvOperate.setText(cache);
                            viewHolder.tvOperate.setTextColor(ContextCompat.getColor(context, R.color.color_4));
                            viewHolder.tvOperate.setEnabled(false);
                        } else {
                            // Visibility and colors are reset explicitly because a recycled view
                            // may still show the collapsed, disabled state of another message.
                            viewHolder.tvReject.setVisibility(View.VISIBLE);
                            viewHolder.tvLine.setVisibility(View.VISIBLE);
                            viewHolder.tvOperate.setTextColor(ContextCompat.getColor(context, R.color.color_5));
                            viewHolder.tvReject.setTextColor(ContextCompat.getColor(context, R.color.color_15));
                            // Only the refund case reaches this inner switch, so it always labels
                            // the pair reject and agree.
                            switch (orderAcType) {
                                case USER_AGREE_OR_REJECT_REFUND:
                                    viewHolder.tvReject.setText("拒绝");
                                    viewHolder.tvOperate.setText("同意");
                                    break;
                            }
                            viewHolder.tvOperate.setEnabled(true);
                            // The reject and agree listeners post the same bean instance and
                            // differ only in the click kind written into it just before posting.
                            viewHolder.tvReject.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    switch (orderAcType) {
                                        case USER_AGREE_OR_REJECT_REFUND:
                                            customMessageBean.setMessageClick(CustomizeMessageClick.MASTER_REJECT_REFUNDS);
                                            break;
                                    }
                                    BusProvider.getInstance().post(customMessageBean);
                                }
                            });

                            viewHolder.tvOperate.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    switch (orderAcType) {
                                        case USER_AGREE_OR_REJECT_REFUND:
                                            customMessageBean.setMessageClick(CustomizeMessageClick.MASTER_AGREE_REFUNDS);
                                            break;
                                    }
                                    BusProvider.getInstance().post(customMessageBean);
                                }
                            });

                        }
                        break;

                    // Service and completion requests show a single agree button; the reject
                    // button and divider are hidden in both the cached and the live state.
                    case USER_AGREE_SERVICE:
                    case USER_AGREE_COMPLETE:
                        viewHolder.tvReject.setVisibility(View.GONE);
                        viewHolder.tvLine.setVisibility(View.GONE);
                        // As in the refund case, a cached label turns the button into a disabled
                        // label instead of a live action.
                        if (!TextUtils.isEmpty(cache)) {
                            viewHolder.tvOperate.setText(cache);
                            viewHolder.tvOperate.setTextColor(ContextCompat.getColor(context, R.color.color_4));
                            viewHolder.tvOperate.setEnabled(false);
                        } else {
                            viewHolder.tvOperate.setTextColor(ContextCompat.getColor(context, R.color.color_5));
                            switch (orderAcType) {
                                case USER_AGREE_SERVICE:
                                case USER_AGREE_COMPLETE:
                                    viewHolder.tvOperate.setText("同意");
                                    break;
                            }
                            viewHolder.tvOperate.setEnabled(true);
                            viewHolder.tvOperate.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    switch (orderAcType) {
                                        // Agreeing to service posts at once, with no confirmation.
                                        case USER_AGREE_SERVICE:
                                            customMessageBean.setMessageClick(CustomizeMessageClick.USER_AGREE_SERVICE);
                                            BusProvider.getInstance().post(customMessageBean);
                                            break;
                                        case USER_AGREE_COMPLETE: {
                                            // Completion first asks for confirmation. The negative
                                            // button's handler is empty, so only the positive
                                            // button sets the click kind and posts the bean.
                                            new AlertDialog.Builder(context).setMessage(context.getString(R.string.complete_title)).setNegativeButton(context.getString(R.string.complete_cancel), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {

                                                }
                                            }).setPositiveButton(context.getString(R.string.complete_sure), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    customMessageBean.setMessageClick(CustomizeMessageClick.USER_AGREE_COMPLETE);
                                                    BusProvider.getInstance().post(customMessageBean);
                                                }
                                            }).show();
                                            break;
                                        }
                                    }
                                }
                            });
                        }
                        break;
                }
            }
        } catch (JsonSyntaxException e) {
            // The stack trace is printed and the exception stops here, so the card keeps what was
            // set before the parse failed.
            e.printStackTrace();
        }

    }

    @Override
    public Spannable getContentSummary(PlayOrderMessage playOrderMessage) {
        // The list summary is the message's plain content text, with no order details.
        Spannable spannable = new SpannableString(playOrderMessage.getContent());
        return spannable;
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // Inflated with no parent, so the layout root's own layout parameters are not applied
        // here.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_play_order_message, null);
        final PlayOrderMessageProvider.ViewHolder viewHolder = new PlayOrderMessageProvider.ViewHolder();
        viewHolder.tvMessage = view.findViewById(R.id.tv_content);
        viewHolder.tvOperate = view.findViewById(R.id.tv_operate);
        viewHolder.tvReject = view.findViewById(R.id.tv_reject);
        viewHolder.tvLine = view.findViewById(R.id.tv_line);
        viewHolder.llBg = view.findViewById(R.id.ll_play_order_bg);
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void onItemClick(View view, int i, PlayOrderMessage playOrderMessage, UIMessage uiMessage) {

    }

    /**
     * Holds the card's child views so bindView can reach them without looking them up again.
     */
    private static class ViewHolder {
        TextView tvMessage;
        TextView tvOperate;
        TextView tvReject;
        TextView tvLine;
        LinearLayout llBg;
    }
}
