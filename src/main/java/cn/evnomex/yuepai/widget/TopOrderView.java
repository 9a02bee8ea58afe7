/*
 * A compound LinearLayout that shows the order bar of a conversation: it fills an avatar, time,
 * price and upgrade title from an OrderInforBean and turns the order's status and the viewer's
 * role into labels for up to two buttons. Clicks on both buttons and on the avatar all go to one
 * listener set through setClick(OnClickListener), which receives the clicked View. setData also
 * refreshes RongIM's cached user info for the given id with the order's nickname and avatar, and
 * loads the avatar with Glide. The constructors inflate and bind views first, so every view field
 * is set before setData or any listener can run.
 */
package cn.evnomex.yuepai.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.ui.ConversationActivity;
import cn.evnomex.yuepai.bean.OrderInforBean;

import com.bumptech.glide.Glide;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

public class TopOrderView extends LinearLayout {
    /**
     * Action labels; setData puts them on the two buttons, and ConversationActivity reads them back.
     */
    public static final String ORDER = "下单";
    public static final String CANCEL_ORDER = "取消订单";
    public static final String CONFIRM_ORDER = "确认接单";
    public static final String START_SERVICE = "开始服务";
    public static final String REFUSE_SERVICE = "拒绝服务";
    public static final String COMPLETE_SERVICE = "完成服务";
    public static final String CONFIRM_COMPLETE = "确认完成";
    public static final String COMMENT = "评价";
    public static final String CONTINUE_OR_REFUND = "补星/退款";

    /**
     * View fields bound once in findView; setData rewrites their content and visibility on every
     * call.
     */
    ImageView ivAvatar;
    TextView tvTime;
    TextView tvOrder;
    TextView tvRefuse;
    TextView tvPrice;
    TextView tvUpgradeTitle;


    public TopOrderView(Context context) {
        super(context);
        init();
    }

    public TopOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        findView();
        setClick();
    }

    private void findView() {
        // With attachToRoot true the layout's children are added into this LinearLayout, so the
        // returned view is this bar itself and the lookups search its children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.top_order_view, this, true);
        ivAvatar = view.findViewById(R.id.iv_avatar);
        tvPrice = view.findViewById(R.id.tv_price);
        tvTime = view.findViewById(R.id.tv_time);
        tvOrder = view.findViewById(R.id.tv_order);
        tvRefuse = view.findViewById(R.id.tv_refuse);
        tvUpgradeTitle = view.findViewById(R.id.tv_upgrade_title);
    }

    private void setClick() {
        // Each forwarder reads the onClickListener field at click time, so a listener set before
        // or after setData works; while it is null, clicks do nothing.
        tvRefuse.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null)
                    onClickListener.onClick(v);
            }
        });
        tvOrder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null)
                    onClickListener.onClick(v);
            }
        });
        ivAvatar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null)
                    onClickListener.onClick(v);
            }
        });
    }

    /**
     * With null data nothing changes, not even the bar's own visibility. userId is used both as
     * the id whose cached user info is refreshed and to work out the viewer's role.
     */
    public void setData(OrderInforBean data, String userId) {
        if (data != null) {
            RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, data.getNickName(),
                    data.getAvatar() == null ? null : Uri.parse(data.getAvatar())));
            Glide.with(getContext()).load(data.getAvatar()).into(ivAvatar);
            // The upgrade title shows only when the order is an upgrade and has a non-empty name;
            // otherwise it is removed from layout.
            if (data.isUpgradeOrder() && !TextUtils.isEmpty(data.getOrderName())) {
                tvUpgradeTitle.setVisibility(VISIBLE);
                tvUpgradeTitle.setText(data.getOrderName());
            } else {
                tvUpgradeTitle.setVisibility(GONE);
            }
            if (TextUtils.isEmpty(data.getOrderTime())) {
                tvTime.setVisibility(GONE);
            } else {
                tvTime.setVisibility(VISIBLE);
                tvTime.setText(data.getOrderTime());
            }
            tvPrice.setText(data.getTitle());
            // The bar shows while an order exists. Each button takes the label of the action
            // ConversationActivity runs for my role at this status, and hides when there is none
            // (as for a status that OrderStatus does not list, which getEnumOrderStatus reads as 1).
            setVisibility(data.isOrderExist() ? VISIBLE : GONE);
            boolean master = data.getMyRole(userId) == ConversationActivity.Role.MASTER;
            String order = null;
            String refuse = null;
            // The switch runs only when the enum's own status equals the raw status; if not, both
            // labels stay null and both buttons hide. Example: TO_BE_CONFIRMED for the master
            // gives CONFIRM_ORDER and REFUSE_SERVICE; for the other role it gives CANCEL_ORDER and
            // no second button.
            if (data.getEnumOrderStatus().getStatus().equals(data.getOrderStatus())) {
                switch (data.getEnumOrderStatus()) {
                    case TO_BE_CONFIRMED:
                        order = master ? CONFIRM_ORDER : CANCEL_ORDER;
                        refuse = master ? REFUSE_SERVICE : null;
                        break;
                    // In this status no role gets the second button.
                    case TO_BE_SERVED:
                        order = master ? START_SERVICE : CANCEL_ORDER;
                        break;
                    case IN_SERVICE:
                        order = master ? COMPLETE_SERVICE : CONFIRM_COMPLETE;
                        refuse = master ? CONTINUE_OR_REFUND : null;
                        break;
                }
            }
            // Both buttons are reset on every call, so labels from a previous order never linger
            // when the new status has no action.
            tvOrder.setText(order);
            tvOrder.setVisibility(order == null ? GONE : VISIBLE);
            tvRefuse.setText(refuse);
            tvRefuse.setVisibility(refuse == null ? GONE : VISIBLE);
        }
    }

    /**
     * One listener shared by the two buttons and the avatar; each setClick call replaces it.
     */
    OnClickListener onClickListener;

    public void setClick(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
