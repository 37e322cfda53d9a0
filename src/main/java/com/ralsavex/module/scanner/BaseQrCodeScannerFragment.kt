package com.ralsavex.module.scanner

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import com.dortefen.log.Logger
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.ralsavex.base.page.BaseFragment
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Base of the QR code scanning screens: binds the camera preview of [getPreviewView] and decodes
 * QR codes from the live frames or from a picture picked in the album. The first code found goes
 * to [handleScanResult] and analysis pauses until [resumeAnalysis].
 */
abstract class BaseQrCodeScannerFragment : BaseFragment() {

    private val mutableTorchState = MutableStateFlow(TorchState.OFF)

    /** Whether the torch is on. */
    internal val torchState: StateFlow<TorchState> get() = mutableTorchState

    private var camera: Camera? = null
    private var analysisExecutor: ExecutorService? = null
    private var scanner: BarcodeScanner? = null

    @Volatile
    private var analysisPaused = false

    private lateinit var permissionLauncher: ActivityResultLauncher<String>
    private lateinit var albumLauncher: ActivityResultLauncher<String>

    /** The view showing the camera preview and the scan frame. */
    internal abstract fun getPreviewView(): CameraPreviewScanView

    /** Called with each decoded text; [bitmap] is the album picture when the code came from one. */
    abstract fun handleScanResult(result: String?, bitmap: Bitmap?)

    /** Lets a screen tune the preview, e.g. its resolution or frame rate. */
    open fun configurePreview(builder: Preview.Builder) {}

    /** Called when a picked picture holds no QR code. */
    open fun logNoResult() {
        Logger.log("[QrCodeScanner] no qrcode found in the picked picture")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        scanner = BarcodeScanning.getClient(
            BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_QR_CODE).build()
        )
        permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) bindCamera()
        }
        albumLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            uri?.let { scanPicture(it) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            bindCamera()
        } else {
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    private fun bindCamera() {
        val context = context ?: return
        val providerFuture = ProcessCameraProvider.getInstance(context)
        providerFuture.addListener({
            if (!isAdded || view == null) return@addListener
            val provider = providerFuture.get()
            val previewBuilder = Preview.Builder()
            configurePreview(previewBuilder)
            val preview = previewBuilder.build()
            preview.setSurfaceProvider(getPreviewView().previewView.surfaceProvider)
            val executor = analysisExecutor ?: Executors.newSingleThreadExecutor().also { analysisExecutor = it }
            val analysis = ImageAnalysis.Builder()
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build()
            analysis.setAnalyzer(executor) { image -> analyze(image) }
            provider.unbindAll()
            camera = provider.bindToLifecycle(viewLifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis).also {
                it.cameraInfo.torchState.observe(viewLifecycleOwner) { state ->
                    mutableTorchState.value = if (state == androidx.camera.core.TorchState.ON) TorchState.ON else TorchState.OFF
                }
            }
        }, ContextCompat.getMainExecutor(context))
    }

    @SuppressLint("UnsafeOptInUsageError")
    private fun analyze(image: ImageProxy) {
        val mediaImage = image.image
        val client = scanner
        if (analysisPaused || mediaImage == null || client == null) {
            image.close()
            return
        }
        client.process(InputImage.fromMediaImage(mediaImage, image.imageInfo.rotationDegrees))
            .addOnSuccessListener { barcodes ->
                val text = barcodes.firstOrNull { it.rawValue != null }?.rawValue
                if (text != null && !analysisPaused) {
                    onScanResult(text)
                }
            }
            .addOnCompleteListener { image.close() }
    }

    private fun scanPicture(uri: Uri) {
        val context = context ?: return
        val bitmap = runCatching {
            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        }.getOrNull()
        val client = scanner
        if (bitmap == null || client == null) {
            logNoResult()
            return
        }
        client.process(InputImage.fromBitmap(bitmap, 0))
            .addOnSuccessListener { barcodes ->
                val text = barcodes.firstOrNull { it.rawValue != null }?.rawValue
                if (text != null) {
                    analysisPaused = true
                    handleScanResult(text, bitmap)
                } else {
                    logNoResult()
                }
            }
            .addOnFailureListener { logNoResult() }
    }

    /** Delivers a scanned or typed text and pauses the live analysis. */
    fun onScanResult(result: String?) {
        analysisPaused = true
        handleScanResult(result, null)
    }

    fun pauseAnalysis() {
        analysisPaused = true
    }

    fun resumeAnalysis() {
        analysisPaused = false
    }

    fun toggleTorch() {
        val camera = camera ?: return
        if (camera.cameraInfo.hasFlashUnit()) {
            camera.cameraControl.enableTorch(mutableTorchState.value != TorchState.ON)
        }
    }

    /** Lets the user pick a picture to decode. */
    fun openAlbum() {
        albumLauncher.launch("image/*")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        camera = null
    }

    override fun onDestroy() {
        super.onDestroy()
        analysisExecutor?.shutdown()
        analysisExecutor = null
        scanner?.close()
        scanner = null
    }
}
