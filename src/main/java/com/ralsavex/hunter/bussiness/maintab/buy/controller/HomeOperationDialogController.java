/*
 * Fetches an operations popup for a named page, checks it, and shows it as an image dialog over
 * the owning fragment. loadDialog runs one request at a time, and its success, error and failure
 * paths all end in showDialog, which clears the in-flight flag and either reports false to the
 * listener or builds the dialog. PageConfig events mark the page hidden before each attempt and
 * shown again when no dialog appears or the dialog closes. The constructor subscribes to the event
 * bus, so unregister must be called when the fragment is finished.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.controller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.hunter.bussiness.floatball.vo.ResourceLocationApi;
import com.ralsavex.hunter.bussiness.floatball.vo.ResourceLocationShowParam;
import com.ralsavex.hunter.bussiness.maintab.buy.event.CloseOperationDialogEvent;
import com.ralsavex.hunter.bussiness.maintab.buy.listener.BoolResultListener;
import com.ralsavex.hunter.bussiness.maintab.buy.model.BuyHomeApi;
import com.ralsavex.hunter.bussiness.maintab.buy.model.HomeOperationDialogTimeMapVo;
import com.ralsavex.hunter.bussiness.maintab.buy.model.HomeOperationDialogVo;
import com.ralsavex.hunter.common.lego.LegoTracer;
import com.ralsavex.module.im.common.utils.UrlUtils;
import com.ralsavex.hunter.url.UrlConfig;
import com.ralsavex.hunter.login.event.LoginTypeInfoHolder;
import com.ralsavex.hunter.pageconfig.PageConfig;
import com.ralsavex.hunter.support.cache.KeyValueCache;
import com.ralsavex.hunter.support.dialogconfig.DialogShowFlags;
import com.ralsavex.hunter.support.eventbus.EventBusHelper;
import com.ralsavex.module.coreutils.interf.PreferenceEditor;
import com.ralsavex.module.network.retrofitzz.ZZCallback;
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig;
import com.ralsavex.uilib.dialog.animation.Dismissable;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.module.ImageDialog;
import com.ralsavex.uilib.dialog.page.DialogFragmentV2;
import com.ralsavex.uilib.dialog.page.DialogPage;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;

import app.router.core.RouteHelper;
import app.util2.UtilsRegistry;
import app.json.JsonProvider;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购买页的运营弹窗控制器
 */
public class HomeOperationDialogController {
    /**
     * Owning fragment: its fragment manager hosts the dialog, and it is the origin for route
     * navigation on click.
     */
    private BaseFragment fragment;
    /**
     * Last dialog shown, kept after it closes so that a CloseOperationDialogEvent can call close
     * on it.
     */
    private DialogPage dialogFragment;
    /**
     * Set only while showDialog builds a dialog, because recordShowTime reads its id; it is reset
     * to null at the end.
     */
    private HomeOperationDialogVo currentDialog;
    //登录成功时尚未允许显示弹窗
    private boolean loginPending;
    //登录成功后是否直接请求弹窗
    private boolean pendingShow;
    //当前正在请求弹窗数据
    private boolean requesting;
    /**
     * Per-dialog-id show timestamps, loaded from KeyValueCache and written back after every show;
     * it may be null when nothing was stored yet.
     */
    private HomeOperationDialogTimeMapVo showTimeMap;
    /**
     * Static, so it is shared by every controller instance; loadDialog overwrites it, and later
     * PageConfig posts and the login-triggered reload use the last requested page.
     */
    private static String pageName = "buyPage";

    public HomeOperationDialogController(BaseFragment fragment) {
        this.fragment = fragment;
        EventBusHelper.register(this);
        // The cache may return null here; recordShowTime creates the object lazily in that case.
        showTimeMap = KeyValueCache.getInstance().getObject("HOME_OPERATION_DIALOG_TIME_MAP", HomeOperationDialogTimeMapVo.class);
    }

    /**
     * Reports a click on the resource id to the server; success, error and failure are all
     * ignored.
     */
    private void sendDialogEvent(String clickResourceId) {
        ZZGlobalConfig.getClientConfig().create(ResourceLocationApi.class)
                .clickResourceLocation(clickResourceId).enqueue(new ZZCallback<Boolean>() {

            @Override
            public void onSuccess(@Nullable Boolean result) {
            }

            @Override
            public void onError(@NonNull Throwable e) {
            }

            @Override
            public void onFail(int errorCode, @Nullable String message) {
            }
        });
    }

    private static void postPageHidden() {
        EventBusHelper.post(new PageConfig(false, pageName));
    }

    private static void postPageShown() {
        EventBusHelper.post(new PageConfig(true, pageName));
    }

    /**
     * A dialog counts as valid only when both its id and image URL are non-null and non-empty,
     * since the id keys the timestamp map and the URL is the dialog's image.
     */
    private boolean isValidDialog(@Nullable HomeOperationDialogVo result) {
        if (result == null) {
            return false;
        }
        return result.getId() != null && !result.getId().isEmpty()
                && result.getImgUrl() != null && !result.getImgUrl().isEmpty();
    }

    /**
     * Stores the current time under currentDialog's id, replacing any earlier entry for that id,
     * and persists the whole map so that it survives restarts.
     */
    private void recordShowTime() {
        if (showTimeMap == null) {
            showTimeMap = new HomeOperationDialogTimeMapVo();
        }
        Map<String, Long> map = showTimeMap.getShowTimestampMap();
        if (map == null) {
            map = new HashMap<>();
        }
        map.put(currentDialog.getId(), System.currentTimeMillis());
        showTimeMap.setShowTimestampMap(map);
        KeyValueCache.getInstance().putObject("HOME_OPERATION_DIALOG_TIME_MAP", showTimeMap);
    }

    /**
     * Always reports false, meaning no dialog will be shown; a null listener is skipped.
     */
    private void notifyDialogState(@Nullable BoolResultListener result) {
        if (result != null) {
            result.onResult(false);
        }
    }

    public void unregister() {
        EventBusHelper.unregister(this);
    }

    /**
     * While a request is in flight, further calls return at once without calling the listener.
     */
    public void loadDialog(String toPageName, @Nullable BoolResultListener listener) {
        if (requesting) {
            return;
        }
        requesting = true;
        pageName = toPageName;
        postPageHidden();
        ZZGlobalConfig.getClientConfig().create(BuyHomeApi.class)
                .getResourceLocationForAlert(JsonProvider.gsonConverter.toJson2(new ResourceLocationShowParam(toPageName.equals("buyPage") ? 1 : 6))).enqueue(new ZZCallback<HomeOperationDialogVo>() {
            @Override
            public void onSuccess(@Nullable HomeOperationDialogVo result) {
                handleDialog(result);
            }

            private void handleDialog(@Nullable HomeOperationDialogVo result) {
                showDialog(result, listener);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Error and failure are treated like an empty result, so requesting is cleared and
                // the page is marked shown again.
                showDialog(null, listener);
            }

            @Override
            public void onFail(int errorCode, @Nullable String message) {
                showDialog(null, listener);
            }
        });
    }

    public void setPendingShow(boolean pendingShow) {
        this.pendingShow = pendingShow;
    }

    /**
     * Public, so a caller can pass a dialog it already has; the first step clears requesting,
     * which lets a later loadDialog run.
     */
    public void showDialog(@Nullable HomeOperationDialogVo result, @Nullable BoolResultListener listener) {
        requesting = false;
        if (result == null) {
            postPageShown();

            notifyDialogState(listener);
            return;
        }
        if (!isValidDialog(result)) {
            postPageShown();

            notifyDialogState(listener);
            return;
        }
        PreferenceEditor preferences = UtilsRegistry.preferenceEditor;
        // When the new-guide flag is set, the operations popup is suppressed, even for a valid
        // result.
        boolean isNewRegisterShow = preferences.getBoolean(DialogShowFlags.newGuideKey, false);
        if (isNewRegisterShow) {
            postPageShown();

            notifyDialogState(listener);
            return;
        }
        currentDialog = result;
        if (listener != null) {
            // At this point the result has already passed isValidDialog, so the listener receives
            // true before the dialog is built.
            listener.onResult(isValidDialog(result));
        }
        final HomeOperationDialogVo current = currentDialog;
        ImageDialog.ImageDialogVo dialogVo = new ImageDialog.ImageDialogVo();
        dialogVo.setDialogWidth(UtilsRegistry.settingsReader.toInt(current.getWidth()));
        dialogVo.setDialogHeight(UtilsRegistry.settingsReader.toInt(current.getHeight()));
        dialogVo.setImageNeedTransparent(false);
        DialogPage dialogFragment = DialogBuilder.create()
                .setType("HOME_OPERATION_DIALOG")
                .setConfig(new DialogParams<ImageDialog.ImageDialogVo>()
                        .setData(dialogVo)
                        .setImageUrl(currentDialog.getImgUrl()))
                .setSettings(new DialogLayoutConfig()
                        .setCancelable(true)
                        .setPosition(0))
                .setCallbacks(new DialogCallbacks() {
                    @Override
                    public void onBind(DialogEvent event, Dismissable dismissCallback) {
                        super.onBind(event, dismissCallback);
                        // Only event code 1005 is handled: it reports the click, traces it,
                        // navigates if a jump URL exists, then dismisses the dialog.
                        if (event.getCode() == 1005) {
                            sendDialogEvent(result.getId());
                            LegoTracer.traceParams("oprationDialog", "click", "alterId", current.getId());
                            if (result.getJumpUrl() != null && !result.getJumpUrl().isEmpty()) {
                                String url;
                                // For jump type "2", the jump URL is encoded into a webview bridge
                                // path, and that whole path is encoded again and appended to the
                                // mini-program base URL together with the confirm text.
                                if (Objects.equals(result.getJumpType(), "2")) {
                                    url = "/pages/webview/bridge?url=" + UrlUtils.encodeUrl(result.getJumpUrl());
                                    url = UrlConfig.miniProgramJumpUrl + UrlUtils.encodeUrl(url) + "&confirmText=" + result.getConfirmText();
                                } else {
                                    url = current.getJumpUrl();
                                }
                                RouteHelper.fromUrl(url)
                                        .navigate(fragment);
                            }
                            if (dismissCallback != null) {
                                dismissCallback.dismiss(null);
                            }
                        }
                    }
                })
                .show(fragment.getFragmentManager());
        this.dialogFragment = dialogFragment;
        // The close listener can be attached only to a DialogFragmentV2; for other page types,
        // neither the shown event nor the flag reset happens on close.
        if (dialogFragment instanceof DialogFragmentV2) {
            ((DialogFragmentV2) dialogFragment).setCloseListener(() -> {
                postPageShown();

                UtilsRegistry.preferenceEditor.putBoolean(DialogShowFlags.operationKey, false); //关闭弹窗时置无显示
            });
        }
        // This must run before currentDialog is cleared below, because it reads currentDialog's
        // id.
        recordShowTime();
        LegoTracer.traceParams("oprationDialog", "show", "alterId", current.getId());
        // Marks an operations dialog as on screen; the close listener sets the flag back to false.
        preferences.putBoolean(DialogShowFlags.operationKey, true);
        currentDialog = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginTypeInfoHolder holder) {
        if (holder != null
                && holder.getTypeInfo() != null
                && holder.getTypeInfo().isLoginSuccess()) {
            // After a successful login, the dialog is requested again for the last page name if
            // pendingShow is set; otherwise only loginPending is recorded.
            if (pendingShow) {
                loadDialog(pageName, null);
            } else {
                loginPending = true;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CloseOperationDialogEvent closeEvent) {
        // Does nothing if no dialog has been shown by this controller yet.
        if (dialogFragment != null) {
            com.dortefen.log.Logger.log("HomeOperationDialogController：CloseOperationDialogEvent，关闭");

            dialogFragment.close();
        }
    }
}
