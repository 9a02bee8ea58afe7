/*
 * Renders the custom invitation notice in a conversation and handles taps on its "other" view.
 * newView inflates the bubble layout and stores a ViewHolder as the view's tag, and bindView reads
 * that tag back, so newView must run for a view before it is bound. bindView fills the title and
 * body from the message. A tap on the other view opens model details, but only when the app
 * identity is "1". newView also saves the context that getData later uses for its request and its
 * toasts.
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
import android.widget.Toast;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.ModelDetailsActivity;
import cn.evnomex.yuepai.activity.ui.RealNameGoActivity;
import cn.evnomex.yuepai.bean.ApplyYaoYueBean;
import cn.evnomex.yuepai.bean.ModelDetailsBean;
import cn.evnomex.yuepai.net.OnResponseListener;
import cn.evnomex.yuepai.net.ProgressSubscriber;
import cn.evnomex.yuepai.net.RequestFactory;

import com.google.gson.Gson;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义提示消息
 */

@ProviderTag(messageContent = ApplyYaoYueMessage.class)
public class ApplyYaoYueMessageProvider extends IContainerItemProvider.MessageProvider<ApplyYaoYueMessage> {
    /**
     * Set in newView and read by getData and its callbacks; it holds the context passed to the
     * most recent newView call.
     */
    private Context context;

    public final String TAG = getClass().getSimpleName();

    @Override
    public void bindView(View view, int i, final ApplyYaoYueMessage messageContent, UIMessage uiMessage) {
        // The tag is the holder that newView attached; a view not built by newView would fail on
        // this cast or give a null holder.
        ViewHolder holder = (ViewHolder) view.getTag();
        // The left-hand bubble background is applied on every bind, whatever the message holds.
        holder.llBg.setBackgroundResource(R.drawable.rc_ic_bubble_left);

        // Title and body are written only when extra is non-empty; with an empty extra the text
        // views keep whatever text they already had.
        if (!TextUtils.isEmpty(messageContent.getExtra())) {
            Gson gson = new Gson();
            ApplyYaoYueBean applyYaoYueBean = gson.fromJson(messageContent.getExtra(), ApplyYaoYueBean.class);
            holder.tvContent.setText(messageContent.getContent());
            holder.titles.setText("邀约通知");
        }

        holder.other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap does nothing unless identity is exactly the string "1"; a null identity
                // would throw here.
                if (PaiApplication.identity.equals("1")) {
                    Gson gson = new Gson();
                    // Extra is parsed again on each tap; if extra is empty the bean is null and the
                    // tap does nothing, and if extra is not JSON parsing throws.
                    ApplyYaoYueBean applyYaoYueBean = gson.fromJson(messageContent.getExtra(), ApplyYaoYueBean.class);
                    if (applyYaoYueBean != null) {
                        // Opens the details screen for the parsed modelId, with an empty string as
                        // the third argument.
                        ModelDetailsActivity.action(view.getContext(), applyYaoYueBean.getModelId(), "");
                    }

                }

            }
        });

    }

    /**
     * Requests model details for modelId and, on success, opens the real-name screen with the
     * returned bean and the same busenesType. An empty modelId skips the request and shows a
     * toast. A null modelId passes this check and is put into the map as null.
     */
    private void getData(final String busenesType, final String modelId) {
        Map<String, String> map = new HashMap<>();

        if (!"".equals(modelId)) {
            map.put("modelId", modelId);
            map.put("category", busenesType);
            // The request runs through a ProgressSubscriber built with the saved context. An error
            // shows the server message as a toast, and a cancel does nothing.
            RequestFactory.getInstance().modelDetails(map, new ProgressSubscriber<>(new OnResponseListener<ModelDetailsBean>() {
                @Override
                public void onSuccess(ModelDetailsBean modelBean) {
                    RealNameGoActivity.action(context, modelBean, busenesType);
                }

                @Override
                public void onError(int code, String message) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancel() {
                }
            }, context, true));
        } else {
            Toast.makeText(context, "模特ID不存在", Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public Spannable getContentSummary(ApplyYaoYueMessage confirmMsg) {
        // The conversation summary is only the message content as plain text, without the title
        // that bindView sets.
        SpannableString spannableString = new SpannableString(confirmMsg.getContent());
        return spannableString;
    }


    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_order_message, null);
        ViewHolder holder = new ViewHolder();
        holder.titles = (TextView) view.findViewById(R.id.titles);
        holder.llBg = (LinearLayout) view.findViewById(R.id.ll_bg);
        holder.time = (TextView) view.findViewById(R.id.timeTv);

        holder.tvContent = (TextView) view.findViewById(R.id.content);

        holder.other = (TextView) view.findViewById(R.id.other);
        // The holder rides on the view's tag so that bindView can reach the child views without
        // looking them up again.
        view.setTag(holder);

        return view;
    }

    @Override
    public void onItemClick(View view, int i, ApplyYaoYueMessage callRingMessage, UIMessage uiMessage) {

    }

    private static class ViewHolder {

        LinearLayout llBg;
        TextView titles;
        TextView time;
        TextView tvContent;
        TextView other;
    }
}
