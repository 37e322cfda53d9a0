/*
 * Collects the AR tracker's state flow, renders each frame on the filament dispatcher, then
 * toggles the scan hint views. The dispatcher, the one-time report flag and the last-seen time
 * live in shared Ref holders, so code holding the same refs sees these writes.
 */
package com.ralsavex.module.ar

import com.ralsavex.module.download.ArFragment
import android.view.View
import com.ralsavex.module.ar.filament.FilamentRenderer
import com.ralsavex.zpm.buz.AreaExposureCommonParams
import com.ralsavex.zpm.buz.ZpmTracker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

internal class ModelRenderBlock(private val fragment: ArFragment,
                       private val filamentDispatcher: Ref.ObjectRef<CoroutineDispatcher>,
                       private val hasReportModelShow: Ref.BooleanRef,
                       private val lastShowModelTime: Ref.LongRef,
                       private val filament: FilamentRenderer) {
    /**
     * Returns at once if glView, easyAr or stateFlow is null.
     */
    suspend fun run() {
        fragment.glView?.easyAr?.stateFlow?.collect {
            // After rendering, execution returns to the collecting coroutine's context before the
            // views are touched.
            withContext(filamentDispatcher.element) {
                filament.renderFrame(it)
            }
            // Null frames are still rendered but never count as a seen model.
            it?.apply {
                if (!hasReportModelShow.element) {
                    ZpmTracker.trackAreaExposure(fragment, AreaExposureCommonParams().apply {
                        setSectionId("104")
                        setExtraCustomParams(mapOf("sortName" to "AR识别成功", "sortId" to "0"))
                    })
                    hasReportModelShow.element = true
                }
                lastShowModelTime.element = System.currentTimeMillis()
            }
            // The scan hint is shown only when no model has been seen for more than 3 seconds
            val isTimeOver = System.currentTimeMillis() - lastShowModelTime.element > 3 * 1000
            fragment.viewBinding.hintText.visibility = if (isTimeOver) View.VISIBLE else View.GONE
            fragment.viewBinding.hintImage.visibility = if (isTimeOver) View.VISIBLE else View.GONE
        }
    }
}
