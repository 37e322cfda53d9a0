/*
 * Keeps the user's privacy-policy authorization state and grant timestamp in
 * CoreUtils.PREFERENCES, which is fetched lazily on first use. register() adds a listener to
 * ZZPrivacyPolicy so that each state change is written through saveAuthState. Until register() is
 * called, those changes are not stored. Reading authState maps the stored int back to an
 * AuthState. When the stored int matches no AuthState, it falls back to isPermissionValid and
 * stores that answer, so later reads skip the fallback. Every method and property first asks
 * PatchProxy whether the call is handled elsewhere, and if so returns that result instead.
 */
package com.ralsavex.module.privacy.zzpolicy

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.coreutils.interf.PreferenceEditor
import com.ralsavex.module.privacy.policy.AuthState
import com.ralsavex.module.privacy.policy.AuthStateListener
import com.ralsavex.module.privacy.policy.ZZPrivacyPolicy
import framework.util.export.entry.core.CoreUtils

object AuthStateHandler {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    private const val KEY_PRIVACY_POLICY_AUTH_STATE = "key_privacy_policy_auth_state"
    /**
     * Default returned when no state is stored. Unless it equals one of the three AuthState
     * values, it routes authState to the fallback.
     */
    private const val KEY_PRIVACY_POLICY_AUTH_INIT_STATE = -100
    private const val KEY_PRIVACY_PERMISSION_GRANTED_TIMESTAMP = "key_privacy_permission_granted_timestamp"
    private const val KEY_PRIVACY_PERMISSION = "key_privacy_permission"

    // 隐私政策更新时间，在此时间之前的授权视为无效
    private const val POLICY_UPDATE_TIME = 1626696000000L

    /**
     * Delays reading CoreUtils.PREFERENCES until the first preference access.
     */
    private val preferenceLazy: Lazy<PreferenceEditor> = lazy { CoreUtils.PREFERENCES }

    private val preferences: PreferenceEditor
        get() {
            val proxy = PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                29259,
                arrayOf(),
                PreferenceEditor::class.java
            )
            if (proxy.isSupported) {
                return proxy.result as PreferenceEditor
            }
            return preferenceLazy.value
        }

    /**
     * Inside this object, `this` is the listener, while changeQuickRedirect resolves to
     * AuthStateHandler's field.
     */
    private val authStateCallback: AuthStateListener = object : AuthStateListener {
        override fun onStateChanged(authState: AuthState) {
            if (PatchProxy.proxy(
                    arrayOf(authState),
                    this,
                    changeQuickRedirect,
                    false,
                    29266,
                    arrayOf(AuthState::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            saveAuthState(authState = authState)
        }
    }

    fun register() {
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                29260,
                arrayOf(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        ZZPrivacyPolicy.addListener(authStateCallback)
    }

    /**
     * 隐私协议弹框相关历史，对授权的管理
     */
    fun saveAuthState(authState: AuthState) {
        if (PatchProxy.proxy(
                arrayOf(authState),
                this,
                changeQuickRedirect,
                false,
                29262,
                arrayOf(AuthState::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Stores only the int state. The authState getter maps that int back to the enum.
        preferences.putInt(KEY_PRIVACY_POLICY_AUTH_STATE, authState.state)
    }

    /**
     * 获取同意授权的时间戳
     */
    @JvmStatic
    fun getGrantedTimestamp(): Long {
        // Passes a null receiver and true because this method is exposed as static.
        val proxy = PatchProxy.proxy(
            arrayOf(),
            null,
            changeQuickRedirect,
            true,
            29263,
            arrayOf(),
            java.lang.Long.TYPE
        )
        if (proxy.isSupported) {
            return proxy.result as Long
        }
        // Returns 0 when no grant time has been saved, which isPermissionValid treats as "no
        // timestamp".
        return preferences.getLong(KEY_PRIVACY_PERMISSION_GRANTED_TIMESTAMP, 0)
    }

    /**
     * 仅当时间戳比已保存的更新时才保存
     */
    fun saveGrantedTimestamp(timestamp: Long) {
        if (PatchProxy.proxy(
                arrayOf(timestamp),
                this,
                changeQuickRedirect,
                false,
                29264,
                arrayOf(java.lang.Long.TYPE),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Keeps the stored time from moving backwards. For example, if 500 is stored, saving 400
        // or 500 writes nothing, while 600 is written.
        if (timestamp > getGrantedTimestamp()) {
            preferences.putLong(KEY_PRIVACY_PERMISSION_GRANTED_TIMESTAMP, timestamp)
        }
    }

    private fun isPermissionValid(): Boolean {
        val proxy = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            29265,
            arrayOf(),
            java.lang.Boolean.TYPE
        )
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        val timestamp = getGrantedTimestamp()
        // Any positive timestamp decides the result alone. The legacy boolean key is not read,
        // even when the timestamp is too old.
        if (timestamp > 0) {
            return timestamp > POLICY_UPDATE_TIME
        }
        // 之前的老版本，原始 key_privacy_permission 字段保存，所以原始字段也可以取了
        val isValid = preferences.getBoolean(KEY_PRIVACY_PERMISSION, false)
        if (!isValid) return false

        // 设置新的字段，存上时间戳。兼容处理
        saveGrantedTimestamp(System.currentTimeMillis())
        return true
    }

    val authState: AuthState
        get() {
            val proxy = PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                29261,
                arrayOf(),
                AuthState::class.java
            )
            if (proxy.isSupported) {
                return proxy.result as AuthState
            }
            val authValue =
                preferences.getInt(KEY_PRIVACY_POLICY_AUTH_STATE, KEY_PRIVACY_POLICY_AUTH_INIT_STATE)
            // A stored value matching one of these states is returned as-is, including REFUSED.
            when (authValue) {
                AuthState.GRANTED.state -> return AuthState.GRANTED
                AuthState.REFUSED.state -> return AuthState.REFUSED
                AuthState.UNDETERMINED.state -> return AuthState.UNDETERMINED
                else -> {
                }
            }

            // 如果没记录具体的授权状态，就通过是否有老的授权的记录和是否在新的策略更新时间之后授权来判断。
            return if (isPermissionValid()) {
                saveAuthState(AuthState.GRANTED)
                AuthState.GRANTED
            } else {
                saveAuthState(AuthState.UNDETERMINED)
                AuthState.UNDETERMINED
            }
        }
}
