/*
 * Spaces items of a GridLayoutManager. In a vertical grid every column gets the same total
 * horizontal inset, with mEdgeSpace on the outer edges. In a horizontal grid the first and last
 * columns get mEdgeSpace and the rest mSpace on the right. Every item gets a top of
 * DensityUtil.dip2px(11) and no bottom.
 */
package cn.evnomex.yuepai.widget;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.evnomex.yuepai.util.DensityUtil;

public class ItemDecorationCoin extends RecyclerView.ItemDecoration {
    int mSpace, mEdgeSpace;
    int spanCount;

    public ItemDecorationCoin(int mSpace, int spanCount, int mEdgeSpace) {
        this.spanCount = spanCount;//列表数量个数
        this.mSpace = mSpace;//中间距离
        this.mEdgeSpace = mEdgeSpace;//外边距
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int itempos = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter().getItemCount();

        if (manager != null) {
            if (manager instanceof GridLayoutManager) {
                GridLayoutManager layoutManager = (GridLayoutManager) manager;
                int orientation = layoutManager.getOrientation();
                // This span count comes from the layout manager, not from the constructor.
                int spanCount = layoutManager.getSpanCount();
                setGrid(orientation, spanCount, outRect, itempos, itemCount);
            }
        }
    }

    private void setGrid(int orientation, int spanCount, Rect outRect, int itempos, int itemCount) {
        int middle_Space = mSpace;//中间距离
        int edge_Space = mEdgeSpace;

        float percent;
        if (orientation == LinearLayoutManager.VERTICAL) {
            // With mSpace 20, mEdgeSpace 30 and 3 columns, (40 + 60) / 3 = 33.33 per item.
            percent = (middle_Space * (spanCount - 1) + edge_Space * 2) / (float) spanCount;

        } else {
            percent = (middle_Space * (spanCount - 1) + edge_Space * 2) / (float) spanCount;

        }
        float left = 0, right = 0;

        int x_i = itempos % spanCount;//X轴列数
        int y_i = itempos / spanCount;//Y轴个数
        if (orientation == LinearLayoutManager.VERTICAL) {
            if (spanCount == 1) {
                outRect.set(edge_Space, DensityUtil.dip2px(11), edge_Space, 0);
                return;
            }
            // In that example left/right is 30/3.33, 16.67/16.67 and 3.33/30, so neighbouring
            // insets add to 20. The later int cast truncates them to 30/3, 16/16 and 3/30.
            left = (percent - edge_Space - edge_Space) * (x_i) / (spanCount - 1) + edge_Space;
            right = percent - left;

        } else {
            right = middle_Space;
            if (itempos < spanCount) {
                left = edge_Space;
            }
            // Finds the last column: with 7 items and span 3, item 6 is alone in column 2; with 6
            // items, column 1 (items 3 to 5) is last.
            if (itemCount % spanCount != 0 && itemCount / spanCount == y_i || itemCount%spanCount == 0 && itemCount/spanCount == y_i+1) {
                right = edge_Space;
            }
        }
        outRect.set((int) left, DensityUtil.dip2px(11), (int) right, 0);
    }
}
