package com.ralsavex.module.media.store.picker.business

import android.view.View

/**
 * 工具条点击事件监听器
 *
 */
internal interface ToolbarClickListener {

    /**
     * 关闭按钮
     */
    fun onClickClose(v: View)

    /**
     * 裁剪按钮
     */
    fun onClickCrop(v: View)

    /**
     * 美化按钮
     */
    fun onClickBeauty(v: View)

    /**
     * 马赛克按钮
     */
    fun onClickMosaic(v: View)

    /**
     * 画笔按钮
     */
    fun onClickBrush(v: View)

    /**
     * 删除按钮
     */
    fun onClickDelete(v: View)

    /**
     * 提交按钮
     */
    fun onClickSubmit(v: View)
}
