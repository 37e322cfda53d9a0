/*
 * Provides one entry point to the privacy objects. init runs once per process and hands the
 * context to the permission and information reporter objects. The getters return those objects and
 * the policy object directly, without checking whether init has run.
 */
package app.privacy

import android.content.Context
import com.ralsavex.module.privacy.information.InformationReporter
import com.ralsavex.module.privacy.permission.ZZPrivacyPermission
import com.ralsavex.module.privacy.policy.ZZPrivacyPolicy
import java.util.concurrent.atomic.AtomicBoolean

/**
 * @Description: 隐私库管理器，用于初始化和获取隐私相关功能
 */
object PrivacyManager {
    private val initialized = AtomicBoolean(false)
    
    @JvmStatic
    fun init(context: Context) {
        // 快速检查是否已初始化
        if (initialized.get()) {
            return
        }
        
        // The flag is set before the two init calls, so any later init call returns at the check
        // above.
        initialized.set(true)

        ZZPrivacyPermission.init(context)
        InformationReporter.init(context)
    }

    /** The manager itself, for callers that reach it through getInstance(). */
    @JvmStatic
    fun getInstance(): PrivacyManager = this

    @JvmStatic
    fun isInitialized(): Boolean {
        return initialized.get()
    }

    // 获取权限隐私实例
    @JvmStatic
    fun getPermission(): ZZPrivacyPermission {
        return ZZPrivacyPermission
    }

    // 获取隐私政策实例
    @JvmStatic
    fun getPolicy(): ZZPrivacyPolicy {
        return ZZPrivacyPolicy
    }

    // 获取信息上报实例
    @JvmStatic
    fun getInformation(): InformationReporter {
        return InformationReporter
    }
}
