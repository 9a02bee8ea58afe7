/*
 * Binds confirmed orders into item_my_order rows with the basic order fields and a square shadowed
 * card. It then picks the action buttons from doStatus and the global PaiApplication.identity.
 * doStatus holds either one code or several joined by "|". Joined values are split and each part
 * is compared with OrderStatus codes, while single values are matched directly. Identity "1" can
 * get cancel (left) and complete (right) buttons; "2" and "3" can only get cancel. Clicks reach
 * the host through BaseQuickAdapter's child-click listener.
 */
package cn.evnomex.yuepai.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.bean.OrderBean;
import cn.evnomex.yuepai.bean.OrderStatus;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class MyOrderAlreadyConfirmAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {
    public MyOrderAlreadyConfirmAdapter() {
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
        // The arguments are radius 0, one dp of elevation and shadow alpha 0.2, giving a square
        // card with a faint shadow.
        shapeLayout.setRadiusAndShadow(
                0,tempSize,0.2f
        );
        String doStatus = item.getDoStatus();
        // Both buttons are hidden before branching, because a recycled row would otherwise keep
        // the previous order's buttons.
        helper.setVisible(R.id.tv_status_left, false)
                .setVisible(R.id.tv_status_right, false);
        if (PaiApplication.identity.equals("1")){
            helper.setText(R.id.tv_model_name,"模特："+item.getModelName());
            // Buttons are hidden above for every row and only shown here when a code applies.
            if (doStatus.isEmpty()){
                helper.setVisible(R.id.tv_status_right, false);
            }else {
                if (doStatus.contains("|")){
                    // split takes a regex, so the pipe must be escaped. For example, "A|B" yields
                    // two parts, and each part is tested against both codes.
                    String[] split = doStatus.split("\\|");
                    for (String s: split){
                        // In the multi-code form, as in the single one, the COMPLETE code labels
                        // the right button "完成订单" and the CACEL code the left one "取消订单".
                        if (OrderStatus.COMPLETE.getStatus().equals(s)){
                            helper.setText(R.id.tv_status_right,  "完成订单")
                                    .setVisible(R.id.tv_status_right, true).addOnClickListener(R.id.tv_status_right);
                        }
                        if (OrderStatus.CACEL.getStatus().equals(s)){
                            helper.setText(R.id.tv_status_left, "取消订单")
                                    .setVisible(R.id.tv_status_left, true).addOnClickListener(R.id.tv_status_left);
                        }
                    }
                }else {
                    // Single codes are matched here as literal strings, not through OrderStatus.
                    // "-1" shows cancel on the left, "5" shows complete on the right, and any
                    // other value shows nothing.
                    switch (doStatus){
                        case "-1":
                            helper
                                    .setText(R.id.tv_status_left, "取消订单")
                                    .setVisible(R.id.tv_status_left, true).addOnClickListener(R.id.tv_status_left);
                            break;
                        case "5":
                            helper
                                    .setText(R.id.tv_status_right,  "完成订单")
                                    .setVisible(R.id.tv_status_right, true).addOnClickListener(R.id.tv_status_right);
                            break;
                    }
                }

            }

        }else if (PaiApplication.identity.equals("2")||PaiApplication.identity.equals("3")){
            helper.setText(R.id.tv_model_name,"摄影师："+item.getNickName());
            if (PaiApplication.identity.equals("3")){
                helper.setText(R.id.tv_cameraman_num,"模特："+item.getModelName());
                helper.getView(R.id.tv_cameraman_num).setVisibility(View.VISIBLE);
            }

            // An empty doStatus only hides the complete label, because both buttons were already
            // hidden above.
            if (doStatus.isEmpty()){
                helper.setVisible(R.id.tv_status_left_complete, false);
            }else {
                if (doStatus.contains("|")){
                    String[] split = doStatus.split("\\|");
                    for (String s: split){
                        if (OrderStatus.CACEL.getStatus().equals(s)){
                            helper.setText(R.id.tv_status_left,  "取消订单")
                                    .setVisible(R.id.tv_status_left, true).addOnClickListener(R.id.tv_status_left);
                        }
                    }
                }else {
                    // A lone cancel code uses the right-hand view, while the split branch uses the
                    // left one, so the host's click handler must accept either view id for cancel.
                    if (OrderStatus.CACEL.getStatus().equals(doStatus)){
                        helper
                                .setText(R.id.tv_status_right, "取消订单")
                                .setVisible(R.id.tv_status_right, true).addOnClickListener(R.id.tv_status_right);
                    }

                }

            }

        }

    }
}
