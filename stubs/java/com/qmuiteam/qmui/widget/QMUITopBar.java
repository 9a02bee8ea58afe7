// Stand-in for QMUI 1.x (com.qmuiteam.qmui.widget.QMUITopBar): a title bar with a centred title
// and image buttons added on the left.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class QMUITopBar extends RelativeLayout {

    private TextView titleView;
    private View lastLeftView;

    public QMUITopBar(Context context) {
        this(context, null);
    }

    public QMUITopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextView setTitle(String title) {
        if (titleView == null) {
            titleView = new TextView(getContext());
            titleView.setGravity(Gravity.CENTER);
            titleView.setSingleLine(true);
            // Black is fixed here, whereas QMUI takes the title colour from the topbar's theme
            // attributes.
            titleView.setTextColor(Color.BLACK);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            params.addRule(CENTER_IN_PARENT);
            addView(titleView, params);
        }
        titleView.setText(title);
        return titleView;
    }

    /** Adds an image button with this drawable and id after the other left buttons. */
    public ImageButton addLeftImageButton(int drawableResId, int viewId) {
        ImageButton button = new ImageButton(getContext());
        button.setId(viewId);
        button.setImageResource(drawableResId);
        button.setBackgroundColor(Color.TRANSPARENT);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(size, LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_VERTICAL);
        if (lastLeftView == null) {
            params.addRule(ALIGN_PARENT_LEFT);
        } else {
            params.addRule(RIGHT_OF, lastLeftView.getId());
        }
        addView(button, params);
        lastLeftView = button;
        return button;
    }
}
