package app.scan.bridge

import android.content.Context
import com.meituan.robust.ChangeQuickRedirect

/**
 * Pluggable scanner, looked up by id through ScanRegistry.
 */
interface ScanService {

    /**
     * The result is delivered through the callback, not as a return value.
     */
    fun scan(request: ScanRequest, callback: ScanCallback)

    interface ScanCallback {
        // The result may be null, so implementations must handle that case.
        fun onResult(result: String?)

        // The user tapped the cannot-scan button instead of scanning.
        fun onCannotScan() {}
    }

    /**
     * Every field may be null; it is copied field by field into the scanner's own permission
     * config.
     */
    data class PermissionConfig(
            val sceneId: String?,
            val sceneName: String?,
            val description: String?
    ) {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * @param from 从哪里触发打开扫一扫
     * @param zoom 焦距调大范围
     * @param title 游标提示(可空)
     * @param desc 提示描述语(可空)
     * @param albumVisible 相册选择显示、隐藏. (可空)
     * @param isShowInput 是否显示输入(可空)
     * @param editHint 在扫描界面输入框显示的文字
     * @param lowPerformanceMode 是否开启低性能模式
     * @param cameraPermissionConf 调用系统相机隐私管理配置
     * @param storagePermissionConf 调用系统存储隐私管理配置
     * @param isShowCannotScanBtn 是否显示无法扫码按钮
     * @param cannotScanBtnText 无法扫码按钮文案
     */
    data class ScanRequest(
            val context: Context,
            val from: String?,
            val zoom: Int?,
            val title: String?,
            val desc: String?,
            val albumVisible: Boolean?,
            val isShowInput: Boolean?,
            val editHint: String?,
            val lowPerformanceMode: Boolean?,
            val cameraPermissionConf: PermissionConfig?,
            val storagePermissionConf: PermissionConfig?,
            val isShowCannotScanBtn: Boolean?,
            val cannotScanBtnText: String?
    ) {
        /**
         * Every field except context may be null.
         */
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
