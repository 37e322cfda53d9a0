/*
 * Collects DownloadState values from a model download flow and updates ArFragment's hint views for
 * each state. Idle starts a spinner that restarts itself, Downloading and Cancelled update the
 * text, Error sets up a one-shot retry click, and Success passes the file to the renderer. The
 * scope given to the constructor controls the spinner: the animation restarts only while that
 * scope is active.
 */
package com.ralsavex.module.download

import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.ar.filament.IllegalGlbFileException
import com.ralsavex.zpm.ClientLogReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

@NBSInstrumented
internal class ModelLoadCollector(private val fragment: ArFragment, private val scope: CoroutineScope) :
    FlowCollector<DownloadState> {
    override suspend fun emit(value: DownloadState) {
        when (value) {
            is DownloadState.Idle -> {
                fragment.viewBinding.hintImage.run {
                    // Both pivots are 0.5 relative to the view itself, so the image turns about
                    // its centre, one full turn every 1500 ms.
                    startAnimation(
                        RotateAnimation(
                            0f, 360f,
                            RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                            RotateAnimation.RELATIVE_TO_SELF, 0.5f
                        ).apply {
                            duration = 1500L
                            interpolator = AccelerateDecelerateInterpolator()
                            setAnimationListener(object : Animation.AnimationListener {
                                override fun onAnimationStart(animation: Animation?) {

                                }

                                // Each restart goes through the scope check. Once the scope is no
                                // longer active, the spinner stops after the turn in progress.
                                override fun onAnimationEnd(animation: Animation?) {
                                    // Keeps spinning while the scope is active
                                    if (scope.isActive) {
                                        fragment.viewBinding.hintImage.startAnimation(animation)
                                    }
                                }

                                override fun onAnimationRepeat(animation: Animation?) {

                                }

                            })
                        }
                    )
                }
                fragment.viewBinding.hintText.text = "模型正在下载中"
            }
            is DownloadState.Downloading -> {
                fragment.viewBinding.hintText.text = "模型正在下载中 ${value.progress}%"
            }
            // Cancelled is matched by equality as a single object, while the other states are
            // matched by type with is.
            DownloadState.Cancelled -> {
                fragment.viewBinding.hintText.text = "模型正在解压中"
            }
            is DownloadState.Error -> {
                fragment.viewBinding.hintText.setOnClickListener { view ->
                    NBSActionInstrumentation.onClickEventEnter(view)
                    AutoTrackClick.autoTrackOnClick(view)
                    // The listener removes itself before calling loadModel, so a second tap cannot
                    // start a second load. A later Error emission installs a new listener.
                    fragment.viewBinding.hintText.setOnClickListener(null)
                    fragment.loadModel()
                    NBSActionInstrumentation.onClickEventExit()
                }
                fragment.viewBinding.hintText.text = "${value.throwable.message} 点击重试"
                ClientLogReporter
                    .reportWithPairs(
                        "ArFragment",
                        "LEGO_ACTION_MODEL_LOADING_FAIL",
                        "msg",
                        value.throwable.message ?: ""
                    )
            }
            is DownloadState.Success -> {
                try {
                    fragment.startModelRender(value.file)
                    // startLoopHint runs only if startModelRender returns without throwing. A
                    // failure in either call lands in the catch below.
                    fragment.startLoopHint()
                } catch (e: Throwable) {
                    fragment.viewBinding.hintText.text = "AR初始化失败,请稍后重试"
                    ClientLogReporter
                        .reportWithPairs(
                            "ArFragment",
                            "LEGO_ACTION_FILAMENT_CREATE_FAIL",
                            "msg",
                            e.message ?: ""
                        )
                    // An invalid model file is deleted on the IO dispatcher
                    if (e is IllegalGlbFileException && value.file.exists()) {
                        // Only an IllegalGlbFileException removes the file; other failures keep
                        // it. emit suspends until the deletion finishes, so the next state is
                        // collected only after the file is gone.
                        withContext(Dispatchers.IO) {
                            value.file.delete()
                        }
                    }
                }
            }
        }
    }
}
