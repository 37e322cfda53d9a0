/*
 * Holds the user-facing texts for runtime permissions: a long description per permission and a
 * short label from getPermissionLabel, both read by buildPermissionTip when a request is denied.
 * Descriptions are fixed in the static block but stay editable through putDescription or the live
 * map that getDescriptions returns.
 */
package com.ralsavex.base.permission;

import android.Manifest;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class PermissionTexts {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final Map<String, String> descriptions = new HashMap<>();
    private static final Map<String, String> labelsByPermission = new HashMap<>();

    static {
        // Each description ends in a newline so that several descriptions joined in
        // buildPermissionTip fall on separate lines.
        descriptions.put(Manifest.permission.CALL_PHONE,
                "易换需要电话权限，用于确认本机设备信息以保证账号登录的安全性\n");
        descriptions.put(Manifest.permission.CAMERA,
                "为了保证您在发布、聊天、实人认证、资料编辑时能正常使用拍照、扫码、视频拍摄功能，我们需要调用您的“相机”权限\n");
        // Coarse and fine location share the same description and the same label, so a tip asking
        // for both shows each once.
        descriptions.put(Manifest.permission.ACCESS_COARSE_LOCATION,
                "为了方便您在发布、聊天和地址新增/编辑场景快速定位当前位置，在逛附近和搜索场景浏览附近商品以及获取附近的回收门店信息，我们需要调用您的“位置信息”权限\n");
        descriptions.put(Manifest.permission.ACCESS_FINE_LOCATION,
                "为了方便您在发布、聊天和地址新增/编辑场景快速定位当前位置，在逛附近和搜索场景浏览附近商品以及获取附近的回收门店信息，我们需要调用您的“位置信息”权限\n");
        descriptions.put(Manifest.permission.READ_PHONE_STATE,
                "易换需要调用您的“电话”权限以获取设备ID用于网络定位\n");
        descriptions.put(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                "为了保证您在发布商品、聊天、编辑个人资料、浏览商品及鉴定商品时能正常使用相册、发送图片、头像选择、保存照片、分享保存图片和拍照功能，我们需要调用您的“存储”权限\n");
        descriptions.put(Manifest.permission.RECORD_AUDIO,
                "为了保证您在发布、聊天、资料编辑时能正常使用语音通话及视频拍摄功能，我们需要调用您的“麦克风”权限\n");
        descriptions.put(Manifest.permission.WRITE_CALENDAR,
                "为向您及时提供已参与的抢购、商品预约活动相关重要时间及事项提醒，我们需要调用您的“日历”权限\n");
        // Contacts and call log have descriptions but no label, so they add text before the hint
        // and nothing to the label list.
        descriptions.put(Manifest.permission.READ_CONTACTS,
                "为了能够正常向易换的合作机构申请贷款和分期授信，及使用蓝橙提供的手机租赁业务，我们需要您允许易换访问“通讯录“\n");
        descriptions.put(Manifest.permission.READ_CALL_LOG,
                "易换需要访问您的手机通话记录，便于您快捷的获取租赁服务，把控风险\n");
    }

    public static Map<String, String> getDescriptions() {
        return descriptions;
    }

    @NonNull
    public static String getPermissionLabel(String permission) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{permission}, null, changeQuickRedirect, true, 1734, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Switching on a null string would throw NullPointerException, so null is answered first.
        // Unlisted permissions also get an empty string, which callers treat as no label.
        if (permission == null) {
            return "";
        }
        switch (permission) {
            case Manifest.permission.ACCESS_COARSE_LOCATION:
            case Manifest.permission.ACCESS_FINE_LOCATION:
                return "定位";
            case Manifest.permission.READ_PHONE_STATE:
                return "手机信息";
            case Manifest.permission.WRITE_CALENDAR:
                return "日历";
            case Manifest.permission.CAMERA:
                return "相机";
            case Manifest.permission.RECORD_AUDIO:
                return "录音";
            case Manifest.permission.CALL_PHONE:
                return "拨打电话";
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return "存储";
            default:
                return "";
        }
    }

    public static void putDescription(String permission, String description) {
        if (PatchProxy.proxy(new Object[]{permission, description}, null, changeQuickRedirect, true, 1733, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An existing description for the same permission is replaced, and the change shows up in
        // every later tip.
        descriptions.put(permission, description);
    }
}
