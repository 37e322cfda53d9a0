package com.ralsavex.uilib.dialog.page;

/**
 * Handle returned by the shower, used to close a dialog at once or through its hide animation.
 */
public interface DialogPage {

    /**
     * 关闭弹窗
     */
    void close();

    void closeWithAnimation();

}
