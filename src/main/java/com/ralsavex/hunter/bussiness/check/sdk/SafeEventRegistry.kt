/*
 * Registers and unregisters the inspection SDK's event listener on one background thread, so calls
 * never run at the same time. register and unregister only post work to that thread's handler, so
 * calls from any thread run one at a time in posting order. registerSafely and unregisterSafely
 * then check the shared registered and busy flags under a lock. A repeated register, or an
 * unregister with nothing registered, is dropped. Any exception is caught and leaves registered
 * false.
 */
package com.ralsavex.hunter.bussiness.check.sdk

import android.os.Handler
import android.os.HandlerThread
import android.os.SystemClock
import com.gardevo.inspectiontools.HunterApplicationKit
import com.ralsavex.hunter.AppInitializer
import com.ralsavex.hunter.common.lego.LegoTracer
import java.util.Observable

object SafeEventRegistry {
    /**
     * The thread starts when this object is first used, and nothing here ever quits it.
     */
    private val safeThread = HandlerThread("hunter_sdk_safe_thread").apply { start() }
    private val handler = Handler(safeThread.looper)

    @Volatile
    private var registered = false

    @Volatile
    private var busy = false

    private val lock = Any()

    fun register(
        uid: String,
        token: String,
        channel: String,
        callback: (Observable, Any?) -> Unit
    ) {
        handler.post {
            // The arguments are reordered here to match registerSafely, which takes channel before
            // token.
            registerSafely(uid,channel,token,callback)
        }
    }

    fun unregister(pageType: String = "buy_check") {
        handler.post {
            unregisterSafely(pageType)
        }
    }

    private fun registerSafely(
        uid: String,
        channel: String,
        token: String,
        callback: (Observable, Any?) -> Unit
    ) {
        synchronized(lock) {
            // A register that arrives while one is already active is ignored instead of being
            // stacked.
            if (busy || registered) return
            busy = true
            try {
                HunterApplicationKit.setChannelAndToken(uid, channel, token)
                HunterApplicationKit.registerEvent(AppInitializer.getApp()) { observable, o ->
                    callback(observable, o)
                }
                com.dortefen.log.Logger.d("87654：safeEnter registerEvent")
                registered = true
            } catch (e: Throwable) {
                com.dortefen.log.Logger.d("87654：safeEnter registerEvent failed: $e")
                registered = false
            } finally {
                busy = false
            }
        }
    }

    private fun unregisterSafely(pageType: String) {
        synchronized(lock) {
            if (busy || !registered) return
            busy = true
            try {
                LegoTracer.traceParams(pageType,"unregisterEvent")
                HunterApplicationKit.unRegisterEvent(AppInitializer.getApp())
                com.dortefen.log.Logger.d("87654：safeExit unRegisterEvent")
                // This sleep blocks only the handler thread, so a register posted right after an
                // unregister waits an extra 300 ms.
                SystemClock.sleep(300)
                registered = false
            } catch (e: Throwable) {
                // Even after a failure the state counts as unregistered, so a later register can
                // run again.
                registered = false
            } finally {
                busy = false
            }
        }
    }
}
