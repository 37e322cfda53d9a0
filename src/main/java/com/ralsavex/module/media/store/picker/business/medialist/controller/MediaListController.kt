package com.ralsavex.module.media.store.picker.business.medialist.controller

import com.ralsavex.module.media.store.base.MediaFile

/**
 * 预览文件列表
 */
interface MediaListController {

    /**
     * 拍摄产生文件返回
     */
    fun onImageCaptured(imageFile: MediaFile)

    /**
     * 初始化view
     */
    fun initView()

    /**
     * 从ViewModel中刷新数据源
     */
    fun reloadSelected()

    /**
     * 添加图片
     */
    fun addImage(imageFile: MediaFile)

    /**
     * 释放引用
     */
    fun release()

}
