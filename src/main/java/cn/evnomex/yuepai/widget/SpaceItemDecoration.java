/*
 * Gives every RecyclerView item the same margin on each side, passing the stored values through
 * DensityUtil.dip2px with the item's context each time offsets are requested. Offsets add up
 * between neighbours, so the gap between two adjacent items is twice a single value.
 */
package cn.evnomex.yuepai.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.evnomex.yuepai.util.DensityUtil;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Horizontal value, applied to both left and right.
     */
    private int dpLeftRight;
    private int dpTopBottom;
    public SpaceItemDecoration(int dpLeftRight, int dpTopBottom){
        this.dpLeftRight = dpLeftRight;
        this.dpTopBottom =dpTopBottom;
    }
    /**
     * Only delegates to the superclass; the spacing comes from getItemOffsets alone.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    /**
     * Left and right both use dpLeftRight, and top and bottom both use dpTopBottom, for every item
     * regardless of its position.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,RecyclerView.State state) {
        //默认情况下空出距离
        outRect.left = DensityUtil.dip2px(view.getContext(), dpLeftRight);
        outRect.right = DensityUtil.dip2px(view.getContext(), dpLeftRight);
        outRect.bottom = DensityUtil.dip2px(view.getContext(), dpTopBottom);
        outRect.top = DensityUtil.dip2px(view.getContext(), dpTopBottom);
    }


}
