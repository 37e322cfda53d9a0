/*
 * Registers a caller's ScanCallback in a shared map under a new id, starts the scanner activity
 * with that id and the chosen options as intent extras, and lets the activity report back by id.
 * Every public launch method funnels into launchScanner, passing null for options it does not
 * expose. Result and cannot-scan delivery remove the callback from the map, so at most one of them
 * reaches a given callback, while notifyScannerShown only reads it and must therefore come first.
 * Exceptions thrown by callbacks are swallowed, and a failed launch reports a null result at once.
 */
package com.ralsavex.module.scanner

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import androidx.collection.ArrayMap
import com.dortefen.log.Logger

/**
 * 二维码扫描器外部调用者
 * Java 端通过 callbackId 来回调结果
 */
object QRCodeScanner {
    /**
     * Created on first use through getPendingCallbacks; holds each callback from launch until a
     * result or cannot-scan call removes it, and entries whose activity never reports stay.
     */
    private val callbacks = lazy { ArrayMap<Long, ScanCallback>() }

    /**
     * When null, launchScanner starts QRCodeScannerActivity instead.
     */
    private var activityClass: Class<out Activity>? = null

    /**
     * onShown may arrive first; after it, only one of onResult or onCannotScan can be delivered
     * for the same id.
     */
    interface ScanCallback {
        fun onResult(result: String?)

        fun onShown()

        fun onCannotScan()
    }

    /**
     * Implementers get onResultWithBitmap in place of onResult, never both.
     */
    interface BitmapScanCallback : ScanCallback {
        fun onResultWithBitmap(result: String?, bitmap: Bitmap?)
    }

    private fun getPendingCallbacks() = callbacks.value

    /**
     * Java公用，通过ID调用回调结果
     */
    @JvmStatic
    fun invokeCallback(callbackId: Long, result: String?, bitmap: Bitmap? = null) {
        // Removing rather than reading makes a second call for the same id, or a call for an
        // unknown id, find null and do nothing.
        val callback = getPendingCallbacks().remove(callbackId)
        try {
            when (callback) {
                is BitmapScanCallback -> callback.onResultWithBitmap(result, bitmap)
                else -> callback?.onResult(result)
            }
        } catch (e: Throwable) {
            // 忽略回调中的异常
        }
    }

    /**
     * Removes the callback too, so a later invokeCallback for this id is a no-op.
     */
    @JvmStatic
    internal fun invokeCannotScanCallback(callbackId: Long) {
        val callback = getPendingCallbacks().remove(callbackId)
        try {
            callback?.onCannotScan()
        } catch (e: Throwable) {
        }
    }

    @JvmStatic
    internal fun notifyScannerShown(callbackId: Long) {
        try {
            // Uses get instead of remove so the callback stays registered for the final result.
            getPendingCallbacks().get(callbackId)?.onShown()
        } catch (e: Throwable) {
        }
    }

    @JvmStatic
    @JvmOverloads
    fun launch(
        context: Context,
        from: String?,
        callback: ScanCallback
    ) {
        // All options are null, so the intent carries only the callback id and, if given, from.
        launchWithOptions(
            context = context,
            from = from,
            zoom = null,
            title = null,
            description = null,
            albumVisible = null,
            showInput = null,
            editHint = null,
            lowPerformance = null,
            cameraConf = null,
            storageConf = null,
            callback = callback
        )
    }

    @JvmStatic
    @JvmOverloads
    fun launchWithOptions(
        context: Context,
        from: String?,
        zoom: Int?,
        title: String?,
        description: String?,
        albumVisible: Boolean?,
        showInput: Boolean?,
        editHint: String?,
        lowPerformance: Boolean?,
        cameraConf: PermissionConf?,
        storageConf: PermissionConf?,
        callback: ScanCallback
    ) {
        // Leaves both cannot-scan button options null.
        launchScanner(
            context, from, zoom, title, description,
            albumVisible,
            showInput, editHint, lowPerformance, cameraConf, storageConf,
            null, null,
            callback
        )
    }

    /**
     * @param zoom 系数
     * @param title 标题
     * @param lowPerformance 是否为低性能模式
     * @param showCannotScanBtn 是否显示无法扫描按钮
     * @param cannotScanBtnText 无法扫描按钮文案
     */
    @JvmStatic
    @JvmOverloads
    fun launchScanner(
        context: Context,
        from: String?,
        zoom: Int?,
        title: String?,
        description: String?,
        albumVisible: Boolean?,
        showInput: Boolean?,
        editHint: String?,
        lowPerformance: Boolean?,
        cameraConf: PermissionConf?,
        storageConf: PermissionConf?,
        showCannotScanBtn: Boolean?,
        cannotScanBtnText: String?,
        callback: ScanCallback
    ) {
        // Monotonic nanoseconds since boot, used both as the map key and as the intent extra the
        // activity reads back.
        val callbackId = SystemClock.elapsedRealtimeNanos()
        // Registered before the activity starts so it is already present whenever the activity
        // reports.
        getPendingCallbacks()[callbackId] = callback
        try {
            Logger.log("QRCodeScanner launchScanner callbackId=$callbackId from=$from")
            val intent = Intent(context, activityClass ?: QRCodeScannerActivity::class.java)
            // Starting an activity from a non-Activity context, such as an application context,
            // needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            // Each option is written only when non-null, and strings also only when non-empty, so
            // an empty title leaves no title key at all.
            intent.putExtras(Bundle().apply {
                // The callback id and from use the activity's constants; the other keys are
                // literal strings.
                putLong(QRCodeScannerActivity.SCANNER_PARAM_CALLBACK_ID, callbackId)
                from?.let { putString(QRCodeScannerActivity.SCANNER_PARAM_FROM, it) }
                zoom?.let { putInt("SCANNER_PARAM_ZOOM", it) }
                if (!title.isNullOrEmpty()) {
                    putString("SCANNER_PARAM_TITLE", title)
                }
                if (!description.isNullOrEmpty()) {
                    putString("SCANNER_PARAM_DESC", description)
                }
                albumVisible?.let { putBoolean("SCANNER_PARAM_ALBUM_VISIBLE", it) }
                showInput?.let { putBoolean("SCANNER_PARAM_SHOW_INPUT", it) }
                lowPerformance?.let { putBoolean("SCANNER_LOW_PERFORMANCE_MODE", it) }
                if (!editHint.isNullOrEmpty()) {
                    putString("SCANNER_PARAM_SHOW_EDIT_HINT", editHint)
                }
                if (cameraConf != null) {
                    putParcelable("SCANNER_PARAM_PERMISSION_CONFIG_CAMERA", cameraConf)
                }
                if (storageConf != null) {
                    putParcelable("SCANNER_PARAM_PERMISSION_CONFIG_STORAGE", storageConf)
                }
                showCannotScanBtn?.let { putBoolean("SCANNER_PARAM_SHOW_CANNOT_SCAN_BTN", it)}
                if (!cannotScanBtnText.isNullOrEmpty()) {
                    putString("SCANNER_PARAM_CANNOT_SCAN_BTN_TEXT", cannotScanBtnText)
                }
            })
            // Any throw here, including from building the intent, falls to the catch, which
            // removes the callback and calls onResult(null), or onResultWithBitmap(null, null) for
            // a BitmapScanCallback.
            context.startActivity(intent)
        } catch (e: Throwable) {
            // launch failed, invoke callback with null
            invokeCallback(callbackId, null)
        }
    }

    /**
     * @param cameraConf 相机弹窗配置
     * @param storageConf 相册弹窗配置
     */
    @JvmStatic
    @JvmOverloads
    fun launchWithPermissions(
        context: Context,
        from: String?,
        title: String?,
        description: String?,
        albumVisible: Boolean?,
        showInput: Boolean?,
        editHint: String?,
        cameraConf: PermissionConf?,
        storageConf: PermissionConf?,
        callback: ScanCallback
    ) {
        // Same as launchWithOptions with zoom and lowPerformance left null.
        launchWithOptions(
            context = context,
            from = from,
            zoom = null,
            title = title,
            description = description,
            albumVisible = albumVisible,
            showInput = showInput,
            editHint = editHint,
            lowPerformance = null,
            cameraConf = cameraConf,
            storageConf = storageConf,
            callback = callback
        )
    }
    /**
     * 弹窗对应的配置
     * @param sceneId 场景 id
     * @param sceneName 场景名
     * @param description 描述
     */
    data class PermissionConf(
        val sceneId: String?,
        val sceneName: String?,
        val description: String?
    ): Parcelable {
        /**
         * Reads the three strings in the same order writeToParcel writes them; changing either
         * order would swap fields.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(sceneId)
            parcel.writeString(sceneName)
            parcel.writeString(description)
        }

        /**
         * No file descriptors are written, so the flags are 0.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Named CREATOR so the Parcelable machinery finds the creator when PermissionConf is read
         * back from the intent extras.
         */
        companion object CREATOR : Parcelable.Creator<PermissionConf> {
            override fun createFromParcel(parcel: Parcel): PermissionConf {
                return PermissionConf(parcel)
            }

            override fun newArray(size: Int): Array<PermissionConf?> {
                return arrayOfNulls(size)
            }
        }
    }
}
