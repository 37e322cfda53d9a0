package com.ralsavex.module.ar

import com.ralsavex.module.download.ArFragment
import com.ralsavex.module.ar.filament.FilamentRenderer
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * 在 filamentDispatcher 上初始化模型渲染内核
 * @param file 模型 io 文件
 * */
internal suspend fun ArFragment.createFilament(
    filamentDispatcher: Ref.ObjectRef<CoroutineDispatcher>,
    file: File
): FilamentRenderer = withContext(filamentDispatcher.element) {
    // 说明需要实例化模型了
    createFilamentRenderer(file)
}
