/*
 * Holds the shared constants: event and report result codes, callback type names, map and request
 * keys, detection strategy and status numbers, channel names, and the messages shown for iOS
 * install failures. Members marked const are inlined into callers when they compile. Plain val
 * members are read through the object at run time, so only the const ones can appear in annotation
 * arguments or other compile-time constant expressions.
 */
package com.gardevo.inspectiontools.force.utils

import androidx.annotation.Keep

@Keep
object HunterConstants {
    val CHECK_STATUS_INIT = 0  //初始化
    //回调结果
    const val EVENT_CALL_RESULT_FAILED = -1  //失败
    const val EVENT_CALL_RESULT_SUCCESS = 0 //成功

    /**
     * These repeat the -1/0 pair of the call-result codes above, so a bare value cannot tell which
     * of the two sets produced it.
     */
    const val EVENT_FAILED = -1  //失败
    const val EVENT_SUCCESS = 0 //成功

    const val TYPE_ANDROID_DEVICE_CONNECT = "type_android_device_connect"//安卓设备连接监听
    const val TYPE_FORCE_VERSION = "type_force_version"

    const val TYPE_NEED_UPDATE = "type_need_update"

    const val TYPE_USB_PERMISSION_RESULT = "type_usb_permission_result"  //设备USB权限

    //USB连接监听
    val TYPE_USB_CONNECT = "type_usb_connect"  //USB连接监听
    val TYPE_USB_DISCONNECT = "type_usb_disconnect"  //USB断开监听
    const val TYPE_NO_OTG = "type_no_otg"      //无OTG连接

    //USB设备连接监听
    const val TYPE_USB_DEVICE_RESULT = "type_usb_device_result"  //USB设备连接结果
    const val TYPE_TRUST_RESULT = "type_trust_result" //信任结果
    val TYPE_HAS_USB_PERMISSION = "type_has_usb_permission"   //有USB权限
    val TYPE_HAS_NO_PERMISSION = "type_has_no_permission"   //无USB权限
    const val TYPE_UPDATE_RESULT = "type_update_result"   //升级结果

    val TYPE_USB_CONNECT_ANDROID_DEVICE = "type_usb_connect_android_device"   //链接设备是否是安卓设备

    val TYPE_ON_WIFI_TRUST_COMPLETED = "type_on_wifi_trust_completed" //wifi信任界面回调
    val TYPE_ON_USB_TRUST_COMPLETED = "type_on_usb_trust_completed" //usb信任界面回调
    val TYPE_ON_UPDATE_COMPLETE = "type_on_update_complete" //升级完成
    val TYPE_ON_UPDATE_FAILED = "type_on_update_failed" //升级失败
    val TYPE_ON_TRUST_TIME_OUT = "type_on_trust_time_out" //信任倒计时完成


    //错误码
    val REPORT_FAILED = "-1" //检测失败
    /**
     * Report codes are strings, not numbers, so they must be compared as text; the custom ones
     * here and below use -101 to -103 and -108, apart from the generic "-1" and "0".
     */
    val REPORT_ON_RAW_DATA_FAILED = "-108" //自定义错误码：检测数据未获取到
    val REPORT_SUCCESS = "0" //检测成功
    val REPORT_NOT_CONNECT_WIFI = "-101" //自定义错误码：WiFi未连接
    val REPORT_WIFI_CONNECT_EXCEPTION = "-102" //自定义错误码：WiFi信任服务异常
    val REPORT_NOT_TRUST = "-103" //自定义错误码：设备未信任

    //errorCode
    val INSTALL_FAILED = "-1"//安装失败
    val INSTALL_SUCCESS = "0"//安装成功

    //授权结果码
    val AUTH_SUCCESS = "1001"
    val AUTH_FAILED = "1002"

    //ipa安装错误码
    val INSTALL_IPA_UN_PASS = "设备连接未通过!";//设备连接未通过
    val INSTALL_IPA_UN_CONNECT = "iOS设备未信任!";//设备未信任，
    val INSTALL_IPA_UN_SURE = "设备连接未确认!";//设备未点击信任
    val INSTALL_IPA_AUTH_FAILED = "授权文件读取失败!";//授权文件读取失败
    val INSTALL_IPA_AUTH_SERVICE_FAILED = "文件授权服务创建失败!";//文件授权服务创建失败
    val INSTALL_IPA_AUTH_SOCKET_FAILED = "设备文件系统通信服务连接失败!";//设备文件系统通信服务连接失败
    val INSTALL_IPA_INSTALL_TIMEOUT = "安装ipa超时!";//安装ipa超时
    val INSTALL_IPA_NET_ERROR = "网络请求失败!";//网络请求失败
    val INSTALL_IPA_NET_TIMEOUT = "网络超时!";//网络超时
    val INSTALL_UNKNOWN_ERROR = "未知错误，请重试!";//未知错误，请重试
    val INSTALL_INSTALL_FAILED = "推包失败，请重试!";//推包失败,请重试
    val INSTALL_IPA_REPEAT = "推包进行中，请稍等!";//推包进行中

    //默认的基础版本号
    val SO_DEFAULT_VERSION = "0.0.1";
    //通用key
    val DEVICE_BATTERY = "device_battery" //基础信息

    //通用key
    val DEVICE_INFO = "device_info"       //设备型号等信息

    //崩溃日志
    val DEVICE_CRASH_REPORTS = "get_crash_reports"

    val DEVICE_INFO_EXT = "device_info_ext"       //设备型号等信息


    val DEVICE_SMART_BATTERY = "device_smart_battery" //智能电量

    val DEVICE_FACTORY_DEFAULT = "device_factory_default" //是否恢复出厂设置
    val DEVICE_TESTING_ITEMS = "device_testing_items" //检测标识
    val DEVICE_LOADED = "device_loaded" //是否安装预置应用
    val DEVICE_OLDER_SMART_BATTERY = "device_older_smart_battery" //近期电量

    //Map 传递key
    val CHANNEL = "channel"
    val BRANDCODE = "brandCode"
    val DEVICE_ID = "deviceId"
    val REPORTID = "reportId"
    val SIMPLEREPORTID = "simpleReportId"
    val APPPACKAGENAME = "appPackageName"
    val UID = "uid"
    val BIZ_CODE = "biz_code"
    val EXT_DATA = "ext_data"
    val IMEI = "imei"
    val SN = "sn"
    val VENDOR_ID = "vendorId"
    val PRODUCT_ID = "productId"

    val MANUFACTURE_NAME = "manufactureName"
    val BRAND_NAME = "brandName"
    val BRAND = "brand" //品牌
    val TYPE = "type"
    val VERSIONCODE = "versionCode"
    val LABEL = "Android"  //标记
    val K = "k"
    val V = "v"

    //检测策略
    val CHECK_TYPE_WIFI = 2//2-Push+WiFi
    val CHECK_TYPE_USB = 1//1-USB+Push
    /**
     * 3 equals 1 | 2, so a bitwise test for CHECK_TYPE_USB or CHECK_TYPE_WIFI also matches this
     * value.
     */
    val CHECK_TYPE_WIFI_AND_USB = 3//3-USB+Push以及WiFi同时检测并返回

    //状态标识
    val CHECK_STATUS_TRUSTED = 1 //手机设备已信任
    val CHECK_STATUS_UNTRUSTED = 2//手机设备未信任

    //ios & android 标识
    val MOBILE_TYPE_IPHONE = "1"              //mobileType =1,ios
    val MOBILE_TYPE_ANDROID = "2"             //mobileType =2,Android

    //请求key
    val PARAM_INFO = "info"
    val PARAM_TK = "tk"
    val PARMA_VERSION = "version"

    val UDID = "udid"//udid值
    val LABEL_KEY = "label"//标识
    //文件路径
    val PATH = "packagePath"

    //渠道
    const val CHANNEL_SUPERCALL = "supercall"
    /**
     * Both channel names are collected below into CHANNELS_WITHOUT_PARAM, a read-only set built
     * once when the object initialises; membership is tested by string equality.
     */
    const val CHANNEL_ZZ_STORE = "zz_store"

    //无参渠道
    val CHANNELS_WITHOUT_PARAM = setOf(
        HunterConstants.CHANNEL_SUPERCALL,
        HunterConstants.CHANNEL_ZZ_STORE
    )
}
