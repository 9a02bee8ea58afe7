/*
 * Binds orders in any state into item_my_order rows and chooses cancel, confirm, complete or
 * order-again actions from the codes in doStatus. Glide loads the order image with a plain
 * placeholder and the other party's avatar with rounded corners, both decoded as RGB_565 with
 * automatic disk caching. The global PaiApplication.identity decides which name fills
 * tv_model_name and userName: the model for "1", the photographer nickname for "2" and "3". For
 * these identities, every bind sets all four status views, either directly when doStatus is empty
 * or through resetView before matching codes. This keeps a recycled row from showing the previous
 * order's buttons. Taps on the avatar, the name and the title are reported through
 * BaseQuickAdapter's child-click listener.
 */
package cn.evnomex.yuepai.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.bean.OrderBean;
import cn.evnomex.yuepai.bean.OrderStatus;
import cn.evnomex.yuepai.util.DensityUtil;
import cn.evnomex.yuepai.widget.WarpLinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 全部
 */
public class OrderAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {
    /**
     * Avatar options: a rounded placeholder, all corners rounded to a radius of 180 dp (converted
     * by DensityUtil) with zero margin, automatic disk caching, and RGB_565 decoding, which takes
     * two bytes per pixel instead of four.
     */
    private RequestOptions requestOptions2 = new RequestOptions().placeholder(R.drawable.image_loading_rounde)
            .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(DensityUtil.dip2px(180),0, RoundedCornersTransformation.CornerType.ALL)))
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .format(DecodeFormat.PREFER_RGB_565);
    /**
     * Order image options: the same caching and decoding, with a plain placeholder and no
     * transformation.
     */
    private RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.image_loading).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).format(DecodeFormat.PREFER_RGB_565);
    public OrderAdapter() {
        super(R.layout.item_my_order);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean item) {
        Glide.with(mContext).load(item.getImage()).apply(requestOptions).into((ImageView) helper.getView(R.id.iv_head_image));
        Glide.with(mContext).load(item.getAvatar()).apply(requestOptions2).into((ImageView) helper.getView(R.id.user_avater));

        helper.setText(R.id.tv_type,"拍摄类型："+item.getOrderName())
                .setText(R.id.tv_price,"价格："+item.getOrderPrice())
                .setText(R.id.tv_pay_type,"支付方式："+item.getPayMethod())
                .setText(R.id.tv_place,"约拍地点："+item.getAddress())
                .setText(R.id.tv_time,"约拍时间："+item.getBusinessTime())
        ;
        // Avatar and name taps come back to the host as child clicks, which it tells apart by view
        // id.
        helper.addOnClickListener(R.id.user_avater, R.id.userName);
        QMUILinearLayout shapeLayout = (QMUILinearLayout) helper.getView(R.id.shape_layout);
        int tempSize = QMUIDisplayHelper.dp2px(mContext, 1);
        shapeLayout.setRadiusAndShadow(
                0,tempSize,0.2f
        );

        WarpLinearLayout warpLayout = helper.getView(R.id.label);
        // Tags are drawn only when statement is non-empty; statement must be non-null.
        warpLayout.removeAllViews();
        if (!item.getStatement().isEmpty()){
            warpLayout.setVisibility(View.VISIBLE);
            String[] split = item.getStatement().split("\\|");
            for (String s: split){
                View inflate = LayoutInflater.from(mContext).inflate(R.layout.button_repect, null);
                QMUIRoundButton button = inflate.findViewById(R.id.button);
                button.setText(s);
                warpLayout.addView(inflate);
            }
        } else {
            // The tag row is hidden explicitly so that a recycled row which had tags does not
            // leave an empty tag area.
            warpLayout.setVisibility(View.GONE);
        }

        helper.addOnClickListener(R.id.titleLayout);
        String doStatus = item.getDoStatus();
        if (PaiApplication.identity.equals("1")){
            helper.setText(R.id.tv_model_name,"模特："+item.getModelName());
            helper.setText(R.id.userName,item.getModelName());
            // An empty doStatus means no action remains: only the order-again button is shown, and
            // the other three status views are gone.
            if (doStatus.isEmpty()){
                helper.setGone(R.id.tv_status_right_onmore,true).setText(R.id.tv_status_right_onmore,"再来一单").addOnClickListener(R.id.tv_status_right_onmore);
                helper.setGone(R.id.tv_status_left_complete,false);
                helper.setGone(R.id.tv_status_left,false);
                helper.setGone(R.id.tv_status_right,false);
            }else {
                resetView(helper);
                // contains matches substrings of the whole doStatus, so several codes joined by
                // "|" can turn on several views in one bind.
                if (doStatus.contains(OrderStatus.CACEL.getStatus())) {
                    helper.setGone(R.id.tv_status_left, true).setText(R.id.tv_status_left, "取消订单")
                            .addOnClickListener(R.id.tv_status_left);
                }
                if (doStatus.contains(OrderStatus.CONFIRM.getStatus())) {
                    // setVisible switches between VISIBLE and INVISIBLE. After resetView has made
                    // the view GONE, setVisible(true) shows it again.
                    helper.setText(R.id.tv_status_right, "确认订单").setVisible(R.id.tv_status_right, true)
                            .addOnClickListener(R.id.tv_status_right);
                }
                // This check runs after the confirm check, so when both codes match, the right
                // button ends up reading "完成订单" and carries that action.
                if (doStatus.contains(OrderStatus.COMPLETE.getStatus())) {
                    helper.setText(R.id.tv_status_right, "完成订单").setVisible(R.id.tv_status_right, true)
                            .addOnClickListener(R.id.tv_status_right);
                }
            }

        }else if (PaiApplication.identity.equals("2")||PaiApplication.identity.equals("3")){
            helper.setText(R.id.tv_model_name,"摄影师："+item.getNickName());
            helper.setText(R.id.userName,item.getNickName());

            if (PaiApplication.identity.equals("3")){
                helper.setText(R.id.tv_cameraman_num,"模特："+item.getModelName());
                helper.getView(R.id.tv_cameraman_num).setVisibility(View.VISIBLE);
            }


            if (doStatus.isEmpty()){
                helper.setGone(R.id.tv_status_right_onmore,true).setText(R.id.tv_status_right_onmore,"再来一单").addOnClickListener(R.id.tv_status_right_onmore);
                helper.setGone(R.id.tv_status_left_complete,false);
                helper.setGone(R.id.tv_status_left,false);
                helper.setGone(R.id.tv_status_right,false);
            }else {
                resetView(helper);
                // Identities 2 and 3 get the same cancel and confirm handling, but a complete code
                // shows the static "已完成" label instead of a button.
                if (doStatus.contains(OrderStatus.CACEL.getStatus())) {
                    helper.setGone(R.id.tv_status_left, true).setText(R.id.tv_status_left, "取消订单")
                            .addOnClickListener(R.id.tv_status_left);
                }
                if (doStatus.contains(OrderStatus.CONFIRM.getStatus())) {
                    helper.setText(R.id.tv_status_right, "确认订单").setVisible(R.id.tv_status_right, true)
                            .addOnClickListener(R.id.tv_status_right);
                }

                if (doStatus.contains(OrderStatus.COMPLETE.getStatus())) {
                    helper.setGone(R.id.tv_status_left_complete, true).setText(R.id.tv_status_left_complete, "已完成");
                }
            }

        }

    }

    /**
     * setGone with false sets GONE rather than INVISIBLE, so hidden views take no space. It runs
     * before any code turns a view back on.
     */
    private void resetView(BaseViewHolder helper) {
        helper.setGone(R.id.tv_status_left,false);
        helper.setGone(R.id.tv_status_right,false);
        helper.setGone(R.id.tv_status_left_complete,false);
        helper.setGone(R.id.tv_status_right_onmore,false);
    }
}
