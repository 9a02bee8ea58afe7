/*
 * Shows and hides a loading dialog in response to the handled message codes, on the looper of the
 * thread that created the handler. The dialog is built on the first show message. A dismiss
 * releases it, so the next show builds a new one. The context is held weakly so that a pending
 * dialog does not keep an Activity alive. Cancelling through the back key finishes the hosting
 * Activity, and a cancelable dialog also notifies ProgressCancelListener.
 */
package cn.evnomex.yuepai.net;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.widget.dialog.LoadingDialog;

import java.lang.ref.WeakReference;

/**
 * 类描述：进度条控制过程
 */
class ProgressDialogHandler extends Handler {

    /**
     * Values of Message.what read in handleMessage; any other value is ignored.
     */
    public static final int SHOW_PROGRESS_DIALOG = 1;
    public static final int DISMISS_PROGRESS_DIALOG = 2;

    /**
     * Stays null until the first show message, and is reset to null after a successful dismiss.
     */
    private Dialog dialog;
    private ProgressCancelListener mProgressCancelListener;
    private WeakReference<Context> context;

    /**
     * Decides both Dialog.setCancelable and whether the cancel listener is attached.
     */
    private boolean cancelable;
    /**
     * When false, the dialog is built and configured but never shown.
     */
    private boolean show;

    ProgressDialogHandler(Context context, ProgressCancelListener mProgressCancelListener, boolean cancelable, boolean show) {
        this.context = new WeakReference<>(context);
        this.mProgressCancelListener = mProgressCancelListener;
        this.cancelable = cancelable;
        this.show = show;
    }

    private void initProgressDialog() {
        // Once a dialog exists, further show messages do nothing, even if that dialog was
        // cancelled and is no longer visible.
        if (dialog == null) {
            if (context != null && context.get() != null) {
                dialog = new LoadingDialog(context.get(), R.style.LoadingDialog);
            } else {
                // Falls back to the application context when the Activity was reclaimed; such a
                // dialog is never shown, because the show step below needs an Activity.
                dialog = new LoadingDialog(PaiApplication.getInstance(), R.style.LoadingDialog);
            }
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(cancelable);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // This runs even when cancelable is false. cancel() fires the cancel
                        // listener only if one was attached.
                        ProgressDialogHandler.this.dialog.cancel();
                        if (context.get() instanceof Activity) {
                            ((Activity) context.get()).finish();
                        }
                        // Consuming the back key stops the dialog's default back handling.
                        return true;
                    }
                    return false;
                }
            });

            if (cancelable) {
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        mProgressCancelListener.onCancelProgress();
                    }
                });
            }

            if (!dialog.isShowing()&&show) {
                Context ctx = context.get();
                if (ctx instanceof Activity) {
                    // Skips showing a window on an Activity that is already finishing.
                    if (!((Activity) ctx).isFinishing()) {
                        dialog.show();
                    }
                }
            }
        }
    }

    private void dismissProgressDialog() {
        // A dialog that is not showing, or whose context is invalid, is left in place, and the
        // same instance is reused on the next show.
        if (isValidContext() && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SHOW_PROGRESS_DIALOG:
                initProgressDialog();
                break;
            case DISMISS_PROGRESS_DIALOG:
                dismissProgressDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Only a live, non-finishing Activity counts as valid. A cleared reference or a non-Activity
     * context returns false, so such dialogs are never dismissed here.
     */
    private boolean isValidContext() {
        if (context.get() == null) {
            return false;
        }
        if (context.get() instanceof Activity) {
            return !((Activity) context.get()).isFinishing();
        }
        return false;
    }
}
