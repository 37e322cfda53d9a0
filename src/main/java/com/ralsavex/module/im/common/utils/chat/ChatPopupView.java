/*
 * Contract for a popup that can be shown, hidden and checked for visibility.
 */
package com.ralsavex.module.im.common.utils.chat;

public interface ChatPopupView {

    boolean isShown();

    void hide();

    void show();
}
