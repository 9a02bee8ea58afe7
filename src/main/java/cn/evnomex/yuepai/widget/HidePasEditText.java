/*
 * Turns an EditText into a password field whose right-hand icon switches between masked and plain
 * text. The icon comes from the XML's right compound drawable, read once in init. Each ACTION_UP
 * over it swaps the transformation method and the icon. setDrawableVisible can hide the icon,
 * which also stops the switching.
 */
package cn.evnomex.yuepai.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import cn.evnomex.yuepai.R;

@SuppressLint("AppCompatCustomView")
public class HidePasEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {

    /**
     * 右侧图标的引用
     */
    private Drawable mClearDrawable;
    /**
     * 控件是否有焦点
     */
    private boolean hasFocus;

    public HidePasEditText(Context context) {
        super(context);
    }

    public HidePasEditText(Context context, AttributeSet attrs) {
        // 这里构造方法也很重要，不加这个很多属性不能再XML里面定义
        super(context, attrs);
        init();
    }

    public HidePasEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Index 2 is the right drawable; if the XML sets none, this is null and setBounds throws,
        // so inflating from XML requires one.
        mClearDrawable = getCompoundDrawables()[2];
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }
    boolean isShow=false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {

            if (getCompoundDrawables()[2] != null) {

                // With width 500, right padding 20 and a 40-px icon, a tap counts only where x
                // exceeds 440.
                boolean touchable = event.getX() > (getWidth() - getPaddingRight() - mClearDrawable.getIntrinsicWidth());

                if (touchable) {
                    // Plain text is showing, so mask it and show hide_pas. Otherwise, including a
                    // password inputType or no transformation at all, unmask and show show_pas.
                    if (HideReturnsTransformationMethod.getInstance() == getTransformationMethod()) {
                        setTransformationMethod(PasswordTransformationMethod.getInstance());

                        mClearDrawable = getResources().getDrawable(R.drawable.hide_pas);
                        mClearDrawable.setBounds(0, 0, mClearDrawable.getMinimumWidth(), mClearDrawable.getMinimumHeight());
                        // The nulls also remove any left, top or bottom drawable set earlier.
                        setCompoundDrawables(null, null, mClearDrawable, null);
                    } else {
                        setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                        mClearDrawable = getResources().getDrawable(R.drawable.show_pas);
                        mClearDrawable.setBounds(0, 0, mClearDrawable.getMinimumWidth(), mClearDrawable.getMinimumHeight());
                        setCompoundDrawables(null, null, mClearDrawable, null);
                    }
                }

            }
        }

        // Normal EditText touch handling still runs after the toggle.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 设置右侧图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
     */
    protected void setDrawableVisible(boolean visible) {
        // Keeps the other three drawables; false nulls the right one, and onTouchEvent then skips
        // toggling until it is shown again.
        Drawable right = visible ? mClearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }



}
