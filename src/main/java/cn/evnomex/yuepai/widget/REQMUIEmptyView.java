package cn.evnomex.yuepai.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.qmuiteam.qmui.widget.QMUIEmptyView;

/**
 * The home screen's empty/error state: QMUIEmptyView (show(title, detail, button, listener),
 * hide()) under the app's name.
 */
public class REQMUIEmptyView extends QMUIEmptyView {

    public REQMUIEmptyView(Context context) {
        super(context);
    }

    /**
     * Needed when the view is inflated from an XML layout; attributes pass straight to
     * QMUIEmptyView.
     */
    public REQMUIEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
