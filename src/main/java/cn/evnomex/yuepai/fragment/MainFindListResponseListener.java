/*
 * Stops the find-list fragment's pull-to-refresh spinner on each of the three request outcomes; on
 * error it also toasts msg, and on error or cancel it calls the fragment's handleError.
 */
package cn.evnomex.yuepai.fragment;

import cn.evnomex.yuepai.bean.MainBean;
import cn.evnomex.yuepai.net.OnResponseListener;

class MainFindListResponseListener implements OnResponseListener<MainBean> {
    private final Main_FindListFragment fragment;

    MainFindListResponseListener(Main_FindListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(MainBean bean) {
        fragment.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onError(int code, String msg) {
        fragment.swipeRefreshLayout.setRefreshing(false);
        fragment.toast(msg);
        fragment.handleError();
    }

    @Override
    public void onCancel() {
        fragment.swipeRefreshLayout.setRefreshing(false);
        fragment.handleError();
    }
}
