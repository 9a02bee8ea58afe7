/*
 * Base activity that, in init, looks up optional toolbar views by id, routes the left button to
 * back(), and, when a toolbar exists, makes the status bar translucent and colours the toolbar and
 * status-bar text according to isSystemBarTxtColorDarkMode(). Subclasses then call the helpers to
 * fill the title and to switch the right-hand slot between an image button and a text view. The
 * fields stay null until init runs, and each lookup may also yield null, so most helpers return
 * silently when the views they need are absent.
 */
package cn.evnomex.yuepai.activity.base;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.util.StatusBarUtil;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

/**
 * activity 的基类 封装通用的方法
 */
public abstract class BaseToolbarActivity extends BaseActivity {
    /**
     * Found under R.id.tb; when the layout lacks it, init skips all status-bar and toolbar
     * styling.
     */
    protected Toolbar mToolbar;
    protected ImageButton mIbLeft;
    protected ImageButton mIbRight;
    protected ImageButton mIbRight2;
    protected TextView mTvTitle;
    protected TextView mTvRight;

    /**
     * Lookups only find views already in the activity's content when init runs; any of them may
     * come back null.
     */
    @Override
    protected void init() {
        mToolbar = findViewById(R.id.tb);
        mIbLeft = findViewById(cn.evnomex.madou.R.id.ib_left);
        mIbRight = findViewById(R.id.ib_right);
        mIbRight2 = findViewById(R.id.ib_right2);
        mTvTitle = findViewById(R.id.tv_title);
        mTvRight = findViewById(R.id.tv_right);
        // The left button is optional; its click goes through back(), so a subclass overriding
        // back changes this button's behaviour too.
        if (mIbLeft != null) {
            mIbLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    back(v);
                }
            });
        }
        if (mToolbar != null) {
            //将内容延伸到状态栏区
            QMUIStatusBarHelper.translucent(this);
            //设置状态栏字体颜色
            if (isSystemBarTxtColorDarkMode()) {
                QMUIStatusBarHelper.setStatusBarLightMode(mContext);
                mToolbar.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                mToolbar.setBackgroundColor(getResources().getColor(R.color.color_FFC004));
                QMUIStatusBarHelper.setStatusBarDarkMode(mContext);
            }
            // Runs last, after the status bar is made translucent and the toolbar is coloured.
            StatusBarUtil.setPaddingSmart(mContext, mToolbar);
        }
    }

    /**
     * Default action of the left button: close this activity.
     */
    protected void back(View v) {
        finish();
    }

    /**
     * GONE rather than INVISIBLE, so the hidden toolbar also gives up its layout space.
     */
    protected void showToolBar(boolean show) {
        if (mToolbar != null) {
            mToolbar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A title that empty() rejects leaves the previous text in place.
     */
    protected void setTitleText(String title) {
        if (!empty(title) && mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }

    /**
     * The right image button and mTvRight share one slot: showing the button hides the text. Both
     * views must exist, resId 0 is ignored, and a null listener keeps any earlier listener.
     */
    protected void setImageButtonRightClick(int resId, View.OnClickListener clickListener) {
        if (resId == 0 || mTvRight == null || mIbRight == null) {
            return;
        }
        mIbRight.setImageDrawable(getResources().getDrawable(resId));
        if (clickListener != null) {
            mIbRight.setOnClickListener(clickListener);
        }
        mIbRight.setVisibility(View.VISIBLE);
        mTvRight.setVisibility(View.GONE);
    }

    /**
     * Hides mTvRight but leaves mIbRight as it is, so both image buttons can be visible together;
     * mTvRight must still exist for the call to do anything.
     */
    protected void setImageButtonRight2Click(int resId, View.OnClickListener clickListener) {
        if (resId == 0 || mTvRight == null || mIbRight2 == null) {
            return;
        }
        mIbRight2.setImageDrawable(getResources().getDrawable(resId));
        if (clickListener != null) {
            mIbRight2.setOnClickListener(clickListener);
        }
        mIbRight2.setVisibility(View.VISIBLE);
        mTvRight.setVisibility(View.GONE);
    }

    /**
     * Reverse of setImageButtonRightClick: shows the text and hides mIbRight, while mIbRight2
     * keeps its visibility.
     */
    protected void setTvRightClick(String text, View.OnClickListener clickListener) {
        if (empty(text) || mTvRight == null || mIbRight == null) {
            return;
        }
        mTvRight.setText(text);
        if (clickListener != null) {
            mTvRight.setOnClickListener(clickListener);
        }
        mTvRight.setVisibility(View.VISIBLE);
        mIbRight.setVisibility(View.GONE);
    }

    /**
     * Hides only the text; the image buttons keep their current visibility.
     */
    protected void hideTvRight(){
        mTvRight.setVisibility(View.GONE);
    }

}
