/*
 * Builds a compound row by inflating layout_check_in_view into this LinearLayout, then sets its
 * label and selected state from the CheckInItemLayout attributes in the XML.
 */
package cn.evnomex.yuepai.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.evnomex.yuepai.R;

public class CheckInView extends LinearLayout {
    public CheckInView(Context context) {
        super(context);
    }

    public CheckInView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View view= LayoutInflater.from(context).inflate(R.layout.layout_check_in_view,this,true);
        LinearLayout llCheckIn=view.findViewById(R.id.check_in_ll);
        TextView tvCheckIn=view.findViewById(R.id.check_in_tv);
        // When the XML sets no checked value, getBoolean falls back to false, so the row starts
        // unselected; a missing title makes getString return null.
        TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.CheckInItemLayout);
        // index 0: title text, index 1: checked state
        String title=typedArray.getString(0);
        boolean isChecked=typedArray.getBoolean(1,false);
        tvCheckIn.setText(title);
        llCheckIn.setSelected(isChecked);
    }
}
