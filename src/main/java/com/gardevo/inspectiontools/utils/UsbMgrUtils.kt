/*
 * Watches USB attach, detach and permission broadcasts. For a device that passes the vendor check,
 * it opens the device, passes the file descriptor to DeviceInfoKit.startUsbmuxd and polls trust
 * status once a second. Control runs from register into mUsbReceiver. An attach calls
 * connectAppleDevice, which either opens the server at once or asks for permission through
 * checkPermission; that request's result broadcast comes back into the receiver and ends in
 * openServer. Module-level flags (mCountAttach, isUSBAttached, hasPermission, isOpenServer) stop
 * one attach from being handled twice, and onReset clears them. Trust polls live in mTrustList and
 * are all disposed together by clearTrustDispose, while the on* helpers only send tracking and
 * report events.
 */
package com.gardevo.inspectiontools.utils

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbManager
import android.os.Build
import android.text.TextUtils
import com.google.gson.Gson
import com.gardevo.inspectiontools.HunterApplicationKit
import com.ralsavex.huntertools.auth.AuthUtils
import com.gardevo.inspectiontools.device.DeviceInfoKit
import com.gardevo.inspectiontools.force.utils.HunterConstants
import com.gardevo.inspectiontools.listener.TrustListener
import com.gardevo.inspectiontools.lego.LegoTracker
import com.gardevo.inspectiontools.task.InstallAppThread
import com.gardevo.inspectiontools.vo.ForceResultVo
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

object UsbMgrUtils {

    private const val TAG = "UsbMgrUtils"

    /**
     * Set on the first permission grant after an attach, so openServer runs once and later denials
     * are not reported; onReset clears it.
     */
    private var hasPermission = false //是否有权限
    /**
     * Permission broadcasts are ignored unless an attach has been seen since the last reset.
     */
    private var isUSBAttached = false //usb device监听
    /**
     * Set when openServer keeps a connection; while it is true, a later openServer closes the
     * connection it just opened. Cleared on attach and in onReset.
     */
    internal var isOpenServer = false //是否打开服务
    /**
     * True between register and unRegister; while false, an attach only updates the counters and
     * flags and reports nothing.
     */
    private var isNeedCallBack = false //是否需要开启回调
    @Volatile
    internal var mTrustList: MutableList<Disposable?> = ArrayList()
    /**
     * Latest trust poll, also stored in mTrustList and disposed through that list.
     */
    internal var mTrustDisposable: Disposable? = null
    /**
     * Connection kept by openServer for the running server; closed and set to null in
     * disconnectAppleDevice.
     */
    private var mServerConnection: UsbDeviceConnection? = null
    /**
     * Within this object it is only reset to empty, in onReset.
     */
    internal var mTrustDeviceInfo = ""
        internal set
        get() = field

    //自定义的授权广播
    const val ACTION_USB_PERMISSION = "com.android.usb.USB_PERMISSION"

    /**
     * Repeating permission request started by checkPermission; disposed when a device has
     * permission, on every permission broadcast and in onReset.
     */
    private var disposableFor: Disposable? = null //定时检测usb权限
    /**
     * Attach broadcasts seen since the last reset; any attach after the first is dropped until
     * onReset sets it back to 0.
     */
    private var mCountAttach = 0 // usb hot plugging count
    /**
     * Starts with only the custom permission action; the init block adds the attach and detach
     * actions, and since object initializers run in declaration order on first access, the filter
     * is complete before register uses it.
     */
    private val usbIntentFilter: IntentFilter = IntentFilter(ACTION_USB_PERMISSION)
    /**
     * Time of the last USB connect event in milliseconds, used for param_time in trust events;
     * onReset sets it to 0.
     */
    private var usbConnectTime: Long = 0
    /**
     * The system fills EXTRA_DEVICE and EXTRA_PERMISSION_GRANTED into this intent when answering
     * requestPermission, which needs a mutable PendingIntent from Android 12 (S) on. The explicit
     * package lets the non-exported receiver get the broadcast.
     */
    private fun buildPermissionPendingIntent(context: Context): PendingIntent {
        val piFlags =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
        val intent = Intent(ACTION_USB_PERMISSION).apply {
            setPackage(context.packageName)
        }
        return PendingIntent.getBroadcast(context, 0, intent, piFlags)
    }

    /**
     * Called on detach so the next device does not inherit the previous device's identifiers.
     */
    private fun clearData() {
        IDConfig.UDID = ""
        IDConfig.SN = ""
    }

    init {
        // receiver监听的action
        usbIntentFilter.apply {
            addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
            addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
            // Priority only changes ordering among receivers of ordered broadcasts.
            priority = IntentFilter.SYSTEM_HIGH_PRIORITY
        }
    }

    /**
     * 注册广播
     *
     * @param context 上下文
     */
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    fun register(context: Context) {
        // Set before registering so the first attach after registration is reported and handled.
        isNeedCallBack = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13 (TIRAMISU) and later require an export flag. Not exported is enough here:
            // attach and detach come from the system, and the permission broadcast is addressed to
            // this package.
            context.registerReceiver(mUsbReceiver, usbIntentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(mUsbReceiver, usbIntentFilter)
        }
    }

    /**
     * 取消注册
     *
     * @param context 上下文
     */
    fun unRegister(context: Context) {
        // Flags and the permission poll are cleared first, then the receiver is removed, then
        // usbmuxd is stopped, the kept connection closed and trust polls disposed. Must follow
        // register, since unregisterReceiver throws IllegalArgumentException for a receiver that
        // is not registered.
        onReset()
        isNeedCallBack = false
        mCountAttach = 0
        disposableFor?.dispose()
        context.unregisterReceiver(mUsbReceiver)
        // Stops the server and disposes trust polls whichever device was attached.
        disconnectAppleDevice(-1)

    }

    /**
     * Trust polls are not cleared here; detach and unRegister clear them through
     * disconnectAppleDevice.
     */
    private fun onReset() {
        mCountAttach = 0
        isOpenServer = false
        isUSBAttached = false
        hasPermission = false
        usbConnectTime = 0
        mTrustDeviceInfo = ""
        disposableFor?.dispose()
    }

    fun onDestroy() {
    }

    /**
     * Removes every observer on HunterApplicationKit.mObserver, only when at least one is
     * registered.
     */
    fun removeObserver() {
        if (HunterApplicationKit.mObserver.countObservers() > 0) {
            HunterApplicationKit.mObserver.deleteObservers()
        }
    }

    /**
     * Sends the update-result report with -1 only when the caller asks for it; otherwise does
     * nothing.
     */
    fun loadNativeRawData(needCallBack: Boolean) {
        if (needCallBack) {
            ReportBuilder.reportEvent(
                0,
                -1,
                "type_update_result",
                "",
                ""
            )
        }
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    private val mUsbReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Each early exit that lacks data calls onNoPermission with a reason naming where it
        // stopped; any exception thrown inside is reported as on_receive_exception and printed.
        override fun onReceive(context: Context?, intent: Intent?) {
            try {
                if (context == null || intent == null) {
                    onNoPermission("context_or_intent_null")
                    return
                }
                val action = intent.action
                if (action == null || action.isEmpty()) {
                    onNoPermission("action_empty")
                    return
                }
                when (action) {
                    UsbManager.ACTION_USB_DEVICE_ATTACHED -> {
                        // Repeated attach broadcasts are dropped until a detach or unRegister
                        // resets the count.
                        if (mCountAttach > 0) {
                            return
                        }
                        mCountAttach++
                        isOpenServer = false
                        isUSBAttached = true
                        if (!isNeedCallBack) {
                            return
                        }
                        onUsbConnect()
                        // Without USB host (OTG) support the device cannot be opened, so only
                        // onNotSupportOTG is reported.
                        if (!UsbHostChecker.isUsbHostSupported(context)) {
                            onNotSupportOTG()
                            return
                        }

                        val device: UsbDevice? =
                            intent.getParcelableExtra(UsbManager.EXTRA_DEVICE) as UsbDevice?
                        if (device == null) {
                            onNoPermission("attached_device_null")
                            return
                        }
                        // Opens the server at once if permission is already held; otherwise starts
                        // requesting it.
                        connectAppleDevice(context, device)
                    }

                    UsbManager.ACTION_USB_DEVICE_DETACHED -> {
                        // Flags are reset before the device check, so a detach without a device
                        // extra still clears them. Identifiers, usbmuxd, the connection and trust
                        // polls are cleared only when the extra is present.
                        onReset()
                        onUsbDisConnect()
                        val device: UsbDevice? =
                            intent.getParcelableExtra(UsbManager.EXTRA_DEVICE) as UsbDevice?
                        if (device == null) {
                            onNoPermission("detached_device_null")
                            return
                        }
                        clearData()
                        disconnectAppleDevice(device.deviceId)
                    }

                    ACTION_USB_PERMISSION -> {
                        // A permission result with no current attach, for example one that arrives
                        // after a detach, is ignored.
                        if (!isUSBAttached) {
                            return
                        }
                        // A running usbmuxd is stopped only when openServer can start it again; the
                        // permission poll is stopped before handling the result.
                        if (!hasPermission && !isOpenServer) DeviceInfoKit.stopUsbmuxd()
                        disposableFor?.dispose()
                        //取消权限检测
                        synchronized(this) {
                            val permissionDevice: UsbDevice? =
                                intent.getParcelableExtra(UsbManager.EXTRA_DEVICE) as UsbDevice?
                            if (permissionDevice == null) {
                                onNoPermission("permission_device_null")
                                return
                            }
                            // 非苹果设备：按安卓设备处理，只记录序列号
                            if (!(permissionDevice.manufacturerName?.contains("Apple") == true || permissionDevice.vendorId == 1452)) {
                                val usbManager: UsbManager? =
                                    context.getSystemService(Context.USB_SERVICE) as UsbManager?
                                if (usbManager == null) {
                                    onNoPermission("android_usbmanager_null")
                                    return
                                }
                                // openDevice returns null without permission, which is reported as
                                // android_open_device_failed; the connection is closed right after
                                // its serial is read.
                                val connection = usbManager.openDevice(permissionDevice)
                                if (connection != null) {
                                    IDConfig.SN = connection.serial
                                    connection.close()
                                    onAndroidDeviceConnect()
                                } else {
                                    onNoPermission("android_open_device_failed")
                                }
                                return
                            }
                            val deviceName = permissionDevice.productName
                            // A device with no product name is dropped silently, with no report.
                            if (deviceName.isNullOrEmpty()) {
                                return
                            }
                            val permissionGranted = intent.getBooleanExtra(
                                UsbManager.EXTRA_PERMISSION_GRANTED,
                                false
                            )
                            // The hasPermission query covers a result whose grant extra is missing
                            // or false while permission is in fact held. An exception from the
                            // query counts as no permission.
                            val hasPermissionApi = try {
                                (context.getSystemService(Context.USB_SERVICE) as? UsbManager)
                                    ?.hasPermission(permissionDevice) == true
                            } catch (e: Exception) {
                                false
                            }
                            if (!permissionGranted && !hasPermissionApi) {
                                // A denial that arrives after permission was granted for this
                                // attach is ignored without a report.
                                if (!hasPermission) {
                                    LegoTracker.trackEvent(
                                        "page_usb", "usb_has_no_permission",
                                        "udid", IDConfig.UDID,
                                        "no_permission_reason", "granted_extra_false",
                                        "sdk_int", Build.VERSION.SDK_INT.toString()
                                    )
                                    onNoPermission("user_denied")
                                }
                                return
                            }
                            // Only the first grant per attach opens the server; later grants for
                            // the same attach fall through.
                            if (!hasPermission) {
                                hasPermission = true
                                onHasPermission()
                                openServer(context, permissionDevice)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                onNoPermission("on_receive_exception")
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns the directory part of the device path. Example: "/dev/bus/usb/001/002" splits into
     * ["", "dev", "bus", "usb", "001", "002"], so size is 6 and last is 4. Tokens 1 to 3 are
     * appended to "", giving "/dev/bus/usb". An empty path, fewer than three tokens, or an empty
     * result falls back to "/dev/bus/usb".
     */
    private fun getUSBFSName(usbDevice: UsbDevice): String {
        val deviceName = usbDevice.deviceName
        val tokens = if (TextUtils.isEmpty(deviceName)) null else deviceName.split("/").toTypedArray()
        var result: String? = null
        if (tokens != null && tokens.size > 2) {
            val sb = StringBuilder(tokens[0])
            var i = 1
            val last = tokens.size - 2
            while (i < last) {
                sb.append("/").append(tokens[i])
                i++
            }
            result = sb.toString()
        }
        return if (TextUtils.isEmpty(result)) "/dev/bus/usb" else result!!
    }

    /**
     * 连接苹果设备
     *
     * @param device 设备
     */
    fun connectAppleDevice(context: Context, device: UsbDevice?) {
        val usbManager: UsbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
        // A null device does nothing. Exceptions from the permission check or openServer are
        // printed and not rethrown.
        try {
            if (device != null) {
                val hasPermission = usbManager.hasPermission(device)
                if (hasPermission) {
                    openServer(context, device)
                } else {
                    checkPermission(context)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stops usbmuxd, closes the kept connection and disposes all trust polls. With no kept
     * connection, the null check skips the close.
     */
    fun disconnectAppleDevice(deviceId: Int) {
        DeviceInfoKit.stopUsbmuxd()
        mServerConnection?.close()
        mServerConnection = null
        clearTrustDispose()
    }

    /**
     * Connects only the first device the map yields. HashMap order is unspecified, so with several
     * devices attached, which one is chosen is not fixed.
     */
    internal fun checkConnectUsbDevice(context: Context) {
        val mUsbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
        val deviceHashMap: HashMap<String, UsbDevice> = mUsbManager.deviceList
        for ((_, value) in deviceHashMap) {
            if (value != null) {
                connectAppleDevice(context, value)
                break
            }
        }
    }

    /**
     * 开启定时器，检测usb权限
     */
    fun checkPermission(context: Context) {
        // Requests permission for every attached device, not only the target device.
        val mUsbManager = context.getSystemService(Context.USB_SERVICE) as? UsbManager
        val deviceHashMap = mUsbManager?.deviceList
        if (mUsbManager == null || deviceHashMap == null || deviceHashMap.isEmpty()) {
            onNoPermission("device_list_empty")
            return
        }
        // On the listed brands one request per device is made. On any other brand the requests
        // repeat every 2 seconds, starting at once, until a tick finds a device that has
        // permission.
        if (!supportedBrands()) {
            // An earlier poll is disposed so only one request poll runs.
            disposableFor?.takeIf { !it.isDisposed }?.dispose()
            disposableFor = Observable.interval(0, 2, TimeUnit.SECONDS)
                .subscribe {
                    // Iterates the map taken when polling started, so devices attached later are
                    // not requested by this poll.
                    for ((_, value) in deviceHashMap) {
                        if (mUsbManager.hasPermission(value)) {
                            // Disposing stops later ticks, but the current tick still requests
                            // permission for the remaining devices in the map.
                            disposableFor?.dispose()
                        } else {
                            mUsbManager.requestPermission(
                                value,
                                buildPermissionPendingIntent(context)
                            )
                        }
                    }
                }

        } else {
            for ((_, value) in deviceHashMap) {
                if (!mUsbManager.hasPermission(value)) {
                    mUsbManager.requestPermission(
                        value,
                        buildPermissionPendingIntent(context)
                    )
                }
            }
        }
    }

    /**
     * 判断是否为直接申请权限、不需要定时循环检测的品牌
     */
    private fun supportedBrands(): Boolean {
        // Compares Build.BRAND exactly, so case and spelling must match an entry.
        return listOf("Redmi", "Xiaomi", "samsung").contains(Build.BRAND)
    }

    /**
     * Disposes every poll in the list, including a poll that calls this from its own callback,
     * then empties the list.
     */
    fun clearTrustDispose() {
        for (disposable in mTrustList) {
            if (null == disposable) {
                continue
            }
            disposable.dispose()
        }
        mTrustList.clear()
    }

    /**
     * 开启服务
     */
    private fun openServer(context: Context, usbDevice: UsbDevice?) {
        // Every failure path here reports onNoPermission with its own reason.
        if (usbDevice == null) {
            onNoPermission("open_server_device_null")
            return
        }
        val usbManager: UsbManager =
            context.getSystemService(Context.USB_SERVICE) as UsbManager
        val usbConnection = usbManager.openDevice(usbDevice)
        if (usbConnection == null) {
            LegoTracker.trackEvent("page_usb", "open_device_failed", "udid", IDConfig.UDID)
            onNoPermission("open_device_failed")
            return
        }
        val usbInterface = usbDevice.getInterface(0)
        // Interface 0 is claimed with force true, which lets the platform detach a kernel driver,
        // then released at once. Only the connection's file descriptor and path details are passed
        // on.
        usbConnection.claimInterface(usbInterface, true)
        usbConnection.releaseInterface(usbInterface)
        val fileDescriptor = usbConnection.fileDescriptor
        val deviceName = usbDevice.deviceName
        // The bus number and device address come from the last two path segments, e.g.
        // ".../001/002" gives 1 and 2.
        // Non-numeric segments throw NumberFormatException here, before the try below.
        val arrayOfString = if (TextUtils.isEmpty(deviceName)) null else deviceName.split("/")
            .toTypedArray()
        var busNum = 0
        var devAddr = 0
        if (arrayOfString != null) {
            busNum = arrayOfString[arrayOfString.size - 2].toInt()
            devAddr = arrayOfString[arrayOfString.size - 1].toInt()
        }
        // Only the first call after a reset keeps this connection as mServerConnection. A later
        // call closes the connection it just opened.
        if (!isOpenServer) {
            isOpenServer = true
            mServerConnection = usbConnection
            try {
                // Example: "000080300012345678ABCDEF" becomes "00008030-0012345678ABCDEF". Any
                // other length, or a 24-character serial not starting with "0000", is used
                // unchanged.
                var udid: String = usbConnection.serial
                // 24位且以0000开头的序列号需在第8位后插入"-"
                if (udid.length == 24) {
                    val indexFour = udid.substring(0, 4)
                    if ("0000" == indexFour) {
                        udid = udid.substring(0, 8) + "-" + udid.substring(8, 24)
                    }
                }
                IDConfig.UDID = udid
                // startUsbmuxd runs on its own thread, so the trust poll below starts without
                // waiting for it.
                Thread {
                    LegoTracker.trackEvent("page_usb", "start_usbmuxd_start", "udid", udid)
                    val vendorId = usbDevice.vendorId
                    val productId = usbDevice.productId
                    val deviceDir = getUSBFSName(usbDevice)
                    DeviceInfoKit.startUsbmuxd(
                        vendorId,
                        productId,
                        fileDescriptor,
                        busNum,
                        devAddr,
                        deviceDir,
                        context.packageName
                    )
                    LegoTracker.trackEvent("page_usb", "start_usbmuxd_end", "udid", udid)
                }.start()
                LegoTracker.trackEvent("page_usb", "trust_poll_start", "udid", udid)
                // Ticks fire at 0, 1, 2 … seconds. Ticks 0 to 29 query trust; tick 30, about 30
                // seconds after start, disposes all polls and reports a timeout unless a
                // successful answer disposed them first.
                mTrustDisposable =
                    Observable.interval(0, 1, TimeUnit.SECONDS).subscribe { aLong: Long? ->
                        if (aLong == 30L) {
                            clearTrustDispose()
                            onTrustTimeOut(false)
                            return@subscribe
                        }
                        // Answers can arrive after later ticks have fired; each answer reports the
                        // tick count of the query that produced it.
                        DeviceInfoKit.queryTrustStatus(context,
                            IDConfig.UDID,
                            object : TrustListener {
                                override fun onResult(result: String?) {
                                    val vo =
                                        Gson().fromJson(result, ForceResultVo::class.java)
                                    // Trust counts as established only when Code is 0 and Data's
                                    // string form contains "imei". Any other answer is tracked as
                                    // a failed poll, and polling goes on.
                                    if (vo.Code == 0 && vo.Data != null && vo.Data.toString()
                                            .contains("imei")
                                    ) {
                                        LegoTracker.trackEvent(
                                            "page_usb", "trust_poll_success",
                                            "udid", IDConfig.UDID,
                                            "param_time", (System.currentTimeMillis() - usbConnectTime).toString(),
                                            "trust_poll_count", aLong.toString()
                                        )
                                        ReportBuilder.reportEvent(
                                            0,
                                            0,
                                            "type_trust_result",
                                            IDConfig.UDID,
                                            ""
                                        )
                                        // Stops polling, this poll included, so no timeout is
                                        // reported afterwards.
                                        UsbMgrUtils.clearTrustDispose()
                                    } else {
                                        LegoTracker.trackEvent(
                                            "page_usb", "trust_poll_failed",
                                            "udid", IDConfig.UDID,
                                            "so_result_code", vo.Code.toString(),
                                            "trust_poll_count", aLong.toString()
                                        )
                                    }
                                }
                            })
                    }
                // Earlier polls are disposed before the new one is added, so the list holds only
                // the current poll.
                if (mTrustList.size > 0) {
                    clearTrustDispose()
                }
                mTrustList.add(mTrustDisposable)
            } catch (e: Exception) {
                // An exception from reading the serial or starting the poll is reported as a
                // timeout flagged as exception. isOpenServer stays true and the connection stays
                // kept until disconnectAppleDevice.
                LegoTracker.trackEvent("page_usb", "open_server_exception", "udid", IDConfig.UDID)
                onTrustTimeOut(true)
                e.printStackTrace()
            }
        } else {
            // Closing here keeps at most one open connection to the device from this object.
            usbConnection.close()
        }
    }

    /**
     * Copies the named package through AuthUtils, then installs it on a new InstallAppThread for
     * the given uuid.
     */
    internal fun reAuthApp(context: Context, fileName: String, uuid: String) {
        val authUtils = AuthUtils()
        authUtils.copyIPA(context, fileName)
        val installAppThread = InstallAppThread(context, uuid)
        installAppThread.start()
    }

    /**
     * A non-empty filePath is stored in IDConfig.iPaPath and nothing is copied; otherwise the
     * named file is copied first. Either way installation runs on a new thread.
     */
    internal fun authApp(context: Context, fileName: String, filePath: String, uuid: String) {
        if (filePath.isNotEmpty()) {
            IDConfig.iPaPath = filePath
        } else {
            val authUtils = AuthUtils()
            authUtils.copyIPA(context, fileName)
        }
        val installAppThread = InstallAppThread(context, uuid)
        installAppThread.start()
    }

    /**
     * 埋点
     */
    fun onUsbConnect() {
        // Start time for param_time in trust success and timeout events.
        usbConnectTime = System.currentTimeMillis()
        LegoTracker.trackEvent("page_usb", "usb_connected", "sdk_int", Build.VERSION.SDK_INT.toString())
        ReportBuilder.reportEvent(
            0,
            0,
            HunterConstants.TYPE_USB_CONNECT,
            "",
            ""
        )
    }

    /**
     * Sent after reading the serial of a non-target device in the permission handler.
     */
    fun onAndroidDeviceConnect() {
        ReportBuilder.reportEvent(
            0,
            0,
            "type_android_device_connect",
            "",
            ""
        )
    }

    fun onUsbDisConnect() {
        LegoTracker.trackEvent("page_usb", "usb_disconnected", "udid", IDConfig.UDID)
        ReportBuilder.reportEvent(
            0,
            -1,
            HunterConstants.TYPE_USB_DISCONNECT,
            "",
            ""
        )
    }

    fun onNotSupportOTG() {
        LegoTracker.trackEvent("page_usb", "not_support_otg", "udid", IDConfig.UDID)
        ReportBuilder.reportEvent(
            0,
            -1,
            "type_no_otg",
            "",
            ""
        )
    }

    /**
     * Connect, Android connect, permission grant and trust success pass 0 as the second
     * reportEvent argument. Disconnect, no OTG, no permission, timeout and the update result pass
     * -1.
     */
    fun onHasPermission() {
        LegoTracker.trackEvent("page_usb", "usb_has_permission")
        ReportBuilder.reportEvent(
            0,
            0,
            "type_usb_permission_result",
            "",
            ""
        )
    }

    /**
     * The reason reaches only the tracker event; the report carries no reason.
     */
    fun onNoPermission(reason: String = "unknown") {
        LegoTracker.trackEvent(
            "page_usb", "usb_has_no_permission",
            "udid", IDConfig.UDID,
            "no_permission_reason", reason,
            "sdk_int", Build.VERSION.SDK_INT.toString()
        )
        ReportBuilder.reportEvent(
            0,
            -1,
            HunterConstants.TYPE_HAS_NO_PERMISSION,
            "",
            ""
        )
    }

    /**
     * isException separates an exception in openServer (1) from the 30-second poll limit (0).
     * param_time is milliseconds since the last USB connect event.
     */
    private fun onTrustTimeOut(isException: Boolean) {
        LegoTracker.trackEvent(
            "page_usb", "action_trust_time_out",
            "udid", IDConfig.UDID,
            "param_time", (System.currentTimeMillis() - usbConnectTime).toString(),
            "is_exception", if (isException) "1" else "0"
        )
        ReportBuilder.reportEvent(
            0,
            -1,
            HunterConstants.TYPE_ON_TRUST_TIME_OUT,
            "",
            ""
        )
    }
}
