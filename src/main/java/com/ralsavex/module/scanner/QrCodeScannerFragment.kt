/*
 * Drives the QR scanner screen: onCreateView copies the argument bundle into fields, then builds
 * the views from those fields, so readArguments must run before initViews. The click handlers live
 * in the companion object and take the fragment as a parameter, reading its private fields such as
 * inputEditText and fromSource2. Typed text from the manual input box goes to the base class's
 * onScanResult, and handleScanResult passes a result and its bitmap to the host activity. Torch
 * state updates the flash icon through TorchStateCollector, and the preview's scan rectangle moves
 * two guidelines so the overlay stays lined up with it.
 */
package com.ralsavex.module.scanner

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.hardware.camera2.CaptureRequest
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Range
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.camera.camera2.interop.Camera2Interop
import androidx.camera.core.Preview
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.dortefen.lego.clientlog.LegoLog
import com.ralsavex.autotrack.sdk.AutoTrackClick

import kotlinx.coroutines.launch

@NBSInstrumented
class QrCodeScannerFragment : BaseQrCodeScannerFragment() {

    /**
     * Assigned in initViews, so getPreviewView throws UninitializedPropertyAccessException if it
     * is called before onCreateView has run.
     */
    private lateinit var cameraPreviewScanView: CameraPreviewScanView
    /**
     * Kept so that onConfirmClick can read the typed text; it stays null when the layout has no
     * et_text view.
     */
    private var inputEditText: EditText? = null
    /**
     * Kept so that the input's text watcher can enable or disable it; it stays null when the
     * layout has no btn_ok view.
     */
    private var confirmButton: Button? = null
    private var title: String? = null
    private var description: String? = null
    private var showInput: Boolean = false
    private var editHint: String? = null
    private var showCannotScanButton: Boolean = false
    private var cannotScanButtonText: String? = null
    private var albumVisible: Boolean = true
    /**
     * Sent as the "from" parameter of both cannot-scan log events, with an empty string when the
     * key is absent.
     */
    private var fromSource2: String? = null

    /**
     * 读取参数
     */
    private fun readArguments() {
        val bundle = arguments
        title = bundle?.getString("SCANNER_PARAM_TITLE")
        description = bundle?.getString("SCANNER_PARAM_DESC")
        // The missing-key default and the null-bundle fallback are both true, so the album entry
        // shows unless a caller passes false.
        albumVisible = bundle?.getBoolean("SCANNER_PARAM_ALBUM_VISIBLE", true) ?: true
        showInput = bundle?.getBoolean("SCANNER_PARAM_SHOW_INPUT", false) ?: false
        showCannotScanButton = bundle?.getBoolean("SCANNER_PARAM_SHOW_CANNOT_SCAN_BTN", false) ?: false
        cannotScanButtonText = bundle?.getString("SCANNER_PARAM_CANNOT_SCAN_BTN_TEXT")
        fromSource2 = bundle?.getString("SCANNER_PARAM_FROM")
        editHint = bundle?.getString("SCANNER_PARAM_SHOW_EDIT_HINT")
    }

    private fun initViews(rootView: View) {
        cameraPreviewScanView = rootView.findViewById(R.id.qrcode_scanner_camera_preview)
        //手电
        val torchImg =
            rootView.findViewById<ImageView>(R.id.qrcode_scanner_flash_light)
        if (torchImg != null) {
            torchImg.setOnClickListener { v ->
                onFlashClick(
                    this@QrCodeScannerFragment,
                    v
                )
            }
            // Each emitted torch state swaps the icon until the view's lifecycle scope is
            // cancelled.
            viewLifecycleOwner.lifecycleScope.launch {
                torchState.collect(TorchStateCollector(torchImg))
            }
        }
        //返回
        val btnBack =
            rootView.findViewById<View?>(R.id.qrcode_scanner_back)
        if (btnBack != null) {
            btnBack.setOnClickListener { v -> onBackClick(this@QrCodeScannerFragment, v) }
        }
        //相册
        val albumButton = rootView.findViewById<TextView?>(R.id.qrcode_scanner_album)
        if (albumButton != null) {
            // GONE rather than INVISIBLE, so a hidden album entry takes up no layout space.
            albumButton.setVisibility(if (albumVisible) View.VISIBLE else View.GONE)
            albumButton.setOnClickListener { v ->
                onAlbumClick(
                    this@QrCodeScannerFragment,
                    v
                )
            }
        }
        //标题
        if (!title.isNullOrEmpty()) {
            val titleView = rootView.findViewById<TextView?>(R.id.scan_title_tip)
            if (titleView != null) {
                titleView.text = title
            }
        }
        //描述
        if (!description.isNullOrEmpty()) {
            val descView = rootView.findViewById<TextView?>(R.id.scan_desc_tip)
            if (descView != null) {
                descView.text = description
            }
        }
        //输入框
        val editText = rootView.findViewById<EditText?>(R.id.et_text)
        if (editText != null) {
            inputEditText = editText
            if (!TextUtils.isEmpty(editHint)) {
                editText.hint = editHint
            }
            editText.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // The confirm button is enabled exactly when the box holds at least one
                    // character. Its state before the first edit comes from the layout, because
                    // this only runs when the text changes.
                    confirmButton?.isEnabled = !TextUtils.isEmpty(s)
                }
            })
        }
        //输入框容器
        val llInput = rootView.findViewById<LinearLayout?>(R.id.ll_input)
        if (llInput != null) {
            llInput.visibility = if (showInput) View.VISIBLE else View.GONE
        }
        //无法扫码
        val cannotScanBtn = rootView.findViewById<TextView?>(R.id.btn_cannot_scan)
        if (cannotScanBtn != null) {
            if (showCannotScanButton) {
                // 只有在需要显示按钮时才设置文本和内容描述
                if (!cannotScanButtonText.isNullOrEmpty()) {
                    cannotScanBtn.text = cannotScanButtonText
                    cannotScanBtn.contentDescription = cannotScanButtonText
                }
                cannotScanBtn.visibility = View.VISIBLE
                // Posting defers the "shown" log event until the view's message queue runs. It
                // fires once per onCreateView, and only when the button is made visible.
                cannotScanBtn.post { trackCannotScanShown(cannotScanBtn, this@QrCodeScannerFragment) }
                // The cannot-scan button gets no click listener when it is hidden.
                cannotScanBtn.setOnClickListener { v ->
                    onCannotScanClick(
                        this@QrCodeScannerFragment,
                        v
                    )
                }
            } else {
                // showCannotScanButton 为 false 时隐藏按钮
                cannotScanBtn.visibility = View.GONE
            }
        }
        //确定
        val okButton = rootView.findViewById<Button?>(R.id.btn_ok)
        if (okButton != null) {
            confirmButton = okButton
            okButton.setOnClickListener { v -> onConfirmClick(this@QrCodeScannerFragment, v) }
        }
        //引导线对齐扫码区域
        cameraPreviewScanView.setOnScanRectChangedListener { iRect ->
            val guidelineTop = rootView.findViewById<Guideline?>(R.id.guideline_scan_top)
            if (guidelineTop != null) {
                guidelineTop.setGuidelineBegin(iRect.top)
            }
            val guidelineBottom = rootView.findViewById<Guideline?>(R.id.guideline_scan_bottom)
            if (guidelineBottom != null) {
                guidelineBottom.setGuidelineBegin(iRect.bottom)
            }
        }
    }

    /**
     * 监听系统栏的窗口内边距
     */
    private fun setupWindowInsets(rootView: View) {
        // This delegates to the companion's applyWindowInsets, which returns the insets unconsumed
        // so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { view, insets ->
            return@setOnApplyWindowInsetsListener applyWindowInsets(view, insets)
        }
    }

    override fun logNoResult() {
        // Base logging runs first. After that the user sees a dialog that back or an outside tap
        // cannot close; only its single button dismisses it.
        super.logNoResult()
        val title = getString(R.string.scanner_qrcode_no_qrcode)
        val content = getString(R.string.scanner_qrcode_no_qrcode_tips_general)
        val positive = getString(R.string.scanner_qrcode_no_qrcode_ok)

        CommonDialog.create(title, content, positive,
            cancelable = false,
            onButtonClick = { dialog ->
                dialog.dismiss()
            }
        ).show(parentFragmentManager, "scanner_qrcode_no_qrcode")
    }

    @SuppressLint("UnsafeOptInUsageError")
    override fun configurePreview(builder: Preview.Builder) {
        // The builder is changed only when SCANNER_LOW_PERFORMANCE_MODE is true (a missing key
        // reads as false). In that case the target resolution is 480x640 and auto-exposure is
        // pinned to exactly 15 fps through the Camera2 interop extender; otherwise CameraX
        // defaults apply.
        arguments?.let { arg ->
            if (arg.getBoolean("SCANNER_LOW_PERFORMANCE_MODE")) {
                builder.setTargetResolution(Size(480, 640))
                Camera2Interop.Extender(builder)
                    .setCaptureRequestOption(
                        CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE,
                        Range(15, 15)
                    )
            }
        }
    }

    override fun getPreviewView(): CameraPreviewScanView {
        return cameraPreviewScanView
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.scanner_qrcode_fragment, container, false)

        // This order is required: initViews reads every field that readArguments fills, and
        // setupWindowInsets looks up views in the inflated root.
        readArguments()
        initViews(root)
        setupWindowInsets(root)

        return root
    }

    override fun onDetach() {
        super.onDetach()
        // This hides the soft keyboard once the fragment leaves its activity. Any exception,
        // including the cast failing when context is null, is caught and only printed.
        try {
            //隐藏键盘
            val inputMethodManager =
                context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val windowToken = activity?.window?.decorView?.windowToken
            if (windowToken != null) {
                inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The call does nothing when the host activity is not a QRCodeScannerActivity.
     */
    override fun handleScanResult(result: String?, barcodeBitmap: Bitmap?) {
        (activity as? QRCodeScannerActivity)?.setScanResult(result, barcodeBitmap)
    }

    companion object Factory {

        /**
         * A null bundle is allowed; readArguments then leaves every field at its default, with
         * album visible, input hidden and the cannot-scan button hidden.
         */
        fun create(data: Bundle?): QrCodeScannerFragment {
            val fragment = QrCodeScannerFragment()
            fragment.arguments = data
            return fragment
        }

        private fun trackCannotScanShown(view: TextView, fragment: QrCodeScannerFragment) {
            LegoLog.logEvent(
                view.context.applicationContext,
                "pageQRCodeReader",
                "qrCodeReaderCannotScanBtnShown",
                "from",
                fragment.fromSource2 ?: ""
            )
        }

        private fun onCannotScanClick(
            fragment: QrCodeScannerFragment,
            view: View
        ) {
            AutoTrackClick.autoTrackOnClick(view)
            // This blocks repeat taps while the scan is being cancelled; nothing in this class
            // makes the button clickable again.
            view.isClickable = false
            LegoLog.logEvent(
                view.context.applicationContext,
                "pageQRCodeReader",
                "qrCodeReaderCannotScanBtnClick",
                "from",
                fragment.fromSource2 ?: ""
            )
            val activity: Activity? = fragment.activity
            if (activity is QRCodeScannerActivity) {
                // The click event is logged whatever the host is, but the scan is only cancelled
                // in a QRCodeScannerActivity.
                activity.cancelScan()
            }
        }

        private fun onConfirmClick(
            fragment: QrCodeScannerFragment,
            view: View
        ) {
            AutoTrackClick.autoTrackOnClick(view)
            val text = fragment.inputEditText?.text.toString()
            // When the input is empty, a toast appears and no result is produced; otherwise the
            // text is handled as if it had been scanned.
            if (TextUtils.isEmpty(text)) {
                Toast.makeText(
                    fragment.requireContext(),
                    "输入内容不能为空",
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
            fragment.onScanResult(text)
        }

        private fun onFlashClick(
            fragment: QrCodeScannerFragment,
            view: View
        ) {
            AutoTrackClick.autoTrackOnClick(view)
            fragment.toggleTorch()
        }

        private fun onBackClick(
            fragment: QrCodeScannerFragment,
            view: View
        ) {
            AutoTrackClick.autoTrackOnClick(view)
            // Going back closes the whole host activity, not just this fragment.
            fragment.activity?.finish()
        }

        private fun onAlbumClick(
            fragment: QrCodeScannerFragment,
            view: View
        ) {
            AutoTrackClick.autoTrackOnClick(view)
            fragment.openAlbum()
        }

        /**
         * 处理系统栏的窗口内边距，为顶部控件加上系统栏高度的上边距
         */
        private fun applyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            // Both top buttons get a top margin equal to the system-bar top inset plus 15 raw
            // pixels, not dp. For example, a 24 px status bar gives a margin of 39 px. The margin
            // is set rather than added, so repeated inset passes do not accumulate. The casts
            // require both buttons to be direct children of a ConstraintLayout.
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            
            // 获取顶部控件的引用
            val backButton = view.findViewById<ImageView?>(R.id.qrcode_scanner_back)
            val torchButton = view.findViewById<ImageView?>(R.id.qrcode_scanner_flash_light)
            
            // 为返回按钮和闪光灯按钮设置顶部外边距（系统栏高度 + 15）
            backButton?.let {
                val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.topMargin = systemBars.top + 15
                // Assigning layoutParams again is what makes the view request a new layout with
                // the changed margin.
                it.layoutParams = layoutParams
            }
            
            torchButton?.let {
                val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.topMargin = systemBars.top + 15
                it.layoutParams = layoutParams
            }
            
            return insets
        }
    }
}
