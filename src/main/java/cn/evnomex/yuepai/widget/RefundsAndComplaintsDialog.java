/*
 * Shows a dialog offering two choices, refund or complaint, and forwards a tap on either to the
 * callback given through setiRefundsAndComplaint. The layout and click handlers are set up in
 * onCreate. Each handler reads the callback field when the tap happens, so the callback can be set
 * before or after the dialog is shown.
 */
package cn.evnomex.yuepai.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.view.View;

import cn.evnomex.yuepai.R;

/**
 * Description: 退款或投诉Dialog
 */
public class RefundsAndComplaintsDialog extends Dialog {
    Context mContext;
    /**
     * Stays null until the setter is called; while null, both options ignore taps and the dialog
     * stays open.
     */
    IRefundsAndComplaint iRefundsAndComplaint;

    public void setiRefundsAndComplaint(IRefundsAndComplaint iRefundsAndComplaint) {
        this.iRefundsAndComplaint = iRefundsAndComplaint;
    }

    public RefundsAndComplaintsDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        setContentView(R.layout.layout_refunds_and_complaints);
        findViewById(R.id.tv_refunds).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes only after a callback has handled the choice, so a tap with no
                // callback leaves it showing.
                if (iRefundsAndComplaint != null) {
                    iRefundsAndComplaint.refunds();
                    dismiss();
                }
            }
        });

        findViewById(R.id.tv_complaints).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iRefundsAndComplaint != null) {
                    iRefundsAndComplaint.complaint();
                    dismiss();
                }
            }
        });
    }

    /**
     * Implemented by the caller to act on whichever option the user picked; exactly one method
     * runs per accepted tap.
     */
    public interface IRefundsAndComplaint {
        void refunds();

        void complaint();
    }
}
