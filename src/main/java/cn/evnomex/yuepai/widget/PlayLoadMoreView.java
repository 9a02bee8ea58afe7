/*
 * Supplies the layout and the three state view ids that the adapter library's load-more footer
 * shows and hides. All three ids must exist in widget_load_more.
 */
package cn.evnomex.yuepai.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import cn.evnomex.yuepai.R;

/**
 * The app's list footer: loading, failed (tap to retry) and no-more states.
 */
public class PlayLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.widget_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
