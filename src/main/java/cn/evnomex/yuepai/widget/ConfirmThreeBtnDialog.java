/*
 * Shows a dialog with a title, an optional content line and three tappable text views, styled by
 * R.style.MyDialog. The constructors only store the texts. The views are inflated and filled in
 * onCreate, which the Dialog runs when it is first shown. Each tap is routed by view id to the
 * matching method of the ClickListenerInterface set with setClicklistener.
 */
package cn.evnomex.yuepai.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;

/*
   1、可以通过传参中的content来控制是否显示content，不显示的话直接传null即可
* */

public class ConfirmThreeBtnDialog extends Dialog{

    private Context context;
    private String title;
    private String content;
    private String confirmButtonText;
    private String cacelButtonText;


    /**
     * Read only when a button is tapped, so it may be set before or after show; a tap while it is
     * still null throws a NullPointerException.
     */
    private ClickListenerInterface clickListenerInterface;

    /**
     * One callback per button: confirm, cancel and doAnyway. The dialog never dismisses itself on
     * a tap, so an implementation that wants it closed must call dismiss.
     */
    public interface ClickListenerInterface {

        public void doConfirm();

        public void doCancel();
        public void doAnyway();
    }



    /**
     * Leaves content null, so init hides the content view.
     */
    public ConfirmThreeBtnDialog(Context context, String title, String confirmButtonText, String cacelButtonText) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.title = title;
        this.confirmButtonText = confirmButtonText;
        this.cacelButtonText = cacelButtonText;
    }

    TextView doAnyway;
    public ConfirmThreeBtnDialog(Context context, String title,String content, String confirmButtonText, String cacelButtonText) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.title = title;
        this.confirmButtonText = confirmButtonText;
        this.cacelButtonText = cacelButtonText;
        this.content=content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }



    public void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.confirm_dialog_three, null);
        setContentView(view);

        TextView tv_title = (TextView) view.findViewById(R.id.title);
        TextView tv_confirm = (TextView) view.findViewById(R.id.confirm);
        TextView tv_cancel = (TextView) view.findViewById(R.id.cancel);
        TextView tv_content = (TextView) view.findViewById(R.id.content);
        TextView doAnyway = (TextView) view.findViewById(R.id.doAnyway);

        tv_title.setText(title);
        tv_confirm.setText(confirmButtonText);
        tv_cancel.setText(cacelButtonText);
        // Non-null content is shown and gives the cancel text color_FF5B59; null hides the view
        // with GONE, so it takes no space, and uses color_3478F6 instead.
        if (null!=content){
            tv_content.setText(content);
            tv_content.setVisibility(View.VISIBLE);
            tv_cancel.setTextColor(context.getResources().getColor(R.color.color_FF5B59));

        }else {
            tv_content.setVisibility(View.GONE);
            tv_cancel.setTextColor(context.getResources().getColor(R.color.color_3478F6));
        }

        // All three views dispatch through the same switch on the clicked view's id.
        tv_confirm.setOnClickListener(new clickListener());
        tv_cancel.setOnClickListener(new clickListener());
        doAnyway.setOnClickListener(new clickListener());


        /******  隐藏部分控件相关代码 ********/
        if (PaiApplication.shareworks.equals("0")){
            // When PaiApplication.shareworks equals "0", the confirm button and the confirmLine
            // view are hidden, leaving cancel and doAnyway.
            view.findViewById(R.id.confirmLine).setVisibility(View.GONE);
            tv_confirm.setVisibility(View.GONE);
        }

    }


    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // Ids not listed below are ignored.
            int id = v.getId();
            switch (id) {

                case R.id.confirm:
                    clickListenerInterface.doConfirm();
                    break;
                case R.id.cancel:
                    clickListenerInterface.doCancel();
                    break;
                case R.id.doAnyway:
                    clickListenerInterface.doAnyway();
                    break;
            }
        }

    }

}
