/*
 * Draws MouleMessage rows in the chat and gives their text for the conversation list. newView
 * inflates the row and keeps its views in a ViewHolder set as the view's tag. bindView reads that
 * tag and parses the extra with Gson into a MoudelMessageBean. It then fills the title, time and
 * text, and shows the details link only when the bean carries an order number.
 */
package cn.evnomex.yuepai.message;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.ui.OrderDetailActivity;
import cn.evnomex.yuepai.bean.MoudelMessageBean;
import cn.evnomex.yuepai.util.PlayUtil;

import com.google.gson.Gson;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 订单通知: title, time and text of an order notice; 查看详情 opens the order.
 */
@ProviderTag(messageContent = MouleMessage.class)
public class MouleMessageProvider extends IContainerItemProvider.MessageProvider<MouleMessage> {

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_order_message, null);
        ViewHolder holder = new ViewHolder();
        holder.llBg = (LinearLayout) view.findViewById(R.id.ll_bg);
        holder.titles = (TextView) view.findViewById(R.id.titles);
        holder.time = (TextView) view.findViewById(R.id.timeTv);
        holder.tvContent = (TextView) view.findViewById(R.id.content);
        holder.other = (TextView) view.findViewById(R.id.other);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int i, MouleMessage mouleMessage, UIMessage uiMessage) {
        // Relies on newView having set the ViewHolder tag on this view.
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.llBg.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        holder.tvContent.setText(PlayUtil.getNotNull(mouleMessage.getContent()));
        final MoudelMessageBean bean = beanOf(mouleMessage);
        // Without an extra the title falls back to 订单消息 and the time to empty text.
        holder.titles.setText(bean == null ? "订单消息" : bean.getTitle());
        holder.time.setText(bean == null ? "" : bean.getTime());
        // Visibility is set in both branches because rows are reused; otherwise a row without an
        // order number could keep a link shown for an earlier message.
        if (bean == null || TextUtils.isEmpty(bean.getOrderNo())) {
            holder.other.setVisibility(View.GONE);
        } else {
            holder.other.setVisibility(View.VISIBLE);
            holder.other.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener opens the order of the bean captured when it was set; each bind
                    // replaces the listener with one for the current message.
                    v.getContext().startActivity(new Intent(v.getContext(), OrderDetailActivity.class)
                            .putExtra("orderNo", bean.getOrderNo()));
                }
            });
        }
    }

    private MoudelMessageBean beanOf(MouleMessage mouleMessage) {
        // An empty or missing extra gives null, which bindView treats as no bean.
        if (TextUtils.isEmpty(mouleMessage.getExtra())) {
            return null;
        }
        return new Gson().fromJson(mouleMessage.getExtra(), MoudelMessageBean.class);
    }

    @Override
    public Spannable getContentSummary(MouleMessage mouleMessage) {
        return new SpannableString(PlayUtil.getNotNull(mouleMessage.getContent()));
    }

    /**
     * Left empty, so a tap on the row itself does nothing; only the details link opens the order.
     */
    @Override
    public void onItemClick(View view, int i, MouleMessage mouleMessage, UIMessage uiMessage) {

    }

    private static class ViewHolder {
        LinearLayout llBg;
        TextView titles;
        TextView time;
        TextView tvContent;
        TextView other;
    }
}
