/*
 * Runs a ModelRenderBlock for the renderer on every resume, sharing the Ref holders so their
 * values carry over between runs.
 */
package com.ralsavex.module.ar

import com.ralsavex.module.download.ArFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.ralsavex.module.ar.filament.FilamentRenderer
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.jvm.internal.Ref

/**
 * 在 RESUMED 状态下重复收集模型渲染
 * */
internal suspend fun ArFragment.observeModelRender(
    filamentDispatcher: Ref.ObjectRef<CoroutineDispatcher>,
    hasReportModelShow: Ref.BooleanRef,
    lastShowModelTime: Ref.LongRef,
    filament: FilamentRenderer?
) {
    // Cancelled below RESUMED, restarted on the next resume.
    lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        // With a null renderer nothing runs.
        filament?.let {
            ModelRenderBlock(this@observeModelRender, filamentDispatcher, hasReportModelShow, lastShowModelTime, it).run()
        }
    }
}
