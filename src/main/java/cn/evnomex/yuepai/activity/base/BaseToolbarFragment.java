/*
 * Fragment counterpart of the toolbar base: onViewCreated looks up the toolbar views in the
 * fragment's root view and, when a toolbar is present, pads it via StatusBarUtil and hides the
 * left button. Helpers then fill the title and switch the left and right slots between an image
 * button and a text view. The public fields remain null until onViewCreated has run.
 */
package cn.evnomex.yuepai.activity.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.util.StatusBarUtil;

/**
 * fragment 的基类 封装通用的方法
 */
public abstract class BaseToolbarFragment extends BaseFragment {
  public Toolbar mToolbar;
  public ImageButton mIbLeft;
  public TextView mTvLeft;

  public ImageButton mIbRight;
  public TextView mTvRight;
  public TextView mTvTitle;
  public View viewLine;

  /**
   * Calls super first, then searches the fragment's own root rather than the activity. With a
   * toolbar present, the left button starts hidden, so a layout with tb must also contain ib_left.
   */
  @Override public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    mToolbar = view.findViewById(R.id.tb);
    mIbLeft = view.findViewById(cn.evnomex.madou.R.id.ib_left);
    mIbRight = view.findViewById(R.id.ib_right);
    mTvTitle = view.findViewById(R.id.tv_title);
    mTvLeft = view.findViewById(R.id.tv_left);
    mTvRight = view.findViewById(R.id.tv_right);
    viewLine = view.findViewById(R.id.view_line);
    if (mToolbar != null) {
      StatusBarUtil.setPaddingSmart(mContext, mToolbar);
      mIbLeft.setVisibility(View.GONE);
    }
  }

  /**
   * The divider line viewLine is shown and hidden together with the toolbar.
   */
  protected void showToolBar(boolean show) {
    if (mToolbar != null) {
      mToolbar.setVisibility(show ? View.VISIBLE : View.GONE);
    }
    if (viewLine != null) {
      viewLine.setVisibility(show ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * Empty or null titles are ignored; unlike the other helpers there is no view check, so it suits
   * only layouts containing tv_title.
   */
  protected void setTitleText(String title) {
    if (!TextUtils.isEmpty(title)) {
      mTvTitle.setText(title);
    }
  }

  /**
   * Shows the left image button but does not hide mTvLeft, whereas setTvLeftClick does hide
   * mIbLeft.
   */
  protected void setImageButtonLeftClick(int resId, View.OnClickListener clickListener) {
    if (resId == 0 || mIbLeft == null) {
      return;
    }
    mIbLeft.setImageResource(resId);
    if (clickListener != null) {
      mIbLeft.setOnClickListener(clickListener);
    }
    mIbLeft.setVisibility(View.VISIBLE);
  }

  /**
   * Showing the right image button hides mTvRight; resId 0 or a missing view makes the call do
   * nothing.
   */
  protected void setImageButtonRightClick(int resId, View.OnClickListener clickListener) {
    if (resId == 0 || mIbRight == null || mTvRight == null) {
      return;
    }
    mIbRight.setImageResource(resId);
    if (clickListener != null) {
      mIbRight.setOnClickListener(clickListener);
    }
    mIbRight.setVisibility(View.VISIBLE);
    mTvRight.setVisibility(View.GONE);
  }


  /**
   * Shows the right text and hides the right image button; both views must exist.
   */
  protected void setTvRightClick(String text, View.OnClickListener clickListener) {
    if (TextUtils.isEmpty(text) || mIbRight == null || mTvRight == null) {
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
   * Shows the left text and hides the left image button.
   */
  protected void setTvLeftClick(String text, View.OnClickListener clickListener) {
    if (TextUtils.isEmpty(text) || mIbLeft == null || mTvLeft == null) {
      return;
    }
    mTvLeft.setText(text);
    if (clickListener != null) {
      mTvLeft.setOnClickListener(clickListener);
    }
    mTvLeft.setVisibility(View.VISIBLE);
    mIbLeft.setVisibility(View.GONE);
  }
}
