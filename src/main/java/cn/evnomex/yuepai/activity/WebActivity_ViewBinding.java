/*
 * Binds WebActivity's progressWebView by looking up R.id.webview in the given view, or by default
 * in the activity's decor view, and clears it again on unbind.
 */
package cn.evnomex.yuepai.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.widget.ProgressWebView;

public class WebActivity_ViewBinding implements Unbinder {
    private WebActivity target;

    @UiThread
    public WebActivity_ViewBinding(WebActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebActivity_ViewBinding(WebActivity target, View source) {
        this.target = target;

        target.progressWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'progressWebView'", ProgressWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebActivity target = this.target;
        // unbind may run only once; a second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressWebView = null;
    }
}
