package com.ralsavex.uilib.dialog.page;

/**
 * Handle returned by the shower, used to close a dialog or react once it is shown.
 */
public interface DialogPage {

    /**
     * 关闭弹窗
     */
    void close();

    void onDialogShown();

}
