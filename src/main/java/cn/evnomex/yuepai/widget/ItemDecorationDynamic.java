/*
 * Spaces items of a GridLayoutManager along both axes. The cross-axis inset is split by position.
 * mSpace separates rows (or columns), and a non-zero mEdgeSpace adds outer margins. Vertical grids
 * distribute left and right, and horizontal grids apply the same rules to top and bottom.
 */
package cn.evnomex.yuepai.widget;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

public class ItemDecorationDynamic extends RecyclerView.ItemDecoration {
    private int mSpace, mEdgeSpace;
    /**
     * Fixed at construction and used instead of the layout manager's span count, so the two must
     * agree.
     */
    private int spanCount;

    public ItemDecorationDynamic(int mSpace, int spanCount, int mEdgeSpace) {
        this.mSpace = mSpace;//中间距离
        this.spanCount = spanCount;
        this.mEdgeSpace = mEdgeSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int itempos = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter().getItemCount();

        if (manager != null) {
            if (manager instanceof GridLayoutManager) {
                GridLayoutManager layoutManager = (GridLayoutManager) manager;
                int orientation = layoutManager.getOrientation();
                setLinearOffset(orientation, outRect, itempos, itemCount);
            }
        }
    }

    private void setLinearOffset(int orientation, Rect outRect, int itempos, int itemCount) {
        int middle_Space = mSpace;//中间距离
        int edge_Space = mEdgeSpace;

        // With mSpace 30, mEdgeSpace 0 and 3 columns, 60 / 3 = 20 per item.
        float percent = (middle_Space * (spanCount - 1) + edge_Space * 2) / (float) spanCount;

        float left = 0, top = 0, right = 0, bottom = 0;

        int x_i = itempos % spanCount;//X轴列数
        int y_i = itempos / spanCount;//Y轴个数
        if (orientation == LinearLayoutManager.VERTICAL) {
            if (edge_Space == 0) {
                bottom = middle_Space;
                // Columns get left/right 0/20, 10/10 and 20/0, so inner gaps are 30 and the outer
                // edges 0.
                left = (percent) * (x_i) / (spanCount - 1);
                right = (percent - left);
                // Only the row at index itemCount / spanCount drops its bottom gap: with 7 items
                // in 3 columns, item 6.
                if (itemCount / spanCount == y_i) {
                    bottom = 0;
                }
            } else {
                bottom = middle_Space;

                // The first row gets mEdgeSpace on top, and a later row at index itemCount /
                // spanCount gets it at the bottom.
                if (itempos < spanCount) {
                    top = edge_Space;
                } else {
                    if (itemCount / spanCount == y_i) {
                        bottom = edge_Space;
                    }
                }
                left = (percent - edge_Space - edge_Space) * (x_i) / (spanCount - 1) + edge_Space;
                right = percent - left;
            }
        } else {
            // Here x_i is the row within a column, and top/bottom share percent the way left/right
            // do above.
            if (edge_Space == 0) {
                right = middle_Space;
                top = (percent) * (x_i) / (spanCount - 1);
                bottom = (percent - top);
                if (itemCount / spanCount == y_i) {
                    right = 0;
                    left = 0;
                }
            } else {

                right = middle_Space;

                if (itempos < spanCount) {
                    left = edge_Space;

                } else {
                    if (itemCount / spanCount == y_i) {
                        right = edge_Space;
                    }
                }
                top = (percent - edge_Space - edge_Space) * (x_i) / (spanCount - 1) + edge_Space;
                bottom = (percent - top);
            }
        }
        // Every item gets the offsets computed above for its column and orientation.
        outRect.set((int) left, (int) top, (int) right, (int) bottom);
        // Logs bottom and top under the tag TEST for every item measured.
        Log.e("TEST", bottom + ":" + top);
    }
}
