/*
 * Callback fired when the loading dialog is cancelled.
 */
package cn.evnomex.yuepai.net;

/**
 * @类说明：请求进度条框监听
 */
public interface ProgressCancelListener {
    void onCancelProgress();
}
