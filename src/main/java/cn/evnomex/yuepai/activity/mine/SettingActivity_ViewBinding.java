/*
 * Binds SettingActivity's layout views to its fields and sends clicks on seven of them to one
 * shared handler, onViewClicked. The constructor finds each id under a source view, checks its
 * type and assigns it to the target. The seven clickable views are also kept in this object's own
 * fields, so that unbind can later detach their listeners. unbind may be called only once; it
 * returns every view field on the target to null.
 */
package cn.evnomex.yuepai.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evnomex.madou.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared at the start of unbind; a null here is how a second unbind
   * call is detected.
   */
  private SettingActivity target;

  /**
   * Each of these View fields holds one clickable view found in the constructor, kept only so
   * unbind can remove its listener; all seven are set together and cleared together.
   */
  private View view2131296628;

  private View view2131297297;

  private View view2131297318;

  private View view2131297320;

  private View view2131297305;

  private View view2131297296;

  private View view2131297307;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The window's decor view is the search root, so every required id must already be in the
    // inflated content view when this runs, or the lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent, naming the field and
    // method from this description string; castView also throws if the view is not an ImageButton.
    view = Utils.findRequiredView(source, R.id.ib_left, "field 'ibLeft' and method 'onViewClicked'");
    target.ibLeft = Utils.castView(view, R.id.ib_left, "field 'ibLeft'", ImageButton.class);
    view2131296628 = view;
    // Every clickable view forwards to the same onViewClicked, so the handler has to tell the
    // sources apart by view id; the debouncing listener collapses rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Ids are read from both the cn.evnomex.madou.R and the cn.evnomex.yuepai.R classes. A layout
    // change has to keep each id where it is looked up here.
    target.tvTitle = Utils.findRequiredViewAsType(source, cn.evnomex.yuepai.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tv_clear = Utils.findRequiredViewAsType(source, cn.evnomex.yuepai.R.id.tv_clear, "field 'tv_clear'", TextView.class);
    target.tb = Utils.findRequiredViewAsType(source, cn.evnomex.yuepai.R.id.tb, "field 'tb'", RelativeLayout.class);
    // Same pattern as ib_left: look up, cast to the field's type, keep a reference for unbind,
    // attach the forwarding listener.
    view = Utils.findRequiredView(source, cn.evnomex.yuepai.R.id.rl_account_bind, "field 'rlAccountBind' and method 'onViewClicked'");
    target.rlAccountBind = Utils.castView(view, cn.evnomex.yuepai.R.id.rl_account_bind, "field 'rlAccountBind'", RelativeLayout.class);
    view2131297297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, cn.evnomex.yuepai.R.id.rl_modify_password, "field 'rlModifyPassword' and method 'onViewClicked'");
    target.rlModifyPassword = Utils.castView(view, cn.evnomex.yuepai.R.id.rl_modify_password, "field 'rlModifyPassword'", RelativeLayout.class);
    view2131297318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, cn.evnomex.yuepai.R.id.rl_opinion_feedback, "field 'rlOpinionFeedback' and method 'onViewClicked'");
    target.rlOpinionFeedback = Utils.castView(view, cn.evnomex.yuepai.R.id.rl_opinion_feedback, "field 'rlOpinionFeedback'", RelativeLayout.class);
    view2131297320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, cn.evnomex.yuepai.R.id.rl_clear_cache, "field 'rlClearCache' and method 'onViewClicked'");
    target.rlClearCache = Utils.castView(view, cn.evnomex.yuepai.R.id.rl_clear_cache, "field 'rlClearCache'", RelativeLayout.class);
    view2131297305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, cn.evnomex.yuepai.R.id.rl_about_us, "field 'rlAboutUs' and method 'onViewClicked'");
    target.rlAboutUs = Utils.castView(view, cn.evnomex.yuepai.R.id.rl_about_us, "field 'rlAboutUs'", RelativeLayout.class);
    view2131297296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, cn.evnomex.yuepai.R.id.rl_exit, "field 'rlExit' and method 'onViewClicked'");
    target.rlExit = Utils.castView(view, cn.evnomex.yuepai.R.id.rl_exit, "field 'rlExit'", RelativeLayout.class);
    view2131297307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last two views are bound as fields only, with no listener, so unbind just nulls their
    // fields.
    target.model_shanlian = Utils.findRequiredViewAsType(source, cn.evnomex.yuepai.R.id.model_shanlian, "field 'model_shanlian'", RelativeLayout.class);
    target.switch1 = Utils.findRequiredViewAsType(source, cn.evnomex.yuepai.R.id.switch1, "field 'switch1'", Switch.class);
  }

  /**
   * Clears this.target before anything else, so a second call throws IllegalStateException instead
   * of touching fields that were already released.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all twelve view fields the constructor assigned, so the activity no longer holds
    // references to these views.
    target.ibLeft = null;
    target.tvTitle = null;
    target.tv_clear = null;
    target.tb = null;
    target.rlAccountBind = null;
    target.rlModifyPassword = null;
    target.rlOpinionFeedback = null;
    target.rlClearCache = null;
    target.rlAboutUs = null;
    target.rlExit = null;
    target.model_shanlian = null;
    target.switch1 = null;

    // Listeners are removed through the stored views, not through the target's fields, because the
    // target fields were already nulled above; each reference is dropped after its listener is
    // cleared.
    view2131296628.setOnClickListener(null);
    view2131296628 = null;
    view2131297297.setOnClickListener(null);
    view2131297297 = null;
    view2131297318.setOnClickListener(null);
    view2131297318 = null;
    view2131297320.setOnClickListener(null);
    view2131297320 = null;
    view2131297305.setOnClickListener(null);
    view2131297305 = null;
    view2131297296.setOnClickListener(null);
    view2131297296 = null;
    view2131297307.setOnClickListener(null);
    view2131297307 = null;
  }
}
