/*
 * Gives an EditText a tap-to-clear icon in its right compound-drawable slot, driven by focus and
 * text changes. init captures the icon, hides it, and registers the view as its own focus listener
 * and text watcher. onFocusChange and onTextChanged then show the icon only while the field is
 * focused and not empty. onTouchEvent clears the text when a touch is released over the icon's
 * area.
 */
package cn.evnomex.yuepai.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.evnomex.yuepai.R;

/**
 * EditText with a clear icon on the right, shown while it has focus and holds text; tapping the
 * icon empties the field. The right drawable from XML is used as the icon, else widget_clear.
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    /**
     * Kept here while hidden, because hiding removes it from the compound drawables.
     */
    private Drawable mClearDrawable;
    /**
     * Records the last focus change so that onTextChanged knows whether the icon may show.
     */
    private boolean hasFocus;

    public ClearEditText(Context context) {
        super(context);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // getCompoundDrawables returns left, top, right and bottom, so index 2 is the right
        // drawable.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(context, R.drawable.widget_clear);
        }
        // Bounds are needed because setCompoundDrawables draws a drawable with its own bounds,
        // which would otherwise be empty.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        // A focus listener registered later by other code replaces this one, and the icon would
        // then stop following focus.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Testing the right slot, not mClearDrawable, means taps do nothing while the icon is
        // hidden.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The hit area is the band between the text area's right edge and the right padding.
            // Example: width 300, total right padding 60 and right padding 10, so a release at x
            // between 240 and 290 clears the field.
            boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                    && event.getX() < (getWidth() - getPaddingRight());
            if (touchable) {
                setText("");
            }
        }
        // The event still reaches the EditText, so cursor placement and focus handling keep
        // working.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        setClearIconVisible(hasFocus && length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Without focus the icon stays hidden, even when code sets the text.
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] d = getCompoundDrawables();
        // The left, top and bottom drawables are kept; only the right slot changes.
        setCompoundDrawables(d[0], d[1], visible ? mClearDrawable : null, d[3]);
    }
}
