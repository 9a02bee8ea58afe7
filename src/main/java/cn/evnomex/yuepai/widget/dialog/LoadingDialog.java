/*
 * A themed dialog whose layout_loading image pulses while it is shown. Dialog runs onCreate on the
 * first show, and onCreate sets imageView, so the image exists before show() starts the animation.
 * The animatorSet field links show() and onStop(): show builds a fresh set and onStop cancels it.
 */
package cn.evnomex.yuepai.widget.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import cn.evnomex.yuepai.R;

public class LoadingDialog extends Dialog {

    private Context context;

    private ImageView imageView;

    /**
     * Stays null until the first show; each later show replaces it.
     */
    private AnimatorSet animatorSet;

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        setContentView(R.layout.layout_loading);
        imageView = ((ImageView) findViewById(R.id.iv_loading));
    }

    /**
     * X and Y scale together from 1 down to 0.7 and back each second, repeating until the dialog
     * stops; called on every show, so each show replaces the previous set.
     */
    private void startAnimator() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        ObjectAnimator scaleAnim1 = ObjectAnimator.ofFloat(imageView, "scaleY", 1, .7f, 1);
        scaleAnim1.setRepeatCount(ValueAnimator.INFINITE);
        scaleAnim1.setRepeatMode(ValueAnimator.RESTART);
        ObjectAnimator scaleAnim2 = ObjectAnimator.ofFloat(imageView, "scaleX", 1, .7f, 1);
        scaleAnim2.setRepeatCount(ValueAnimator.INFINITE);
        scaleAnim2.setRepeatMode(ValueAnimator.RESTART);
        animatorSet = new AnimatorSet();
        animatorSet.play(scaleAnim2).with(scaleAnim1);
        animatorSet.setDuration(1000);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.start();
    }

    @Override
    public void show() {
        // super.show() must come first because it triggers onCreate on the first show, which sets
        // the imageView that the animators target.
        super.show();
        startAnimator();
    }

    @Override
    protected void onStop() {
        // The animators repeat forever, so they are cancelled here to stop them running after the
        // dialog stops.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        super.onStop();
    }
}
