// Stand-in for QMUI 1.x (com.qmuiteam.qmui.widget.QMUIEmptyView): a centred block with a title, a
// detail line and a button, shown in place of content that is empty or failed to load. Base of the
// app's widget.REQMUIEmptyView.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class QMUIEmptyView extends FrameLayout {

    private final TextView titleView;
    private final TextView detailView;
    private final Button button;

    public QMUIEmptyView(Context context) {
        this(context, null);
    }

    public QMUIEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Unlike QMUI's empty view, this one has no loading indicator, only the title, detail and
        // button.
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setTextColor(Color.BLACK);
        detailView = new TextView(context);
        detailView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        detailView.setTextColor(Color.GRAY);
        button = new Button(context);
        box.addView(titleView);
        box.addView(detailView);
        box.addView(button);
        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Shows the view; a null or empty title, detail or button text hides that part. */
    public void show(String titleText, String detailText, String buttonText, View.OnClickListener onButtonClickListener) {
        setText(titleView, titleText);
        setText(detailView, detailText);
        setText(button, buttonText);
        button.setOnClickListener(onButtonClickListener);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    private static void setText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
    }
}
