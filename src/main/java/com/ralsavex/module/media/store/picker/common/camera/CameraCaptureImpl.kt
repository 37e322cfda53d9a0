/*
 * Runs a CameraX camera inside a PreviewView. startCamera gets the process camera provider
 * asynchronously on the main thread. It prefers the back lens and falls back to the front, then
 * binds a 4:3 preview and a still-capture use case under one shared viewport to the given
 * lifecycle owner. Pinch and tap gestures on the preview drive zoom and focus metering on the
 * bound camera. takePicture, toggleTorch and switchCamera rely on the fields that binding fills
 * in, so they do nothing before the provider arrives or after onDestroy clears them.
 */
package com.ralsavex.module.media.store.picker.common.camera

import android.annotation.SuppressLint
import android.content.Context
import android.util.Rational
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.core.UseCaseGroup
import androidx.camera.core.ViewPort
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import com.dortefen.log.Logger
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal class CameraCaptureImpl(
    private val context: Context,
    private val lifeCycleOwner: CameraLifecycle,
    private val previewView: PreviewView,
    private val uiState: CameraUiState,
    private val zoomEnabled: Boolean,
    private val tapEnabled: Boolean,
    private val aspectMode: Int
) : CameraController {
    /**
     * Set only in the provider listener; while null, both lens checks return false and bindCamera
     * returns early.
     */
    private var cameraProvider: ProcessCameraProvider? = null
    private var camera: Camera? = null
    private var preview: Preview? = null
    private var imageCapture: ImageCapture? = null
    /**
     * Null means neither lens was found, and bindCamera then binds nothing; onDestroy resets it to
     * the back lens.
     */
    private var lensFacing: Int? = CameraSelector.LENS_FACING_BACK
    /**
     * Created by startCamera and used as the callback executor for captures; shut down and cleared
     * in onDestroy.
     */
    private var cameraExecutor: ExecutorService? = null

    /**
     * Any exception from the provider query is logged and counted as no camera.
     */
    private fun hasBackCamera(): Boolean {
        return try {
            cameraProvider?.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) ?: false
        } catch (t: Throwable) {
            Logger.w("[CameraProviderImpl] -> hasBackCamera err", t)
            false
        }
    }

    private fun hasFrontCamera(): Boolean {
        return try {
            cameraProvider?.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) ?: false
        } catch (t: Throwable) {
            Logger.w("[CameraProviderImpl] -> hasFrontCamera err", t)
            false
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun startCamera() {
        cameraExecutor = Executors.newSingleThreadExecutor()
        val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
        // The listener runs on the main executor, so provider setup and the first bind happen on
        // the UI thread.
        cameraProviderFuture.addListener(
            {
                // Used to bind the lifecycle of cameras to the lifecycle owner
                cameraProvider = cameraProviderFuture.get()
                // Back wins when both exist; a device with only a front lens gets FRONT, and one
                // with neither gets null.
                lensFacing = when {
                    hasBackCamera() -> CameraSelector.LENS_FACING_BACK
                    hasFrontCamera() -> CameraSelector.LENS_FACING_FRONT
                    else -> null
                }

                bindCamera()
            },
            ContextCompat.getMainExecutor(context))

        // A detector exists only when its feature is enabled; with both disabled, no touch
        // listener is installed at all.
        var scaleGesture: ScaleGestureDetector? = null
        var tapGesture: GestureDetector? = null

        if (tapEnabled) {
            tapGesture = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
                // Claiming the down event makes the touch listener return true, so the view keeps
                // receiving the rest of the gesture, including the up that fires onSingleTapUp.
                override fun onDown(e: MotionEvent) = true
                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    // View coordinates become a metering point relative to the preview; if no
                    // camera is bound, focusing is skipped but uiState.onTap still runs.
                    val afPoint = previewView.meteringPointFactory.createPoint(e.x, e.y)
                    val afAction = FocusMeteringAction.Builder(afPoint).build()
                    camera?.cameraControl?.startFocusAndMetering(afAction)
                    uiState.onTap(e)
                    return true
                }
            })
        }

        if (zoomEnabled) {
            scaleGesture = ScaleGestureDetector(context,
                object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    override fun onScale(detector: ScaleGestureDetector): Boolean {
                        // The new ratio is the current one times this event's scale factor, e.g.
                        // 2.0 × 1.1 = 2.2; an unknown zoom state counts as 1.
                        val zoomRatio = camera?.cameraInfo?.zoomState?.value?.zoomRatio ?: 1f
                        camera?.cameraControl?.setZoomRatio(zoomRatio * detector.scaleFactor)
                        return true
                    }
                })
        }

        if (scaleGesture != null || tapGesture != null) {
            previewView.setOnTouchListener { _, event ->
                var handled = scaleGesture?.onTouchEvent(event) ?: false
                // Taps are only handled while no pinch is in progress
                if (scaleGesture?.isInProgress != true) {
                    // Without a tap detector, the pinch result is kept.
                    handled = tapGesture?.onTouchEvent(event) ?: handled
                }
                handled
            }
        }
    }

    /**
     * Also called by switchCamera to rebind. It needs both the provider and a lens, or it returns
     * without changes.
     */
    fun bindCamera() {
        val provider = cameraProvider ?: return
        val lensFacing = lensFacing ?: return

        val cameraSelector = CameraSelector.Builder()
            .requireLensFacing(lensFacing).build()

        val rotation =  previewView.display.rotation
        // Clearing earlier bindings first lets a rebind for the other lens replace the old use
        // cases.
        provider.unbindAll()

        // Detaching the old camera's state observer leaves only the newly bound camera reporting
        // to uiState.
        camera?.let {
            it.cameraInfo.cameraState.removeObservers(lifeCycleOwner)
        }
        // Fresh preview and capture instances are built on every bind.
        preview = Preview.Builder()
            .setTargetAspectRatio(AspectRatio.RATIO_4_3)
            .build()
        imageCapture = ImageCapture.Builder()
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
            .setTargetAspectRatio(AspectRatio.RATIO_4_3)
            .build()

        // Mode 1 crops to a square; every other value gives a 3:4 viewport.
        val rational = when(aspectMode) {
            1 -> Rational(1, 1)
            2 -> Rational(3, 4)
            else -> Rational(3, 4)
        }
        val viewPort = ViewPort.Builder(rational, rotation).build()

        // The shared viewport gives the preview and the saved photo the same crop.
        val useCaseGroup = UseCaseGroup.Builder()
            .addUseCase(preview!!)
            .addUseCase(imageCapture!!)
            .setViewPort(viewPort)
            .build()

        // A binding failure is only logged; the preview then gets no surface.
        try {
            camera = provider.bindToLifecycle(
                lifeCycleOwner, cameraSelector, useCaseGroup
            )
            preview!!.setSurfaceProvider(previewView.surfaceProvider)
            observeCameraState(camera!!.cameraInfo)
        } catch (exc: Throwable) {
            Logger.w("[CameraProviderImpl] -> Use case binding failed", exc)
        }
    }

    private fun observeCameraState(info: CameraInfo) {
        info.cameraState.observe(lifeCycleOwner) { cameraState ->
            uiState.onCameraStateChanged(cameraState)
        }
    }

    override fun takePicture(
        builder: ImageCapture.OutputFileOptions.Builder,
        captureResult: ImageCaptureListener
    ) {
        // With no executor (startCamera not yet run, or onDestroy already ran), the request is
        // dropped and the listener is never called.
        val localCameraExecutor = cameraExecutor ?: return

        val metadata = ImageCapture.Metadata()
        // Front-lens photos are flagged as mirrored so the saved file matches what the preview
        // showed.
        metadata.isReversedHorizontal = lensFacing == CameraSelector.LENS_FACING_FRONT
        val outputOptions = builder.setMetadata(metadata).build()

        // Both callbacks run on the single-thread executor, not the main thread, before being
        // forwarded.
        imageCapture?.takePicture(
            outputOptions,
            localCameraExecutor,
            object : ImageCapture.OnImageSavedCallback {
                override fun onError(exc: ImageCaptureException) {
                    Logger.w("[CameraProviderImpl] -> Photo capture failed: ${exc.message}", exc)
                    captureResult.onError(exc)
                }

                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    Logger.d("[CameraProviderImpl] -> Photo capture succeeded: ${output.savedUri}")
                    captureResult.onImageSaved(output)
                }
            }
        )
    }

    /**
     * True from the first bindCamera call until onDestroy, since imageCapture is built before
     * binding is attempted.
     */
    override fun isReady(): Boolean {
        return imageCapture != null
    }

    override fun toggleTorch() {
        // The torch only works on the back lens; the UI flag is flipped first, then the hardware
        // torch.
        if (lensFacing != CameraSelector.LENS_FACING_BACK) return
        val cameraControl = camera?.cameraControl ?: return
        val torchOn = !uiState.isTorchOn()
        uiState.setTorchOn(torchOn)
        cameraControl.enableTorch(torchOn)
    }

    /**
     * Nothing is unbound here; the cleared fields make the other operations return early until
     * startCamera runs again.
     */
    override fun onDestroy() {
        cameraExecutor?.shutdown()
        cameraExecutor = null
        lensFacing = CameraSelector.LENS_FACING_BACK

        preview = null
        imageCapture = null
        camera = null
        cameraProvider = null
    }

    /**
     * Switches only when both lenses exist. The torch is turned off when moving to the front lens,
     * because toggleTorch allows it only on the back one.
     */
    override fun switchCamera() {
        if (hasBackCamera() && hasFrontCamera()) {
            lensFacing = if (lensFacing == CameraSelector.LENS_FACING_FRONT) {
                CameraSelector.LENS_FACING_BACK
            } else {
                CameraSelector.LENS_FACING_FRONT
            }
            bindCamera()
            if (lensFacing == CameraSelector.LENS_FACING_FRONT && uiState.isTorchOn()) {
                val cameraControl = camera?.cameraControl ?: return
                uiState.setTorchOn(false)
                cameraControl.enableTorch(false)
            }
        }
    }
}
