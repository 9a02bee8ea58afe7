// Stand-in for QMUI 1.x (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton): a Button whose
// background is a QMUIRoundButtonDrawable built from the qmui_* attributes.
package com.qmuiteam.qmui.widget.roundwidget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class QMUIRoundButton extends AppCompatButton {

    public QMUIRoundButton(Context context) {
        this(context, null);
    }

    public QMUIRoundButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.support.v7.appcompat.R.attr.buttonStyle);
    }

    public QMUIRoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackground(QMUIRoundButtonDrawable.fromAttributeSet(context, attrs, defStyleAttr));
        // the round drawable has no insets: the vertical ones of the button background it replaces go too
        setPaddingRelative(getPaddingStart(), 0, getPaddingEnd(), 0);
    }
}
