/*
 * Hosts the scanner fragment, handing it every launch extra, and reports the outcome to
 * QRCodeScanner under the callback id read from the intent. setScanResult and cancelScan store the
 * outcome and call finish; the overridden finish then delivers either the cannot-scan callback or
 * the result callback, logging a success event for a non-empty result. A finish with neither
 * stored first delivers a null result. The first time the window gains focus, the caller's onShown
 * is triggered once.
 */
package com.ralsavex.module.scanner

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentActivity
import com.dortefen.lego.clientlog.LegoLog
import com.dortefen.log.Logger

/**
 * 二维码扫描器容器页
 */
class QRCodeScannerActivity : FragmentActivity() {
    /**
     * Stays 0 when the intent has no extras.
     */
    private var callbackId = 0L

    private var scanResult: String? = null
    private var resultBitmap: Bitmap? = null
    /**
     * Chooses the branch taken in finish; set only by cancelScan.
     */
    private var cannotScan: Boolean = false
    /**
     * Window focus can be gained many times; this limits onShown to the first.
     */
    private var focusHandled = false

    private var scannerFragment: QrCodeScannerFragment? = null

    companion object {
        const val SCANNER_PARAM_CALLBACK_ID = "SCANNER_PARAM_CALLBACK_ID"
        /**
         * 用于区分不同的页面调用
         */
        const val SCANNER_PARAM_FROM = "SCANNER_PARAM_FROM"
    }

    /**
     * 读取传入的 callbackId
     */
    private fun readCallbackId() {
        callbackId = intent.extras?.getLong(SCANNER_PARAM_CALLBACK_ID) ?: 0
    }

    /**
     * 初始化扫描 fragment
     */
    private fun initScannerFragment() {
        // 透传 QRCodeScannerActivity 参数
        val bundle = Bundle().apply {
            // Copies all extras, callback id included, so the fragment sees every launch option.
            intent.extras?.let(::putAll)
        }
        scannerFragment = QrCodeScannerFragment.create(bundle)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, scannerFragment!!)
            .commit()
    }

    /**
     * 设置状态栏为透明
     */
    private fun setupStatusBarTransparent() {
        // Lets content draw behind the transparent status bar.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = false // 白色状态栏图标
        }
    }

    /**
     * Stores the outcome before finish reads it; a null result still goes out as onResult(null).
     */
    fun setScanResult(result: String?, bitmap: Bitmap?) {
        scanResult = result
        resultBitmap = bitmap
        finish()
    }

    fun cancelScan() {
        cannotScan = true
        finish()
    }

    /**
     * Delivery happens here rather than in the callers, so every path that finishes the activity
     * reports exactly one outcome kind.
     */
    override fun finish() {
        super.finish()
        if (cannotScan) {
            Logger.log("QRCodeScanner invokeCannotScanCallback callbackId=$callbackId")
            QRCodeScanner.invokeCannotScanCallback(callbackId)
        } else {
            Logger.log("QRCodeScanner invokeCallback callbackId=$callbackId result=$scanResult")
            QRCodeScanner.invokeCallback(callbackId, scanResult, resultBitmap)
            // The success event is logged only for a non-empty result, e.g. not for null or "".
            scanResult?.let { result ->
                if (result.isNotEmpty()) {
                    LegoLog.logEvent(
                        applicationContext,
                        "pageQRCodeReader",
                        "qrCodeReaderSuccess",
                        "url", result
                    )
                }
            }
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 强制竖屏，不受环境感应器和横竖屏切换方向变换影响
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // 设置状态栏为透明
        setupStatusBarTransparent()
        setContentView(R.layout.scanner_container_activity)
        // Must run before a window focus change or finish, both of which pass callbackId to
        // QRCodeScanner.
        readCallbackId()
        initScannerFragment()
    }

    /**
     * Focus marks the scanner as visible, so notifyScannerShown fires then rather than in
     * onCreate.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus && !focusHandled) {
            QRCodeScanner.notifyScannerShown(callbackId)
            focusHandled = true
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        super.onRestart()
    }
    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }
}
