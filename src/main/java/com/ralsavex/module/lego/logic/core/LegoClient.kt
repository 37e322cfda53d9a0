/*
 * Keeps one logging client's settings and sends its action-log events through listeners and
 * interceptors on a dedicated handler thread, then hands them to a writer and queues batched
 * uploads. The constructor copies builder values into atomic fields and builds the cache, store,
 * writer and one or two senders. In the main process it also registers the client in a
 * process-wide map, registers a connectivity receiver once per process, posts a connect log and
 * starts an upload. In sub-processes writeLog forwards events to LegoService instead. Listener and
 * trace collections have their own locks, and listener lists are copied before iteration so
 * callbacks run without holding a lock.
 */
package com.ralsavex.module.lego.logic.core

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Handler
import android.os.HandlerThread
import android.os.SystemClock
import lego.client.LegoBuilder
import app.media.picker.callback.ResultListener
import app.media.picker.callback.EventListener2
import app.media.picker.callback.ScriptBridge
import app.media.picker.callback.UrlHandler
import app.media.picker.log.TagLogger
import app.process.api.ProcessUtil
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.LazyThreadSafetyMode

/**
 * LegoV2核心客户端
 *
 * 管理日志的采集、存储和上报，日志写入在独立的 HandlerThread 上执行
 */
class LegoClient(builder: LegoBuilder) {

    /**
     * Process-wide state shared by every client: the registry guarded by lock, and a flag that
     * limits the connectivity receiver to one registration.
     */
    companion object {

        private val lock = Any()
        /**
         * A LinkedHashMap keeps registration order, so getClients and the directory-name fallback
         * in getClient see clients in the order they registered.
         */
        private val clients = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LinkedHashMap<String, LegoClient>() }
        private val registered = AtomicBoolean(false)

        private val clientMap: MutableMap<String, LegoClient>
            get() = clients.value

        /**
         * Returns a snapshot taken under the lock, so callers can iterate without locking, and
         * later registrations do not appear in it.
         */
        fun getClients() = synchronized(lock) { clientMap.values.toTypedArray() }

        fun getClient(clientId: String?): LegoClient? {
            // Null or empty names return null without taking the lock. Lookup is by map key, which
            // registerClient sets to uniqueId, then by log directory name.
            if (clientId.isNullOrEmpty()) return null
            return synchronized(lock) {
                // If the key lookup misses, this is a linear scan that returns the first client,
                // in registration order, whose directory name matches.
                clientMap[clientId] ?: clientMap.values.firstOrNull { it.logDir.name == clientId }
            }
        }

        fun registerClient(client: LegoClient) {
            synchronized(lock) {
                val clientPath = client.logDir.absolutePath
                // The map is keyed by uniqueId, but duplicates are detected by log directory. Two
                // clients resolving to the same dirName would share files, so the second
                // registration throws.
                if (clientMap.any { it.value.logDir.absolutePath == clientPath }) {
                    throw IllegalArgumentException("LegoClient with logDir [${client.logDir.name}] has already registered")
                }
                // uniqueId comes from elapsedRealtimeNanos at construction, so each instance
                // normally gets its own key.
                clientMap[client.uniqueId] = client
            }
        }

        /**
         * Runs on logHandler. The open-client sender, if configured, is queued before the main
         * sender, and only the main sender receives the caller's listener.
         */
        private fun flushLogs(client: LegoClient, listener: ResultListener?) {
            client.openClientSaver?.enqueue()
            client.logSaver.enqueue(listener)
        }

        /**
         * Listeners run first, so they see every event, including ones an interceptor later drops,
         * and they see pairs before base and trace params are added to it in place.
         */
        private fun writeLogOnHandler(client: LegoClient, pageType: String, actionType: String, label: String?, pairs: HashMap<String, String>) {
            for (logListener in client.logListenerArray) {
                logListener.onEvent(pageType, actionType, label, pairs)
            }

            // If interceptLog returns true, the event stops here: it is not written and the
            // transform interceptor is not consulted.
            client.sendInterceptor?.apply {
                if (interceptLog(client.context, pageType, actionType, label, pairs))
                {
                    client.logger.logDebug(client.logTag, "log intercepted, pageType=$pageType, actionType=$actionType")
                    return
                }
            }

            // Set through setTransformInterceptor. It is checked only after the send interceptor
            // lets the event through.
            client.transformInterceptor?.apply {
                if (interceptLog(client.context, pageType, actionType, label, pairs))
                {
                    client.logger.logDebug(client.logTag, "log transform intercepted, pageType=$pageType, actionType=$actionType")
                    return
                }
            }

            // Base params are added after the caller's entries and overwrite them. For example, a
            // caller pair uid=42 on a client whose uid is 7 ends as uid=7. Trace params are added
            // next and overwrite any base key of the same name.
            client.addBaseParams(pairs, pageType, actionType)
            client.addCommonTraceParams(pairs)

            // Ordinary events are created with the last flag false. The connect log below uses
            // true.
            client.logSender.writeLog(ActionLog.create(client.uid, pageType, actionType, label, pairs, false))
        }

        /**
         * The connect event carries only base params. It skips listeners, interceptors and common
         * trace params, and is written directly with the flag set to true.
         */
        private fun sendConnectLog(client: LegoClient) {
            val params = LinkedHashMap<String, String>()
            client.addBaseParams(params, "main", "connect")
            client.logSender.writeLog(ActionLog.create(client.uid, "main", "connect", null, params, true))
        }
    }

    val uniqueId: String = SystemClock.elapsedRealtimeNanos().toString()

    /**
     * These defaults stay unless the builder gives a non-empty value, because applyBuilder skips
     * empty strings.
     */
    private val _appName = AtomicReference("ralsavex")

    private val _accessKey = AtomicReference("")

    private val _dirName = AtomicReference("")

    private val _sendUrlOpenClient = AtomicReference("")
    private val _sendUrl = AtomicReference("")

    private val _requestRemoveLatlon = AtomicReference(false)
    private val _reportImmediately = AtomicReference(false)

    private val _immediatelyEndTimestamp = AtomicReference(0L)
    private val _reportIntervalMillis = AtomicReference(0L)
    private val _enableLoadDeviceId = AtomicReference(false)

    /**
     * The uid is never empty: setUid maps null or empty to "0".
     */
    private val _uid = AtomicReference("0")

    private val _deviceId = AtomicReference("")

    private val _channel = AtomicReference("")

    private val _deviceQId = AtomicReference("")
    private val _latitude = AtomicReference(0.0)
    private val _longitude = AtomicReference(0.0)

    /**
     * Guarded by commonTraceLock. Entries last for the client's lifetime, and adding an existing
     * key replaces its value.
     */
    private val commonTraceParams by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LinkedHashMap<String, String>() }
    private val commonTraceLock = Any()

    /**
     * The HandlerThread is started on first access. Every write and flush is posted here and runs
     * one at a time in the order posted.
     */
    val logHandler: Handler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        HandlerThread("${builder.getDirName()}_handler_thread").apply {
            start()
        }.let { Handler(it.looper) }
    }

    private val logListeners: MutableList<EventListener2> by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ArrayList() }
    /**
     * The copy is taken under logListenerLock, so listener callbacks run without holding it.
     */
    private val logListenerArray
        get() = synchronized(logListenerLock) { logListeners.toTypedArray() }
    private val logListenerLock = Any()

    private val paramChangeListeners: MutableList<ScriptBridge> by lazy { ArrayList() }
    /**
     * Copied under paramChangeLock in the same way, so setters notify listeners outside the lock.
     */
    private val paramChangeListenerArray
        get() = synchronized(paramChangeLock) { paramChangeListeners.toTypedArray() }
    private val paramChangeLock = Any()

    val logger: TagLogger
    private val logTag: String
    val context: Context
    /**
     * filesDir/key. registerClient uses its absolute path to reject a second client on the same
     * directory.
     */
    val logDir: File

    private val logSender: LegoLogWriter

    val kvCache: LegoKVCache
    val logStore: ExceptionCallback
    val recoverChecker: ActionLogStore

    private val logSaver: LegoLogSender
    /**
     * Null when the builder had no blood URL at construction. A later applyBuilder can change that
     * URL but cannot create this sender.
     */
    private val openClientSaver: LegoLogSender?

    private var sendInterceptor: UrlHandler? = null
    private var transformInterceptor: UrlHandler? = null

    init {
        // Without dirName the uniqueId names both the logger prefix and the log directory.
        val key = builder.getDirName() ?: uniqueId
        logger = TagLogger().also { it.setTagPrefix(key) }
        logTag = TagLogger.tagOf(LegoClient::class.java)
        context = builder.getAppContext()
        logDir = File(context.filesDir, key)

        // applyBuilder writes logger.enabled, so logger must already be assigned. It also fills
        // the URL and id fields before the senders below are created.
        applyBuilder(builder)

        val urlProvider = NetworkHeaderProvider(this)

        kvCache = LegoKVCache(context, key, logger)
        logStore = ExceptionCallback(logger, builder.isVerbose())
        recoverChecker = ActionLogStore(this)
        logSender = LegoLogWriter(this)

        // The send URL is read from _sendUrl on each getSendUrl call, so a URL changed by a later
        // applyBuilder is used by later uploads.
        logSaver = LegoLogSender(
            this,
            logger,
            "marking.txt",
            "markingdir",
            "marking.zip",
            2,
            urlProvider,
            sendUrlProvider = object : LegoLogSender.SendUrlProvider {

                override fun getSendUrl(): String = this@LegoClient._sendUrl.get()
            },
        )

        openClientSaver = builder.getBloodUrl().takeIf { !it.isNullOrEmpty() }?.let {
            LegoLogSender(
                this,
                logger,
                "openclient.txt",
                "openclientdir",
                "openclient.zip",
                1,
                urlProvider,
                sendUrlProvider = object : LegoLogSender.SendUrlProvider {

                    override fun getSendUrl(): String = this@LegoClient._sendUrlOpenClient.get()
                },
            )
        }

        logger.logInfo(logTag, "LegoV2 has init  !!!!!!!!!!!!")

        // Only main-process clients enter the registry and trigger network, connect and init work.
        // Sub-process instances stay unregistered and forward events to the service.
        if (ProcessUtil.isMainProcess(context)) {
            registerClient(this)
            registerNetworkReceiver()
            postConnectLog()
            // An upload is started at startup, tagged from=1 ("init").
            sendLog(1)
        }
    }

    private fun registerNetworkReceiver() {
        // compareAndSet ensures only the first main-process client registers the receiver, however
        // many clients are created.
        if (registered.compareAndSet(false, true)) {
            context.registerReceiver(
                LegoReceiver(),
                IntentFilter().apply { addAction(ConnectivityManager.CONNECTIVITY_ACTION) },
            )
        }
    }

    /**
     * uid and lego_devid are always written, and lego_devid may be an empty string. lego_devqid is
     * written only when non-empty.
     */
    private fun addBaseParams(params: MutableMap<String, String>, pageType: String, actionType: String) {
        params["actionlog_pagetype"] = pageType
        params["actionlog_actiontype"] = actionType
        params["uid"] = uid
        params["lego_devid"] = deviceId

        if (!deviceQId.isNullOrEmpty()) {
            params["lego_devqid"] = deviceQId
        }
    }

    private fun addCommonTraceParams(params: HashMap<String, String>) {
        synchronized(commonTraceLock) {
            if (commonTraceParams.isNotEmpty()) {
                params.putAll(commonTraceParams)
            }
        }
    }

    private fun postConnectLog() {
        // The connect event is posted only when an open-client sender exists. It runs on the
        // handler thread, in order with other posted work.
        if (openClientSaver !== null) {
            logHandler.post {
                sendConnectLog(this@LegoClient)
            }
        }
    }

    val uid
        get() = _uid.get()

    val appName
        get() = _appName.get()

    val accessKey
        get() = _accessKey.get()

    val dirName
        get() = _dirName.get()

    val enableLoadDeviceId
        get() = _enableLoadDeviceId.get()
    val requestRemoveLatlon
        get() = _requestRemoveLatlon.get()
    val reportImmediately
        get() = _reportImmediately.get()

    val immediatelyEndTimestamp
        get() = _immediatelyEndTimestamp.get()

    val reportIntervalMillis
        get() = _reportIntervalMillis.get()

    val deviceId
        get() = _deviceId.get()

    val deviceQId
        get() = _deviceQId.get()

    val channel
        get() = _channel.get()

    val latitude
        get() = _latitude.get()
    val longitude
        get() = _longitude.get()

    fun sendDefaultLog() {
        sendLog(0, null)
    }

    fun sendLog(from: Int, listener: ResultListener? = null) {
        if (!ProcessUtil.isMainProcess(context)) {
            logger.logDebug(logTag, "send log from sub process, ignore")
            /**
             * 子进程不允许发送日志
             */
            return
        }

        // A network-recovery trigger (from=24) proceeds only when recoverChecker.isOverTime
        // reports enough time has passed. Every other from value skips this check.
        if (from == 24 && !recoverChecker.isOverTime(context)) {
            logger.logDebug(logTag, "send log from network recover, but not over time")
            return
        }

        logger.logDebug(
            logTag,
            "startSendLog from=${
                when (from) {
                    0 -> "default"
                    1 -> "init"
                    10 -> "writeLog"
                    11 -> "sendLogAfter"
                    24 -> "networkRecover"
                    else -> "unknown"
                }
            }",
        )

        // Because writes and flushes share one handler, events posted earlier reach the writer
        // before this flush queues the senders.
        logHandler.post {
            flushLogs(this@LegoClient, listener)
        }
    }

    fun setTransformInterceptor(interceptor: UrlHandler?) {
        this.transformInterceptor = interceptor
    }

    fun setUid(uid: String?) {
        // Listeners receive the normalized value, even when it equals the current uid.
        val value = if (uid.isNullOrEmpty()) "0" else uid
        this._uid.set(value)

        paramChangeListenerArray.forEach {
            it.onUidChanged(value)
        }
    }

    fun setDeviceId(id: String?) {
        // Null or empty ids are ignored: the previous id is kept and no listener is called.
        if (!id.isNullOrEmpty()) {
            _deviceId.set(id)

            paramChangeListenerArray.forEach {
                it.onDeviceIdChanged(id)
            }
        }
    }

    fun setDeviceQId(id: String?) {
        // Unlike setDeviceId, this setter does not notify parameter listeners.
        if (!id.isNullOrEmpty()) {
            _deviceQId.set(id)
        }
    }

    fun setLocation(latitude: Double?, longitude: Double?) {
        // Null coordinates are stored and reported as 0.0. For example, setLocation(null, 12.5)
        // stores and reports (0.0, 12.5).
        this._latitude.set(latitude ?: 0.0)
        this._longitude.set(longitude ?: 0.0)

        paramChangeListenerArray.forEach {
            it.onLocation(latitude ?: 0.0, longitude ?: 0.0)
        }
    }

    fun setReportIntervalMillis(millis: Long) {
        this._reportIntervalMillis.set(millis)
    }

    /**
     * 直接使用已经创建好的配置信息
     */
    fun applyBuilder(builder: LegoBuilder) {
        // String settings are overwritten only by non-empty builder values, so re-applying a
        // builder with blanks keeps the earlier strings. The boolean and numeric settings below
        // are always overwritten.
        logger.enabled = builder.isLoggerEnabled()

        builder.getModuleName().takeIf { !it.isNullOrEmpty() }?.let { _appName.set(it) }
        builder.getAppKey().takeIf { !it.isNullOrEmpty() }?.let { _accessKey.set(it) }
        builder.getDirName().takeIf { !it.isNullOrEmpty() }?.let { _dirName.set(it) }
        builder.getBloodUrl().takeIf { !it.isNullOrEmpty() }?.let { _sendUrlOpenClient.set(it) }
        builder.getUrl().takeIf { !it.isNullOrEmpty() }?.let { _sendUrl.set(it) }

        _requestRemoveLatlon.set(builder.isDebug())
        this._reportImmediately.set(builder.isAutoStart())

        this._immediatelyEndTimestamp.set(builder.getTimeoutMillis())

        this._enableLoadDeviceId.set(builder.isEnableLoadDeviceId())

        // Every applyBuilder call, including the one from the constructor, notifies parameter
        // listeners of the uid and location.
        this.setUid(builder.getUid())

        builder.getChannel().takeIf { !it.isNullOrEmpty() }?.let { _channel.set(it) }
        this.setDeviceId(builder.getDeviceId())
        this.setDeviceQId(builder.getDeviceQId())
        this.setLocation(builder.getLatitude(), builder.getLongitude())
        this.setReportIntervalMillis(builder.getIntervalMillis())
    }

    /**
     * 外部接口写日志
     */
    fun writeLog(pageType: String?, actionType: String?, label: String?, params: Map<out String?, String?>?) {

        // Events without a page type or action type are dropped after an info log.
        if (pageType.isNullOrEmpty() || actionType.isNullOrEmpty()) {
            logger.logInfo(logTag, "invalid params")
            return
        }

        // The copy drops null or empty keys, turns null values into "", and replaces CR and LF
        // with spaces. For example, {"a":"x\ny", null:"z", "b":null} becomes {"a":"x y", "b":""}.
        // Later in-place edits on the handler thread never touch the caller's map.
        val pairs = if (params != null) {
            params
                .filterKeys { !it.isNullOrEmpty() }
                .map { it.key!! to (it.value?.replace('\n', ' ')?.replace('\r', ' ') ?: "") }
                .toMap(HashMap())
        } else {
            HashMap()
        }


        // Sub-processes send the event to LegoService tagged with this client's log directory name. If
        // startService fails, the error is logged and the event is lost.
        if (!ProcessUtil.isMainProcess(context)) {
            logger.logDebug(logTag, "write log, sub process")

            val intent = Intent(context, LegoService::class.java)
            intent.putExtra("lego_client_unique_id", logDir.name)
            intent.putExtra("actionlog_pagetype", pageType)
            intent.putExtra("actionlog_actiontype", actionType)
            intent.putExtra("lego_cateid", label)
            intent.putExtra("actionlog_datapool", pairs)
            intent.putExtra("action_name", 292)
            try {
                context.startService(intent)
            } catch (e: Throwable) {
                logger.logError(e, logTag, "startService error")
            }
            return
        }

        // The main process posts the event, and all further processing happens later on the
        // handler thread.
        logHandler.post {
            writeLogOnHandler(this@LegoClient, pageType, actionType, label, pairs)
        }
    }

    /**
     * Null or empty keys are ignored, and a null value is stored as "". Trace params are merged
     * when the handler processes an event, so an event already posted but not yet run also gets
     * this value.
     */
    fun addCommonTraceParam(key: String?, value: String?) {
        if (!key.isNullOrEmpty()) {
            synchronized(commonTraceLock) {
                commonTraceParams.put(key, value ?: "")
            }

            logger.logDebug(logTag, "append common trace params: key:$key, value:$value")

            paramChangeListenerArray.forEach {
                it.onCommonTraceParamAdded(key, value ?: "")
            }
        }
    }

}
