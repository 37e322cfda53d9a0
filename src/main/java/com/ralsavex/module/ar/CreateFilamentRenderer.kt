/*
 * Creates a SurfaceView, attaches it on the main thread, then builds a FilamentRenderer for it
 * back on the caller's dispatcher.
 */
package com.ralsavex.module.ar

import com.ralsavex.module.download.ArFragment
import android.view.SurfaceView
import com.ralsavex.module.ar.filament.FilamentRenderer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * 初始化模型渲染内核
 * @param file 模型 io 文件
 * */
internal suspend fun ArFragment.createFilamentRenderer(file: File): FilamentRenderer {
    // 构造模型渲染层的 SurfaceView
    val view = SurfaceView(requireContext())
    // 添加视图需要在主线程调用
    withContext(Dispatchers.Main.immediate) {
        // Main.immediate runs inline when the caller is already on the main thread.
        addSurfaceView(view)
    }
    // 在当前调度器上创建渲染内核
    return FilamentRenderer(requireContext(), file, view)
}
