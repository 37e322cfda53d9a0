/*
 * Base for services that handle start intents off the main thread. onCreate starts a named
 * HandlerThread, each start command is queued to that thread as a message, and subclasses process
 * the intents one at a time, in arrival order, in onHandleIntent.
 */
package com.ralsavex.module.lego.logic.core

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.os.Message

abstract class BaseService(private val mName: String) : Service() {
    @Volatile
    private var serviceHandler: ServiceHandler? = null

    @Volatile
    private var looper: Looper? = null
    private var redeliver = false
    override fun onCreate() {
        super.onCreate()
        val thread = HandlerThread("Service[$mName]")
        thread.start()
        looper = thread.looper
        // Must run before any start command, since onStart dereferences the handler with !!.
        serviceHandler = ServiceHandler(looper)
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onDestroy() {
        // Quitting the looper ends the worker thread, and any messages still queued are dropped.
        looper!!.quit()
    }

    @Deprecated("Deprecated in Java")
    override fun onStart(intent: Intent, startId: Int) {
        val msg = serviceHandler!!.obtainMessage()
        msg.arg1 = startId
        msg.obj = intent

        serviceHandler!!.sendMessage(msg)
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        onStart(intent, startId)
        return if (!redeliver) START_NOT_STICKY else START_REDELIVER_INTENT
    }

    abstract fun onHandleIntent(intent: Intent)
    inner class ServiceHandler(looper: Looper?) : Handler(looper!!) {
        override fun handleMessage(msg: Message) {
            onHandleIntent(msg.obj as Intent)
        }
    }

}
