/*
 * Declares the privacy permission entries as shared constants and gathers them in one public
 * array. Each entry pairs an Android permission string with a Chinese display label and a Chinese
 * text explaining what the permission is used for.
 */
package com.ralsavex.hunter.support.permission;

import com.ralsavex.module.privacy.permission.PermissionRegistry;

public class PrivacyPermissions {

    /**
     * The array holds the same objects as the constants below, in this order. The array reference
     * is final, but its slots can still be reassigned by any caller.
     */
    public static final PermissionRegistry.PermissionData[] permissions = new PermissionRegistry.PermissionData[]{
            PermissionDefs.storagePermission,
            PermissionDefs.locationPermission,
            PermissionDefs.cameraPermission,
            PermissionDefs.microphonePermission,
            PermissionDefs.writeCalendarPermission,
            PermissionDefs.readCalendarPermission,
            PermissionDefs.contactsPermission,
            PermissionDefs.overlayPermission
    };

    /**
     * Interface fields are implicitly public static final, so each entry is built once when the
     * interface is initialized.
     */
    public interface PermissionDefs {
        /**
         * The constructor arguments are the permission string, a short label (here 存储, storage)
         * and the purpose text shown with it.
         */
        PermissionRegistry.PermissionData storagePermission = new PermissionRegistry.PermissionData("android.permission.WRITE_EXTERNAL_STORAGE", "存储", "开启存储权限，以便您在信息发布、编辑个人资料、拍图搜索、与客服沟通的场景下上传、保存图片或视频");
        PermissionRegistry.PermissionData locationPermission = new PermissionRegistry.PermissionData("android.permission.ACCESS_FINE_LOCATION", "位置", "开启定位，为您精准推荐附近门店、商品和服务，方便您快捷添加地址信息");
        PermissionRegistry.PermissionData cameraPermission = new PermissionRegistry.PermissionData("android.permission.CAMERA", "相机", "开启摄像头（相机）权限，以便您在信息发布、语音通话、扫码、AR识别、拍图搜索、人脸识别场景下完成照片或视频的拍摄和/或上传");
        PermissionRegistry.PermissionData microphonePermission = new PermissionRegistry.PermissionData("android.permission.RECORD_AUDIO", "麦克风", "开启麦克风权限，以便您在信息发布、语音聊天、资料编辑场景下正常使用语音通话及视频拍摄功能");
        /**
         * The write and read calendar entries use an identical label and text; only the permission
         * string differs.
         */
        PermissionRegistry.PermissionData writeCalendarPermission = new PermissionRegistry.PermissionData("android.permission.WRITE_CALENDAR", "日历", "开启日历权限，以便在商品抢购、商品预约以及同类重要事项临近前向您提供日程提醒");
        PermissionRegistry.PermissionData readCalendarPermission = new PermissionRegistry.PermissionData("android.permission.READ_CALENDAR", "日历", "开启日历权限，以便在商品抢购、商品预约以及同类重要事项临近前向您提供日程提醒");
        PermissionRegistry.PermissionData contactsPermission = new PermissionRegistry.PermissionData("android.permission.READ_CONTACTS", "通讯录", "开启通讯录权限，为您在贷款、消费分期、手机租赁场景下快速填写联系人信息提供便捷");
        PermissionRegistry.PermissionData overlayPermission = new PermissionRegistry.PermissionData("android.permission.SYSTEM_ALERT_WINDOW", "悬浮窗", "开启悬浮窗权限，为您提供通过小窗观看直播画面的功能");
    }
}
