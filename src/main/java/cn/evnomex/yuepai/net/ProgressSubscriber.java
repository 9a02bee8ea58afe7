/*
 * RxJava 1 subscriber meant to be passed to RetrofitHttpUtil.toSubscribe. onStart raises the
 * dialog, onNext passes each result to the listener, and onCompleted or onError takes the dialog
 * down. onError also turns the throwable into a code and a text for the listener.
 */
package cn.evnomex.yuepai.net;

import android.content.Context;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;
import rx.Subscriber;

/**
 * Hands a request's outcome to an OnResponseListener, showing the loading dialog meanwhile when
 * asked. Server failures arrive as onError(code, msg) with the envelope's code and msg; network
 * failures as onError(NETWORK_ERROR or the HTTP status, text). Cancelling the dialog unsubscribes
 * and calls onCancel.
 */
public class ProgressSubscriber<T> extends Subscriber<T> implements ProgressCancelListener {
    /**
     * Code used for each failure that carries neither a server code nor an HTTP status.
     */
    public static final int NETWORK_ERROR = -1;

    private final OnResponseListener<T> mListener;
    private final ProgressDialogHandler mHandler;
    private final boolean showProgress;

    public ProgressSubscriber(OnResponseListener<T> listener, Context context, boolean showProgress) {
        this.mListener = listener;
        this.showProgress = showProgress;
        // The handler gets this subscriber as its cancel listener, so cancelling the dialog lands
        // in onCancelProgress.
        this.mHandler = new ProgressDialogHandler(context, this, true, showProgress);
    }

    private void showProgressDialog() {
        if (showProgress) {
            mHandler.obtainMessage(ProgressDialogHandler.SHOW_PROGRESS_DIALOG).sendToTarget();
        }
    }

    private void dismissProgressDialog() {
        // Posted even when no dialog was shown, so a subscriber built with showProgress false
        // still sends a dismiss.
        mHandler.obtainMessage(ProgressDialogHandler.DISMISS_PROGRESS_DIALOG).sendToTarget();
    }

    @Override
    public void onStart() {
        showProgressDialog();
    }

    @Override
    public void onCompleted() {
        dismissProgressDialog();
    }

    @Override
    public void onError(Throwable e) {
        dismissProgressDialog();
        if (mListener == null) {
            return;
        }
        // Order matters: SocketTimeoutException, ConnectException and UnknownHostException are all
        // IOExceptions, so they must be tested before the plain IOException branch. Example: an
        // envelope with code 401 arrives as onError(401, msg), and an HTTP 500 arrives as
        // onError(500, the server-error text).
        if (e instanceof ApiException) {
            mListener.onError(((ApiException) e).getCode(), e.getMessage());
        } else if (e instanceof HttpException) {
            mListener.onError(((HttpException) e).code(), "服务器异常，请稍后再试");
        } else if (e instanceof SocketTimeoutException) {
            mListener.onError(NETWORK_ERROR, "网络连接超时，请检查网络");
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            mListener.onError(NETWORK_ERROR, "网络连接失败，请检查网络");
        } else if (e instanceof IOException) {
            mListener.onError(NETWORK_ERROR, "网络异常，请稍后再试");
        } else {
            mListener.onError(NETWORK_ERROR, "数据异常：" + e.getMessage());
        }
    }

    @Override
    public void onNext(T t) {
        // May receive null when the envelope's data is null.
        if (mListener != null) {
            mListener.onSuccess(t);
        }
    }

    @Override
    public void onCancelProgress() {
        // Unsubscribing first keeps a late onNext or onError from reaching the listener after
        // onCancel.
        if (!isUnsubscribed()) {
            unsubscribe();
        }
        if (mListener != null) {
            mListener.onCancel();
        }
    }
}
