/*
 * Renders a withdrawal-request message as a card showing account, type, remark, amount and date,
 * all parsed from JSON in the message's extra. The conversation list gets a fixed "提现申请" summary
 * for every such message. newView inflates the layout and tags it with a ViewHolder, and bindView
 * reads that tag to set the bubble side and fill the fields.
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

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.bean.WithdrawMessageBean;

import com.google.gson.Gson;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * @Description 提现消息卡槽
 */
@ProviderTag(messageContent = PlayWithdrawMessage.class)
public class PlayWithdrawMessageProvider extends IContainerItemProvider.MessageProvider<PlayWithdrawMessage> {

    @Override
    public void bindView(View view, int position, PlayWithdrawMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) view.getTag();
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.llBg.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else {
            holder.llBg.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }
        // An empty or null extra skips filling, so a recycled view keeps the previous message's
        // values.
        if (!TextUtils.isEmpty(content.getExtra())) {
            // Malformed JSON makes Gson throw JsonSyntaxException, which is not caught in this
            // method.
            WithdrawMessageBean messageBean = new Gson().fromJson(content.getExtra(), WithdrawMessageBean.class);
            holder.tvAccunt.setText(messageBean.getAccount());
            holder.tvType.setText(messageBean.getType());
            holder.tvRemark.setText(messageBean.getRemark());
            // The yuan sign is prefixed to the wallet value as given; for example a wallet of
            // "100" shows "￥100".
            holder.tvMoney.setText("￥" + messageBean.getWallet());
            holder.tvTime.setText(messageBean.getDate());

        }
    }

    @Override
    public Spannable getContentSummary(PlayWithdrawMessage content) {
        // The summary is the same fixed text whatever the message holds.
        Spannable spannable = new SpannableString("提现申请");
        return spannable;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_play_withdraw, null);
        ViewHolder holder = new ViewHolder();
        holder.llBg = view.findViewById(R.id.ll_bg);
        holder.tvAccunt = view.findViewById(R.id.tv_account);
        holder.tvTime = view.findViewById(R.id.tv_time);
        holder.tvMoney = view.findViewById(R.id.tv_money);
        holder.tvType = view.findViewById(R.id.tv_type);
        holder.tvRemark = view.findViewById(R.id.tv_remark);
        view.setTag(holder);
        return view;
    }


    @Override
    public void onItemClick(View view, int position, PlayWithdrawMessage content, UIMessage message) {

    }

    private static class ViewHolder {
        LinearLayout llBg;
        TextView tvAccunt;
        TextView tvTime;
        TextView tvMoney;
        TextView tvType;
        TextView tvRemark;
    }
}
