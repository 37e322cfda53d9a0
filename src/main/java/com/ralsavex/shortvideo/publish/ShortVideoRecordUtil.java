/*
 * Routes the shortVideo/tencentRecord jump to the video record page, sometimes showing a prompt
 * first. jump reads flags from the route extras through the two parseRouteParam overloads. It then
 * asks PublishInfoCache to load guide popup data and any saved draft. The load callback picks one
 * path: go straight to recording, show the record guide dialog, or show a draft prompt whose
 * buttons either start recording or reopen the draft in the publish page. Each method and callback
 * first lets a Robust hot patch replace its body through PatchProxy.
 */
package com.ralsavex.shortvideo.publish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.shortvideo.dialog.ShortVideoPopWithRecordDialog;
import com.ralsavex.shortvideo.record.ShortVideoRecordActivity;
import com.ralsavex.shortvideo.utils.publish.PublishInfoCache;
import com.ralsavex.shortvideo.vo.ShortVideoInfoWithPublish;
import com.ralsavex.shortvideo.vo.ShortVideoPopWithRecordVo;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.zzrouter.annotation.Route;
import com.ralsavex.zzrouter.vo.RouteBus;

import app.common.util.ServiceLocator;
import app.router.RouteJumper;
import app.router.core.RouteHelper;

/**
 * 短视频录制跳转
 */
@Route(action = "jump", pageType = "tencentRecord", tradeLine = "shortVideo")
public class ShortVideoRecordUtil implements RouteJumper {

    /**
     * These values are compared against the integer route params showGuideDialog and isPackSell. A
     * param equal to 1 turns its feature on, and 0 is also the default used when the param is
     * absent.
     */
    public static final int KEY_HIDE_RECORD_GUIDE = 0;
    public static final int KEY_SHOW_RECORD_GUIDE = 1;
    public static final int KEY_SHOW_PACK_DIALOG = 1;
    /**
     * The Robust runtime fills this in when a patch for this class is loaded. Every
     * PatchProxy.proxy call here passes it, so a patched body can run in place of the code below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Launches the record page with all route extras copied into the Intent; a null context or
     * routeBus makes it a no-op.
     */
    private void goToRecordActivity(Context context, RouteBus routeBus) {
        if (PatchProxy.proxy(new Object[]{context, routeBus}, this, changeQuickRedirect, false, 35147, new Class[]{Context.class, RouteBus.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context != null && routeBus != null) {
            Intent intent = new Intent(context, ShortVideoRecordActivity.class);
            intent.putExtras(routeBus.getExtras());

            // A positive request code asks for a result, which only an Activity can deliver, so a
            // positive code with a non-Activity context launches nothing. A code of 0 or less uses
            // a plain startActivity.
            if (routeBus.getRequestCode() > 0) {
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, routeBus.getRequestCode());
                }
            } else {
                context.startActivity(intent);
            }
        }
    }

    /**
     * Returns an Intent only for videoType 2. Otherwise it returns null at once, and any
     * navigation happens later in the PublishInfoCache load callback.
     */
    @Override
    public Intent jump(Context context, RouteBus routeBus) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, routeBus}, this, changeQuickRedirect, false, 35146, new Class[]{Context.class, RouteBus.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        // videoType 为 2 时直接返回录制页的 Intent
        if (parseRouteParam(routeBus, "videoType", 1) == 2) {
            // videoType defaults to 1 when absent, so only an explicit 2 takes this path, and no
            // route extras are copied onto this Intent.
            return new Intent(context, ShortVideoRecordActivity.class);
        }

        // fromSource is only passed on into the guide dialog's data.
        final String fromSource = routeBus.getExtras().getString("fromSource");
        // This is an integer flag: "1" turns the guide on, while a missing value or "0" leaves it
        // off because the default is KEY_HIDE_RECORD_GUIDE.
        final boolean showRecordGuide = parseRouteParam(routeBus, "showGuideDialog", KEY_HIDE_RECORD_GUIDE) == KEY_SHOW_RECORD_GUIDE;
        // This boolean is parsed from text and defaults to true. A missing key keeps the draft
        // prompt, but any present value other than "true" (ignoring case) turns it off; for
        // example, "1" gives false.
        final boolean showDraftDialog = parseRouteParam(routeBus, "showDraftDialog", true);
        // Parsed the same way as the guide flag; "1" marks a pack-sell entry.
        final boolean isJumpFromPack = parseRouteParam(routeBus, "isPackSell", KEY_HIDE_RECORD_GUIDE)
            == KEY_SHOW_PACK_DIALOG;

        // The flags are captured as finals before the load so the callback can still use them
        // after jump has returned.
        PublishInfoCache.getInstance().loadAsync(new PublishInfoCache.LoadCallback() {
            @Override
            public void onLoaded(ShortVideoPopWithRecordVo recordVo, ShortVideoInfoWithPublish draftVo) {
                if (PatchProxy.proxy(new Object[]{recordVo, draftVo}, this, changeQuickRedirect, false, 35155, new Class[]{ShortVideoPopWithRecordVo.class, ShortVideoInfoWithPublish.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The load finishes after jump has returned, so nothing is shown or launched
                // unless the context is a FragmentActivity that is not finishing. Both dialogs
                // need its support fragment manager.
                if (context instanceof FragmentActivity && !((FragmentActivity) context).isFinishing()) {
                    // The order decides the path. Pack-sell wins over everything. Next comes the
                    // guide, which needs its flag and non-empty popup data, then the draft prompt,
                    // which needs its flag and a draft. Otherwise it records directly; for
                    // example, isPackSell=1 with a saved draft still goes straight to recording.
                    if (isJumpFromPack) {
                        //跳转录制界面
                        goToRecordActivity(context, routeBus);
                    } else if (showRecordGuide && recordVo != null && !recordVo.isNull()) {
                        showRecordGuideLayout((FragmentActivity) context, recordVo, draftVo, fromSource);
                    } else if (showDraftDialog && draftVo != null) {
                        showVideoDraftInfoDialog((FragmentActivity) context, draftVo, routeBus.getExtras());
                    } else {
                        goToRecordActivity(context, routeBus);
                    }
                }

            }
        });

        return null;
    }

    //展示录制引导弹窗
    private void showRecordGuideLayout(FragmentActivity activity, ShortVideoPopWithRecordVo recordVo,
                                       ShortVideoInfoWithPublish draftVo, String fromSource) {

        if (PatchProxy.proxy(new Object[]{activity, recordVo, draftVo, fromSource}, this, changeQuickRedirect, false, 35144, new Class[]{FragmentActivity.class, ShortVideoPopWithRecordVo.class, ShortVideoInfoWithPublish.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // recordVo is non-null here because jump checks it before calling. The draft, which may be
        // null, is carried along in the dialog data.
        ShortVideoPopWithRecordDialog.DialogData dialogData = new ShortVideoPopWithRecordDialog.DialogData();
        dialogData.popItems = recordVo.getPopItems();
        dialogData.draftInfo = draftVo;
        dialogData.fromSource = fromSource;

        // Outside taps are disabled, so apart from the back key the dialog closes only through its
        // own actions.
        DialogBuilder.create()
                .setTag("RecordVideoPopWithPublishDialog")
                .setConfig(new DialogParams<>().setData(dialogData))
                .setSettings(new DialogLayoutConfig().setCancelable(false).setTranslucentStatusBar(false).setContainerClickable(false).setGravity(1))
                .setCallbacks(new DialogCallbacks() {
                    // No handling beyond the default; every event is passed to DialogCallbacks
                    // unchanged.
                    @Override
                    public void onEvent(DialogEvent event) {
                        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 35153, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onEvent(event);
                    }
                }).show(activity.getSupportFragmentManager());
    }

    // 展示视频草稿箱信息弹窗
    private void showVideoDraftInfoDialog(FragmentActivity activity, final ShortVideoInfoWithPublish draftInfo, final Bundle extras) {
        if (PatchProxy.proxy(new Object[]{activity, draftInfo, extras}, this, changeQuickRedirect, false, 35145, new Class[]{FragmentActivity.class, ShortVideoInfoWithPublish.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike the guide dialog, this prompt can be closed with the back key.
        DialogBuilder.create()
                .setTag("titleContentLeftAndRightTwoBtnType")
                .setConfig(new DialogParams<>()
                        .setTitle("您有未完成的视频，是否查看")
                        .setItems(new String[]{"取消", "去查看"}))
                .setSettings(new DialogLayoutConfig().setCancelable(false).setCloseOnBack(true).setGravity(0))
                .setCallbacks(new DialogCallbacks() {
                    @Override
                    public void onEvent(DialogEvent event) {
                        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 35154, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        int code = event.getCode();
                        // Every code other than 1002 starts recording with the original route
                        // extras. Only 1002 routes to the publish page, carrying the saved draft
                        // and publishShortVideoType 1.
                        if (code != 1002) {
                            Intent intent = new Intent(activity, ShortVideoRecordActivity.class);
                            intent.putExtras(extras);
                            activity.startActivity(intent);
                        } else {
                            RouteHelper.newJumpBus()
                                    .setTradeLine("shortVideo")
                                    .setPageType("publishShortVideo")
                                    .setAction("jump")
                                    .putParcelable("ShortVideoInfo", draftInfo)
                                    .putInt("publishShortVideoType", 1)
                                    .jumpWithContext(activity);
                        }
                        // 点击“去查看”或者“取消”时，都清除本地的草稿箱缓存
                        PublishInfoCache.getInstance().clearPublishInfo();
                    }
                }).show(activity.getSupportFragmentManager());
    }

    /**
     * 解析路由跳转的布尔参数
     *
     * @param routeBus     路由参数
     * @param key          键
     * @param defaultValue 默认值
     * @return 值
     */
    private boolean parseRouteParam(RouteBus routeBus, String key, boolean defaultValue) {
        Object[] arrayOfObject = new Object[]{routeBus, key, Byte.valueOf(defaultValue ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect localChangeQuickRedirect = changeQuickRedirect;
        Class[] arrayOfClass = new Class[3];
        arrayOfClass[0] = RouteBus.class;
        arrayOfClass[1] = String.class;
        arrayOfClass[2] = Boolean.TYPE;
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(arrayOfObject, this, localChangeQuickRedirect, false, 35148, arrayOfClass, Boolean.TYPE);
        if (localPatchProxyResult.isSupported) {
            return (boolean) localPatchProxyResult.result;
        }
        // The extra is read as a String and given to Boolean.parseBoolean. A missing key falls
        // back to the default's own text, so the default survives. For example, "TRUE" gives true
        // and "yes" gives false. A null routeBus, null extras or an empty key returns defaultValue
        // directly.
        if (routeBus != null && routeBus.getExtras() != null && !TextUtils.isEmpty(key)) {
            return Boolean.parseBoolean(routeBus.getExtras().getString(key, String.valueOf(defaultValue)));
        }
        return defaultValue;
    }

    /**
     * 解析路由跳转的整型参数
     *
     * @param routeBus     路由参数
     * @param key          键
     * @param defaultValue 默认值
     * @return 值
     */
    private int parseRouteParam(RouteBus routeBus, String key, int defaultValue) {
        Object[] arrayOfObject = new Object[]{routeBus, key, new Integer(defaultValue)};
        ChangeQuickRedirect localChangeQuickRedirect = changeQuickRedirect;
        Class[] arrayOfClass = new Class[3];
        arrayOfClass[0] = RouteBus.class;
        arrayOfClass[1] = String.class;
        arrayOfClass[2] = Integer.TYPE;
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(arrayOfObject, this, localChangeQuickRedirect, false, 35149, arrayOfClass, Integer.TYPE);
        if (localPatchProxyResult.isSupported) {
            return (int) localPatchProxyResult.result;
        }
        // The extra is read as a String and parsed by the shared parse utility, which is given
        // defaultValue as its fallback. A null routeBus, null extras or an empty key returns
        // defaultValue without parsing.
        if (routeBus != null && routeBus.getExtras() != null && !TextUtils.isEmpty(key)) {
            return ServiceLocator.getParseUtil().parseInt(routeBus.getExtras().getString(key), defaultValue);
        }
        return defaultValue;
    }
}
