/*
 * A singleton front end for a device inspection SDK: `init` checks the token and channel once, and
 * the other calls store the caller's listener, timeout and identifiers in fields here and in
 * `AppConstants`. They then pass the work to `ReportRequester`, `UsbMgrUtils` and other helpers.
 * Report results and failures come back through `mListener`, while USB and trust events go out
 * through `AuthResultFactory.notify*` calls. Polling runs on RxJava intervals held in disposables,
 * and scheduled tasks sit in `mFutureList` until they are cancelled. `registerEvent` hooks up
 * receivers and observers, and `unRegisterEvent` tears them down and clears `isRegister`, so
 * `init` can run again.
 */
package com.ralsavex.huntertools

import android.app.Application
import android.content.Context
import android.hardware.usb.UsbDevice
import android.net.nsd.NsdServiceInfo
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.huntertools.auth.AuthUtils
import com.ralsavex.huntertools.http.httputil.RetrofitUtils
import com.ralsavex.huntertools.lego.LegoUtil
import com.ralsavex.huntertools.listener.InstallAppListener
import com.ralsavex.huntertools.listener.ReportListener
import com.ralsavex.huntertools.nsd.NsdDiscoveryHelper
import com.ralsavex.huntertools.observer.HunterObserver
import com.ralsavex.huntertools.report.AuthResultFactory
import com.ralsavex.huntertools.report.ReportRequester
import com.ralsavex.huntertools.utils.AppConstants
import com.ralsavex.module.lego.logic.utils.NetworkUtils
import com.ralsavex.huntertools.utils.OtgDeviceUtils
import com.ralsavex.huntertools.utils.ReceiverRegistry
import com.ralsavex.huntertools.utils.UsbMgrUtils
import com.ralsavex.huntertools.utils.forece.HunterConstants
import com.ralsavex.huntertools.utils.update.UpdateUtils
import com.ralsavex.huntertools.vo.DeviceModelVo
import com.ralsavex.huntertools.vo.NsdDevicesVo
import com.ralsavex.huntertools.vo.TrustDevicesVo
import com.ralsavex.check.base.config.AppContextHolder
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.ArrayList
import java.util.HashMap
import java.util.Observer
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads
import org.json.JSONException

@NBSInstrumented
object QualityInspectionTools {

    private val TAG = QualityInspectionTools::class.java.simpleName

    private var mScheduledThreadPoolExecutor = ScheduledThreadPoolExecutor(1)

    /**
     *是否已经注册了--用来判断sdk初始化存在的问题；
     */
    private var isRegister = false

    /**
     * Holds the caller observers that `registerEvent` adds; `unRegisterEvent` removes all of them
     * at once.
     */
    internal val mHunterObserver = HunterObserver()

    /**
     * Subscription cleared by `removeAllDispose`; nothing in this object assigns it.
     */
    internal var disposable: Disposable? = null

    /**
     * Interval subscription of the earphone poll; each `checkEarPhoneInfoByUsb` call disposes the
     * previous one before starting a new one, and `unRegisterEvent` disposes it too.
     */
    private var disposableEar: Disposable? = null
    // SDK收到返回异常的最大时间
    internal var mTimeOutCount = 30
    //用于存放发现设备的list
    @JvmField
    var mNsdServiceInfoList: CopyOnWriteArrayList<NsdDevicesVo> = CopyOnWriteArrayList()

    /**
     * Set only through the private setter below.
     */
    internal var onCheckResult: CheckResultListener? = null
    // 待取消的定时任务
    private var mFutureList: MutableList<ScheduledFuture<*>?> = mutableListOf()

    //检测过程回调
    internal var mListener: ReportListener? = null

    //检测类型，WiFi检测时为2
    internal var mCheckType = 1

    //是否是简单看报告
    internal var isShowShortReport = false

    /**
     * Install callback; the install methods store it only after their empty-name check passes, so
     * a rejected call leaves the previous listener in place.
     */
    @JvmField
    var mInstallListener: InstallAppListener? = null

    internal var scheduledFuture: ScheduledFuture<*>? = null
    internal var mDisposableRequestReportInfo: Disposable? = null
    internal var mGetReportDetailDisposable: Disposable? = null
    private var trustStartTime: Long = 0
    internal var isDoExecutor = false
    private var isRequesting = false
    internal var hasCheckComplete = false
    internal var hasRequestReportInfo = false

    /**
     * Service name and IP of the last trusted Wi-Fi device that `checkDevice` accepted, stored
     * just before the Wi-Fi connect starts.
     */
    private var mServiceName: String = ""
    private var mServiceIp: String = ""
    internal var mTrustDevicesVo: TrustDevicesVo? = null
    /**
     * Trusted devices keyed by MAC address, as `clearDeviceInfo` looks them up; `getDeviceList`
     * returns a copy of its values.
     */
    internal var mTrustMap: HashMap<String, TrustDevicesVo> = HashMap()
    /**
     * Replaced with a new helper on every `registerEvent` call.
     */
    private var mNsdInfo: NsdDiscoveryHelper? = null
    internal var mModelList: HashMap<String, DeviceModelVo> = HashMap()

    /**
     * Re-entry guard for `reInstallIOSAPP`; nothing in this object sets it back to false.
     */
    internal var mIsReInstallAPP: Boolean = false

    /**
     * Both native libraries load the first time the object is touched; if either is missing, that
     * first access throws `UnsatisfiedLinkError` and no method of the object can be used.
     */
    init {
        System.loadLibrary("cCallGo-native-lib")
        System.loadLibrary("ightools_android")
    }

    /**
     * 初始化SDK
     * 如需重新初始化，请先取消注册
     */
    @Throws(JSONException::class)
    @JvmOverloads
    fun init(application: Application, token: String, channel: String, isSdk: Boolean = true) {
        // The repeat check comes before the argument checks, so a second `init` throws here even
        // with valid arguments, until `unRegisterEvent` clears the flag.
        if (isRegister) {
            throw  RuntimeException("Please do not repeat the registration, if you want to register, please call the unregister method first！")
        }
        if (channel.isEmpty()) {
            throw  RuntimeException("Please apply for CHANNEL before using！")
        }
        if (token.isEmpty()) {
            throw  RuntimeException("Please apply for TOKEN before using！")
        }
        AppContextHolder.getInstance().init(application)
        LegoUtil.initLego()
        // The flag is set before the network SDK init below, so an exception from that call still
        // leaves the object marked as registered.
        isRegister = true
        LegoUtil.trace("page_tools", "sdk_init", "init_channel", channel, "init_token", token)
        AppConstants.token = token
        AppConstants.channel = channel

        // With `isSdk` false the server-side init is skipped; otherwise it reports the stored
        // version, or "0.0.1" when `UpdateUtils` has none.
        if(isSdk){
            val versionCode: String = if (UpdateUtils.getVersion().isNullOrEmpty()) {
                "0.0.1"
            } else {
                UpdateUtils.getVersion()
            }
            ReportRequester().initSdk(application.applicationContext, channel, application.packageName, token, versionCode)
        }
        AppContextHolder.getInstance().init(application)
        // Stores the default version so that later reads of `UpdateUtils` return "0.0.1" and not
        // an empty value.
        if (UpdateUtils.getVersion().isNullOrEmpty()) {
            UpdateUtils.setVersion("0.0.1")
        }
    }

    private fun getReportById(reportId: String) {

    }

    private fun onResume() {

    }

    private fun onStop() {

    }

    private fun jumpActivation1() {
        UsbMgrUtils.jumpActivation()
    }

    private fun checkIpInfo(ipAddress: String): Boolean {
        return ipAddress.contains("::")
    }

    private fun setOnCheckResultListener(onCheckResult: CheckResultListener?) {
        this.onCheckResult = onCheckResult
    }

    /**
     * 通过USB获取检测报告
     */
    fun checkDeviceInfoByUsb(uid: String, context: Context, timeoutCount: Int, bizCode: String, isShowShortReport: Boolean = false, listener: ReportListener) {
        // The full USB report path: it stores uid, bizCode and the listener, then fails at once
        // through `onUUIDEmpty` when no device UUId has been recorded by an earlier trust step.
        LegoUtil.trace("page_api", "action_get_report", "get_report_uid", uid ?: "")
        this.isShowShortReport = isShowShortReport
        mListener = listener
        // Timeouts of zero or below fall back to 30, so -5 becomes 30 and 45 stays 45; the same
        // clamp appears in every entry point that takes a timeout.
        mTimeOutCount = if (timeoutCount <= 0) 30 else timeoutCount
        AppConstants.uid = uid
        AppConstants.bizCode = bizCode
        if (AppConstants.UUId.isNullOrEmpty()) {
            LegoUtil.trace("page_net", "action_get_report_failed", "get_report_failed_reason", "UUId is Empty")
            onUUIDEmpty()
        } else {
            // The request runs on a new thread so the calling thread is not blocked; its outcome
            // reaches the caller only through `mListener`.
            Thread {
                ReportRequester().requestReport(AppConstants.UUId, context, true, bizCode)
            }.start()
        }
    }

    /**
     * 检测简单报告
     */
    fun checkSimpleDeviceInfoByUsb(uid: String, context: Context, timeoutCount: Int, biz_code: String, listener: ReportListener) {
        // Unlike the full path, this one does not check for an empty UUId and does not reset
        // `isShowShortReport`, so that flag keeps whatever value an earlier call left in it.
        LegoUtil.trace("page_tools", "action_get_report", "get_report_uid", uid ?: "")
        LegoUtil.trace("page_tools", "action_get_simple_report", "get_report_uid", uid ?: "")
        mListener = listener
        mTimeOutCount = if (timeoutCount <= 0) 30 else timeoutCount
        AppConstants.uid = uid
        AppConstants.bizCode = biz_code
        Thread {
            LegoUtil.trace("page_tools", "action_get_force_start_fun", "get_report_uid", uid ?: "")
            // The third argument is false here and true in `checkDeviceInfoByUsb`, and that is the
            // only difference in the request the two methods make.
            ReportRequester().requestReport(AppConstants.UUId, context, false, biz_code)
        }.start()
    }

    /**
     * 直连时耳机检测
     */
    fun checkEarPhoneInfoByUsb(uid: String, context: Context, timeoutCount: Int, bizCode: String, listener: ReportListener) {
        LegoUtil.trace("page_tools", "ear_phone_check")
        mListener = listener
        // When a proxy is active, the call fails with the network error before any timeout or
        // identifier is stored.
        if (ReportRequester().isUsingProxy(context)){
            onProxyError()
        } else {
            mTimeOutCount = if (timeoutCount <= 0) 30 else timeoutCount
            AppConstants.uid = uid
            AppConstants.bizCode = bizCode
            disposableEar?.dispose()
            // Ticks start at 0 and come once per second; `doOnSubscribe` assigns the field before
            // the first tick, so the `dispose` inside the subscriber works even on tick 0. With a
            // timeout of 30, ticks 0 to 30 poll for a device, and tick 31 stops the poll without
            // notifying the listener.
            disposableEar = Observable.interval(0, 1, TimeUnit.SECONDS).doOnSubscribe { disposableEar = it }.subscribe {
                if (it <= mTimeOutCount) {
                    val usbDevice: UsbDevice? = AppConstants.usbDevice
                    // Waits until a USB device with a serial number has been recorded in
                    // `AppConstants`, then makes a single earphone report request.
                    if (usbDevice != null && usbDevice.serialNumber != null) {
                        //连接上以后 就不需要继续这个interval了
                        disposableEar?.dispose()
                        ReportRequester().requestEarPhoneReport(context)
                    }
                } else {
                    //耳机连接超时，直接结束interval
                    disposableEar?.dispose()
                }
            }
        }
    }

    /**
     * 根据报告ID轮询获取报告
     */
    fun checkReportById(context: Context, reportId: String?, listener: ReportListener) {
        // Polls the server by report ID; an empty UUId or an empty report ID fails at once with
        // code "-1".
        mListener = listener
        if (!AppConstants.UUId.isNullOrEmpty()) {
            if (reportId.isNullOrEmpty()) {
                mListener?.onFailed(AuthResultFactory.buildResult("-1", null, "报告ID不能为空～"))
            } else {
                mGetReportDetailDisposable?.dispose()
                // Each tick sends a new request without waiting for the last one. The limit is
                // twice the timeout, so with 30, ticks 0 to 60 request, and tick 61 stops the poll
                // and reports failure.
                mGetReportDetailDisposable = Observable.interval(0, 1, TimeUnit.SECONDS).subscribe {
                    if (it <= mTimeOutCount * 2) {
                        ReportRequester().requestReportById(reportId, context.packageName)
                    } else {
                        //超时后结束轮询
                        mGetReportDetailDisposable?.dispose()
                        mListener?.onFailed(AuthResultFactory.buildResult("-1", null, "获取报告失败，请重新插线检测。"))
                    }
                }
            }
        } else {
            mListener?.onFailed(AuthResultFactory.buildResult("-1", null, "获取报告失败，请重新插线信任"))
        }
    }

    /**
     * 通过WiFi检测已信任的设备
     */
    fun checkDevice (context: Context, bean: TrustDevicesVo?, timeoutCount: Int, listener: ReportListener) {
        // Starts a Wi-Fi check of a trusted device: a null bean fails with -101, an untrusted bean
        // fails with -103, and a trusted bean is handled by its type.
        LegoUtil.trace("page_tools", "on_check_devive_start", "decive_wifi_info", bean?.toString() ?: "null")
        mListener = listener
        mTimeOutCount = if (timeoutCount <= 0) 30 else timeoutCount
        // Recorded even when the bean is null, so the Wi-Fi check type stays set for later calls.
        mCheckType = 2
        if (bean == null) {
            onNotConnectWifi()
        } else {
            isShowShortReport = false
            if (mCheckType == 2 ) {
                val dataBean = bean
                if (dataBean.isTrust) {
                    // Type 1 always fails with -101. Type 2 needs a name, and an IP without "::",
                    // otherwise it fails with -101 or -102. Type 3 needs only a non-empty name and
                    // IP. Any other type fails with -101.
                    when (dataBean.type){
                        1 -> {
                            onNotConnectWifi()
                        }
                        2 -> {
                            if (dataBean.serviceName.isNullOrEmpty() || dataBean.serviceIp.isNullOrEmpty()) {
                                onNotConnectWifi()
                            } else {
                                if (!checkIpInfo(dataBean.serviceIp!!)) {
                                    mServiceName = dataBean.serviceName!!
                                    mServiceIp = dataBean.serviceIp!!
                                    mCheckType = 2
                                    UsbMgrUtils.setWifiCheckStarted(true)
                                    // A null `uuId` is passed on as an empty string.
                                    UsbMgrUtils.startWifiConnect(context, dataBean.serviceName, dataBean.serviceIp, dataBean.uuId ?: "")
                                } else {
                                    mListener?.onFailed(AuthResultFactory.buildResult("-102", null, "连接异常，请将被检测手机重新连接至Wi-Fi热点"))
                                }
                            }
                        }
                        3 -> {
                            if (dataBean.serviceName.isNullOrEmpty() || dataBean.serviceIp.isNullOrEmpty()) {
                                onNotConnectWifi()
                            } else {
                                mServiceName = dataBean.serviceName!!
                                mServiceIp = dataBean.serviceIp!!
                                mCheckType = 2
                                UsbMgrUtils.setWifiCheckStarted(true)
                                UsbMgrUtils.startWifiConnect(context, dataBean.serviceName, dataBean.serviceIp, dataBean.uuId ?: "")
                            }
                        }
                        else -> {
                            onNotConnectWifi()
                        }
                    }
                } else {
                    onFailed()
                }
            } else{
                onNotConnectWifi()
            }
        }
    }

    /**
     * 根据uuid检测设备好坏
     * @param uid String
     */
    fun checkDeviceInfo(uid: String, context: Context, bean: TrustDevicesVo?, timeoutCount: Int, listener: ReportListener) {
        LegoUtil.trace("page_tools", "action_get_report", "get_report_uid", uid ?: "")
        // Only records state and starts no request; a null bean also clears `AppConstants.UUId`,
        // which later report calls rely on.
        AppConstants.UUId = bean?.uuId
        mListener = listener
        mTimeOutCount = if (timeoutCount <= 0) 30 else timeoutCount
        mTrustDevicesVo = bean
    }

    /**
     * The failure helpers report codes -101 (Wi-Fi not connected), -1 (proxy or empty UUId) and
     * -103 (device not trusted) through the current `mListener`; with no listener set they do
     * nothing.
     */
    private fun onNotConnectWifi() {
        mListener?.onFailed(AuthResultFactory.buildResult("-101", null, "若您已连接，请尝试关掉WIFI重新连接。"))
    }

    private fun onProxyError() {
        mListener?.onFailed(AuthResultFactory.buildResult("-1", null, "网络环境错误"))
    }

    private fun onUUIDEmpty() {
        mListener?.onFailed(AuthResultFactory.buildResult("-1", null, "设备ID为空，请重新插线信任。"))
    }

    internal fun onFailed() {
        mListener?.onFailed(AuthResultFactory.buildResult("-103", null, "设备未信任，请先插线信任设备后再进行操作"))
    }

    internal fun onHasPermission() {
        // Pending scheduled tasks are cancelled before the outcome is reported, so no task from
        // the USB step fires after the result; the no-permission, no-OTG and trust-timeout helpers
        // do the same.
        cancelFuture()
        AuthResultFactory.notifyResult("0", null, HunterConstants.TYPE_HAS_USB_PERMISSION)
    }

    internal fun onNoPermission() {
        LegoUtil.trace("page_usb", "usb_has_no_permission")
        cancelFuture()
        AuthResultFactory.notifyResult("0", null, HunterConstants.TYPE_HAS_NO_PERMISSION)
    }

    internal fun onNotSupportOTG() {
        cancelFuture()
        AuthResultFactory.notifyResult("0", null, HunterConstants.TYPE_NO_OTG)
    }

    internal fun onTrustTimeOut() {
        cancelFuture()
        AuthResultFactory.notifyResult("0", null, HunterConstants.TYPE_ON_TRUST_TIME_OUT)
    }

    internal fun onUSBTrustComplete(udid: String) {
        LegoUtil.trace("page_usb", "usb_trust_success")
        // Unlike the other notifications, this one passes the device UDID along with the event
        // type.
        AuthResultFactory.notifyResultWithUdid("0", null, HunterConstants.TYPE_ON_USB_TRUST_COMPLETED, udid)
    }

    internal fun onUsbConnect() {
        AuthResultFactory.notifyResult("0", null, HunterConstants.TYPE_USB_CONNECT)
    }

    internal fun onUsbDisConnect() {
        // On disconnect the event is sent first, and only then are pending tasks cancelled.
        AuthResultFactory.notifyResult("0", null, HunterConstants.TYPE_USB_DISCONNECT)
        cancelFuture()
    }

    internal fun onWifiTrustComplete() {
        AuthResultFactory.notifyResult("0", null, HunterConstants.TYPE_ON_WIFI_TRUST_COMPLETED)
    }

    internal fun getCheckInfo(uuid: String, usbTrust: Boolean = false) {

    }

    private fun stopAndroidService(context: Context) {
    }

    internal fun startDeviceDiscovery() {
    }

    fun stopDeviceDiscovery() {
    }

    internal fun cancelFuture() {
        // `cancel(true)` also interrupts tasks that are already running, and null entries are
        // skipped. Clearing the list makes a second call do nothing.
        for (element in mFutureList) {
            element?.cancel(true)
        }
        mFutureList.clear()
    }
    /**
     * 返回所有设备数据
     */
    fun getDeviceList(): String {
        // Restarts discovery, then wraps a snapshot of the trusted-device values with code "0";
        // the `ArrayList` copy keeps later map changes out of the result.
        stopDeviceDiscovery()
        startDeviceDiscovery()
        return AuthResultFactory.buildResult("0", ArrayList(mTrustMap.values), "")
    }

    /**
     * 清除设备信任信息
     * @param trustDevicesVo TrustDevicesVo?
     */
    fun clearDeviceInfo (trustDevicesVo: TrustDevicesVo?) {
        // A null argument, or one with no MAC address, marks every entry as untrusted and empties
        // its IP. A known MAC affects only that entry, and an unknown MAC changes nothing. Entries
        // are never removed from the map.
        if (trustDevicesVo == null) {
            mTrustMap.forEach { _, vo2 -> vo2.isTrust = false; vo2.serviceIp = "" }
        } else {
            if (!trustDevicesVo.macAddress.isNullOrEmpty()) {
                if (mTrustMap.containsKey(trustDevicesVo.macAddress)) {
                    mTrustMap[trustDevicesVo.macAddress]?.isTrust = false
                    mTrustMap[trustDevicesVo.macAddress]?.serviceIp = ""
                }
            } else {
                mTrustMap.forEach { _, vo2 -> vo2.isTrust = false; vo2.serviceIp = "" }
            }
        }
    }

    fun getReportWithForceData(forceData: String, context: Context, simpleReportId: String, listener: ReportListener) {
        // The request is made on the caller's thread, and its result goes to the listener stored
        // here.
        mListener = listener
        ReportRequester().requestReportWithForceData(simpleReportId, forceData, context)


    }

    @Throws(JSONException::class)
    fun getPanicFullData(context: Context, count: Int, listener: ReportListener) {
        mListener = listener
        // Uses the UUId recorded by an earlier trust step; `count` is passed through unchanged.
        ReportRequester().requestPanicFullData(AppConstants.UUId, count, context)
    }

    /**
     * 注册事件
     */
    fun registerEvent(context: Context, timeoutCount: Int, hunterObserver: Observer) {
        // Call after `init`. It creates a new discovery helper, registers the USB, system and
        // network receivers, and adds the caller's observer to `mHunterObserver`, which receives
        // the SDK's events.
        LegoUtil.trace("page_api", "register_event")
        mTimeOutCount = if (timeoutCount <= 0) 30 else timeoutCount
        mNsdInfo = NsdDiscoveryHelper(context)
        UsbMgrUtils.registerUsbReceiver(context)
        mHunterObserver.addObserver(hunterObserver)
        ReceiverRegistry.registerSystemReceivers(context)
        ReceiverRegistry.registerNetworkReceiver(context)
    }


    /**
     * 注册发现设备
     */
    fun onDiscoveryDevice(nsdServiceInfoList: CopyOnWriteArrayList<NsdServiceInfo>) {
        // Hands the raw discovery results to `UsbMgrUtils`, which keeps the device list.
        UsbMgrUtils.updateNsdDevices(nsdServiceInfoList)
    }
    /**
     * 获取发现设备集合，去除服务名和IP都相同的重复设备
     */
    fun getDiscoveryDeviceList():List<NsdDevicesVo>{
        // Keeps the first entry of each name-and-IP pair. The inner loop runs from the end down,
        // so removing index j never shifts entries not yet compared: [A, B, A'] with A' matching A
        // becomes [A, B]. The live list is returned, not a copy.
        val lastIndex = mNsdServiceInfoList.size - 1
        for (i in 0 until lastIndex) {
            for (j in mNsdServiceInfoList.size - 1 downTo i + 1) {
                if (mNsdServiceInfoList[j].serviceIp == mNsdServiceInfoList[i].serviceIp &&
                    mNsdServiceInfoList[j].serviceName == mNsdServiceInfoList[i].serviceName) {
                    mNsdServiceInfoList.removeAt(j)

                }
            }
        }
        return mNsdServiceInfoList
    }

    /**
     * 注销事件
     */
    fun unRegisterEvent(context: Context) {
        LegoUtil.trace("page_api", "un_register_event")
        // Cleared first, so `init` can be called again even if the teardown below throws.
        isRegister = false
        disposableEar?.dispose()
        mGetReportDetailDisposable?.dispose()
        // Exceptions during teardown are only printed, so the later steps after a failing one are
        // skipped without notice.
        try {
            UsbMgrUtils.release(context)
            if (mHunterObserver.countObservers() > 0) {
                mHunterObserver.deleteObservers()
            }
            stopAndroidService(context)
            removeAllDispose()
            stopDeviceDiscovery()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 取消订阅和定时任务
     */
    internal fun removeAllDispose() {
        // Disposes the shared subscription and cancels every queued scheduled task.
        disposable?.dispose()
        cancelFuture()
    }

    fun getReportByWiFi(context: Context, serviceName: String, serviceIp: String, listener: ReportListener) {
        LegoUtil.trace("page_api", "api_get_report_detail_by_wifi", "service_name", serviceName, "service_ip", serviceIp)
        // The two Wi-Fi report methods differ only in this flag, which is set before the connect
        // starts; an empty UUId is passed because the device is found by service name and IP.
        isShowShortReport = false
        mListener = listener
        if (serviceName.isNotEmpty() && serviceIp.isNotEmpty()) {
            UsbMgrUtils.startWifiConnect(context, serviceName, serviceIp, "")
        } else {
            onNotConnectWifi()
        }
    }

    fun getSimpleReportByWiFi(context: Context, serviceName: String, serviceIp: String, listener: ReportListener) {
        LegoUtil.trace("page_api", "api_get_simple_report_by_wifi", "service_name", serviceName, "service_ip", serviceIp)
        isShowShortReport = true
        mListener = listener
        if (serviceName.isNotEmpty() && serviceIp.isNotEmpty()) {
            UsbMgrUtils.startWifiConnect(context, serviceName, serviceIp, "")
        } else {
            onNotConnectWifi()
        }
    }

    fun getReportByIMEI(imei: String?, uid: String?, ppu: String?, listener: ReportListener) {
        LegoUtil.trace("page_api", "get_report_by_imei", "report_imei", imei, "android_report_uid", uid, "android_report_ppu", ppu)
        mListener = listener
        // Both `imei` and `uid` must be non-empty; `ppu` may be null and goes into the cookie as
        // given. The cookie is set before the request so the request carries it.
        if (imei?.isNotEmpty() == true && uid?.isNotEmpty() == true) {
            RetrofitUtils.setCookie(uid, "com.ralsavex.hunterstandard", AppConstants.token, ppu)
            ReportRequester().requestReportByImei(imei, uid)
        } else {
            mListener?.onFailed(
                AuthResultFactory.buildResult(
                    "-1",
                    null,
                    "请确认参数的值是否为空！"
                )
            )
        }
    }

    @Throws(JSONException::class)
    fun getAndroidReportWithIMEI(context: Context, imei: String?, bizCode: String, uid: String, listener: ReportListener) {
        LegoUtil.trace("page_api", "api_get_android_report_unlogin", "android_report_imei", imei)
        // The uid and bizCode are stored even when the proxy or IMEI check below fails.
        AppConstants.uid = uid
        AppConstants.bizCode = bizCode
        mListener = listener
        // A proxy stops the call before the IMEI is checked.
        if(ReportRequester().isUsingProxy(context)) {
            onProxyError()
        } else {
            if (imei?.isNotEmpty() == true) {
                ReportRequester().requestUnloginReportByImei(context, imei)
            } else {
                mListener?.onFailed(AuthResultFactory.buildResult(
                    "-1",
                    null,
                    "请确认参数的值是否为空！"))
            }
        }
    }

    fun getAndroidReportByIMEI(imei: String?, uid: String?, ppu: String?, listener: ReportListener) {
        LegoUtil.trace("page_api", "api_get_android_report", "android_report_imei", imei, "android_report_uid", uid, "android_report_ppu", ppu)
        mListener = listener
        if (imei?.isNotEmpty() == true && uid?.isNotEmpty() == true) {
            RetrofitUtils.setCookie(uid, "com.ralsavex.hunterstandard", AppConstants.token, ppu)
            ReportRequester().requestAndroidReportByImei(imei, uid)
        } else {
            mListener?.onFailed(AuthResultFactory.buildResult(
                "-1",
                null,
                "请确认参数的值是否为空！"))
        }
    }

    @Throws(JSONException::class)
    fun getAndroidReportBySn(sn: String?, brandName: String?, uid: String?, ppu: String?, listener: ReportListener) {
        LegoUtil.trace("page_api", "api_get_android_report", "android_report_sn", sn, "android_report_uid", uid, "android_report_ppu", ppu)
        mListener = listener
        // Needs `sn`, `uid` and `brandName` to be non-empty before the cookie is set and the
        // request is made.
        if (sn?.isNotEmpty() == true && uid?.isNotEmpty() == true && brandName?.isNotEmpty() == true) {
            RetrofitUtils.setCookie(uid, "com.ralsavex.hunterstandard", AppConstants.token, ppu)
            ReportRequester().requestAndroidReportBySn(sn, uid, brandName)
        } else {
            mListener?.onFailed(AuthResultFactory.buildResult(
                "-1",
                null,
                "请确认参数的值是否为空！"))
        }
    }

    fun openWifi():Int{
        // Returns the status code from `UsbMgrUtils` unchanged.
        return UsbMgrUtils.openWifi()
    }

    fun exitWiFiCheck() {
        UsbMgrUtils.startWifiCheckIfNeeded()
    }

    fun reStartWifi():Int{
        return UsbMgrUtils.reStartWifi()
    }

    fun isSupportOTG(context: Context): String {
        LegoUtil.trace("page_api", "api_is_support_otg")
        // Returns the result string with code "0" that wraps the OTG devices found.
        return AuthResultFactory.buildResult("0", OtgDeviceUtils.getOtgDevices(context), "")
    }

    fun connectUsbDevice(context: Context) {
        UsbMgrUtils.checkConnectedDevices(context)
    }

    fun installAndroidAppByUrl(context: Context, fileName: String, listener: InstallAppListener) {
        LegoUtil.trace("page_api", "api_install_apk_by_url", "ipa_name", fileName)
        // An empty name fails before the listener is stored. With a network connection, the method
        // only records the apk name and starts no install here; without one, it fails with "-1".
        if (fileName.isEmpty()) {
            LegoUtil.trace("page_api", "api_install_ipa_failed", "install_failed_reason", "ipa文件名称为空，请确认文件名称后安装")
            listener.onInstallFailed(AuthResultFactory.buildInstallResult("-1", "", "apk文件名称为空，请确认文件名称后安装！"))
            return
        } else {
            mInstallListener = listener
            if (NetworkUtils.isNetworkAvailable(context)) {
                if (fileName.isNotEmpty()) {
                    AppConstants.apkName = fileName
                }
            } else {
                LegoUtil.trace("page_api", "api_install_ipa_failed", "install_failed_reason", "网络异常，请确保网络可用！")
                listener.onInstallFailed(AuthResultFactory.buildInstallResult("-1", "", "请确保网络可用！"))
                return
            }
        }
    }

    fun installAndroidAppByBle(context: Context, fileName: String) {
        LegoUtil.trace("page_api", "api_install_apk_by_ble", "ipa_name", fileName)
        val authUtils = AuthUtils()
        // Does nothing and calls no callback when the name is empty or the asset copy fails.
        if (fileName.isNotEmpty()) {
           if (authUtils.copyAssetAndWrite(fileName, context)) {
               AuthUtils().turnBleActivity(context)
           }
        }
    }

    fun getReportDetail(uid: String, timeoutCount: Int, reportId: String?, context: Context, listener: ReportListener) {
        LegoUtil.trace("page_api", "api_get_report_detail_by_usb", "param_report_id", reportId)
        // Traces the report ID and records the listener for later callbacks.
        mListener = listener
    }


    fun installIOSApp(context: Context, fileName: String, absPath: String, listener: InstallAppListener){
        LegoUtil.trace("page_api", "api_install_ipa", "ipa_name", fileName, "ipa_path", absPath)
        // The call is rejected only when both the name and the path are empty; either one alone is
        // enough to go on.
        if(fileName.isEmpty() && absPath.isEmpty()){
            LegoUtil.trace("page_api", "api_install_ipa_failed", "install_failed_reason", "ipa文件名称为空，请确认文件名称后安装")
            listener.onInstallFailed(AuthResultFactory.buildInstallResult("-1", null, "ipa文件名称为空，请确认文件名称后安装"))
            return
        }
        // The install runs on the caller's thread; an exception here is only printed, and the
        // listener is not told.
        try{
            mInstallListener = listener
            UsbMgrUtils.installIpa(context, fileName, absPath, AppConstants.UUId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //重新安装APP，仅在未处于重新安装时执行
    fun reInstallIOSAPP(context: Context, fileName: String, absPath: String, listener: InstallAppListener) {
        LegoUtil.trace("page_api", "api_reinstall_ipa")
        if(fileName.isEmpty() && absPath.isEmpty()){
            LegoUtil.trace("page_api", "api_install_ipa_failed", "install_failed_reason", "ipa文件名称为空，请确认文件名称后安装")
            listener.onInstallFailed(AuthResultFactory.buildInstallResult("-1", null, "ipa文件名称为空，请确认文件名称后安装"))
            return
        }
        // A second call while the flag is set returns without doing anything. The flag is set
        // before the thread starts, so two quick calls cannot both start an install.
        if(mIsReInstallAPP) return
        mIsReInstallAPP = true
        mInstallListener = listener
        Thread {
            mInstallListener = listener
            UsbMgrUtils.installIpa(context, fileName, absPath, AppConstants.UUId)
        }.start()
    }

    fun trainingRotation(context: Context) {
        // Asks for all permissions through `UsbMgrUtils`.
        UsbMgrUtils.requestAllPermissions(context)
    }

    fun setChannelAndToken(tk: String, channel: String) {
        // Overwrites the channel and token without the empty checks `init` makes, and leaves the
        // registration flag as it is.
        AppConstants.channel = channel
        AppConstants.token = tk
    }

    internal fun getDeviceReport(uuid: String, context: Context) {
        // Starts the timeout timer in `UsbMgrUtils` for the given device UUId.
        UsbMgrUtils.timeoutTimerStart(uuid, context)
    }
}
