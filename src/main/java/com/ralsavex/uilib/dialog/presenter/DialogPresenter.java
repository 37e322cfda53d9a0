/*
 * Contract for a dialog content controller. Setters hand it the fragment, dialog, page host,
 * callbacks, config and listener. createView builds its view inside the given container, and
 * close, dismissDialog, start and onDestroy drive its lifecycle.
 */
package com.ralsavex.uilib.dialog.presenter;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.page.DialogPageTag;

/**
 * 对话框内容控制器的接口定义
 */

public interface DialogPresenter<T> {
    /**
     * 设置事件回调
     */
    void setListener(Object listener);

    View createView(ViewGroup container);

    void setPageHost(DialogPageTag pageHost);
    void setFragment(Fragment fragment);
    void setDialog(Dialog dialog);
    void setCallbacks(DialogCallbacks callbacks);
    void onDestroy();
    void close(int closeCode);
    void setConfig(DialogParams<T> config);
    void dismissDialog();
    void start();
}
