/*
 * Renders a CouponMessage as a card. newView makes the action button visible once per inflated
 * view, while bindView sets the title, the content and the button's click handler each time a row
 * is reused. The title comes from the "title" key of extra's JSON, falling back to a fixed default
 * when extra is empty, cannot be parsed or lacks the key.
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
import cn.evnomex.yuepai.activity.mine.CouponActivity;
import cn.evnomex.yuepai.util.PlayUtil;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠券通知: a card with the notice; 查看优惠券 opens the user's coupons.
 */
@ProviderTag(messageContent = CouponMessage.class)
public class CouponMessageProvider extends IContainerItemProvider.MessageProvider<CouponMessage> {

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_card_message, null);
        TextView operate = (TextView) view.findViewById(R.id.tv_operate);
        // Set here rather than in bindView, since every coupon card shows the same button with the
        // same label.
        operate.setVisibility(View.VISIBLE);
        operate.setText("查看优惠券");
        return view;
    }

    @Override
    public void bindView(View view, int i, CouponMessage couponMessage, UIMessage uiMessage) {
        String title = "";
        if (!TextUtils.isEmpty(couponMessage.getExtra())) {
            try {
                // optString returns an empty string when the key is missing, and the fallback
                // below handles that case.
                title = new JSONObject(couponMessage.getExtra()).optString("title");
            } catch (JSONException e) {
                // Malformed extra is only logged; the title stays empty and the default is shown.
                e.printStackTrace();
            }
        }
        ((TextView) view.findViewById(R.id.tv_title)).setText(TextUtils.isEmpty(title) ? "优惠券" : title);
        ((TextView) view.findViewById(R.id.tv_content)).setText(PlayUtil.getNotNull(couponMessage.getContent()));
        view.findViewById(R.id.tv_operate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The coupon screen is opened with the tapped view's context, so the provider
                // holds no context.
                CouponActivity.action(v.getContext());
            }
        });
    }

    @Override
    public Spannable getContentSummary(CouponMessage couponMessage) {
        return new SpannableString(PlayUtil.getNotNull(couponMessage.getContent()));
    }

    @Override
    public void onItemClick(View view, int i, CouponMessage couponMessage, UIMessage uiMessage) {

    }
}
