/*
 * Collects settings for a LegoClient through chained setters and hands the builder itself to the
 * LegoClient constructor in build. Callers usually pass it to Lego.configure or ApmLego.configure,
 * which fill a blank dirName and url before building, or pass it to applyBuilder on an existing
 * client. build requires dirName to be set and to contain only ASCII letters, digits and
 * underscores. A second group of setters takes legacy names: some forward to the main setters, and
 * the rest only store values.
 */
package lego.client

import android.content.Context
import com.ralsavex.module.lego.logic.core.LegoClient

/**
 * appContext is fixed at construction and has no setter; every other value can be changed until
 * build is called.
 */
class LegoBuilder(private val appContext: Context) {
    // 模块名称
    private var moduleName: String?=null
    /**
     * Has no comment of its own; setAppKey and setProduceId both write it, and getAppKey reads it.
     */
    private var appKey: String?=null
    // 目录名称
    private var dirName: String?=null
    // 渠道
    private var channel: String?=null
    // 血缘跟踪地址
    private var bloodUrl: String?=null
    // 业务上报地址
    private var url: String?=null
    // LegoClient 以 request_remove_latlon 上报；为 true 时不发送经纬度
    private var debug = false
    // 是否开启 LegoClient 的日志输出
    private var loggerEnabled = false
    // 是否读取硬件设备标识（IMEI、MAC、android_id）
    private var enableLoadDeviceId = false
    // 是否实时上报（LegoClient 的 reportImmediately）
    private var autoStart = false
    // 实时上报截止时间（LegoClient 的 immediatelyEndTimestamp）
    private var timeoutMillis: Long = 0

    // 上报间隔
    private var intervalMillis: Long = 0

    // 纬度
    private var latitude: Double?=null
    // 经度
    private var longitude: Double?=null
    /**
     * These four start as null or false and are read only through their getters; setDeviceId,
     * setDeviceQId, setUid and setVerbose write them.
     */
    private var deviceQId: String?=null
    private var uid: String?=null
    private var verbose = false
    private var deviceId: String?=null
    /**
     * Each setter stores its argument unchecked and returns this builder, so calls can be chained;
     * every String setter accepts null.
     */
    fun setLoggerEnabled(enable: Boolean):LegoBuilder {
        loggerEnabled = enable
        return this
    }
    fun setAppKey(appKey: String?):LegoBuilder {
        this.appKey = appKey
        return this
    }

    fun setEnableLoadDeviceId(enableLoadDeviceId: Boolean):LegoBuilder {
        this.enableLoadDeviceId = enableLoadDeviceId
        return this
    }

    fun setAutoStart(autoStart: Boolean):LegoBuilder {
        this.autoStart = autoStart
        return this
    }

    /**
     * No range check is made, so zero or negative values are stored as given.
     */
    fun setTimeoutMillis(timeoutMillis: Long):LegoBuilder {
        this.timeoutMillis = timeoutMillis
        return this
    }

    fun setIntervalMillis(intervalMillis: Long):LegoBuilder {
        this.intervalMillis = intervalMillis
        return this
    }

    fun setUrl(url: String?):LegoBuilder {
        this.url = url
        return this
    }

    fun setBloodUrl(bloodUrl: String?):LegoBuilder {
        this.bloodUrl = bloodUrl
        return this
    }

    fun setUid(uid: String?):LegoBuilder {
        this.uid = uid
        return this
    }
    fun setVerbose(verbose: Boolean):LegoBuilder {
        this.verbose = verbose
        return this
    }
    fun setDebug(debug: Boolean):LegoBuilder {
        this.debug = debug
        return this
    }

    /**
     * Rejects a bad dirName before any client exists. If dirName was never set, the !! throws
     * NullPointerException; if it holds any other character, require throws
     * IllegalArgumentException. For example, "lego4apm" passes, while "my logs" or "lego/apm"
     * fails.
     */
    fun build(): LegoClient {
        // 仅读取长度，不做拦截
        appKey?.length
        dirName?.length
        url?.length

        // 路径验证
        require(dirName!!.matches(Regex("^[a-zA-Z0-9_]+$"))) { "dirName can only contain letters, numbers and underscores" }

        // The same builder object goes to the constructor, so any setter called on it afterwards
        // changes the builder the client was given.
        return LegoClient(this)
    }


    fun getModuleName(): String? {
        return moduleName
    }

    fun getChannel(): String? {
        return channel
    }

    fun getDeviceId(): String? {
        return deviceId
    }


    fun getDeviceQId(): String? {
        return deviceQId
    }

    fun getDirName(): String? {
        return dirName
    }

    fun getLatitude(): Double? {
        return this.latitude
    }

    fun getLongitude(): Double? {
        return this.longitude
    }

    fun getAppKey(): String? {
        return this.appKey
    }

    fun isAutoStart(): Boolean {
        return autoStart
    }

    fun getTimeoutMillis(): Long {
        return timeoutMillis
    }

    fun getIntervalMillis(): Long {
        return intervalMillis
    }

    fun getUrl(): String? {
        return url
    }

    fun getBloodUrl(): String? {
        return bloodUrl
    }

    fun getUid(): String? {
        return uid
    }

    fun isVerbose(): Boolean {
        return verbose
    }

    fun isLoggerEnabled(): Boolean {
        return loggerEnabled
    }



    fun isEnableLoadDeviceId(): Boolean {
        return enableLoadDeviceId
    }

    /**
     * Always non-null, because it is the constructor argument.
     */
    fun getAppContext(): Context {
        return appContext
    }

    fun isDebug(): Boolean {
        return debug
    }

    /**
     * Latitude and longitude are always set together; until this is called, both getters return
     * null.
     */
    fun setLocation(latitude: Double, longitude: Double):LegoBuilder {
        this.latitude = latitude
        this.longitude = longitude
        return this
    }

    fun setModuleName(name: String?):LegoBuilder {
        this.moduleName = name
        return this
    }
    fun setChannel(channel: String?):LegoBuilder {
        this.channel = channel
        return this
    }
    fun setDeviceId(deviceId: String?):LegoBuilder {
        this.deviceId = deviceId
        return this
    }

    fun setDeviceQId(deviceQId: String?):LegoBuilder {
        this.deviceQId = deviceQId
        return this
    }
    fun setDirName(dirName: String?):LegoBuilder {
        this.dirName = dirName
        return this
    }

    // Names used by the older LegoManager. setProduceId, setSendUrl, setSendUrlOpenClient,
    // setLogEnable (which sets debug, sent as request_remove_latlon) and setReportIntervalMillis
    // forward to the setters above. appId, requestRemoveLatlon, reportImmediately,
    // immediatelyEndTimestamp and offlineEnable are stored here, but LegoClient never reads them.
    private var appId: String? = null
    private var requestRemoveLatlon = false
    private var reportImmediately = false
    private var immediatelyEndTimestamp: Long = 0
    private var offlineEnable = false

    fun setAppId(appId: String?): LegoBuilder {
        this.appId = appId
        return this
    }

    fun setProduceId(produceId: String?): LegoBuilder = setAppKey(produceId)

    fun setSendUrl(sendUrl: String?): LegoBuilder = setUrl(sendUrl)

    fun setSendUrlOpenClient(sendUrlOpenClient: String?): LegoBuilder = setBloodUrl(sendUrlOpenClient)

    /**
     * This sets debug, not loggerEnabled; the two flags stay independent.
     */
    fun setLogEnable(logEnable: Boolean): LegoBuilder = setDebug(logEnable)

    fun setReportIntervalMillis(millis: Long): LegoBuilder = setIntervalMillis(millis)

    /**
     * This flag does not touch debug, even though the debug field's comment links debug to
     * request_remove_latlon.
     */
    fun setRequestRemoveLatlon(remove: Boolean): LegoBuilder {
        this.requestRemoveLatlon = remove
        return this
    }

    fun setReportImmediately(immediately: Boolean): LegoBuilder {
        this.reportImmediately = immediately
        return this
    }

    fun setImmediatelyEndTimestamp(timestamp: Long): LegoBuilder {
        this.immediatelyEndTimestamp = timestamp
        return this
    }

    fun setOfflineEnable(enable: Boolean): LegoBuilder {
        this.offlineEnable = enable
        return this
    }
}
