/*
 * Inflates the share layout into a full-width, focusable popup and sends its five buttons to one
 * click handler. onClick turns a platform button into a share id for the listener.
 */
package cn.evnomex.yuepai.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.evnomex.yuepai.R;

/**
 * Bottom share sheet. A tap on a platform reports its id: 2 WeChat, 3 WeChat Moments, 4 QQ,
 * 6 QZone. Cancel or a tap outside closes it.
 */
public class ModelSharePopWin extends PopupWindow implements View.OnClickListener {

    public interface OnShareClickListener {
        void onShareClickListener(int shareId);
    }

    private OnShareClickListener onShareClickListener;

    public ModelSharePopWin(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.pop_model_share, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        view.findViewById(R.id.share_wechat).setOnClickListener(this);
        view.findViewById(R.id.share_moments).setOnClickListener(this);
        view.findViewById(R.id.share_qq).setOnClickListener(this);
        view.findViewById(R.id.share_qzone).setOnClickListener(this);
        view.findViewById(R.id.share_cancel).setOnClickListener(this);
        setOutsideTouchable(true);
        // A background drawable lets touches outside the popup dismiss it; colour 0 keeps that
        // background fully transparent.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setOnShareClickListener(OnShareClickListener listener) {
        this.onShareClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        int shareId;
        if (id == R.id.share_wechat) {
            shareId = 2;
        } else if (id == R.id.share_moments) {
            shareId = 3;
        } else if (id == R.id.share_qq) {
            shareId = 4;
        } else if (id == R.id.share_qzone) {
            shareId = 6;
        } else {
            // The only other view with this handler is the cancel button, which closes the sheet
            // without telling the listener.
            dismiss();
            return;
        }
        // A platform tap does not dismiss the sheet; the listener has to call dismiss if the sheet
        // should close.
        if (onShareClickListener != null) {
            onShareClickListener.onShareClickListener(shareId);
        }
    }
}
