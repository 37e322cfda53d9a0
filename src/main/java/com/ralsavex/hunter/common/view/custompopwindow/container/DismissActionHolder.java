package com.ralsavex.hunter.common.view.custompopwindow.container;

/**
 * Description: 在容器DialogFragment中内容实现 {@link #setDismissAction(Runnable)} 设置dialog的dismiss时候应该执行什么动作
 */
public interface DismissActionHolder {
    /**
     * @param action run after the dialog has been closed.
     */
    void setDismissAction(Runnable action);
}
