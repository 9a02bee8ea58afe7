/*
 * Connects CompleteFragment to its inflated layout. The constructor looks up each view in source,
 * casts it to the field's type and stores it in the fragment. For the nine clickable rows it also
 * installs a DebouncingOnClickListener that forwards to onViewClicked, and keeps each of those
 * views in its own field so unbind can detach the listener later. unbind clears the fragment's
 * view fields and listeners; a second call on the same binding throws.
 */
package cn.evnomex.yuepai.activity.mine.complete;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;

public class CompleteFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled. unbind sets it to null, and that null is how a repeated
     * unbind is detected.
     */
    private CompleteFragment target;

    /**
     * Clickable views held only so unbind can remove their listeners; each is assigned in the
     * constructor alongside its listener.
     */
    private View view2131297925;
    private View view2131296878;
    private View view2131296830;
    private View view2131296827;
    private View view2131296863;
    private View view2131296844;
    private View view2131296885;
    private View view2131296824;
    private View view2131296838;

    @UiThread
    public CompleteFragment_ViewBinding(final CompleteFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when the id is absent from source or the view is not of the
        // given class; the string names the field for that error message.
        target.tvPatId = Utils.findRequiredViewAsType(source, R.id.tv_patId, "field 'tvPatId'", TextView.class);
        target.llNickname = Utils.findRequiredViewAsType(source, R.id.ll_nickname, "field 'llNickname'", LinearLayout.class);
        // Clickable views use findRequiredView and then castView, so one View reference can be
        // typed for the field, stored for unbind and given the listener.
        view = Utils.findRequiredView(source, R.id.tv_nickname, "field 'tvNickName' and method 'onViewClicked'");
        target.tvNickName = Utils.castView(view, R.id.tv_nickname, "field 'tvNickName'", EditText.class);
        view2131297925 = view;
        // DebouncingOnClickListener drops clicks that follow too closely, then calls doClick.
        // doClick passes the clicked view to onViewClicked, whose switch on the id picks the
        // branch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Same pattern for the sex row; every remaining clickable row below repeats it with its
        // own stored view field.
        view = Utils.findRequiredView(source, R.id.ll_sex, "field 'llSex' and method 'onViewClicked'");
        target.llSex = Utils.castView(view, R.id.ll_sex, "field 'llSex'", LinearLayout.class);
        view2131296878 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
        target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_birthday, "field 'llBirthday' and method 'onViewClicked'");
        target.llBirthday = Utils.castView(view, R.id.ll_birthday, "field 'llBirthday'", LinearLayout.class);
        view2131296830 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
        target.yuepaiIdLayout = Utils.findRequiredViewAsType(source, R.id.yuepaiIdLayout, "field 'yuepaiIdLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_area, "field 'llArea' and method 'onViewClicked'");
        target.llArea = Utils.castView(view, R.id.ll_area, "field 'llArea'", LinearLayout.class);
        view2131296827 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_occupation, "field 'llOccupation' and method 'onViewClicked'");
        target.llOccupation = Utils.castView(view, R.id.ll_occupation, "field 'llOccupation'", LinearLayout.class);
        view2131296863 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etOccupation = Utils.findRequiredViewAsType(source, R.id.et_occupation, "field 'etOccupation'", TextView.class);
        // Container rows that the layout methods only show or hide are bound without listeners.
        target.llModel3Bwh = Utils.findRequiredViewAsType(source, R.id.ll_model_3_bwh, "field 'llModel3Bwh'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_height, "field 'llHeight' and method 'onViewClicked'");
        target.llHeight = Utils.castView(view, R.id.ll_height, "field 'llHeight'", LinearLayout.class);
        view2131296844 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_weight, "field 'llWeight' and method 'onViewClicked'");
        target.llWeight = Utils.castView(view, R.id.ll_weight, "field 'llWeight'", LinearLayout.class);
        view2131296885 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_cup, "field 'llCup' and method 'onViewClicked'");
        target.llCup = Utils.castView(view, R.id.ll_cup, "field 'llCup'", LinearLayout.class);
        view2131296838 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvCup = Utils.findRequiredViewAsType(source, R.id.tv_cup, "field 'tvCup'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_3_bwh, "field 'll3Bwh' and method 'onViewClicked'");
        target.ll3Bwh = Utils.castView(view, R.id.ll_3_bwh, "field 'll3Bwh'", LinearLayout.class);
        view2131296824 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv3Bwh = Utils.findRequiredViewAsType(source, R.id.tv_3_bwh, "field 'tv3Bwh'", TextView.class);
    }

    /**
     * Nulls the fragment's view fields, then detaches each stored listener; the target check makes
     * a second call throw IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        CompleteFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks this binding as released.
        this.target = null;

        target.tvPatId = null;
        target.llNickname = null;
        target.tvNickName = null;
        target.llSex = null;
        target.tvSex = null;
        target.ivNext = null;
        target.llBirthday = null;
        target.tvBirthday = null;
        target.yuepaiIdLayout = null;
        target.llArea = null;
        target.tvArea = null;
        target.llOccupation = null;
        target.etOccupation = null;
        target.llModel3Bwh = null;
        target.llHeight = null;
        target.tvHeight = null;
        target.llWeight = null;
        target.tvWeight = null;
        target.llCup = null;
        target.tvCup = null;
        target.ll3Bwh = null;
        target.tv3Bwh = null;

        // Each anonymous listener captures target, so removing it stops the views from keeping the
        // fragment reachable.
        view2131297925.setOnClickListener(null);
        view2131297925 = null;
        view2131296878.setOnClickListener(null);
        view2131296878 = null;
        view2131296830.setOnClickListener(null);
        view2131296830 = null;
        view2131296827.setOnClickListener(null);
        view2131296827 = null;
        view2131296863.setOnClickListener(null);
        view2131296863 = null;
        view2131296844.setOnClickListener(null);
        view2131296844 = null;
        view2131296885.setOnClickListener(null);
        view2131296885 = null;
        view2131296838.setOnClickListener(null);
        view2131296838 = null;
        view2131296824.setOnClickListener(null);
        view2131296824 = null;
    }
}
