/*
 * Binds ModelDetailsActivity's views from the given source view and routes six of them to the
 * activity's single onViewClicked handler. Each clickable view is stored both in the activity's
 * field and in a private field here, so unbind can still remove its listener after the activity
 * field is nulled. The listeners are DebouncingOnClickListener instances, which ignore rapid
 * repeat clicks. unbind clears all seventeen activity fields, then detaches and forgets the six
 * clickable views; a second call throws.
 */
package cn.evnomex.yuepai.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.widget.RoundAngleImageView;

public class ModelDetailsActivity_ViewBinding implements Unbinder {
  private ModelDetailsActivity target;

  /**
   * Clickable views kept only so unbind can clear their listeners; each is non-null between the
   * constructor and unbind.
   */
  private View view2131296001;

  private View view2131296002;

  private View view2131296003;

  private View view2131296004;

  private View view2131296005;

  private View view2131296006;

  @UiThread
  public ModelDetailsActivity_ViewBinding(ModelDetailsActivity target) {
    // The decor view lets the lookup find the ids anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModelDetailsActivity_ViewBinding(final ModelDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // findRequiredView and then castView: the view is needed as a plain View for the listener and
    // as an ImageView for the field, and the message names both for the exception thrown if the id
    // is missing.
    view = Utils.findRequiredView(source, R.id.shareLinke, "field 'share' and method 'onViewClicked'");
    target.share = Utils.castView(view, R.id.shareLinke, "field 'share'", ImageView.class);
    view2131296001 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each of the six listeners passes the clicked view itself, so onViewClicked tells them
        // apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    target.bannerViewModel = Utils.findRequiredViewAsType(source, R.id.banner_view_model, "field 'bannerViewModel'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_model_advice, "field 'tvModelAdvice' and method 'onViewClicked'");
    // tvModelAdvice is cast to ImageView; castView throws if the layout holds a view of another
    // class under this id.
    target.tvModelAdvice = Utils.castView(view, R.id.tv_model_advice, "field 'tvModelAdvice'", ImageView.class);
    view2131296002 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvModelPat is bound here without a click listener.
    target.tvModelPat = Utils.findRequiredViewAsType(source, R.id.tv_model_pat, "field 'tvModelPat'", Button.class);
    view = Utils.findRequiredView(source, R.id.iv_collection, "field 'ivCollection' and method 'onViewClicked'");
    target.ivCollection = Utils.castView(view, R.id.iv_collection, "field 'ivCollection'", ImageView.class);
    view2131296003 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collection, "field 'llCollection' and method 'onViewClicked'");
    target.llCollection = Utils.castView(view, R.id.ll_collection, "field 'llCollection'", LinearLayout.class);
    view2131296004 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_round_image, "field 'ivRoundImage' and method 'onViewClicked'");
    target.ivRoundImage = Utils.castView(view, R.id.iv_round_image, "field 'ivRoundImage'", RoundAngleImageView.class);
    view2131296005 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
    target.career = Utils.findRequiredViewAsType(source, R.id.career, "field 'career'", TextView.class);
    target.order_number = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'order_number'", TextView.class);
    target.weekAndEveryDay = Utils.findRequiredViewAsType(source, R.id.weekAndEveryDay, "field 'weekAndEveryDay'", TextView.class);
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", Toolbar.class);
    target.ib_right = Utils.findRequiredViewAsType(source, R.id.ib_right, "field 'ib_right'", ImageButton.class);
    // ibLeft is looked up by an id from the cn.evnomex.madou R class, not this package's R.
    view = Utils.findRequiredView(source, cn.evnomex.madou.R.id.ib_left, "field 'ibLeft' and method 'onViewClicked'");
    target.ibLeft = Utils.castView(view, cn.evnomex.madou.R.id.ib_left, "field 'ibLeft'", ImageButton.class);
    view2131296006 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModelDetailsActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.share = null;
    target.bannerViewModel = null;
    target.tvModelAdvice = null;
    target.tvModelPat = null;
    target.ivCollection = null;
    target.llCollection = null;
    target.ivRoundImage = null;
    target.tv_name = null;
    target.tv_city = null;
    target.age = null;
    target.career = null;
    target.order_number = null;
    target.weekAndEveryDay = null;
    target.tb = null;
    target.ib_right = null;
    target.ibLeft = null;

    // Listeners are removed through the stored views, since the activity fields were nulled just
    // above.
    view2131296001.setOnClickListener(null);
    view2131296001 = null;
    view2131296002.setOnClickListener(null);
    view2131296002 = null;
    view2131296003.setOnClickListener(null);
    view2131296003 = null;
    view2131296004.setOnClickListener(null);
    view2131296004 = null;
    view2131296005.setOnClickListener(null);
    view2131296005 = null;
    view2131296006.setOnClickListener(null);
    view2131296006 = null;
  }
}
