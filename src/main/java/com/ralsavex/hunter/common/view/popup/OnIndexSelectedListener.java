package com.ralsavex.hunter.common.view.popup;

/**
 * <p>描述：用于返回选择的位置的监听器 </p>
 * <ul>
 *     <li>监听器</li>
 * </ul>
 * @see ImageDialogHelper
 * @see IndexHolder
 */
public interface OnIndexSelectedListener {
    /**
     * 处理选择项的位置
     * @param index 被选择项的位置
     */
    void onIndexSelected(IndexHolder index);
}
