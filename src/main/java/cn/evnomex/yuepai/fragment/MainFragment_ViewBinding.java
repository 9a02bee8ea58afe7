/*
 * Connects a MainFragment to the views of its inflated layout and later undoes that link, as a
 * Butter Knife Unbinder. The constructor looks up each required id under source and casts it into
 * the matching field of target. For the seventeen clickable views it also installs a debouncing
 * listener that forwards the clicked view to target.onViewClicked, so that one method must tell
 * every click target apart. Each view that gets a listener is also kept in one of this object's
 * view-prefixed fields. unbind nulls the target's fields, detaches those listeners and drops the
 * references, and it may run only once.
 */
package cn.evnomex.yuepai.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.widget.RoundAngleImageView;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value means the bindings are already
   * released, and unbind treats a second call as an error.
   */
  private MainFragment target;

  /**
   * Each of these fields holds one view that received a click listener in the constructor, paired
   * one-to-one with a setOnClickListener call. unbind can then detach exactly the listeners this
   * object installed.
   */
  private View view2131297325;

  private View view2131296794;

  private View view2131297304;

  private View view2131296851;

  private View view2131297312;

  private View view2131297315;

  private View view2131297317;

  private View view2131297316;

  private View view2131297299;

  private View view2131297300;

  private View view2131296349;

  private View view2131297311;

  private View view2131296742;

  private View view2131296780;

  private View view2131297313;

  private View view2131297309;

  private View view2131297310;

  /**
   * Must run on the main thread after source holds the inflated layout. If an id is missing,
   * findRequiredView throws IllegalStateException with the quoted description. If a view has the
   * wrong class, castView throws as well, so a layout edit that drops or retypes one of these ids
   * fails here rather than at first use.
   */
  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    // Reused for every clickable lookup. Each result is copied into its own field before the next
    // lookup overwrites this variable.
    View view;
    // The id rl_setting_list_5 is bound to the field setting and cast to ImageView, so that layout
    // entry must be an ImageView or a subclass.
    view = Utils.findRequiredView(source, R.id.rl_setting_list_5, "field 'setting' and method 'onViewClicked'");
    target.setting = Utils.castView(view, R.id.rl_setting_list_5, "field 'setting'", ImageView.class);
    // Saved before the listener is attached, so unbind can later remove the listener from this
    // same view.
    view2131297325 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's re-enable
    // has run on the main loop, then calls doClick. Every handler here routes to the single
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.kefu, "field 'kefu' and method 'onViewClicked'");
    target.kefu = Utils.castView(view, R.id.kefu, "field 'kefu'", ImageView.class);
    view2131296794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field my_fav is bound to the id rl_cameraman_list_2_collect, so search by id, not by
    // field name, when changing the layout.
    view = Utils.findRequiredView(source, R.id.rl_cameraman_list_2_collect, "field 'my_fav' and method 'onViewClicked'");
    target.my_fav = Utils.castView(view, R.id.rl_cameraman_list_2_collect, "field 'my_fav'", RelativeLayout.class);
    view2131297304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // dnMenu is the LinearLayout with id ll_list_4. Like the other clickable views, it reports
    // clicks only through onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_list_4, "field 'dnMenu' and method 'onViewClicked'");
    target.dnMenu = Utils.castView(view, R.id.ll_list_4, "field 'dnMenu'", LinearLayout.class);
    view2131296851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three containers get no listener, so findRequiredViewAsType looks up and casts in one
    // step and no view field is kept for them.
    target.ll_model_list_2 = Utils.findRequiredViewAsType(source, R.id.ll_model_list_2, "field 'll_model_list_2'", LinearLayout.class);
    target.ll_agent_list_2 = Utils.findRequiredViewAsType(source, R.id.ll_agent_list_2, "field 'll_agent_list_2'", LinearLayout.class);
    target.ll_cameraman_list_2 = Utils.findRequiredViewAsType(source, R.id.ll_cameraman_list_2, "field 'll_cameraman_list_2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_list_coin, "field 'rl_list_coin' and method 'onViewClicked'");
    target.rl_list_coin = Utils.castView(view, R.id.rl_list_coin, "field 'rl_list_coin'", RelativeLayout.class);
    view2131297312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The model rows are bound in the order 2_1, 2_3, 2_2. Each binding is independent, so the
    // order has no effect.
    view = Utils.findRequiredView(source, R.id.rl_model_list_2_1, "field 'rl_model_list_2_1' and method 'onViewClicked'");
    target.rl_model_list_2_1 = Utils.castView(view, R.id.rl_model_list_2_1, "field 'rl_model_list_2_1'", RelativeLayout.class);
    view2131297315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_model_list_2_3, "field 'rl_model_list_2_3' and method 'onViewClicked'");
    target.rl_model_list_2_3 = Utils.castView(view, R.id.rl_model_list_2_3, "field 'rl_model_list_2_3'", RelativeLayout.class);
    view2131297317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_model_list_2_2, "field 'rl_model_list_2_2' and method 'onViewClicked'");
    target.rl_model_list_2_2 = Utils.castView(view, R.id.rl_model_list_2_2, "field 'rl_model_list_2_2'", RelativeLayout.class);
    view2131297316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_agent_list_2_1, "field 'rl_agent_list_2_1' and method 'onViewClicked'");
    target.rl_agent_list_2_1 = Utils.castView(view, R.id.rl_agent_list_2_1, "field 'rl_agent_list_2_1'", RelativeLayout.class);
    view2131297299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_agent_list_2_2, "field 'rl_agent_list_2_2' and method 'onViewClicked'");
    target.rl_agent_list_2_2 = Utils.castView(view, R.id.rl_agent_list_2_2, "field 'rl_agent_list_2_2'", RelativeLayout.class);
    view2131297300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound both as a field and as a click source, like the rows above. Its title TextView is
    // bound separately further down, without a listener.
    view = Utils.findRequiredView(source, R.id.bindMangerLayout, "field 'bindMangerLayout' and method 'onViewClicked'");
    target.bindMangerLayout = Utils.castView(view, R.id.bindMangerLayout, "field 'bindMangerLayout'", RelativeLayout.class);
    view2131296349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // discount is bound to rl_list_3_3. rl_list_3_1 and rl_list_3_2, further down, get listeners
    // but no field.
    view = Utils.findRequiredView(source, R.id.rl_list_3_3, "field 'discount' and method 'onViewClicked'");
    target.discount = Utils.castView(view, R.id.rl_list_3_3, "field 'discount'", RelativeLayout.class);
    view2131297311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Cast to the app's RoundAngleImageView, so the layout must use that widget class or a
    // subclass for iv_mine_head.
    view = Utils.findRequiredView(source, R.id.iv_mine_head, "field 'iv_mine_head' and method 'onViewClicked'");
    target.iv_mine_head = Utils.castView(view, R.id.iv_mine_head, "field 'iv_mine_head'", RoundAngleImageView.class);
    view2131296742 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views, bound to fields for the fragment to fill. They have no click handling,
    // so unbind only nulls their fields.
    target.tv_mine_name = Utils.findRequiredViewAsType(source, R.id.tv_mine_name, "field 'tv_mine_name'", TextView.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
    target.copyShow = Utils.findRequiredViewAsType(source, R.id.copyShow, "field 'copyShow'", TextView.class);
    target.tv_cameraman_list_2_3 = Utils.findRequiredViewAsType(source, R.id.tv_cameraman_list_2_3, "field 'tv_cameraman_list_2_3'", TextView.class);
    target.bindMangerTitle = Utils.findRequiredViewAsType(source, R.id.bindMangerTitle, "field 'bindMangerTitle'", TextView.class);
    target.iv_cameraman_next_list_2_3 = Utils.findRequiredViewAsType(source, R.id.iv_cameraman_next_list_2_3, "field 'iv_cameraman_next_list_2_3'", ImageView.class);
    target.authentication = Utils.findRequiredViewAsType(source, R.id.authentication, "field 'authentication'", ImageView.class);
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    target.iv_mine_head_right = Utils.findRequiredViewAsType(source, R.id.iv_mine_head_right, "field 'iv_mine_head_right'", ImageView.class);
    // iv_sign_enter is cast to TextView, so the layout element must be a TextView or a subclass of
    // it.
    view = Utils.findRequiredView(source, R.id.iv_sign_enter, "field 'iv_sign_enter' and method 'onViewClicked'");
    target.iv_sign_enter = Utils.castView(view, R.id.iv_sign_enter, "field 'iv_sign_enter'", TextView.class);
    view2131296780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These last three rows have no target field; the description names only the method. The view
    // field is therefore the only reference unbind has for detaching their listeners.
    view = Utils.findRequiredView(source, R.id.rl_list_personal_data, "method 'onViewClicked'");
    view2131297313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_list_3_1, "method 'onViewClicked'");
    view2131297309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_list_3_2, "method 'onViewClicked'");
    view2131297310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Allowed once per binding. Because the method is marked CallSuper, an override must call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled before any clearing. A second call
    // therefore hits the null check and throws.
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field on the fragment releases its references to the view hierarchy even
    // if the fragment object outlives its views.
    target.setting = null;
    target.kefu = null;
    target.my_fav = null;
    target.dnMenu = null;
    target.ll_model_list_2 = null;
    target.ll_agent_list_2 = null;
    target.ll_cameraman_list_2 = null;
    target.rl_list_coin = null;
    target.rl_model_list_2_1 = null;
    target.rl_model_list_2_3 = null;
    target.rl_model_list_2_2 = null;
    target.rl_agent_list_2_1 = null;
    target.rl_agent_list_2_2 = null;
    target.bindMangerLayout = null;
    target.discount = null;
    target.iv_mine_head = null;
    target.tv_mine_name = null;
    target.tv_code = null;
    target.copyShow = null;
    target.tv_cameraman_list_2_3 = null;
    target.bindMangerTitle = null;
    target.iv_cameraman_next_list_2_3 = null;
    target.authentication = null;
    target.iv_vip = null;
    target.iv_mine_head_right = null;
    target.iv_sign_enter = null;

    // Each anonymous listener captured the final target from the constructor. Without detaching, a
    // view kept elsewhere could still call onViewClicked on this fragment after unbind.
    view2131297325.setOnClickListener(null);
    view2131297325 = null;
    view2131296794.setOnClickListener(null);
    view2131296794 = null;
    view2131297304.setOnClickListener(null);
    view2131297304 = null;
    view2131296851.setOnClickListener(null);
    view2131296851 = null;
    view2131297312.setOnClickListener(null);
    view2131297312 = null;
    view2131297315.setOnClickListener(null);
    view2131297315 = null;
    view2131297317.setOnClickListener(null);
    view2131297317 = null;
    view2131297316.setOnClickListener(null);
    view2131297316 = null;
    view2131297299.setOnClickListener(null);
    view2131297299 = null;
    view2131297300.setOnClickListener(null);
    view2131297300 = null;
    view2131296349.setOnClickListener(null);
    view2131296349 = null;
    view2131297311.setOnClickListener(null);
    view2131297311 = null;
    view2131296742.setOnClickListener(null);
    view2131296742 = null;
    view2131296780.setOnClickListener(null);
    view2131296780 = null;
    view2131297313.setOnClickListener(null);
    view2131297313 = null;
    view2131297309.setOnClickListener(null);
    view2131297309 = null;
    // Every listener field set in the constructor is cleared by this point. A new clickable
    // binding needs matching lines in both the constructor and here.
    view2131297310.setOnClickListener(null);
    view2131297310 = null;
  }
}
