// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.loadmore.LoadMoreView):
// the footer row a BaseQuickAdapter shows while paging. A subclass names its layout and the three
// child views (loading, failed, no more data); this class shows the one that fits the status.
package com.chad.library.adapter.base.loadmore;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class LoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int loadMoreStatus = STATUS_DEFAULT;
    private boolean loadMoreEndGone = false;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.loadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return loadMoreStatus;
    }

    public final void setLoadMoreEndGone(boolean loadMoreEndGone) {
        this.loadMoreEndGone = loadMoreEndGone;
    }

    /**
     * This stub returns the flag even when getLoadEndViewId() is 0; the library returns true in
     * that case.
     */
    public final boolean isLoadEndMoreGone() {
        return loadMoreEndGone;
    }

    /** Builds the footer view; by default inflates {@link #getLayoutId()}. */
    public View createView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
    }

    /** Shows the child view that matches the current status and hides the others. */
    public void convert(BaseViewHolder holder) {
        // STATUS_DEFAULT shows the loading view too: the adapter asks for the next page as soon as
        // the footer is bound, so it never sits idle on screen.
        boolean loading = loadMoreStatus == STATUS_LOADING || loadMoreStatus == STATUS_DEFAULT;
        show(holder, getLoadingViewId(), loading);
        show(holder, getLoadFailViewId(), loadMoreStatus == STATUS_FAIL);
        if (getLoadEndViewId() != 0) {
            show(holder, getLoadEndViewId(), loadMoreStatus == STATUS_END);
        }
    }

    private static void show(BaseViewHolder holder, int viewId, boolean visible) {
        View view = holder.getView(viewId);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public abstract @LayoutRes int getLayoutId();

    protected abstract @IdRes int getLoadingViewId();

    protected abstract @IdRes int getLoadFailViewId();

    /** 0 when the layout has no "no more data" view. */
    protected abstract @IdRes int getLoadEndViewId();
}
