package cn.evnomex.yuepai.widget;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evnomex.yuepai.R;

/**
 * Bottom picker dialog built by TimePickerBuilder: cancel / confirm bar over the WheelTimew
 * wheels. Confirm hands the picked time to the builder's listener.
 */
public class TimePickerViews {

    /**
     * Set before building: the order-time mode, in which the hour wheel holds offsets from 9:00
     * and the minute wheel the two half hours (see WheelTimew). Reset by the screen that set it.
     */
    public static boolean isChange;

    private final Dialog dialog;
    private final WheelTimew wheelTime;

    TimePickerViews(final TimePickerBuilder builder) {
        // tapping outside the dialog dismisses it without calling the listener.
        dialog = new Dialog(builder.context, R.style.MyDialog);
        View root = LayoutInflater.from(builder.context).inflate(R.layout.widget_time_picker, null);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // isChange is captured when the picker is built. Changing it afterwards has no effect on
        // this picker.
        wheelTime = new WheelTimew((LinearLayout) root.findViewById(R.id.time_picker_wheels),
                builder.type, builder.labels, isChange);
        // The range must be set before the picked date, because setPicked clamps the date to it.
        wheelTime.setRange(builder.startDate, builder.endDate);
        wheelTime.setPicked(builder.date);

        TextView cancel = root.findViewById(R.id.time_picker_cancel);
        TextView submit = root.findViewById(R.id.time_picker_submit);
        cancel.setTextColor(builder.cancelColor);
        submit.setTextColor(builder.submitColor);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.listener != null) {
                    // In change mode the Date carries the raw hour offset and the 0/1 minute, as
                    // WheelTimew describes. The view argument is always null.
                    builder.listener.onTimeSelect(wheelTime.getTime(), null);
                }
                dialog.dismiss();
            }
        });
    }

    public void show() {
        dialog.show();
    }
}
