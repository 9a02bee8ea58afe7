/*
 * Holds the texts passed to the constructor and applies them to the inflated layout when the
 * dialog is created. Each button forwards its click to the listener set with setClicklistener. The
 * listener is read at click time, so it may be set before or after the dialog is shown.
 */
package cn.evnomex.yuepai.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.evnomex.yuepai.R;

/**
 * A question with two buttons: the confirm button (calls doConfirm) and the cancel button (calls
 * doCancel). Neither closes the dialog by itself.
 */
public class ConfirmDialog extends Dialog {

    /**
     * Kept for inflating the layout in onCreate.
     */
    private Context context;
    private String title;
    private String content;
    private String confirmButtonText;
    private String cancelButtonText;

    private ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {

        void doConfirm();

        void doCancel();
    }

    /**
     * text is the question; no separate content line.
     */
    public ConfirmDialog(Context context, String text, String confirmButtonText, String cancelButtonText) {
        // Passing null as content makes onCreate hide the content line.
        this(context, text, null, confirmButtonText, cancelButtonText);
    }

    public ConfirmDialog(Context context, String title, String content, String confirmButtonText, String cancelButtonText) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.title = title;
        this.content = content;
        this.confirmButtonText = confirmButtonText;
        this.cancelButtonText = cancelButtonText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with the constructor's context in onCreate, which the dialog runs when it is
        // first shown.
        View view = LayoutInflater.from(context).inflate(R.layout.confirm_dialog, null);
        setContentView(view);

        TextView tvTitle = view.findViewById(R.id.title);
        TextView tvContent = view.findViewById(R.id.content);
        TextView tvConfirm = view.findViewById(R.id.confirm);
        TextView tvCancel = view.findViewById(R.id.cancel);

        tvTitle.setText(title);
        // Without content, the view is set to GONE so it takes no space under the title.
        if (content != null) {
            tvContent.setText(content);
            tvContent.setVisibility(View.VISIBLE);
        } else {
            tvContent.setVisibility(View.GONE);
        }
        tvConfirm.setText(confirmButtonText);
        tvCancel.setText(cancelButtonText);

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, the buttons do nothing.
                if (clickListenerInterface != null) {
                    clickListenerInterface.doConfirm();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListenerInterface != null) {
                    clickListenerInterface.doCancel();
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; null turns both buttons off.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }
}
