package cn.evnomex.yuepai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scroller of the pre-login screen's picture strip, which the screen scrolls itself.
 */
public class ObservableScrollView extends HorizontalScrollView {

    /**
     * Adds nothing to HorizontalScrollView. The three constructors let it be inflated from XML,
     * with or without a style.
     */
    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
