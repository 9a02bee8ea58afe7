/*
 * Renders PlayHintMessage as a single TextView row. newView inflates layout_play_gray, and
 * bindView looks up its text view again on each bind instead of keeping a holder.
 */
package cn.evnomex.yuepai.message;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evnomex.yuepai.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 提示消息: a centred grey line with no avatar.
 */
@ProviderTag(messageContent = PlayHintMessage.class, showPortrait = false, centerInHorizontal = true)
public class PlayHintMessageProvider extends IContainerItemProvider.MessageProvider<PlayHintMessage> {

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        return LayoutInflater.from(context).inflate(R.layout.layout_play_gray, null);
    }

    @Override
    public void bindView(View view, int i, PlayHintMessage playHintMessage, UIMessage uiMessage) {
        ((TextView) view.findViewById(R.id.play_gray_tv)).setText(playHintMessage.getContent());
    }

    /**
     * The conversation summary and the row show the same text: the content, unchanged.
     */
    @Override
    public Spannable getContentSummary(PlayHintMessage playHintMessage) {
        return new SpannableString(playHintMessage.getContent());
    }

    /**
     * Empty, so tapping a hint does nothing.
     */
    @Override
    public void onItemClick(View view, int i, PlayHintMessage playHintMessage, UIMessage uiMessage) {

    }
}
