// Stand-in for the Tencent QQ open SDK (not served by any registry here): QQ is never installed, so sign-in and share end as cancelled.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
