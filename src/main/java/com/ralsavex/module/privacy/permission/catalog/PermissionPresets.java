/*
 * Groups the privacy permission texts and usage-scene labels into constant holders. The nested
 * interfaces hold shared PermissionDetail and UsageScene instances, and defaultPermissions picks
 * out a fixed subset of those details. The Chinese strings are passed straight to the constructors
 * as display text, titles and reasons.
 */
package com.ralsavex.module.privacy.permission.catalog;

import android.Manifest;

import com.ralsavex.module.privacy.permission.PermissionDetail;
import com.ralsavex.module.privacy.permission.UsageScene;

public class PermissionPresets {

    /**
     * Fields declared in an interface are implicitly public static final. Each detail is built
     * from a display name, an Android permission string, a title, a usage reason, and either a
     * permission-group string or null.
     */
    public interface PermissionDetails {
        //相机
        PermissionDetail camera = new PermissionDetail(
                "相机",
                Manifest.permission.CAMERA,
                "允许示例应用访问相机",
                "为了保证您在发布、聊天、实人认证、资料编辑时能正常使用拍照、扫码、视频拍摄功能",
                null);

        //地理位置
        @SuppressWarnings("deprecation")
        PermissionDetail coarseLocation = new PermissionDetail(
                "位置",
                Manifest.permission.ACCESS_COARSE_LOCATION,
                "开启地理位置定位",
                "为了方便您在发布、聊天和地址新增/编辑场景快速定位当前位置，在逛附近和搜索场景浏览附近商品以及获取附近的回收门店信息",
                "android.permission-group.LOCATION");
        
        /**
         * This points at the same instance as coarseLocation, so it compares equal by identity and
         * is not a second detail.
         */
        @Deprecated
        PermissionDetail legacyCoarseLocation = coarseLocation;
        
        /**
         * Shares its name, title, reason and group with coarseLocation and differs only in the
         * permission string, so both can be shown as one location entry.
         */
        @SuppressWarnings("deprecation")
        PermissionDetail fineLocation = new PermissionDetail(
                "位置",
                Manifest.permission.ACCESS_FINE_LOCATION,
                "开启地理位置定位",
                "为了方便您在发布、聊天和地址新增/编辑场景快速定位当前位置，在逛附近和搜索场景浏览附近商品以及获取附近的回收门店信息",
                "android.permission-group.LOCATION");

        /**
         * Same instance as fineLocation, kept as a second name for it.
         */
        @Deprecated
        PermissionDetail legacyFineLocation = fineLocation;

        //存储
        @SuppressWarnings("deprecation")
        PermissionDetail writeExternalStorage = new PermissionDetail(
                "存储",
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                "允许示例应用使用存储权限",
                "为了保证您在发布商品、聊天、编辑个人资料、浏览商品及鉴定商品时能正常使用相册、发送图片、头像选择、保存照片、分享保存图片和拍照功能",
                null);
        
        /**
         * Same instance as writeExternalStorage, not a separate copy.
         */
        @Deprecated
        PermissionDetail legacyWriteExternalStorage = writeExternalStorage;
        
        
        //麦克风
        PermissionDetail recordAudio = new PermissionDetail(
                "麦克风",
                Manifest.permission.RECORD_AUDIO,
                "允许示例应用访问麦克风",
                "为了保证您在发布、聊天、资料编辑时能正常使用语音通话及视频拍摄功能",
                null);

        //日历
        @SuppressWarnings("deprecation")
        PermissionDetail readCalendar = new PermissionDetail(
                "日历",
                Manifest.permission.READ_CALENDAR,
                "允许示例应用访问日历",
                "为向您及时提供已参与的抢购、商品预约活动相关重要时间及事项提醒",
                "android.permission-group.CALENDAR");
        
        //日历
        @SuppressWarnings("deprecation")
        PermissionDetail writeCalendar = new PermissionDetail(
                "日历",
                Manifest.permission.WRITE_CALENDAR,
                "允许示例应用访问日历",
                "为向您及时提供已参与的抢购、商品预约活动相关重要时间及事项提醒",
                "android.permission-group.CALENDAR");
        
        /**
         * Unlike the location and calendar details, this and systemAlertWindow are not part of
         * defaultPermissions.
         */
        PermissionDetail readContacts = new PermissionDetail(
                "通讯录",
                Manifest.permission.READ_CONTACTS,
                "允许示例应用访问通讯录",
                "为了能够正常向示例应用的合作机构申请贷款和分期授信，及使用示例伙伴提供的手机租赁业务",
                null);
        
        //悬浮窗权限
        PermissionDetail systemAlertWindow = new PermissionDetail(
                "悬浮窗",
                Manifest.permission.SYSTEM_ALERT_WINDOW,
                "悬浮窗",
                "为了提供通过小窗观看直播内容的良好体验" ,
                null);
    }

    /**
     * Seven of the nine distinct details, in this order: both location entries, then camera,
     * storage, microphone and both calendar entries. The legacy aliases need no entries of their
     * own because they refer to the same objects.
     */
    public static final PermissionDetail[] defaultPermissions = {
            PermissionDetails.coarseLocation,
            PermissionDetails.fineLocation,
            PermissionDetails.camera,
            PermissionDetails.writeExternalStorage,
            PermissionDetails.recordAudio,
            PermissionDetails.readCalendar,
            PermissionDetails.writeCalendar};

    /**
     * Each scene pairs a string key with a Chinese label. The key usually matches the field name,
     * but imChat, secondHandSale and nearbyStoreInfo use keys that differ from their field names.
     */
    public interface UsageScenes {
        UsageScene album = new UsageScene("album", "选取或拍摄照片、视频");

        UsageScene publish = new UsageScene("publish", "发布");

        UsageScene imChat = new UsageScene("imchat", "聊天");

        UsageScene live = new UsageScene("live", "直播或鉴定");
        
        UsageScene userAddress = new UsageScene("userAddress", "添加或修改收发货地址");

        UsageScene searchFilter = new UsageScene("searchFilter", "搜索筛选");

        UsageScene share = new UsageScene("share", "分享图片");

        UsageScene editUserProfile = new UsageScene("editUserProfile", "个人中心");
    
        /**
         * The key here differs from the field name, so look scenes up by the key string, not by
         * the field name.
         */
        UsageScene secondHandSale = new UsageScene("baomai", "手机保卖");

        UsageScene offlineStore = new UsageScene("offlineStore", "查找附近线下门店");

        UsageScene browseImages = new UsageScene("browseImages", "浏览图片或视频");

        UsageScene visitNearby = new UsageScene("visitNearby", "查看附近的商品或门店");

        UsageScene wechatIdleGroup = new UsageScene("wechatIdleGroup", "查看附近微信群");

        UsageScene finance = new UsageScene("finance", "分期授信");

        UsageScene mobileRental = new UsageScene("mobileRental", "手机租赁");

        UsageScene citySelection = new UsageScene("citySelection", "城市选择");

        UsageScene chooseMapLocation = new UsageScene("chooseMapLocation", "选择地图位置");

        UsageScene qrCodeScan = new UsageScene("qrCodeScan", "扫描二维码");

        UsageScene activityRemind = new UsageScene("activityRemind", "活动提醒");

        UsageScene shortVideo = new UsageScene("shortVideo", "短视频");

        UsageScene realPersonAuth = new UsageScene("realPersonAuth", "实人认证");

        UsageScene audioRecord = new UsageScene("audioRecord", "音频录制");

        UsageScene c2cMainPage = new UsageScene("c2cMainPage", "浏览附近商品");

        UsageScene imeiScan = new UsageScene("imeiScan", "获取商品IMEI");

        /**
         * The key differs from the field name, as it does for secondHandSale.
         */
        UsageScene nearbyStoreInfo = new UsageScene("localParter", "获取同城站点信息");

        UsageScene saveImg = new UsageScene("saveImg", "保存图片");
    }
}
