/*
 * Connects BigImgViewerActivity to its layout: the constructor finds each required view under a
 * root view, stores it in the activity's fields, and attaches debounced click listeners that all
 * forward to the activity's onViewClicked. The four clickable views are also kept here, so that
 * unbind can detach their listeners and then null both the activity fields and these references.
 * Construction and unbinding run on the UI thread, and unbind may run only once.
 */
package cn.evnomex.yuepai.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.widget.NoExceptionViewPager;

public class BigImgViewerActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private BigImgViewerActivity target;

  private View collectionClickView;
  private View modelAdviceClickView;
  private View modelPatClickView;
  private View shareClickView;

  @UiThread
  public BigImgViewerActivity_ViewBinding(BigImgViewerActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BigImgViewerActivity_ViewBinding(final BigImgViewerActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the exception thrown when the view is missing from the
    // layout.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoExceptionViewPager.class);
    // This id comes from the cn.evnomex.madou R class rather than this package's R.
    target.ib_left = Utils.findRequiredViewAsType(source, cn.evnomex.madou.R.id.ib_left, "field 'ib_left'", ImageButton.class);
    // The collection image is both a field and a click target, so it is fetched untyped once and
    // then cast to ImageView.
    view = Utils.findRequiredView(source, R.id.iv_collection, "field 'iv_collection' and method 'onViewClicked'");
    target.iv_collection = Utils.castView(view, R.id.iv_collection, "field 'iv_collection'", ImageView.class);
    collectionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvIndicator = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'tvIndicator'", TextView.class);
    target.tv_indicator1 = Utils.findRequiredViewAsType(source, R.id.tv_indicator1, "field 'tv_indicator1'", TextView.class);
    // This view has no field and is bound only for clicks; its reference exists so that unbind can
    // remove the listener.
    view = Utils.findRequiredView(source, R.id.tv_model_advice, "method 'onViewClicked'");
    modelAdviceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_model_pat, "method 'onViewClicked'");
    modelPatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'onViewClicked'");
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BigImgViewerActivity target = this.target;
    // A second unbind fails here instead of reaching the click view references, which the first
    // call already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.ib_left = null;
    target.iv_collection = null;
    target.tvIndicator = null;
    target.tv_indicator1 = null;

    // Each listener is removed before its reference is dropped, so the views stop holding the
    // activity through the anonymous listeners.
    collectionClickView.setOnClickListener(null);
    collectionClickView = null;
    modelAdviceClickView.setOnClickListener(null);
    modelAdviceClickView = null;
    modelPatClickView.setOnClickListener(null);
    modelPatClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
  }
}
