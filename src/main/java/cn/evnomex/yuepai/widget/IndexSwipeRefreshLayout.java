/*
 * Keeps sideways drags inside this SwipeRefreshLayout for a horizontally scrolling child, while
 * vertical drags still reach the refresh handling. Once a move is judged horizontal, mIsVpDragger
 * holds that choice until ACTION_UP, ACTION_CANCEL or the next ACTION_DOWN.
 */
package cn.evnomex.yuepai.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class IndexSwipeRefreshLayout extends SwipeRefreshLayout {

    private boolean mIsVpDragger;
    private float startY;
    private float startX;

    public IndexSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                startX = event.getX();
                mIsVpDragger = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // 如果viewpager正在拖拽中，那么不拦截它的事件，直接return false；
                if (mIsVpDragger) {
                    return false;
                }

                // 获取当前手指位置
                float endY = event.getY();
                float endX = event.getX();
                float distanceX = Math.abs(endX - startX);
                float distanceY = Math.abs(endY - startY);
                // 如果X轴位移大于Y轴位移，那么将事件交给viewPager处理。
                if (distanceX >= distanceY) {
                    // Ties count as horizontal, so a move with no travel also releases the
                    // gesture. Down at (100,100) and a move to (130,110) gives 30 ≥ 10.
                    mIsVpDragger = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // 初始化标志
                mIsVpDragger = false;
                break;

        }
        // 如果Y轴位移大于X轴，事件交给swiperefreshLayout处理。
        return super.onInterceptTouchEvent(event);
    }
}
