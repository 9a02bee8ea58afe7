/*
 * Adds fixed spacing to items of a GridLayoutManager, based only on each item's column. The first
 * column gets the wide lefts margin on its left, and every other column gets it on its right. Top
 * and bottom are fixed. Other layout managers keep the zero offsets set by the base class.
 */
package cn.evnomex.yuepai.widget;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.evnomex.yuepai.util.DensityUtil;

public class ItemDecoration extends RecyclerView.ItemDecoration {
    private int mSpace, mEdgeSpace;
    private int lefts = DensityUtil.dip2px(20);//边界左右间距
    private int center = DensityUtil.dip2px(15);//格子中间间距
    /**
     * Integer half of center, so an odd value rounds down.
     */
    private int topBottom = center/2;//上下边界
    private int spanCount;
    public ItemDecoration(int mSpace, int spanCount, int mEdgeSpace) {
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
        int columns = spanCount;
        int edge_Space = mEdgeSpace;
        int spanCount1 = spanCount;//列数
        // A view with no adapter position (-1) and two or more columns gives -1 and takes the else
        // branch. With lefts 40 and center 30, item 0 gets (40, 15, 15, 15), and item 3 of two
        // columns gets (15, 15, 40, 15).
        int x_i = itempos % spanCount1;//X轴
        int y_i = itempos / spanCount1;//Y轴
        if (x_i == 0) {
            outRect.set(lefts, topBottom, center / 2, topBottom);
        } else {
            outRect.set(center / 2, topBottom, lefts, topBottom);
        }
    }
}
