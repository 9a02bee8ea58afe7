/*
 * Renders ModelMessageContent as a model card and opens the model on tap. The extra is parsed as a
 * JSON object both when the row is bound and when it is clicked. extraOf turns an empty or
 * malformed extra into an empty object, so each field read with optString falls back to an empty
 * string instead of failing.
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
import cn.evnomex.yuepai.activity.ModelDetailsActivity;
import cn.evnomex.yuepai.util.PlayUtil;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模特卡片: the content as heading, the extra's title, style and price below; a tap opens the model.
 */
@ProviderTag(messageContent = ModelMessageContent.class)
public class PlayModelMessageProvider extends IContainerItemProvider.MessageProvider<ModelMessageContent> {

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_pai_model, null);
        ViewHolder holder = new ViewHolder();
        holder.tvMessage = (TextView) view.findViewById(R.id.tv_message);
        holder.tvContent = (TextView) view.findViewById(R.id.tv_content);
        holder.tvContent1 = (TextView) view.findViewById(R.id.tv_content1);
        holder.tvContent2 = (TextView) view.findViewById(R.id.tv_content2);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int i, ModelMessageContent content, UIMessage uiMessage) {
        // The holder comes from the tag that newView set.
        ViewHolder holder = (ViewHolder) view.getTag();
        JSONObject extra = extraOf(content);
        holder.tvMessage.setText(PlayUtil.getNotNull(content.getContent()));
        // Example: an extra of {"title":"A","price":"99"} shows A and 99 and leaves the style line
        // empty.
        holder.tvContent.setText(extra.optString("title"));
        holder.tvContent1.setText(extra.optString("style"));
        holder.tvContent2.setText(extra.optString("price"));
    }

    private JSONObject extraOf(ModelMessageContent content) {
        try {
            // Never returns null, so callers read fields without checks.
            return TextUtils.isEmpty(content.getExtra()) ? new JSONObject() : new JSONObject(content.getExtra());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    @Override
    public Spannable getContentSummary(ModelMessageContent content) {
        return new SpannableString(PlayUtil.getNotNull(content.getContent()));
    }

    @Override
    public void onItemClick(View view, int i, ModelMessageContent content, UIMessage uiMessage) {
        // The provider keeps no per-row state, so the extra is parsed again here.
        String targetId = extraOf(content).optString("targetId");
        // A missing targetId, or no extra at all, leaves the tap without effect.
        if (!TextUtils.isEmpty(targetId)) {
            ModelDetailsActivity.action(view.getContext(), targetId);
        }
    }

    private static class ViewHolder {
        TextView tvMessage;
        TextView tvContent;
        TextView tvContent1;
        TextView tvContent2;
    }
}
