/*
 * Holds the string names of a logging protocol in three nested static classes: Page for page
 * names, Action for event names and Param for the keys of values attached to an event. Each field
 * is a public static final String set to a literal, so it is a compile-time constant that the
 * compiler copies into every class that reads it. Changing a value therefore needs those classes
 * to be recompiled as well.
 */
package com.ralsavex.huntertools.lego;

/**
 * Function: 定义日志协议数据
 */

public class LogType {

    /**
     * Page names. Most values carry a page_ prefix and repeat the constant name in lower case, so
     * the value can be read straight from the name.
     */
    public static class Page {

        /**
         * Unlike the page_ entries below it, this value has no page_ prefix.
         */
        public static final String HUNTER_INSPECTION_KIT = "hunter_inspection_kit";

        public static final String PAGE_USB = "page_usb";
        public static final String PAGE_WIFI = "page_wifi";
        public static final String PAGE_NET = "page_net";
        public static final String PAGE_TOOLS = "page_tools";
        public static final String PAGE_API = "page_api";
        public static final String PAGE_TIME = "page_time";
        public static final String PAGE_INSTALL_IPA = "page_install_ipa";

        // 获取报告
        public static final String GET_FORCE_INFO = "get_force_info";
    }

    /**
     * Event names. The values use several prefixes (action_, api_, attached_ and none at all), and
     * only the value is carried in a string, not the nested class, so the prefix is what tells
     * these groups apart once emitted.
     */
    public static class Action {

        public static final String ACTION_CHECK_TOKEN_RESULT = "action_check_token_result";
        public static final String ACTION_AUTH_INTERFACE = "action_auth_interface";
        // ip 解析
        public static final String ACTION_RESOLVE_IP = "action_resolve_ip";
        /**
         * The three force end and start names that follow are separate values. An event logged
         * under one is never matched by a comparison against another.
         */
        public static final String ACTION_FORCE_END = "action_force_end";
        public static final String ACTION_THE_FORCE_END = "action_the_force_end";
        public static final String ACTION_THE_FORCE_START = "action_the_force_start";
        /**
         * ACTION_GET_FORCE_START and ACTION_GET_FORCE_START_FUN further down are distinct strings,
         * so both can be logged for one run without colliding.
         */
        public static final String ACTION_GET_FORCE_START = "action_get_force_start";
        public static final String ACTION_GET_REPORT = "action_get_report";
        public static final String ACTION_GET_REPORT_FAILED = "action_get_report_failed";
        /**
         * The simple and full report names differ only by the simple_ word in the value. A
         * comparison must use the exact constant, not a substring.
         */
        public static final String ACTION_GET_SIMPLE_REPORT = "action_get_simple_report";
        public static final String ACTION_PANIC_FULL_SUCCESS = "action_panic_full_success";
        public static final String ACTION_PANIC_FULL_FAILED = "action_panic_full_failed";
        
        public static final String ACTION_AUTH_SUCCESS = "action_auth_success";
        public static final String ACTION_AUTH_FAILED = "action_auth_failed";
        public static final String ACTION_IS_OPEN_WIFI = "action_is_open_wifi";
        public static final String ACTION_TRUST_TIME_OUT = "action_trust_time_out";
        public static final String ACTION_NET_UPLOAD_ORIGIN_INFO = "action_net_upload_origin_info";
        public static final String ACTION_INSTALL_IPA_RESULT = "action_install_ipa_success";
        public static final String ACTION_ON_NET_ERROR = "action_on_net_error";
        public static final String ACTION_STANDARD_REPORT_START = "action_standart_report_start";
        public static final String ACTION_STANDARD_REPORT_END = "action_standart_report_end";

        /**
         * These _fun names are distinct from the similar names above, such as
         * ACTION_NET_UPLOAD_ORIGIN_INFO and ACTION_GET_FORCE_START.
         */
        public static final String ACTION_UPLOAD_ORIGIN_INFO_FUN = "action_upload_origin_info_fun";
        public static final String ACTION_GET_FORCE_FAILED = "action_get_force_failed";
        public static final String ACTION_GET_FORCE_START_FUN = "action_get_force_start_fun";

        /**
         * Success and failure names come in pairs, with and without the _by_sn suffix. The pairs
         * are four separate values, so a count of report fetches must add them up explicitly.
         */
        public static final String ACTION_GET_ANDROID_REPORT_BY_SN  = "action_get_android_report_by_sn";
        public static final String ACTION_GET_ANDROID_REPORT_FAILED_BY_SN  = "action_get_android_report_failed_by_sn";
        public static final String ACTION_GET_ANDROID_REPORT  = "action_get_android_report";
        public static final String ACTION_GET_ANDROID_REPORT_FAILED  = "action_get_android_report_failed";
        /**
         * The android_ios names form their own pair, distinct from the android-only pair above.
         */
        public static final String ACTION_GET_ANDROID_IOS_REPORT_FAILED = "action_get_android_ios_report_failed";
        public static final String ACTION_GET_ANDROID_IOS_REPORT = "action_get_android_ios_report";
        public static final String ACTION_GET_EAR_REPORT_FAILED = "action_get_ear_report_failed";

        public static final String ACTION_GET_FORCE_DATA = "action_get_force_data";
        public static final String ACTION_GET_IMEI_FROM_FORCE_FAILED = "action_get_imei_from_force_failed";
        //api 接口
         public static final String API_GET_REPORT_DETAIL_BY_USB = "api_get_report_detail_by_usb";
         public static final String API_GET_SIMPLE_REPORT_BY_USB = "api_get_simple_report_by_usb";
         public static final String API_GET_REPORT_DETAIL_BY_WIFI = "api_get_report_detail_by_wifi";
         public static final String API_GET_SIMPLE_REPORT_BY_WIFI = "api_get_simple_report_by_wifi";
         public static final String API_GET_ANDROID_REPORT = "api_get_android_report";

         public static final String API_INSTALL_IPA_FAILED = "api_install_ipa_failed";
         public static final String API_REINSTALL_IPA = "api_reinstall_ipa";
         public static final String API_INSTALL_IPA = "api_install_ipa";
         /**
          * Install by url and install by ble are kept as separate values, so the transport can be
          * read back from the event name alone.
          */
         public static final String API_INSTALL_APK_BY_URL = "api_install_apk_by_url";
        public static final String API_INSTALL_APK_BY_BLE = "api_install_apk_by_ble";
         public static final String API_GET_ANDROID_REPORT_UNLOGIN = "api_get_android_report_unlogin";
         public static final String API_IS_SUPPORT_OTG = "api_is_support_otg";

         // 插入时异常
         public static final String ATTACHED_USBMANAGER_IS_NULL = "attached_usbmanager_is_null";
         public static final String ATTACHED_MANUFACTURERNAME_IS_NULL = "attached_manufacturername_is_null";
         public static final String ATTACHED_NEXT_STEP = "attached_next_step";
         public static final String ATTACHED_DEVICE_IS_NULL = "attached_device_is_null";

        /**
         * sdk 初始化
         */
        public static final String SDK_INIT = "sdk_init";
        /**
         * From here on the values have no action_ prefix, although they are still in Action.
         */
        public static final String ON_EXCEPTION = "on_exception";
        public static final String REGISTER_EVENT = "register_event";
        public static final String UN_REGISTER_EVENT = "un_register_event";
        public static final String ON_CHECK_DEVIVE_START = "on_check_devive_start";
        public static final String NOT_SUPPORT_OTG = "not_support_otg";
        /**
         * Connect and disconnect are two values rather than one event with a flag, so a session's
         * span needs both names to be matched.
         */
        public static final String USB_DISCONNECTED = "usb_disconnected";
        public static final String USB_CONNECTED = "usb_connected";
        public static final String ANDROID_ATTACHED = "android_attached";
        public static final String IOS_ATTACHED = "ios_attached";
        public static final String USB_OPEN_DEVICE = "usb_open_device";
        /**
         * Permission granted and permission missing are separate names, as are update needed,
         * update success and update failed below.
         */
        public static final String USB_HAS_PERMISSION = "usb_has_permission";
        public static final String USB_HAS_NO_PERMISSION = "usb_has_no_permission";
        public static final String USB_NEED_UPDATE = "usb_need_update";
        public static final String USB_UPDATE_SUCCESS = "usb_update_success";
        public static final String USB_UPDATE_FAILED = "usb_update_failed";
        public static final String USB_TRUST_SUCCESS = "usb_trust_success";
        public static final String USB_START_FORCE = "usb_start_force";

        // 获取报告
        public static final String GET_REPORT_ID_SUCCESS = "get_report_id_success";
        public static final String GET_REPORT_ID_FAILED = "get_report_id_failed";

        public static final String GET_REPORT_DETAIL_SUCCESS = "get_report_detail_success";
        public static final String GET_REPORT_DETAIL_FAILED = "get_report_detail_failed";
        public static final String GET_REPORT_SIMPLE_FAILED = "get_report_simple_failed";

        /**
         * One success name for each device kind (android, ios, ear phone), plus battery and
         * all-data names.
         */
        public static final String GET_ANDROID_REPORT_SUCCESS = "get_android_report_success";
        public static final String GET_IOS_REPORT_SUCCESS = "get_ios_report_success";
        public static final String GET_EAR_PHONE_REPORT_SUCCESS = "get_ear_phone_report_success";
        public static final String GET_DEVICE_BATTERY_SUCCESS = "get_device_battery_success";
        public static final String GET_ALL_DATA_SUCCESS = "get_all_data_success";
        public static final String GET_REPORT_BY_IMEI = "get_report_by_imei";

        // 安装ipa
        public static final String INSTALL_STR_NULL = "install_str_null";
        public static final String EAR_PHONE_CHECK = "ear_phone_check";
        public static final String EAR_PHONE_GET_REPORT = "ear_phone_get_report";
        
        

    }

    /**
     * Keys for the values logged with an event, not event names. Some values repeat keys in
     * HunterConstants: BIZ_CODE is biz_code in both classes, and IMEI is imei in both. So the two
     * classes cannot be told apart by key.
     */
    public static class Param {

        public static final String SERIAL = "serial";
        //检测token时的结果
        public static final String CHECK_TOKEN_RESULT = "check_token_result";
        /**
         * Start time and time count are separate keys, so a duration logged under one is not read
         * from the other.
         */
        public static final String CHECK_START_TIME = "check_start_time";
        public static final String CHECK_TIME_COUNT = "check_time_count";
        public static final String INSTALL_FAILED_REASON = "install_failed_reason";
        public static final String INSTALL_RESULT = "install_result";
        public static final String SERVICE_IP = "service_ip";
        public static final String SERVICE_NAME = "service_name";
        public static final String UPLOAD_INFO_FAILED = "upload_info_failed";


        public static final String SYSTEM_TYPE = "system_type";
        /**
         * Attach and detach times have their own keys, so both can sit on one event without
         * overwriting each other.
         */
        public static final String USB_ATTACHED_TIME = "usb_attached_time";
        public static final String USB_DETACHED_TIME = "usb_detached_time";
        /**
         * The INIT_ keys share a prefix in their values, which keeps setup parameters grouped when
         * sorted by key.
         */
        public static final String INIT_TOKEN = "init_token";
        public static final String INIT_CHECK_TYPE = "init_check_type";
        public static final String INIT_CHANNEL = "init_channel";
        public static final String INIT_TIME_OUT = "init_time_out";
        public static final String ONE_CHECK_TOTAL_TIME= "one_check_total_time";
        public static final String IPA_PATH = "ipa_path";
        public static final String IPA_NAME = "ipa_name";
        public static final String INTERFACE_NAME = "interface_name";
        public static final String BIZ_CODE = "biz_code";
        public static final String PARAM_AUTH_TYPE = "param_auth_type";
        public static final String DECIVE_WIFI_INFO = "decive_wifi_info";
        public static final String GET_TRUES_UID = "get_trues_uid";
        public static final String TRUST_FINISH_TIME = "trust_finish_time";
        public static final String GET_REPORT_FINISH_TIME = "get_report_finish_time";
        public static final String START_FORCE_RESULT = "start_force_result";
        public static final String USB_TRUST_TIME = "usb_trust_time";
        public static final String WIFI_RESULT = "wifi_result";
        public static final String PARAM_AUTH_RESULT = "param_auth_result";
        public static final String PARAM_TIME = "param_time";
        public static final String PARAM_REPORT_ID = "param_report_id";
        public static final String GET_REPORT_FAILED_REASON = "get_report_failed_reason";
        public static final String GET_REPORT_UID = "get_report_uid";
        public static final String WIFI_RESOLVE_SUCCESS = "wifi_resolve_success";

        /**
         * This value is lower case android. String comparison in Java is case-sensitive, so it
         * never equals HunterConstants.LABEL, which is Android.
         */
        public static final String ANDROID = "android";
        public static final String IMEI = "imei";
        public static final String UDID = "udid";
        public static final String EAR_PHONE_SN = "ear_phone_sn";

        /**
         * IMEI, REPORT_IMEI, ANDROID_IMEI and ANDROID_REPORT_IMEI are four distinct keys. A value
         * stored under one is not found by a lookup with another.
         */
        public static final String REPORT_IMEI = "report_imei";

        public static final String ANDROID_IMEI = "android_imei";
        public static final String ANDROID_REPORT_IMEI = "android_report_imei";
        public static final String ANDROID_REPORT_UID =  "android_report_uid";
        public static final String ANDROID_REPORT_PPU =  "android_report_ppu";
        public static final String ANDROID_REPORT_SN =  "android_report_sn";

    }
}
