/*
 * Renders PlayGrayMessage items in the RongCloud IM chat list, centered and without a portrait, as
 * the tag sets. newView inflates the row and stores a ViewHolder in the view's tag. bindView reads
 * that holder back to set the text. getContentSummary gives the message content as a Spannable.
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

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = PlayGrayMessage.class, showPortrait = false, centerInHorizontal = true)
public class PlayGrayMessageProvider extends IContainerItemProvider.MessageProvider<PlayGrayMessage> {
    @Override
    public void bindView(View view, int i, PlayGrayMessage playGrayMessage, UIMessage uiMessage) {
            // This cast relies on newView having set a ViewHolder as the tag.
            ViewHolder holder = (ViewHolder) view.getTag();
            String textMssage = playGrayMessage.getContent();
            // Empty content skips setText, so the row keeps whatever text its TextView already
            // had.
            if (!TextUtils.isEmpty(textMssage)) {
                holder.playGrayTv.setText(textMssage);
            }
    }

    @Override
    public Spannable getContentSummary(PlayGrayMessage playGrayMessage) {
        return new SpannableString(playGrayMessage.getContent());
    }

    @Override
    public void onItemClick(View view, int i, PlayGrayMessage playGrayMessage, UIMessage uiMessage) {

    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // The layout is inflated with no parent view.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_play_gray, null);
        ViewHolder holder = new ViewHolder();
        holder.playGrayTv = (TextView) view.findViewById(R.id.play_gray_tv);
        view.setTag(holder);
        return view;
    }
    class ViewHolder {
        TextView playGrayTv;
    }
}
