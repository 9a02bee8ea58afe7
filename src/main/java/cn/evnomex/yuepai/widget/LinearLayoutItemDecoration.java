package cn.evnomex.yuepai.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Vertical list spacing: every item but the first gets a gap of the given height (px) above it.
 */
public class LinearLayoutItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public LinearLayoutItemDecoration(float space) {
        // The gap is rounded to whole pixels, so 10.6 becomes 11.
        this.space = Math.round(space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position -1, an item being removed, gets no gap, like the first item.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = space;
        }
    }
}
