// Stand-in for the Tencent QQ SDK's com.tencent.tauth.IUiListener (result of a QQ call).
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
