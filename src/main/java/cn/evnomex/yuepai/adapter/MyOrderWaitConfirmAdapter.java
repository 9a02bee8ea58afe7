/*
 * Binds orders awaiting confirmation into item_my_order rows: the basic fields, a square shadowed
 * card, and a row of tag buttons built from the "|"-separated statement text. The action buttons
 * then depend on the global PaiApplication.identity and on doStatus. Identity "1" gets a cancel
 * button for any non-empty doStatus. Identities "2" and "3" get cancel and confirm buttons
 * according to which codes appear in doStatus. Clicks reach the host through BaseQuickAdapter's
 * child-click listener.
 */
package cn.evnomex.yuepai.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.bean.OrderBean;
import cn.evnomex.yuepai.bean.OrderStatus;
import cn.evnomex.yuepai.widget.WarpLinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class MyOrderWaitConfirmAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {
    public MyOrderWaitConfirmAdapter() {
        super(R.layout.item_my_order);
    }
    @Override
    protected void convert(BaseViewHolder helper, OrderBean item) {
        Glide.with(mContext).load(item.getImage()).into((ImageView) helper.getView(R.id.iv_head_image));

        helper.setText(R.id.tv_type,"拍摄类型："+item.getOrderName())
                .setText(R.id.tv_price,"价格："+item.getOrderPrice())
                .setText(R.id.tv_pay_type,"支付方式："+item.getPayMethod())
                .setText(R.id.tv_place,"约拍地点："+item.getAddress())
                .setText(R.id.tv_time,"约拍时间："+item.getBusinessTime())
        ;
        QMUILinearLayout shapeLayout = (QMUILinearLayout) helper.getView(R.id.shape_layout);
        int tempSize = QMUIDisplayHelper.dp2px(mContext, 1);

        shapeLayout.setRadiusAndShadow(
                 0,tempSize,0.2f
        );

        WarpLinearLayout warpLayout = helper.getView(R.id.label);
        // Tags are drawn whenever statement is non-empty; a single tag without "|" is shown too.
        // Clearing first stops tags from a recycled row piling up.
        warpLayout.removeAllViews();
        // statement must be non-null. When it is empty, the tag layout keeps whatever visibility
        // it already had.
        if (!item.getStatement().isEmpty()){
            warpLayout.setVisibility(View.VISIBLE);
            String[] split = item.getStatement().split("\\|");
            for (String s: split){
                // Each tag inflates its own button_repect layout; for example, "A|B" produces two
                // round buttons labelled A and B.
                View inflate = LayoutInflater.from(mContext).inflate(R.layout.button_repect, null);
                QMUIRoundButton button = inflate.findViewById(R.id.button);
                button.setText(s);
                warpLayout.addView(inflate);
            }
        }

        String doStatus = item.getDoStatus();
        if (PaiApplication.identity.equals("1")){
            helper.setText(R.id.tv_model_name,"模特："+item.getModelName());
            if (doStatus.isEmpty()){
                helper.setVisible(R.id.tv_status_right, false);
                helper.setVisible(R.id.tv_status_left, false);
            }else {
               // This identity shows cancel for any non-empty doStatus, whatever codes it holds.
               // The right button is not touched here.
               helper
                       .setText(R.id.tv_status_left, "取消订单")
                       .setVisible(R.id.tv_status_left, true).addOnClickListener(R.id.tv_status_left);
            }

        }else if (PaiApplication.identity.equals("2")||PaiApplication.identity.equals("3")){
            helper.setText(R.id.tv_model_name,"摄影师："+item.getNickName());
            if (PaiApplication.identity.equals("3")){
                helper.setText(R.id.tv_cameraman_num,"模特："+item.getModelName());
                helper.getView(R.id.tv_cameraman_num).setVisibility(View.VISIBLE);
            }


            if (doStatus.isEmpty()){
                helper.setVisible(R.id.tv_status_left_complete, false);
            }else {
                // contains tests substrings of the whole doStatus, so a "|"-joined value can turn
                // on both buttons in one bind.
                if (doStatus.contains(OrderStatus.CACEL.getStatus())) {
                    helper.setText(R.id.tv_status_left,  "取消订单")
                            .setVisible(R.id.tv_status_left, true).addOnClickListener(R.id.tv_status_left);
                }
                // The confirm button shows for the literal "2" as well as for the CONFIRM code.
                if (doStatus.contains(OrderStatus.CONFIRM.getStatus())||doStatus.contains("2")) {
                    helper.setText(R.id.tv_status_right,  "确认订单")
                            .setVisible(R.id.tv_status_right, true).addOnClickListener(R.id.tv_status_right);
                }
            }

        }

    }
}
