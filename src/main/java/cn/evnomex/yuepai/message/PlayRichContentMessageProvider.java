/*
 * Renders a rich-content chat message as one of two card layouts, chosen from JSON in the
 * message's extra. A bean with a seller id gets a detail card with name, city, price and image.
 * Otherwise, when the message content is non-empty, a simpler card shows that content with an
 * image. newView inflates the layout and tags it with a ViewHolder; bindView reads that tag, sets
 * the bubble side, parses the extra and fills the chosen layout, loading images with Glide.
 */
package cn.evnomex.yuepai.message;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.bean.PlayRichContentBean;
import cn.evnomex.yuepai.util.PlayUtil;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = PlayRichContentMessage.class)
public class PlayRichContentMessageProvider extends IContainerItemProvider.MessageProvider<PlayRichContentMessage> {
    /**
     * Holds the bean from the most recent bindView, overwritten on every bind, so it does not
     * belong to any one row.
     */
    PlayRichContentBean playRichContent;
    @Override
    public void bindView(View view, int i, PlayRichContentMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) view.getTag();
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.ll_bg.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else {
            holder.ll_bg.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }
        String extra = content.getExtra();
        // A null or empty extra gives a null bean, and then nothing below runs.
        playRichContent = new Gson().fromJson(extra, PlayRichContentBean.class);
        // The card is filled only when the bean parsed and has a seller id or the message has
        // content; otherwise the recycled view keeps whatever it last showed.
        if (playRichContent != null && (!TextUtils.isEmpty(playRichContent.getSellerId()) || !TextUtils.isEmpty(content.getContent()))) {

            // An empty title leaves the title text untouched, so it may still show an earlier
            // message's title.
            if (!TextUtils.isEmpty(playRichContent.getTitle())){
                holder.tv_message.setText(playRichContent.getTitle());
            }
            // A seller id selects the detail layout and hides the simpler one; without it the
            // visibilities are swapped.
            if (!TextUtils.isEmpty(playRichContent.getSellerId())){
                holder.ll_detail.setVisibility(View.VISIBLE);
                holder.ll_wap.setVisibility(View.GONE);
                holder.tv_name.setText(playRichContent.getNickName());
                // The level label is always the fixed text "T", whatever the bean holds.
                holder.tv_level_top.setText("T");
                // The city id is turned into a display name by PlayUtil.getCityName.
                holder.tv_location.setText(PlayUtil.getCityName(playRichContent.getCityId()));
                holder.tv_price.setText(playRichContent.getPrice());
                Glide.with(view.getContext()).load(playRichContent.getImgPath()).into(holder.iv_image);
            }else {
                // Reached only when the content is non-empty, because of the outer condition.
                holder.ll_detail.setVisibility(View.GONE);
                holder.ll_wap.setVisibility(View.VISIBLE);
                holder.tv_content.setText(content.getContent());
                Glide.with(view.getContext()).load(playRichContent.getImgPath()).into(holder.iv_image_wap);
            }
        }
    }

    @Override
    public Spannable getContentSummary(PlayRichContentMessage content) {
        // The list summary is the plain content text, even for cards that show a seller.
        Spannable spannable = new SpannableString(content.getContent());
        return spannable;
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_rich_content_new, null);
        ViewHolder holder = new ViewHolder();
        holder.tv_message = view.findViewById(R.id.tv_message);
        holder.tv_name = view.findViewById(R.id.tv_name);
        holder.tv_level_top = view.findViewById(R.id.tv_level_top);
        holder.tv_location = view.findViewById(R.id.tv_location);
        holder.tv_price = view.findViewById(R.id.tv_price);
        holder.tv_content = view.findViewById(R.id.tv_content);
        holder.iv_image = view.findViewById(R.id.iv_image);
        holder.iv_image_wap = view.findViewById(R.id.iv_image_wap);
        holder.ll_bg = view.findViewById(R.id.ll_bg);
        holder.ll_detail = view.findViewById(R.id.ll_detail);
        holder.ll_wap = view.findViewById(R.id.ll_wap);
        view.setTag(holder);
        return view;
    }

    @Override
    public void onItemClick(View view, int i, PlayRichContentMessage content, UIMessage message) {

    }

    private static class ViewHolder {
        TextView tv_message;
        TextView tv_name;
        TextView tv_level_top;
        TextView tv_location;
        TextView tv_price;
        TextView tv_content;
        ImageView iv_image;
        ImageView iv_image_wap;
        LinearLayout ll_bg;
        LinearLayout ll_detail;
        LinearLayout ll_wap;
    }

}
