package cn.evnomex.yuepai.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The home screen's category tabs: the tab library's SlidingTabLayout under the app's name.
 */
public class SlidingTabLayout extends com.flyco.tablayout.SlidingTabLayout {

    public SlidingTabLayout(Context context) {
        super(context);
    }

    /**
     * Lets layouts inflate the tabs; the attributes go unchanged to the library class.
     */
    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
