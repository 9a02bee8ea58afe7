/*
 * Callback contract like OnResponseListener, plus a hook that fires when the request starts.
 */
package cn.evnomex.yuepai.net;

public interface OnStartResponseListener<T> {
    /**
     * 请求开始
     */
    void onRequestStart();

    /**
     * 成功
     */
    void onSuccess(T obj);

    /**
     * 失败
     */
    void onError(int code, String msg);

    /**
     * 取消
     */
    void onCancel();
}
