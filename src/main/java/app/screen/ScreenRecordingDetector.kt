/*
 * Reports whether the screen is being recorded, as "1" or "0". On API 35 and above, each query
 * takes a lock, registers a screen recording callback on the single-thread executor, stores the
 * state returned by the registration in an atomic flag and removes the callback straight away. On
 * older versions it looks for a second display that has the presentation or secure flag. The
 * context comes from the constructor, or from the first query's application context when the
 * constructor received null.
 */
package app.screen

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.display.DisplayManager
import android.os.Build
import android.view.Display
import android.view.WindowManager
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.function.Consumer

/**
 * 录屏检测工具类
 * Android 15 (API 35) 及以上使用录屏回调检测，低版本检测外部显示
 */
class ScreenRecordingDetector(context: Context?) {
    
    private var context: Context? = context
    /**
     * Written by the registration result and by the callback on the executor thread, then read
     * after registration. It keeps its last value when the permission check fails.
     */
    private val recordingActive = AtomicBoolean(false)
    private var executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val lock = Any()
    
    /**
     * 检测是否正在录屏
     * @param context Context 对象
     * @return 是否正在录屏
     */
    private fun isScreenRecording(context: Context?): Boolean {
        // 确保 context 不为 null
        if (this.context == null) {
            // Filled in only while the field is still null, so the context passed to later queries
            // is ignored once one is held.
            this.context = context?.applicationContext
        }
        
        // Android 15 (API 35) 及以上使用录屏回调检测
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            return synchronized(lock) {
                        registerRecordingCallback()
                        recordingActive.get()
            }
        } else {
            // 低版本检测外部显示
            return hasExternalDisplay()
        }
    }
    
    /**
     * 检测是否存在外部显示
     * @return 是否存在外部显示
     */
    private fun hasExternalDisplay(): Boolean {
        if (context == null) return false
        
        try {
            val displayManager = context!!.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
            val displays = displayManager.getDisplays()
            
            // 检测是否有外部显示
            if (displays.size > 1) {
                // Reached only when there is more than one display. The default display is
                // skipped, and the first other display with either flag gives true.
                for (display in displays) {
                    if (display.displayId != Display.DEFAULT_DISPLAY) {
                        val flags = display.flags
                        if ((flags and Display.FLAG_PRESENTATION) != 0 || (flags and Display.FLAG_SECURE) != 0) {
                            return true
                        }
                    }
                }
            }
            return false
        } catch (e: Exception) {
            // A failed display lookup reports no recording.
            return false
        }
    }
    
    /**
     * 注册录屏回调
     */
    @RequiresApi(Build.VERSION_CODES.VANILLA_ICE_CREAM)
    private fun registerRecordingCallback() {
        if (context == null) {
            recordingActive.set(false)
            return
        }
        
        // 检查权限
        val permission = ContextCompat.checkSelfPermission(context!!, Manifest.permission.DETECT_SCREEN_RECORDING)
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // Without DETECT_SCREEN_RECORDING the flag is left unchanged, so the query returns the
            // previous result, which is false on first use.
            return
        }
        
        try {
            val windowManager = context!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            
            // 定义录屏回调
            val callback = Consumer<Int> { state ->
                handleRecordingState(state)
            }
            
            // 注册录屏回调
            val initialState = windowManager.addScreenRecordingCallback(executor, callback)
            // Only SCREEN_RECORDING_STATE_VISIBLE counts as recording; any other state sets the
            // flag to false.
            recordingActive.set(initialState == WindowManager.SCREEN_RECORDING_STATE_VISIBLE)
            
            // 立即移除回调，仅用于获取初始状态
            removeRecordingCallback(callback)
        } catch (e: Exception) {
            // 忽略异常
        }
    }
    
    /**
     * 处理录屏状态变化
     * @param state 录屏状态
     */
    private fun handleRecordingState(state: Int) {
        val isActive = state == WindowManager.SCREEN_RECORDING_STATE_VISIBLE
        
        recordingActive.set(isActive)
    }
    
    /**
     * 移除录屏回调
     * @param callback 回调函数
     */
    private fun removeRecordingCallback(callback: Consumer<Int>) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) return
        
        if (context == null) return
        
        try {
            val windowManager = context!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowManager.removeScreenRecordingCallback(callback)
        } catch (e: Exception) {
            // 忽略异常
        }
    }

    fun getRecordingStatus(context: Context?): String{
        // Returns "1" when recording is detected and "0" otherwise, including when no context is
        // available.
        return if (isScreenRecording(context)) "1" else "0"
    }
}
