// Stand-in for the QQ open SDK (Tencent, not served): the login listener.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
