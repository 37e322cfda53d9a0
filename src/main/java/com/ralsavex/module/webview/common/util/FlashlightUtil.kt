/*
 * Turns the device torch on or off through one shared instance. On Android 6.0 and later,
 * CameraManager switches the torch of every back-facing camera that reports a flash. Older
 * versions open a legacy Camera and keep it and its parameters in fields while the torch is on.
 * Both are released when the torch is turned off.
 */
package com.ralsavex.module.webview.common.util

import android.content.Context
import android.hardware.Camera
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Build

/**
 * <p>Title:FlashlightUtil </p>
 */
internal class FlashlightUtil private constructor() {

    /**
     * Used only on the pre-6.0 path; set by an enable call and cleared again by the next disable
     * call.
     */
    private var camera: Camera? = null
    private var cameraParameters: Camera.Parameters? = null

    // 使用静态内部类实现单例
    companion object {
        /**
         * Holder2 is a Kotlin object, so the instance is created on first access and then shared
         * by all callers.
         */
        val instance: FlashlightUtil
            get() = Holder2.instance
    }

    // 静态内部类实例对象
    object Holder2 {
        val instance = FlashlightUtil()
    }

    fun setTorchEnabled(context: Context, isEnabled: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                val cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
                val cameraIdList = cameraManager.cameraIdList
                for (cameraId in cameraIdList) {
                    val characteristics = cameraManager.getCameraCharacteristics(cameraId)
                    val flashAvailable =
                        characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE)
                    val lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING)
                    // Front and external cameras are skipped, and so are cameras whose flash
                    // availability or lens facing is unknown.
                    if (flashAvailable != null && flashAvailable && lensFacing != null && lensFacing == CameraCharacteristics.LENS_FACING_BACK) {
                        // 让手电筒开启或关闭
                        cameraManager.setTorchMode(cameraId, isEnabled)
                    }
                }
            } catch (e: Exception) {
                // Any camera access failure is printed and swallowed, so the caller gets no signal
                // that the torch did not change.
                e.printStackTrace()
            }
        } else {
            // Android 6.0 以前版本，使用传统 Camera API 开启或关闭手电筒
            if (camera == null || cameraParameters == null) {
                camera = Camera.open()
                cameraParameters = camera?.getParameters()
            }
            if (isEnabled) {
                // 开启手电筒
                camera!!.startPreview()
                cameraParameters!!.flashMode = Camera.Parameters.FLASH_MODE_TORCH
                camera!!.setParameters(cameraParameters)
            } else {
                // 关闭手电筒
                cameraParameters!!.flashMode = Camera.Parameters.FLASH_MODE_OFF
                camera!!.setParameters(cameraParameters)
                camera!!.stopPreview()
                camera!!.release()
                camera = null
                cameraParameters = null
            }
        }
    }
}
