/*
 * Decides whether to show a popup asking the user either to turn on push notifications or to
 * follow a WeChat official account, and enforces a shared three-day cooldown between popups.
 * requestFollowCheck asks the server for a CheatWarnVo only after the cooldown has passed; that
 * object is what showWxOfficialAccountPopup reads to pick the popup type, restart the cooldown and
 * show the dialog. An event with code 2 from that dialog leads either to the system notification
 * settings or to a guide dialog. The guide dialog marks the guide as shown and can send a
 * subscription request through ApiRouter. All state lives in the store from
 * ServiceLocator.getTrueInstance(), under fixed keys plus one per-user key, and reset() zeroes or
 * removes each of them.
 */
package com.ralsavex.module.im.common.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.log.Logger;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.module.im.vo.WxOfficialAccountPopupVo;
import com.ralsavex.im.sdk.core.model.UserInfo2;
import com.ralsavex.module.im.vo.message.CheatWarnVo;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.interfaces.ICancellable;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.util.interf.ResponseCallback;

import app.api.router.ApiCallback;
import app.api.router.ApiRouter;
import app.common.util.ServiceLocator;
import app.im.request.CheatWarnRequest;

/**
 * Desc：关注公众号业务类
 */
public class FollowWechatManager {

    /**
     * Singleton instance; volatile so the double-checked creation in getInstance publishes a fully
     * built object to other threads.
     */
    private volatile static FollowWechatManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Built on each call from getUid() at that moment, so a later change of user gets its own key.
     */
    private static String getFollowShowKey() {
        return "msg_follow_show" + UserInfo2.getInstance().getUid();
    }

    private FollowWechatManager() {
    }

    public static FollowWechatManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 24699, new Class[]{}, FollowWechatManager.class);
        if (result.isSupported) {
            return (FollowWechatManager) result.result;
        }
        // Checked once without the lock and again inside it, so threads racing here still create
        // only one instance.
        if (instance == null) {
            synchronized (FollowWechatManager.class) {
                if (instance == null) {
                    instance = new FollowWechatManager();
                }
            }
        }
        return instance;
    }



    /**
     * Restores the first-run state for the current user in one commit: both check times become 0,
     * which also zeroes their companion timestamps, and the guide flag and cooldown stamp are
     * removed. Afterwards isOverCooldown reads the default 0, so the next requestFollowCheck goes
     * to the server.
     */
    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24700, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setChatCheckTime(0L);
        setContactsChatCheckTime(0L);
        // The key is built from the current uid, so only the flag of the user logged in now is
        // cleared.
        ServiceLocator.getTrueInstance().remove(getFollowShowKey());
        ServiceLocator.getTrueInstance().remove("openPushOrFollowWechatTime");
        ServiceLocator.getTrueInstance().commit();
    }

    /** Whether this user has already been shown the follow-WeChat guide. */
    public boolean isGuideShown() {
        return ServiceLocator.getTrueInstance().getBoolean(getFollowShowKey(), false);
    }

    /** Records that the follow-WeChat guide was shown to this user; reset() clears it. */
    public void setGuideShown() {
        ServiceLocator.getTrueInstance().putBoolean(getFollowShowKey(), true);
        ServiceLocator.getTrueInstance().commit();
    }

    /**
     * Stores the given time and, beside it, the wall-clock time of this call; passing 0 stores 0
     * in both, which is how reset clears them. Example: setChatCheckTime(5000) stores 5000 and
     * System.currentTimeMillis().
     */
    public void setChatCheckTime(long time) {
        if (PatchProxy.proxy(new Object[]{new Long(time)}, this, changeQuickRedirect, false, 24704, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ServiceLocator.getTrueInstance().putLong("check_follow_wechat_time", time);
        ServiceLocator.getTrueInstance().putLong("real_check_follow_wechat_time", time!=0?System.currentTimeMillis():0L);
        ServiceLocator.getTrueInstance().commit();
    }

    /**
     * Same pattern as setChatCheckTime, under the contacts-and-chat keys.
     */
    public void setContactsChatCheckTime(long contactsChatCheckTime) {
        if (PatchProxy.proxy(new Object[]{new Long(contactsChatCheckTime)}, this, changeQuickRedirect, false, 24705, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ServiceLocator.getTrueInstance().putLong("check_follow_wechat_time_between_contacts_and_chat", contactsChatCheckTime);
        ServiceLocator.getTrueInstance().putLong("real_check_follow_wechat_time_between_contacts_and_chat",contactsChatCheckTime!=0?System.currentTimeMillis():0L);
        ServiceLocator.getTrueInstance().commit();
    }

    /**
     * 请求关注公众号检查结果
     *
     * @param cancellable       可撤销
     * @param callback          请求回调
     * @param source            来源
     */
    public void requestFollowCheck(ICancellable cancellable, ResponseCallback<CheatWarnVo> callback, int source) {
        if (PatchProxy.proxy(new Object[]{cancellable, callback, new Integer(source)}, this, changeQuickRedirect, false, 24708, new Class[]{ICancellable.class, ResponseCallback.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Inside the cooldown no request is made and the callback, if present, receives null, so
        // callers must treat a null CheatWarnVo as nothing to show.
        if (!isOverCooldown()) {
            if (callback != null) {
                callback.onComplete(null);
            }
            return;
        }
        // The request carries whether the current user is verified and the given source.
        FormRequestEntity.get().addReqParamInfo(CheatWarnRequest.class)
                .setIsAuth(UserInfo2.getInstance().isVerified())
                .setFrom(source)
                .fetch(cancellable, callback);
    }

    /**
     * 显示公众号弹窗
     *
     * @param activity      当前页面
     * @param vo            弹窗信息
     * @param warnVo        检查状态
     * @param pageTag       交互事件的pageTag
     * @param callbacks     事件回调
     */
    public boolean showWxOfficialAccountPopup(BaseActivity activity, WxOfficialAccountPopupVo vo, CheatWarnVo warnVo, String pageTag, DialogCallbacks callbacks) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, vo, warnVo, pageTag, callbacks}, this, changeQuickRedirect, false, 24713, new Class[]{BaseActivity.class, WxOfficialAccountPopupVo.class, CheatWarnVo.class, String.class, DialogCallbacks.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Returns false without showing anything when any input is null or the activity's
        // hasCancelCallback() is true.
        if (activity == null || activity.hasCancelCallback() || vo == null || warnVo == null) {
            return false;
        }

        //"1": 开启push; "2": 关注公众号; 其他不显示
        String popType;
        boolean showOpenPush = warnVo.isShowOpenPushPop();
        boolean showFollowWechat = warnVo.isShowFollowWechatPop();
        // When the server sets both flags, follow-WeChat takes precedence; with neither flag set,
        // popType stays null and the popup is skipped.
        if (showFollowWechat) {
            popType = "2";
        } else if (showOpenPush) {
            popType = "1";
        } else {
            popType = null;
        }
        if (TextUtils.isEmpty(popType)) {
            return false;
        }
        vo.setPopType(popType);
        // The stamp is written before show(), so the three-day cooldown starts whatever event the
        // dialog later reports.
        recordOpenPushTime(); // 记录最新一次显示开启Push或关注公众号的弹窗操作的时间
        DialogBuilder.create().setTag("wxOfficialAccountPopupBravo")
                .setConfig(new DialogParams<WxOfficialAccountPopupVo>().setData(vo).setTag(pageTag))
                .setSettings(new DialogLayoutConfig().setCancelable(false)
                        .setGravity(0))
                .setCallbacks(new DialogCallbacks() {
                    // Every event goes to the caller's callbacks first. Only code 2 then triggers
                    // the follow-up, which is chosen from the flags captured when the popup was
                    // built.
                    @Override
                    public void onEvent(DialogEvent event) {
                        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 24718, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (callbacks != null)
                        {
                            callbacks.onEvent(event);
                        }
                        if (event.getCode() == 2) {
                            if (showFollowWechat) { // 显示引导页继而跳转小程序
                                showFollowWechatGuide(activity, warnVo);
                            } else if (showOpenPush) { // 开启Push
                                openAppNotificationSettings(activity);
                            }

                        }
                    }
                }).show(activity.getSupportFragmentManager());
        return true;

    }

    /**
     * 跳转Push通知权限开关
     *
     * @param activity      跳转页面
     */
    private void openAppNotificationSettings(BaseActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 24715, new Class[]{BaseActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity == null || activity.hasCancelCallback()) {
            return;
        }

        Intent intent = null;
        // Android 8.0 (API 26) and later can open the app's notification page directly by package
        // name; older versions fall back to the app details page addressed by a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.parse("package:" + activity.getPackageName()));
        }

        // startActivity throws if no activity handles the intent; the error is only printed and
        // nothing else happens.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示关注公众号引导页
     *
     * @param activity      当前页面
     * @param cheatWarnVo   检查结果
     */
    private void showFollowWechatGuide(BaseActivity activity, CheatWarnVo cheatWarnVo) {
        if (PatchProxy.proxy(new Object[]{activity, cheatWarnVo}, this, changeQuickRedirect, false, 24714, new Class[]{BaseActivity.class, CheatWarnVo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity == null || activity.hasCancelCallback()) {
            return;
        }
        // The flag is set before the dialog appears, so isGuideShown is already true even if the
        // user dismisses it.
        setGuideShown();
        DialogBuilder.create().setTag("followWechatGuide")
                .setConfig(new DialogParams<>().setData(cheatWarnVo == null ? null : cheatWarnVo.getGuides()))
                .setSettings(new DialogLayoutConfig().setCancelable(true)
                        .setGravity(0))
                .setCallbacks(new DialogCallbacks() {
                    // Only a non-null event with code 0 sends a request. Its scene, templateId and
                    // reserved values are read from cheatWarnVo.getGuides() at the time of the
                    // event.
                    @Override
                    public void onEvent(DialogEvent event) {
                        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 24719, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        if (event != null) {
                            if (event.code == 0) {
                                ApiRouter.getInstance().newRequestBuilder()
                                        .setModule("main")
                                        .setController("ApiBradge")
                                        .setAction("subWechatOnceMessage")
                                        .putParam("wxScene", cheatWarnVo.getGuides().scene)
                                        .putParam("wxTemplatedId", cheatWarnVo.getGuides().templateId)
                                        .putParam("wxReserved", cheatWarnVo.getGuides().reserved)
                                        .build()
                                        .sendAndReceive(new ApiCallback(String.class)
                                        {
                                            // The result is cast to String, matching the
                                            // String.class given to ApiCallback. It is only
                                            // written to the verbose log, and the code is not
                                            // checked.
                                            @Override
                                            public void onResult(int code, Object result)
                                            {
                                                if (PatchProxy.proxy(new Object[]{new Integer(code), result}, this, changeQuickRedirect, false, 24721, new Class[]{Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                                                    return;
                                                }
                                                logResult(code, (String) result);
                                            }

                                            public void logResult(int code, String result)
                                            {
                                                if (PatchProxy.proxy(new Object[]{new Integer(code), result}, this, changeQuickRedirect, false, 24720, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                                                    return;
                                                }
                                                Logger.v(result);
                                            }
                                });
                            }
                        }

                    }
                }).show(activity.getSupportFragmentManager());
    }

    /**
     * 259200000 ms is 3 × 24 × 60 × 60 × 1000. Example: a popup shown 2 days ago gives an elapsed
     * time of about 172800000, so the result is false. If no stamp was ever stored, the default 0
     * makes the elapsed time the full current time, so the result is true.
     */
    private boolean isOverCooldown() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24711, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // 冷却时间为3天
        return System.currentTimeMillis()
                - ServiceLocator.getTrueInstance().getLong("openPushOrFollowWechatTime", 0L)
                > 259200000L;
    }

    /**
     * 记录最新一次显示开启Push或关注公众号的弹窗操作的时间为当前时间，更新冷却
     */
    private void recordOpenPushTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24712, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The same stamp is read by isOverCooldown and removed by reset. It is committed at once
        // so the cooldown holds for later checks.
        ServiceLocator.getTrueInstance().putLong("openPushOrFollowWechatTime",
                System.currentTimeMillis());
        ServiceLocator.getTrueInstance().commit();
    }



}
