/*
 * Declares a notification for showing a dialog and two boolean checks, all taking the same generic
 * exposure data.
 */
package com.ralsavex.zzkit.entry.widget.dialog

/**
 * @Description 弹窗生命周期管理
 */
interface DialogListener {
    fun onShow(data: ItemExposureData<*>)

    /**
     * 是否可以展示
     */
    fun canShow( data: ItemExposureData<*>): Boolean

    /**
     * 是否可以退出
     */
    fun canDismiss( data: ItemExposureData<*>): Boolean
}
