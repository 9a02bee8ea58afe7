package cn.evnomex.yuepai.net;

/**
 * @类说明：网络请求
 */
public interface OnResponseListener<T> {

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
