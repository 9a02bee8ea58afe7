/*
 * Builds and shows one-off modal dialogs: two coin prompts, a purchase notice and a seven-day
 * check-in view. Each static method inflates its layout into a new Dialog that back and outside
 * taps cannot cancel, fills in text, and wires click handlers. Each handler dismisses the dialog
 * first, then reports to the caller's listener if one was passed. Each method then makes the
 * window background transparent and shows the dialog. No state is kept between calls, and the
 * caller gets no handle to the dialog, so its buttons are the only way to close it.
 */
package cn.evnomex.yuepai.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.widget.CheckInView;

import com.bumptech.glide.Glide;

public class DialogUtils {

    /**
     * Cancel and confirm both call clickListener, which must be non-null by the time either is
     * tapped; the close icon only dismisses, so the caller hears nothing in that case.
     */
    public static void showInsufficientCoinDialog(final Context context, String coinText,String cancelText,String sureText, final ActionClickListener clickListener) {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_coin_view, null);
        final Dialog tipDialog = new Dialog(context);
        tipDialog.setContentView(view);
        // Because back and outside taps are ignored, the handlers wired below are the only exits.
        tipDialog.setCancelable(false);

        ImageView bgIv = view.findViewById(R.id.dialog_bg_iv);
        ImageView closeIv = view.findViewById(R.id.dialog_close_iv);
        TextView coinTv = view.findViewById(R.id.dialog_text);
        TextView cancelTv = view.findViewById(R.id.dialog_cancel_tv);
        TextView sureTv = view.findViewById(R.id.dialog_sure_tv);
        LinearLayout cancelLl = view.findViewById(R.id.dialog_cancel);
        LinearLayout sureLl = view.findViewById(R.id.dialog_sure);

        // Glide loads the background asynchronously, so the image may appear after the dialog is
        // already showing.
        Glide.with(context).load(R.drawable.bg_insufficient_coin).into(bgIv);
        coinTv.setText(coinText);
        cancelTv.setText(cancelText);
        sureTv.setText(sureText);

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });

        cancelLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means the dialog is already closing when the
                // caller's handler runs.
                tipDialog.dismiss();
                clickListener.cancelClick();
            }
        });
        sureLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
                clickListener.ensureClick();
            }
        });

        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        tipDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        tipDialog.show();
    }

    /**
     * Uses the same layout and view ids as showInsufficientCoinDialog but a different background;
     * cancel only dismisses here, so the listener receives just the confirm event.
     */
    public static void showConsumptionCoinDialog(final Context context, String coinText,String cancelText,String sureText,final ActionSureClickListener clickListener) {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_coin_view, null);
        final Dialog tipDialog = new Dialog(context);
        tipDialog.setContentView(view);
        tipDialog.setCancelable(false);

        ImageView bgIv = view.findViewById(R.id.dialog_bg_iv);
        ImageView closeIv = view.findViewById(R.id.dialog_close_iv);
        TextView coinTv = view.findViewById(R.id.dialog_text);
        TextView cancelTv = view.findViewById(R.id.dialog_cancel_tv);
        TextView sureTv = view.findViewById(R.id.dialog_sure_tv);
        LinearLayout cancelLl = view.findViewById(R.id.dialog_cancel);
        LinearLayout sureLl = view.findViewById(R.id.dialog_sure);

        Glide.with(context).load(R.drawable.bg_consumption_coin).into(bgIv);
        coinTv.setText(coinText);
        cancelTv.setText(cancelText);
        sureTv.setText(sureText);

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });

        cancelLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });
        sureLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
                clickListener.ensureClick();
            }
        });

        tipDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        tipDialog.show();
    }

    /**
     * Uses its own layout, where only coinText comes from the caller; no close icon is looked up,
     * so cancel and confirm are the only exits.
     */
    public static void showMpCoinDialog(final Context context, String coinText, final ActionSureClickListener clickListener) {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_mp_coin_view, null);
        final Dialog tipDialog = new Dialog(context);
        tipDialog.setContentView(view);
        tipDialog.setCancelable(false);

        ImageView bgIv = view.findViewById(R.id.dialog_bg_iv);
        TextView coinTv = view.findViewById(R.id.dialog_mp_coin_tv);
        TextView tipTv = view.findViewById(R.id.dialog_mp_tip_tv);
        LinearLayout cancelLl = view.findViewById(R.id.dialog_cancel);
        LinearLayout sureLl = view.findViewById(R.id.dialog_sure);

        Glide.with(context).load(R.drawable.bg_mp_coin).into(bgIv);
        coinTv.setText(coinText);

        // The tip text is fixed here in code rather than read from string resources.
        tipTv.setText("才可获取她的联系方式，模特同意后系统将把她的电话或微信发送给您~\n如48小时候模特未同意，系统将退还萌币到您的账户。");


        cancelLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });
        sureLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
                clickListener.ensureClick();
            }
        });

        tipDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        tipDialog.show();
    }

    /**
     * Takes no listener: its single button only dismisses, so the caller is never told about the
     * tap.
     */
    public static void showMpDialog(final Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_mp_buy_view, null);
        final Dialog tipDialog = new Dialog(context);
        tipDialog.setContentView(view);
        tipDialog.setCancelable(false);

        ImageView bgIv = view.findViewById(R.id.dialog_bg_iv);
        TextView tipTv = view.findViewById(R.id.dialog_mp_tip_tv);
        LinearLayout sureLl = view.findViewById(R.id.dialog_sure);

        // Reuses the background drawable from showMpCoinDialog.
        Glide.with(context).load(R.drawable.bg_mp_coin).into(bgIv);

        tipTv.setText("你已经购买了此模特闪联服务，模特同意后系统将把对方电话发送给您~\n如48小时模特未同意，系统将退还萌币到您的账户");


        sureLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });

        tipDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        tipDialog.show();
    }

    /**
     * checkInText is used twice: it is shown as-is in check_day_tv and parsed as the number of
     * days to mark.
     */
    public static void showCheckInDialog(final Context context, String checkInText, final ActionSureClickListener clickListener) {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_check_in_view, null);
        final Dialog tipDialog = new Dialog(context);
        tipDialog.setContentView(view);
        tipDialog.setCancelable(false);

        ImageView closeIv = view.findViewById(R.id.check_close_iv);
        ImageView bgIv = view.findViewById(R.id.check_bg_iv);
        TextView checkInTv = view.findViewById(R.id.check_day_tv);
        TextView checkInBtnTv = view.findViewById(R.id.check_in);
        CheckInView checkInView1 = view.findViewById(R.id.check_in_view1);
        CheckInView checkInView2 = view.findViewById(R.id.check_in_view2);
        CheckInView checkInView3 = view.findViewById(R.id.check_in_view3);
        CheckInView checkInView4 = view.findViewById(R.id.check_in_view4);
        CheckInView checkInView5 = view.findViewById(R.id.check_in_view5);
        CheckInView checkInView6 = view.findViewById(R.id.check_in_view6);
        CheckInView checkInView7 = view.findViewById(R.id.check_in_view7);

        checkInTv.setText(checkInText);

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });


        // The check-in button is a TextView; tapping it dismisses and fires ensureClick, while the
        // close icon only dismisses.
        checkInBtnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
                clickListener.ensureClick();
            }
        });

        // Array order maps index 0..6 to views 1..7, so the loop below can mark days by position.
        CheckInView[] checkInViews = {checkInView1,checkInView2,checkInView3,checkInView4,checkInView5,checkInView6,checkInView7};
        // Null or empty text counts as 0 days. Any other value must be a base-10 integer, or
        // parseInt throws NumberFormatException and the dialog is never shown.
        int checkDay = !TextUtils.isEmpty(checkInText) ? Integer.parseInt(checkInText) : 0;
        // Selects the first checkDay views and clears the rest. For "3", views 1–3 are selected
        // and 4–7 cleared; values above 7 select all seven, and zero or negative select none.
        for (int i = 0; i < checkInViews.length; i++) {
            if (i < checkDay) {
                checkInViews[i].setSelected(true);
            } else {
                checkInViews[i].setSelected(false);
            }
        }

        tipDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        tipDialog.show();
    }

    /**
     * Two-button callback; in this class only showInsufficientCoinDialog uses it.
     */
    public interface ActionClickListener
    {
        public void cancelClick();
        public void ensureClick();
    }

    /**
     * Confirm-only callback, used by the consumption, mp-coin and check-in dialogs.
     */
    public interface ActionSureClickListener
    {
        public void ensureClick();
    }

}
