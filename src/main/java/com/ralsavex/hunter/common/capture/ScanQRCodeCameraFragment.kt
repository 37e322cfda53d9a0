/*
 * Routes the base scanner's results to one ScanListener and positions the scan rectangle on the
 * preview. A pending flag, set by startAlbumScan and cleared by handleScanResult or logNoResult,
 * decides whether a result is reported as an album result or a camera result. setScanRectOffsets
 * stores a top base and a bottom inset, and the offset is applied at once or after the preview's
 * first layout that gives it a height. Torch state is collected in the view lifecycle scope and
 * reported as a boolean.
 */
package com.ralsavex.hunter.common.capture

import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.ralsavex.hunter.databinding.FragmentScanQrcodeCameraBinding
import com.ralsavex.module.scanner.BaseQrCodeScannerFragment
import com.ralsavex.module.scanner.CameraPreviewScanView
import com.ralsavex.module.scanner.TorchState
import kotlinx.coroutines.launch

class ScanQRCodeCameraFragment : BaseQrCodeScannerFragment() {

    private var _binding: FragmentScanQrcodeCameraBinding? = null

    interface ScanListener {
        fun onScanResult(result: String?)
        fun onAlbumScanResult(result: String?)
        fun onTorchStateChanged(isOpen: Boolean)
        fun onScanRectChanged(rect: Rect)
    }

    private var scanListener: ScanListener? = null
    private var albumScanPending = false
    private var scanRectTopBase: Int? = null
    private var bottomOffset = 0
    private var lastScanRectOffset: Int? = null
    private var layoutChangeListener: View.OnLayoutChangeListener? = null

    private val binding get() = _binding!!

    /**
     * Reports null as an album result whenever nothing is decoded, even if no album scan was
     * pending, and clears the flag.
     */
    override fun logNoResult() {
        super.logNoResult()
        albumScanPending = false
        scanListener?.onAlbumScanResult(null)
    }

    private fun updateScanRectOffset(view: CameraPreviewScanView): Boolean {
        // Returning false tells setScanRectOffsets to wait for layout, either because no base has
        // been set or because the view has no height yet.
        val base = scanRectTopBase ?: return false
        if (view.height <= 0) return false
        // Offset is the base measured from the centre of the area above the bottom inset, e.g.
        // base 600, height 1800, bottom 200 gives 600 - 800 = -200.
        val offset = base - (view.height - bottomOffset) / 2
        // Skips calls when the value has not changed; onCreateView resets lastScanRectOffset so
        // that a new view is always given the offset.
        if (lastScanRectOffset != offset) {
            lastScanRectOffset = offset
            view.setScanRectTopOffset(offset)
        }
        return true
    }

    fun setScanRectOffsets(topBase: Int, bottom: Int) {
        scanRectTopBase = topBase
        bottomOffset = bottom
        // Without a view only the values are stored, and onViewCreated replays them.
        _binding?.scanView?.let { view ->
            layoutChangeListener?.let { listener ->
                view.removeOnLayoutChangeListener(listener)
                layoutChangeListener = null
            }
            if (updateScanRectOffset(view)) return
            // The view has no height yet: apply the offset after its first layout
            val listener = object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Layouts that leave the view without a height are ignored, so the listener
                    // stays registered until one gives it a height.
                    if (view.height <= 0) return
                    view.removeOnLayoutChangeListener(this)
                    // A later setScanRectOffsets call may already have replaced this listener, so
                    // the field is cleared only while it still refers to this one.
                    if (layoutChangeListener === this) {
                        layoutChangeListener = null
                    }
                    updateScanRectOffset(view)
                }
            }
            layoutChangeListener = listener
            view.addOnLayoutChangeListener(listener)
        }
    }

    /**
     * 打开相册选择图片识别二维码。
     * 触发后由 [handleScanResult] 拦截结果并以相册扫码回调上报。
     */
    fun startAlbumScan() {
        // Set before openAlbum so handleScanResult reports the picked image's result through
        // onAlbumScanResult.
        albumScanPending = true
        openAlbum()
    }

    override fun getPreviewView(): CameraPreviewScanView = binding.scanView

    /**
     * 恢复扫码，扫码结果在handleScanResult中处理
     */
    fun restartScanning() {
        resumeAnalysis()
    }

    fun setScanListener(listener: ScanListener?) {
        this.scanListener = listener
    }

    fun stopScanning() {
        toggleTorch()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentScanQrcodeCameraBinding.inflate(inflater, container, false)
        lastScanRectOffset = null
        return binding.root
    }

    override fun onDestroyView() {
        scanListener = null
        // Removed while the binding is still valid, because _binding is set to null below.
        layoutChangeListener?.let {
            binding.scanView.removeOnLayoutChangeListener(it)
            layoutChangeListener = null
        }
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.scanView.setOnScanRectChangedListener { rect ->
            scanListener?.onScanRectChanged(rect)
        }
        // Reapplies offsets that were set before this view existed.
        scanRectTopBase?.let { base ->
            setScanRectOffsets(base, bottomOffset)
        }
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            torchState.collect { state ->
                scanListener?.onTorchStateChanged(state == TorchState.ON)
            }
        }
    }

    override fun handleScanResult(result: String?, bitmap: Bitmap?) {
        // Analysis stays paused after each result until restartScanning resumes it.
        pauseAnalysis()
        if (albumScanPending) {
            albumScanPending = false
            scanListener?.onAlbumScanResult(result)
        } else {
            scanListener?.onScanResult(result)
        }
    }
}
