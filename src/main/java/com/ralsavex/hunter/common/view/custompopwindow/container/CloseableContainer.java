/*
 * DialogPage narrowed to a container type that must implement close().
 */
package com.ralsavex.hunter.common.view.custompopwindow.container;

import com.ralsavex.uilib.dialog.page.DialogPage;

public interface CloseableContainer extends DialogPage {
    /**
     * Close me!
     */
    @Override
    void close();
}
