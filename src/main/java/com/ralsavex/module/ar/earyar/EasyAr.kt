/*
 * Drives an EasyAR camera and image-tracking pipeline and draws the camera picture as an OpenGL ES
 * 3 background. buildPipeline creates the camera and dataflow nodes and wires them so each
 * throttled camera frame reaches both the image path and one image tracker, whose results rejoin
 * the image in an output buffer. drawFrame, run once per GL frame after buildPipeline, uploads and
 * renders the buffered image and turns a tracked target's pose into a model matrix published
 * through resultFlow. startTracking and stopTracking switch the camera and trackers on and off,
 * and release disposes every node.
 */
package com.ralsavex.module.ar.earyar

import android.opengl.GLES30

import cn.easyar.CameraDevice
import cn.easyar.CameraDeviceSelector
import cn.easyar.DelayedCallbackScheduler
import cn.easyar.FeedbackFrameFork
import cn.easyar.ImageTarget
import cn.easyar.ImageTracker
import cn.easyar.ImageTrackerResult
import cn.easyar.InputFrameFork
import cn.easyar.InputFrameThrottler
import cn.easyar.InputFrameToFeedbackFrameAdapter
import cn.easyar.InputFrameToOutputFrameAdapter
import cn.easyar.OutputFrameBuffer
import cn.easyar.OutputFrameFork
import cn.easyar.OutputFrameJoin
import cn.easyar.Target
import cn.easyar.Vec2I

import java.nio.ByteBuffer

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow

class EasyAr {
    companion object {
        /**
         * The formatted text is built and then dropped, so loading a target has no visible effect
         * here.
         */
        private fun onTargetLoaded(target: Target, status: Boolean) {
            String.format("load target (%b): %s (%d)", status, target.name(), target.runtimeID())
        }
    }

    /**
     * name must match the name given to ImageTarget.createFromImageFile, since drawFrame finds the
     * model by comparing it with the tracked target's name; scale and translate are applied only
     * to the model matrix.
     */
    data class ImageTargetModel(val path: String, val storageType: Int, val name: String, val scale: Float,
                                val translate: V3)

    data class V3(val x: Float, val y: Float, val z: Float)

    private var cameraDevice: CameraDevice? = null
    private var bgRenderer: BGRenderer? = null
    private var inputFrameThrottler: InputFrameThrottler? = null
    private var feedbackFrameFork: FeedbackFrameFork? = null
    private var inputToOutputFrameAdapter: InputFrameToOutputFrameAdapter? = null
    private var inputFrameFork: InputFrameFork? = null
    private var outputFrameJoin: OutputFrameJoin? = null
    private var outputFrameBuffer: OutputFrameBuffer? = null
    private var inputToFeedbackFrameAdapter: InputFrameToFeedbackFrameAdapter? = null
    private var outputFrameFork: OutputFrameFork? = null
    private var imageBytes: ByteArray? = null
    /**
     * Index of the camera image already uploaded to bgRenderer, so a frame drawn twice is not
     * uploaded twice.
     */
    private var lastFrameIndex: Int = -1
    /**
     * Replay of one with DROP_OLDEST keeps only the newest state, so tryEmit in drawFrame never
     * has to wait and replayCache always holds the latest value.
     */
    private val resultFlow = MutableSharedFlow<ModelState?>(1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /** The newest tracking state, or null before the first frame. */
    internal val latestState: ModelState? get() = resultFlow.replayCache.firstOrNull()

    // A lost target keeps the previous state for up to 100 ms before null is emitted.
    internal val stateFlow: Flow<ModelState?> = flow {
        var currentState: ModelState? = null
        // Time of the last non-null state; starting at 0 makes a null before any hit emit null at
        // once.
        var t = 0L
        resultFlow.collect {
            val state = if (it != null) {
                t = System.currentTimeMillis()
                it
            } else {
                // Example: a state arrives at 1000 ms, so a null at 1050 re-emits that state while
                // a null at 1120 emits null; t is not moved by held states, so the hold lasts 100
                // ms from the last real hit.
                if (System.currentTimeMillis() - t < 100) {
                    currentState
                } else {
                    null
                }
            }
            emit(state)
            currentState = state
        }
    }
    /**
     * Queues target-load callbacks; drawFrame drains it on the GL thread.
     */
    private var callbackScheduler: DelayedCallbackScheduler? = DelayedCallbackScheduler()

    private val trackers = ArrayList<ImageTracker>()
    private val targets = listOf(
        ImageTargetModel("target_images/headphones.jpg", 1, "headphones", 0.009f, V3(-10f,
            90f, 30f)),
        ImageTargetModel("target_images/watch.jpg", 1, "watch", 0.009f, V3(-10f, 90f, 30f)),
        ImageTargetModel("target_images/phone_medium.jpg", 1, "phone_medium_2", 0.0095f,
            V3(-15f, 55f, 30f)),
        ImageTargetModel("target_images/phone_large.jpg", 1, "phone_large", 0.009f,
            V3(-15f, 55f, 30f)),
        ImageTargetModel("target_images/tablet_small.jpg", 1, "tablet_small", 0.0036f,
            V3(-15f, 55f, 30f)),
        ImageTargetModel("target_images/tablet_medium.jpg", 1, "tablet_medium", 0.0038f,
            V3(-15f, 53f, 30f)),
        ImageTargetModel("target_images/tablet_large.jpg", 1, "tablet_large", 0.0039f,
            V3(-15f, 53f, 30f))
    )


    /**
     * buildPipeline passes no scale, so targets load at 1.0; a null from createFromImageFile skips
     * the target silently. The local target handle is disposed right after the load is queued.
     */
    private fun addTarget(tracker: ImageTracker, storageType: Int, path: String, name: String, scale: Float = 1.0f) {
        val target = ImageTarget.createFromImageFile(path, storageType, name, "", "", scale) ?: return
        tracker.loadTarget(target, callbackScheduler!!) { t, i -> onTargetLoaded(t, i) }
        target.dispose()
    }

    /**
     * Every node is disposed and nulled through safe calls, so a second call disposes nothing.
     */
    fun release() {
        for (tracker in trackers) {
            tracker.dispose()
        }
        trackers.clear()
        inputFrameThrottler?.dispose()
        inputFrameThrottler = null
        inputFrameFork?.dispose()
        inputFrameFork = null
        outputFrameJoin?.dispose()
        outputFrameJoin = null
        outputFrameBuffer?.dispose()
        outputFrameBuffer = null
        inputToOutputFrameAdapter?.dispose()
        inputToOutputFrameAdapter = null
        inputToFeedbackFrameAdapter?.dispose()
        inputToFeedbackFrameAdapter = null
        feedbackFrameFork?.dispose()
        feedbackFrameFork = null
        outputFrameFork?.dispose()
        outputFrameFork = null
        bgRenderer?.let {
            it.dispose()
            bgRenderer = null
        }
        cameraDevice?.let {
            it.dispose()
            cameraDevice = null
        }
        callbackScheduler?.let {
            it.dispose()
            callbackScheduler = null
        }
    }

    /**
     * Data path: camera, throttler, then a two-way fork. Branch 0 turns the input frame into an
     * output frame for join input 0; branch 1 goes through the feedback adapter to the trackers,
     * whose outputs fill join inputs 1 onward. Join sizes of 2 match one image branch plus the
     * single tracker added below.
     */
    fun buildPipeline() {
        resetRenderer()
        cameraDevice = CameraDeviceSelector.createCameraDevice(0)
        inputFrameThrottler = InputFrameThrottler.create()
        inputFrameFork = InputFrameFork.create(2)
        outputFrameJoin = OutputFrameJoin.create(2)
        outputFrameBuffer = OutputFrameBuffer.create()
        inputToOutputFrameAdapter = InputFrameToOutputFrameAdapter.create()
        inputToFeedbackFrameAdapter = InputFrameToFeedbackFrameAdapter.create()
        outputFrameFork = OutputFrameFork.create(2)
        var status = cameraDevice!!.openWithPreferredType(1)
        cameraDevice!!.setSize(Vec2I(1920, 1080))
        cameraDevice!!.setFocusMode(2)
        // If the camera fails to open, the nodes stay created but unconnected and no tracker is
        // added.
        if (!status) {
            return
        }
        val tracker = ImageTracker.create()
        for (target in targets) {
            addTarget(tracker, target.storageType, target.path, target.name)
        }
        // At most one target is tracked at a time.
        tracker.setSimultaneousNum(1)
        trackers.add(tracker)

        // One fork output per tracker, matching the i index used in the loop below.
        feedbackFrameFork = FeedbackFrameFork.create(trackers.size)
        cameraDevice!!.inputFrameSource().connect(inputFrameThrottler!!.input())
        inputFrameThrottler!!.output().connect(inputFrameFork!!.input())
        run {
            inputFrameFork!!.output(0).connect(inputToOutputFrameAdapter!!.input())
            inputToOutputFrameAdapter!!.output().connect(outputFrameJoin!!.input(0))
        }
        run {
            inputFrameFork!!.output(1).connect(inputToFeedbackFrameAdapter!!.input())
            inputToFeedbackFrameAdapter!!.output().connect(feedbackFrameFork!!.input())
        }
        var allref = 0
        for ((i, tracker) in trackers.withIndex()) {
            feedbackFrameFork!!.output(i).connect(tracker.feedbackFrameSink())
            tracker.outputFrameSource().connect(outputFrameJoin!!.input(i + 1))
            allref += tracker.bufferRequirement()
        }
        outputFrameJoin!!.output().connect(outputFrameFork!!.input())
        // Output 0 feeds the buffer read by drawFrame; output 1 returns the joined results to the
        // feedback adapter as its side input.
        outputFrameFork!!.output(0).connect(outputFrameBuffer!!.input())
        outputFrameFork!!.output(1).connect(inputToFeedbackFrameAdapter!!.sideInput())
        // The buffer signals the throttler, so a new camera frame is let through only as buffered
        // frames are taken.
        outputFrameBuffer!!.signalOutput().connect(inputFrameThrottler!!.signalInput())
        // Capacity covers the buffer needs of every node holding camera frames plus two spare.
        cameraDevice!!.setBufferCapacity(
            inputFrameThrottler!!.bufferRequirement() + inputToFeedbackFrameAdapter!!.bufferRequirement() + outputFrameBuffer!!.bufferRequirement() + allref + 2)
    }

    /**
     * The new renderer holds no image, so lastFrameIndex is reset to force the next frame to
     * upload.
     */
    fun resetRenderer() {
        bgRenderer?.let {
            it.dispose()
            bgRenderer = null
        }
        lastFrameIndex = -1
        bgRenderer = BGRenderer()
    }

    fun drawFrame(width: Int, height: Int, displayRotation: Int) {
        while (callbackScheduler!!.runOne());
        GLES30.glViewport(0, 0, width, height)
        GLES30.glClearColor(0f, 0f, 0f, 1f)
        GLES30.glClear(GLES30.GL_COLOR_BUFFER_BIT or GLES30.GL_DEPTH_BUFFER_BIT)
        var frame = outputFrameBuffer!!.peek()
        // With no frame yet the viewport stays cleared to black and no state is emitted.
        if (frame == null) {
            return
        }
        var inputFrame = frame!!.inputFrame()
        var camera = inputFrame.cameraParameters()
        val rotation = displayRotation
        // For a 1920 by 1080 viewport this is 1.777.
        val viewport_aspect_ratio = 1.0f * width / height
        val imageProjection = camera.imageProjection(viewport_aspect_ratio, rotation, true, false)
        val img = inputFrame.image()
        try {
            if (inputFrame.index() != lastFrameIndex) {
                val buffer = img.buffer()
                try {
                    // The copy array is reused and reallocated only when the image byte size
                    // changes.
                    imageBytes.let {
                        if (it == null) {
                            imageBytes = ByteArray(buffer.size())
                        } else {
                            if (it.size != buffer.size()) {
                                imageBytes = ByteArray(buffer.size())
                            }
                        }
                    }
                    buffer.copyToByteArray(imageBytes!!)
                    bgRenderer!!.upload(img.format(), img.width(), img.height(), img.pixelWidth(), img.pixelHeight(),
                        ByteBuffer.wrap(imageBytes!!))
                } finally {
                    buffer.dispose()
                }
                lastFrameIndex = inputFrame.index()
            }
            bgRenderer!!.render(imageProjection)
            val projection = camera.projection(0.01f, 1000f, viewport_aspect_ratio, rotation, true, false)
            val projectionMatrix = projection.transpose()
            val results = frame.results()
            // modelMatrix is reset for every target instance, so only the last instance seen
            // decides the emitted state, and an instance whose name is not in targets leaves it
            // null.
            run {
                var modelMatrix: FloatArray? = null
                for (result in results) {
                    val trackerResult = result as? ImageTrackerResult ?: continue
                    for (targetInstance in trackerResult.targetInstances()) {
                        val target = targetInstance.target()
                        val imageTarget: ImageTarget = target as? ImageTarget ?: continue
                        modelMatrix = null
                        val imageTargetModel = targets.firstOrNull { it.name == imageTarget.name() }
                        imageTargetModel?.let {
                            val pose = targetInstance.pose()
                            // The transposed pose is scaled and then translated, so the translate
                            // offsets are given in the scaled units.
                            modelMatrix =
                                pose.transpose().scale(imageTargetModel.scale, imageTargetModel.scale, imageTargetModel.scale).translate(imageTargetModel.translate.x, imageTargetModel.translate.y, imageTargetModel.translate.z)
                        }
                    }
                    trackerResult.dispose()
                }
                // null is emitted when no known target was found, which stateFlow holds back for
                // up to 100 ms.
                resultFlow.tryEmit(if (modelMatrix != null) ModelState(projectionMatrix, modelMatrix!!) else null)
            }
        } finally {
            // Each native handle taken from the frame is disposed here even if rendering throws.
            inputFrame.dispose()
            frame.dispose()
            camera.dispose()
            img.dispose()
        }
    }

    /**
     * True only if a camera exists, starts, and every tracker starts; and does not short-circuit,
     * so each tracker's start is still called after a failure.
     */
    fun startTracking(): Boolean {
        var status = false
        cameraDevice?.let {
            status = it.start()
        }
        for (tracker in trackers) {
            status = status and tracker.start()
        }
        return status
    }

    /**
     * A missing camera is skipped; trackers are stopped in list order.
     */
    fun stopTracking() {
        cameraDevice?.stop()
        for (tracker in trackers) {
            tracker.stop()
        }
    }
}
