/*
 * Binds completed orders into item_my_order rows: image, shooting type, price, payment method,
 * place and time, all on a rounded card with a shadow. What follows depends on the global
 * PaiApplication.identity. For "1", the row shows the model name and, when doStatus is empty, a
 * clickable "再来一单" (order again) button. For "2" and "3", it shows the photographer nickname, "3"
 * adds the model name, and an empty doStatus shows an "已完成" label.
 */
package cn.evnomex.yuepai.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.bean.OrderBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * 已完成
 */
public class MyOrderAlreadyCompleteAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {
    public MyOrderAlreadyCompleteAdapter() {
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
        // One dp converted to pixels for the screen density, used as the shadow elevation; the
        // radius 4 is passed in unconverted.
        int tempSize = QMUIDisplayHelper.dp2px(mContext, 1);
        shapeLayout.setRadiusAndShadow(4,tempSize,0.2f
        );
        String doStatus = item.getDoStatus();
        // identity must be non-null because equals is called on it. Values other than "1", "2" and
        // "3" leave the name and status views untouched.
        if (PaiApplication.identity.equals("1")){
            helper.setText(R.id.tv_model_name,"模特："+item.getModelName());
            // doStatus must be non-null. The reorder button appears only when no actions remain,
            // and is hidden otherwise so a recycled row does not keep it.
            if (doStatus.isEmpty()){
                helper.setVisible(R.id.tv_status_right, true);
                // The tap reaches the host through BaseQuickAdapter's child-click listener, which
                // the host registers and keys by view id.
                helper.setText(R.id.tv_status_right,"再来一单")
                        .addOnClickListener(R.id.tv_status_right);
            } else {
                helper.setVisible(R.id.tv_status_right, false);
            }

        }else if (PaiApplication.identity.equals("2")||PaiApplication.identity.equals("3")){
            helper.setText(R.id.tv_model_name,"摄影师："+item.getNickName());
            if (PaiApplication.identity.equals("3")){
                helper.setText(R.id.tv_cameraman_num,"模特："+item.getModelName());
                helper.getView(R.id.tv_cameraman_num).setVisibility(View.VISIBLE);
            }

            // Here an empty doStatus means the order is done, so the label is shown; any pending
            // code hides it.
            if (doStatus.isEmpty()){
                helper.setVisible(R.id.tv_status_left_complete, true);
                helper.setText(R.id.tv_status_left_complete,"已完成");
            } else {
                helper.setVisible(R.id.tv_status_left_complete, false);
            }

        }

    }
}
