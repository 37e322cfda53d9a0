/*
 * Manages USB and Wi-Fi links to a connected phone. A broadcast receiver reacts to attach, detach
 * and USB-permission broadcasts and asks UsbManager for permission. Once permission is granted, it
 * either reports a non-matching device's name, product, manufacturer and serial as JSON, or opens
 * the device and passes its file descriptor, bus and address to a native multiplexing server.
 * After the server starts, RxJava interval timers query the phone by serial once per second until
 * a configured tick count is reached, and similar timers apply that count as a timeout to Wi-Fi
 * connections. Shared state lives in the singleton's fields and is cleared by resetState on detach
 * or release; registerUsbReceiver must run before any broadcast is handled, and loadNativeLibrary
 * before any external call.
 */
package com.ralsavex.huntertools.utils

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.net.nsd.NsdServiceInfo
import android.os.Build
import android.text.TextUtils
import com.google.gson.Gson
import com.ralsavex.huntertools.QualityInspectionTools
import com.ralsavex.huntertools.auth.AuthUtils
import com.ralsavex.huntertools.core.AuthResultFactory
import com.ralsavex.huntertools.core.IpaInstallThread
import com.ralsavex.huntertools.core.ReportRequester
import com.dortefen.cache.util.FileUtils
import com.ralsavex.huntertools.hotfix.HotSoFileSavePath
import com.ralsavex.huntertools.lego.LegoUtil
import com.ralsavex.huntertools.utils.forece.HunterConstants
import com.ralsavex.huntertools.vo.AndroidCheckVo
import com.ralsavex.huntertools.vo.NsdDevicesVo
import com.ralsavex.huntertools.vo.TrustDevicesVo
import io.reactivex.disposables.Disposable
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * usb工具类,申请iphone usb授权+连接手机进行传输
 */
object UsbMgrUtils {

    /**
     * Custom action used both in the receiver's filter and in every PendingIntent passed to
     * requestPermission, so permission results come back to usbReceiver.
     */
    private const val ACTION_USB_PERMISSION = "com.android.usb.USB_PERMISSION"

    // 是否需要回调
    private var needCallBack = false

    // 反复请求usb权限定时器
    private var permissionPoll: Disposable? = null

    /**
     * Built with only the permission action; init adds the attach and detach actions, so one
     * receiver handles all three.
     */
    private val usbFilter = IntentFilter(ACTION_USB_PERMISSION)

    private var connectDisposable: Disposable? = null

    /**
     * Set true only by an attach broadcast and false by resetState, so permission broadcasts that
     * arrive before an attach, or after a detach, are ignored.
     */
    private var hasPermission = false

    // 是否已经开启server
    var serverOpened = false

    // 是否正在进行wifi连接
    var wifiCheckStarted = false

    // 连接超时计时器
    private var timeoutTimer: Disposable? = null

    // 信任轮询
    private var trustDisposable: Disposable? = null

    // usb插入次数
    private var attachCount = 0

    @Volatile
    private var trustSubscriptions: MutableList<Disposable?> = ArrayList()

    /**
     * Collects the timers from startTimeoutTimer and startWifiConnect; disposeTimeoutSubscriptions
     * disposes and clears them all, on timeout or from resetState.
     */
    private var timeoutSubscriptions: MutableList<Disposable?> = ArrayList()

    /**
     * Cleared to "" by resetState.
     */
    var lastSerial = ""

    // usb 插拔接收器
    private val usbReceiver: BroadcastReceiver = object : BroadcastReceiver() {

        // Any exception thrown in the branches below, including from connectDevice's parsing, is
        // caught at the bottom, reported as no permission and traced.
        override fun onReceive(context: Context?, intent: Intent?) {
            try {
                // A null context or intent leaves nothing to act on, so it is reported as missing
                // permission.
                if (context == null || intent == null) {
                    QualityInspectionTools.onNoPermission()
                    return
                }

                val action = intent.action
                if (action.isNullOrEmpty()) {
                    QualityInspectionTools.onNoPermission()
                    return
                }
                // Detach clears all shared state first, so the next attach starts from attachCount
                // 0 with no server or permission flag set.
                if (UsbManager.ACTION_USB_DEVICE_DETACHED == action) {
                    resetState()
                    LegoUtil.trace("page_usb", "usb_disconnected")
                    QualityInspectionTools.onUsbDisConnect()
                    // 处理设备移除事件
                    val device: UsbDevice? = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE)
                    // Reset and the disconnect callback have already run, so a missing device only
                    // skips the trust-poll disposal below.
                    if (device == null) {
                        QualityInspectionTools.onNoPermission()
                        return
                    }
                    onDeviceDetached(device.deviceId)
                } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED == action) {
                    // 设备插入
                    if (attachCount>0){
                        // Only the first attach after a reset is handled; later attach broadcasts
                        // are ignored until a detach or release sets attachCount back to 0.
                        return
                    }
                    attachCount++
                    LegoUtil.trace(
                        "page_usb", "usb_connected",
                        "usb_attached_time", System.currentTimeMillis().toString()
                    )
                    QualityInspectionTools.mCheckType = 1
                    // An attach ends any Wi-Fi session: startWifiCheckIfNeeded stops the native
                    // Wi-Fi server on a background thread and clears the flag.
                    if (wifiCheckStarted) startWifiCheckIfNeeded()
                    // Clearing serverOpened lets connectUsbDevice start the native server again
                    // for this attach.
                    serverOpened = false
                    hasPermission = true

                    LegoUtil.trace("page_usb", "attached_next_step", "stepInfo", " isNeedCallBack:$needCallBack")
                    // needCallBack is true only between registerUsbReceiver and release; without
                    // it the attach is only recorded and not acted on.
                    if (!needCallBack) return


                    QualityInspectionTools.onUsbConnect()
                    if (!OtgChecker.check(context)) {
                        LegoUtil.trace("page_usb", "not_support_otg")
                        QualityInspectionTools.onNotSupportOTG()
                        return
                    }
                    val device: UsbDevice? = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE)
                    if (device == null) {
                        LegoUtil.trace("page_usb", "attached_device_is_null")
                        QualityInspectionTools.onNoPermission()
                        return
                    }
                    // connectDevice either connects at once or starts a permission request whose
                    // result returns as an ACTION_USB_PERMISSION broadcast.
                    connectDevice(context, device)
                    // The manufacturer check and report run off the main thread; the report kind
                    // depends on whether the manufacturer name contains the matched vendor text.
                    Thread {
                        // 按厂商区分安卓与苹果设备进行上报，放到子线程
                        if (device.manufacturerName.isNullOrEmpty()) {
                            LegoUtil.trace(
                                "page_usb",
                                "attached_manufacturername_is_null"
                            )
                            QualityInspectionTools.onNoPermission()
                            return@Thread
                        }

                        if (!device.manufacturerName.contains("Apple")) {
                            ReportRequester().reportEvent(
                                context,
                                "hunter_inspection_kit",
                                "android_attached"
                            )
                        } else {
                            ReportRequester().reportEvent(
                                context,
                                "hunter_inspection_kit",
                                "ios_attached"
                            )
                        }

                    }.start()
                } else if (ACTION_USB_PERMISSION == action) {
                    // Permission results are handled only after an attach set hasPermission.
                    if (!hasPermission){
                        return
                    }
                    // Any running native USB server is stopped and pending polls are disposed
                    // before the device is evaluated again.
                    exitUsbmuxd()

                    connectDisposable?.dispose()
                    LegoUtil.trace("page_usb", "usb_has_permission")
                    QualityInspectionTools.removeAllDispose()
                    permissionPoll?.dispose()
                    // Locks the receiver object itself, not UsbMgrUtils, so this block does not
                    // share a monitor with disposeTrustSubscriptions.
                    synchronized(this) {
                        val device: UsbDevice? = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE)
                        if (device == null) {
                            QualityInspectionTools.onNoPermission()
                            return
                        }

                        if (device.manufacturerName.isNullOrEmpty()) {
                            QualityInspectionTools.onNoPermission()
                            return
                        }
                        // Devices whose manufacturer name lacks the matched vendor text take this
                        // branch: the connection is opened only to read its serial, then closed.
                        if (!device.manufacturerName.contains("Apple")) {
                            val usbManager =
                                context.getSystemService(Context.USB_SERVICE) as UsbManager?
                                    ?: //connect error
                                    return QualityInspectionTools.onNoPermission()


                            //connect error
                            val usbDeviceConnection = usbManager.openDevice(device)
                                ?: return QualityInspectionTools.onNoPermission()

                            // Example: the object is serialized by Gson into JSON fields for
                            // device name, product name, manufacturer and serial, then dispatched
                            // with result code "0" and the Android-device type.
                            val androidCheckVo =
                                AndroidCheckVo(
                                    device.deviceName,
                                    device.productName,
                                    device.manufacturerName,
                                    usbDeviceConnection.serial
                                )
                            usbDeviceConnection.close()
                            val toJson = Gson().toJson(androidCheckVo)
                            "toJson：$toJson"
                            val typeUsbConnectAndroidDevice =
                                HunterConstants.TYPE_USB_CONNECT_ANDROID_DEVICE
                            AuthResultFactory.dispatchResult("0", null, typeUsbConnectAndroidDevice, toJson)
                        } else {
                            // A matching device with no product name is dropped without any
                            // callback.
                            if (device.productName.isNullOrEmpty()) return
                            // Product names containing either listed accessory string are stored
                            // in AppConstants.iosDevice and not connected; resetState clears that
                            // field again.
                            if (device.productName.contains(
                                    "AirPod"
                                ) || device.productName.contains(
                                    "MagSafe"
                                )
                            ) {
                                //无线耳机跟充电器情况
                                AppConstants.iosDevice = device
                                return
                            }
                            // The grant flag comes from the system's permission result; a denied
                            // request reports no permission and leaves the server unstarted.
                            if (intent.getBooleanExtra(
                                    UsbManager.EXTRA_PERMISSION_GRANTED, false
                                )
                            ) {
                                markPermissionGranted(true)
                                QualityInspectionTools.onHasPermission()
                                connectUsbDevice(context, device)
                            } else {
                                markPermissionGranted(true)
                                QualityInspectionTools.onNoPermission()
                                connectDisposable?.dispose()
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                QualityInspectionTools.onNoPermission()
                LegoUtil.trace(
                    "page_usb", "on_exception",
                    "reason", e.toString()
                )
                e.printStackTrace()
            }
        }

    }

    /**
     * The high priority orders this dynamically registered receiver ahead of lower-priority
     * receivers for these broadcasts.
     */
    init {
        usbFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
        usbFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
        // 设置广播接收者的优先级
        usbFilter.priority = 1000
    }

    /**
     * 重置状态，给下一次使用
     */
    private fun resetState() {
        // Returns the object to its pre-attach state: the attach gate, server and permission
        // flags, the serial, the permission poll and the timeout timers are all reset; trust polls
        // are disposed separately through onDeviceDetached.
        attachCount = 0
        serverOpened = false
        hasPermission = false
        lastSerial = ""
        QualityInspectionTools.removeAllDispose()
        permissionPoll?.dispose()
        disposeTimeoutSubscriptions()
        AppConstants.iosDevice = null
    }

    /**
     * 获取usbfs路径
     */
    private fun getUsbfsPath(device: UsbDevice): String? {
        // Example: deviceName "/dev/bus/usb/001/002" splits into ["", "dev", "bus", "usb", "001",
        // "002"]; joining indices 1 to 3 onto the empty first part gives "/dev/bus/usb".
        val devicePath = device.deviceName
        val newLine = if (!TextUtils.isEmpty(devicePath)) devicePath.split("/") else null
        var usbfspath: String?
        usbfspath = if (newLine != null && newLine.size > 2) {
            val builder = StringBuilder(newLine[0])
            val size = newLine.size - 2
            for (i in 1 until size) {
                builder.append("/").append(newLine[i])
            }
            builder.toString()
        } else {
            null
        }
        // An empty name, or one with two or fewer segments, falls back to "/dev/bus/usb".
        if (TextUtils.isEmpty(usbfspath)) {
            usbfspath = "/dev/bus/usb"
        }
        return usbfspath
    }

    private fun markPermissionGranted(isAppleDevice: Boolean) {
    }
    /**
     * 判定是否支持相应设置，这里兼容小米跟三星
     */
    private fun isSupportedBrand(): Boolean {
        // Only exact, case-sensitive matches with the three listed brand strings get direct
        // permission requests; every other brand uses the polling path in requestAllPermissions.
        val brand = Build.BRAND
        val brands = listOf("Redmi", "Xiaomi", "samsung")
        return brand in brands
    }

    /**
     * 启动usbmuxd并上报结果
     */
    private fun startUsbmuxdForce(device: UsbDevice, fd: Int, busnum: Int, devaddr: Int, context: Context) {
        // The native start result is not acted on, only recorded in the trace as text.
        LegoUtil.trace(
            "page_usb", "usb_start_force",
            "start_force_result", startUsbmuxd(
                device.vendorId, device.productId, fd, busnum,
                devaddr, getUsbfsPath(device),
                context.packageName
            ).toString()
        )
    }

    /**
     * External functions are resolved from the native library; loadNativeLibrary is the only place
     * in this object that loads one, and calling them first fails with UnsatisfiedLinkError.
     */
    external fun SetAuthorizedStr(usbfs_str: String?, code: Int): Int

    external fun goAppActionRequest(
        uuid: String,
        cmd: String,
        label: String,
        params: String,
        soname: String = ""
    ): String

    private external fun startUsbmuxd(
        vid: Int, pid: Int, fd: Int, busnum: Int, devaddr: Int,
        usbfs: String?, pkname: String
    ): Int

    // 启动wifi相关
    external fun openWifi(): Int
    // 启动wifi
    external fun reStartWifi(): Int
    external fun exitUsbmuxd(): Int
    external fun exitWifimuxd()

    external fun installAPP(usbfs_str: Int, udid: String): Int

    /**
     * Enables callbacks and starts receiving attach, detach and permission broadcasts; release
     * must be paired with it, since unregistering an unregistered receiver throws.
     */
    fun registerUsbReceiver(context: Context) {

        needCallBack = true
        context.registerReceiver(usbReceiver, usbFilter)
    }
    /**
     * 更新失败时回调
     */
    fun reportUpdateFailed(finalSuccess: Boolean) {
        // The failure result is dispatched only when the argument is true; false does nothing.
        if (finalSuccess) {
            LegoUtil.trace(
                "page_usb", "usb_update_failed"
            )
            AuthResultFactory.dispatchResult("0", null, HunterConstants.TYPE_ON_UPDATE_FAILED)
        }
    }

    /**
     * Tears down everything registerUsbReceiver and the attach flow set up; the -1 id is ignored
     * by onDeviceDetached, which only disposes trust polls.
     */
    fun release(context: Context) {
        resetState()
        QualityInspectionTools.cancelFuture()
        connectDisposable?.dispose()
        needCallBack = false
        attachCount = 0
        permissionPoll?.dispose()
        context.unregisterReceiver(usbReceiver)
        onDeviceDetached(-1)
    }

    /**
     * Not synchronized, unlike disposeTrustSubscriptions; it runs on timer threads and from
     * resetState.
     */
    fun disposeTimeoutSubscriptions() {
        timeoutSubscriptions.forEach{d->d?.dispose()}
        timeoutSubscriptions.clear()
    }

    /**
     * Stops the native Wi-Fi server only if a Wi-Fi connection was started, and clears the flag so
     * a second call does nothing.
     */
    fun startWifiCheckIfNeeded() {
        "isStartWifiCheck: $wifiCheckStarted"
        if (wifiCheckStarted) {
            Thread{exitWifimuxd()}.start()
            wifiCheckStarted = false
        }
    }

    /**
     * Synchronized on UsbMgrUtils; the Java monitor is reentrant, so the call from inside
     * connectUsbDevice's synchronized block does not block.
     */
    @Synchronized
    fun disposeTrustSubscriptions() {
        trustSubscriptions.forEach { disposable: Disposable? -> disposable?.dispose() }
        trustSubscriptions.clear()
    }

    fun activateDevice() {
        // Uses the serial that connectUsbDevice stored in AppConstants.uuid, so it is meaningful
        // only after a USB connection started.
        jumpActivation(AppConstants.uuid)
    }

    private external fun jumpActivation(udidStr: String): Int

    fun loadNativeLibrary() {
        // The library is loaded only if the file exists at the hot-fix path; otherwise nothing is
        // loaded and external calls fail.
        if (FileUtils.isFileExists(HotSoFileSavePath.soFileSavePath)) {
            System.load(HotSoFileSavePath.soFileSavePath)
        }
    }

    fun disposeConnectDisposable() {
        permissionPoll?.dispose()
    }

    fun checkConnectedDevices(context: Context) {

        val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
        // HashMap order is unspecified, so with several devices attached the one picked is
        // arbitrary.
        val deviceList: HashMap<String, UsbDevice> = usbManager.deviceList
        var iterator = deviceList.entries.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            val device = next.value
            device?.let {
                // Only the first non-null device is connected; the return ends the scan.
                connectDevice(context, device)
                return
            }
        }
    }

    fun connectDevice(
        context: Context,
        device: UsbDevice?
    ) {
        val usbManager: UsbManager =
            context.getSystemService(Context.USB_SERVICE) as UsbManager
        try {
            device?.let {
                // With permission already held it connects immediately; otherwise the result
                // arrives later through the permission broadcast, which then calls
                // connectUsbDevice.
                if (usbManager.hasPermission(device)) {
                    connectUsbDevice(context, device)
                } else {
                    requestAllPermissions(context)
                }
            }
        } catch (e: Exception) {
            LegoUtil.trace(
                "page_usb", "attached_next_step",
                "stepInfo", "connectAppleDevice Exception"
            )
            e.printStackTrace()
        }
    }

    private fun connectUsbDevice(
        context: Context,
        device: UsbDevice?
    ) {
        "isOpenServer=$serverOpened"
        // A null device reports no permission and opens nothing.
        if (device != null) {
            val usbManager: UsbManager =
                context.getSystemService(Context.USB_SERVICE) as UsbManager
            val usbDeviceConnection = usbManager.openDevice(device)
            if (usbDeviceConnection == null) {
                QualityInspectionTools.onNoPermission()
                LegoUtil.trace(
                    "page_usb", "attached_next_step",
                    "stepInfo", "usbDeviceConnection == null"
                )
                return
            }
            // Interface 0 is claimed with force and released straight away; only the connection's
            // file descriptor stays in use and is passed to the native server.
            val usbInterface = device.getInterface(0)
            usbDeviceConnection.claimInterface(usbInterface, true)
            "serial=" + usbDeviceConnection.serial
            usbDeviceConnection.releaseInterface(usbInterface)
            val fd = usbDeviceConnection.fileDescriptor
            "device connected fd = $fd"
            val devicePath: String = device.deviceName
            val newLine = if (!TextUtils.isEmpty(devicePath)) {
                devicePath.split("/")
            } else {
                null
            }
            val bus: Int
            var dev = 0
            // Example: "/dev/bus/usb/001/002" gives bus 1 and dev 2; non-numeric final segments
            // make toInt throw, and the exception goes to the caller's catch.
            if (newLine != null) {
                bus = newLine[newLine.size - 2].toInt()
                dev = newLine[newLine.size - 1].toInt()
            } else {
                bus = 0
            }
            "device connected fd = $fd"
            "context.packageName= " + context.packageName
            // The native server is started once per attach; a second call closes the newly opened
            // connection instead, and only an attach or resetState clears the flag.
            if (!serverOpened) {
                serverOpened = true
                try {
                    val muxdWorks = Runnable { startUsbmuxdForce(device, fd, bus, dev, context) }
                    Thread(muxdWorks).start()
                    var serialNumber: String = usbDeviceConnection.serial
                    // Example: a 24-character serial beginning "0000" is rewritten as its first 8
                    // characters, a dash and the remaining 16; any other serial is used unchanged.
                    if (serialNumber.length == 24 && serialNumber.startsWith("0000")) {
                        serialNumber = serialNumber.subSequence(0, 8)
                            .toString() + "-" + serialNumber.subSequence(8, 24)
                    }
                    "next is checkIPhoneInfo(serial)  serial:$serialNumber"
                    LegoUtil.trace(
                        "page_usb", "usb_open_device", "serial", serialNumber,
                        "check_start_time", System.currentTimeMillis().toString()
                    )
                    //检查手机udid
                    AppConstants.uuid = serialNumber
                    // Ticks start at 0 and come once per second; each tick queries the device by
                    // serial until the tick equals mTimeOutCount, when all trust polls are
                    // disposed and a trust timeout is reported.
                    trustDisposable = io.reactivex.Observable.interval(0L, 1L, TimeUnit.SECONDS)
                        .subscribe { aLong: Long ->
                            if (aLong == QualityInspectionTools.mTimeOutCount.toLong()) {
                                disposeTrustSubscriptions()
                                LegoUtil.trace(
                                    "page_usb",
                                    "action_trust_time_out"
                                )
                                QualityInspectionTools.onTrustTimeOut()
                                return@subscribe
                            }
                            ReportRequester().checkIPhoneInfo(serialNumber)
                        }
                    // Any earlier poll is disposed before the new one is added, so repeated
                    // connects do not leave several polls querying at once.
                    synchronized(this) {
                        if (trustSubscriptions.size > 0) disposeTrustSubscriptions()

                        trustSubscriptions.add(trustDisposable)
                    }

                    "add.mTrustList:" + trustSubscriptions.size
                } catch (e: Exception) {
                    LegoUtil.trace(
                        "page_usb", "attached_next_step",
                        "stepInfo", "启动muxd失败"
                    )
                    e.printStackTrace()
                }
            } else {
                usbDeviceConnection.close()
                LegoUtil.trace(
                    "page_usb", "attached_next_step",
                    "stepInfo", "isOpenServer == true"
                )
            }
        } else {
            LegoUtil.trace("page_usb", "attached_next_step", "stepInfo", "openServer device == null")
            QualityInspectionTools.onNoPermission()
        }
    }

    fun installIpa(context: Context, fileName: String, filePath: String, uuid: String) {
        // An explicit path is stored for the installer; with an empty path the named IPA is copied
        // by AuthUtils instead, and the install thread starts in both cases.
        if (filePath.isNotEmpty()) {
            AppConstants.filePath = filePath
        } else {
            AuthUtils().copyIPA(context, fileName)
        }
        IpaInstallThread(context, uuid).start()
    }

    fun startTimeoutTimer(uuid: String, context: Context) {
        // Because the test is >=, a timeout count of 10 fails on the tick numbered 10, about ten
        // seconds after start; disposing the list stops this timer too.
        timeoutTimer = io.reactivex.Observable.interval(0L, 1L, TimeUnit.SECONDS)
            .subscribe { aLong: Long ->
                if (aLong >= QualityInspectionTools.mTimeOutCount) {
                    disposeTimeoutSubscriptions()
                    QualityInspectionTools.mListener?.onFailed(AuthResultFactory.buildResult("-1",  null, "请求超时，请确认该机器是否进行插线信任。"))
                }
            }
        timeoutSubscriptions.add(timeoutTimer)
    }

    /**
     * 同步服务器列表
     */
    fun updateNsdDevices(nsdServiceInfoList: CopyOnWriteArrayList<NsdServiceInfo>) {
        // The list is rebuilt from scratch each call, so services missing from the new scan
        // disappear from it.
        QualityInspectionTools.mNsdServiceInfoList.clear()
        // Converts each discovered service into its host address and service name.
        val list: MutableList<NsdDevicesVo> = ArrayList()
        nsdServiceInfoList.forEach {info->
            val nsdDevicesVo = NsdDevicesVo()
            nsdDevicesVo.serviceIp = info.host.hostAddress
            nsdDevicesVo.serviceName = info.serviceName
            list.add(nsdDevicesVo)
        }
        "list:" + list.size
        "nsdServiceInfoList:" + nsdServiceInfoList.size
        QualityInspectionTools.mNsdServiceInfoList.addAll(list)
        for (nsdDevicesVo in QualityInspectionTools.mNsdServiceInfoList) {
            val serviceName = nsdDevicesVo.serviceName ?: continue
            // Each service name is expected to contain "@"; one without it is skipped. The text
            // before the first "@" is the trust-map key, e.g. "abc@host" gives "abc".
            if (!serviceName.contains("@")) continue
            val substring = serviceName.substring(0, serviceName.indexOf("@"))
            "substring:$substring"
            // Known keys keep their other fields; only the service name and IP are updated and the
            // type is set to 2.
            if (QualityInspectionTools.mTrustMap.containsKey(substring)) {
                QualityInspectionTools.mTrustMap[substring]?.serviceName = nsdDevicesVo.serviceName
                QualityInspectionTools.mTrustMap[substring]?.serviceIp = nsdDevicesVo.serviceIp
                QualityInspectionTools.mTrustMap[substring]?.type = 2
                continue
            }
            // Unknown keys get a new trust entry typed 2 holding the service name and IP, with the
            // remaining fields empty, false or 0.
            QualityInspectionTools.mTrustMap[substring] = TrustDevicesVo(substring, "", serviceName, nsdDevicesVo.serviceIp, false, 2, "", 0)

        }
    }

    /**
     * The id is not used; every call disposes all trust polls, whichever device left.
     */
    fun onDeviceDetached(deviceId: Int) {
        // 销毁在使用的rx 轮询资源
        disposeTrustSubscriptions()

    }


    /**
     * 对已插入的usb设备申请权限
     * 权限结果通过 [ACTION_USB_PERMISSION] 广播返回
     */
    fun requestAllPermissions(context: Context) {
        val usbManager: UsbManager? =
            context.getSystemService(Context.USB_SERVICE) as? UsbManager?
        val deviceList: HashMap<String, UsbDevice>? = usbManager?.deviceList
        // 尝试申请权限
        "supportedBrands():" + isSupportedBrand()
        // A missing manager or no attached devices gives an immediate no-permission callback and
        // no request.
        if (usbManager == null || deviceList.isNullOrEmpty()) {
            QualityInspectionTools.onNoPermission()
            return
        }
        /**
         * 支持的品牌直接申请权限
         */
        if (isSupportedBrand()) {
            // Supported brands get one request per device without permission, each answering
            // through ACTION_USB_PERMISSION.
            deviceList.forEach{ (deviceName, device)->
                if (!usbManager.hasPermission(device)) {
                    val permissionIntent = PendingIntent.getBroadcast(
                        context, 0,
                        Intent(ACTION_USB_PERMISSION),
                        0
                    )
                    usbManager.requestPermission(device, permissionIntent)
                }
            }
        } else {
            /**
             * 其他品牌手机，轮询申请权限
             */
            if (permissionPoll != null && permissionPoll?.isDisposed == false) permissionPoll?.dispose()
            // Other brands retry every 2 seconds over the device list captured at call time; the
            // poll is disposed once any device reports permission, or by resetState, release or
            // disposeConnectDisposable.
            permissionPoll = io.reactivex.Observable.interval(0L, 2L, TimeUnit.SECONDS)
                .subscribe { aLong: Long ->
                    for ((_, device) in deviceList) {
                        if (usbManager.hasPermission(device)) {
                            permissionPoll?.dispose()
                            continue
                        }
                        usbManager.requestPermission(
                            device,
                            PendingIntent.getBroadcast(context, 0, Intent(ACTION_USB_PERMISSION), 0)
                        )
                    }
                }
        }
    }

    /**
     * Starts the native Wi-Fi connection at once and retries it once halfway through the timeout;
     * the flag makes the next USB attach stop this Wi-Fi session.
     */
    fun startWifiConnect(context: Context, serviceName: String, serviceIp: String, uuid: String) {
        wifiCheckStarted = true
        Thread { startWifiMuxdAsync(serviceName, serviceIp, context) }
            .start()
        // 每秒轮询，超时前到一半时间再启动一次wifi连接
        timeoutTimer = io.reactivex.Observable.interval(0L, 1L, TimeUnit.SECONDS)
            .subscribe { aLong: Long ->
                if (aLong >= QualityInspectionTools.mTimeOutCount) {
                    disposeTimeoutSubscriptions()
                    QualityInspectionTools.mListener?.onFailed(AuthResultFactory.buildResult("-1", null,"请求超时，请确认该机器是否进行插线信任。"))
                    return@subscribe
                }
                // Example: with mTimeOutCount 31, integer division makes the retry tick 15, and
                // the failure fires at tick 31.
                if (aLong == QualityInspectionTools.mTimeOutCount.toLong() / 2) {
                    Thread { startWifiMuxdTask(serviceName, serviceIp, context) }
                        .start()
                } else {
                    Thread { doNothing() }
                        .start()
                }
            }
        timeoutSubscriptions.add(timeoutTimer)
    }

    private fun doNothing() {
    }

    private fun startWifiMuxdTask(serviceName: String, serviceIp: String, context: Context) {
        // Runs the same native call as startWifiMuxdAsync; the two differ only in which step of
        // startWifiConnect calls them.
        startUsbmuxdbywifi(serviceName, serviceIp, context.packageName)
    }

    // 连接wifi
    private fun startWifiMuxdAsync(serviceName: String, serviceIp: String, context: Context) {
        startUsbmuxdbywifi(serviceName, serviceIp, context.packageName)
    }

    // 连接wifi
    external fun startUsbmuxdbywifi(servicename: String, host: String, pkname: String): Int
}
