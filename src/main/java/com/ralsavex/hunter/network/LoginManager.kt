/*
 * Lets a suspending caller wait until the user is logged in. If LoginInfoManager already reports a
 * login, ensureLoggedIn returns true at once. Otherwise it registers a one-shot EventBus
 * subscriber under a mutex and suspends until a LoginConfig event arrives. It starts no login
 * itself, so the wait ends only when other code posts that event.
 */
package com.ralsavex.hunter.network

import com.ralsavex.hunter.login.session.LoginInfoManager
import com.ralsavex.hunter.support.eventbus.EventBusHelper
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 登录管理器
 */
class LoginManager {
    
    private val loginMutex = Mutex()
    private var pendingLogin: CompletableDeferred<Boolean>? = null
    
    /**
     * 注册登录结果监听器
     * @param callback 登录结果回调
     */
    private fun registerLoginListener(callback: (Boolean) -> Unit) {
        EventBusHelper.register(LoginResultSubscriber(callback))
    }
    
    /**
     * 确保用户已登录
     * 如果未登录，等待登录结果
     * @return true: 登录成功, false: 登录失败
     */
    suspend fun ensureLoggedIn(): Boolean {
        // 已经登录直接返回
        if (LoginInfoManager.getInstance().isLogged) {
            return true
        }

        // Callers queue here, so a later waiter rechecks the login state after the earlier one
        // finishes.
        return loginMutex.withLock {
            // 等锁期间可能已完成登录
            if (LoginInfoManager.getInstance().isLogged) {
                return@withLock true
            }

            // 创建新的登录请求
            val deferred = CompletableDeferred<Boolean>()
            pendingLogin = deferred

            // 注册登录结果监听器
            val subscriber = LoginResultSubscriber { success ->
                deferred.complete(success)
            }
            EventBusHelper.register(subscriber)

            try {
                return@withLock deferred.await()
            } finally {
                // This is only true when the wait was cancelled before any event arrived. The
                // subscriber is removed here because on delivery it unregisters itself.
                if (!deferred.isCompleted) {
                    EventBusHelper.unregister(subscriber)
                }
            }
        }
    }

    /**
     * 登录结果订阅者
     */
    class LoginResultSubscriber(
        private val callback: (Boolean) -> Unit
    ) {
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onLoginResult(event: com.ralsavex.hunter.login.event.LoginConfig) {
            // 取消注册，避免重复调用
            EventBusHelper.unregister(this)
            
            // 检查登录结果
            val success = event.retries == 1
            // Success means the event's retries equals 1; any other value, such as 0 or 2,
            // completes the wait with false.
            callback(success)
        }
    }
}
