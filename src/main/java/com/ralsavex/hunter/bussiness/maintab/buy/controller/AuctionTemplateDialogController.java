/*
 * Decides which auction-reminder popup to show on the home page: either a centred dialog, limited
 * per user, per calendar day and per show flag, or a bottom float posted as an event.
 * fetchRemindData loads the config list from the network, caches it in configVos and passes it to
 * showIfNeeded, while showCachedDialog reruns that decision from the cache. One shared instance
 * holds the state these steps need: the host fragment, the onHomePage flag and
 * hasShownThisSession, which blocks any further popup once one is shown. Callers learn through
 * BoolResultListener whether something was shown.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.controller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.log.Logger;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.hunter.bussiness.maintab.buy.event.BottomAuctionEvent;
import com.ralsavex.hunter.bussiness.maintab.buy.listener.BoolResultListener;
import com.ralsavex.hunter.bussiness.maintab.buy.model.AuctionTemplateConfigVo;
import com.ralsavex.hunter.bussiness.maintab.buy.model.BottomAuctionTemplateConfigDTO;
import com.ralsavex.hunter.bussiness.maintab.buy.model.BuyHomeApi;
import com.ralsavex.hunter.bussiness.maintab.buy.model.IndexAuctionTemplateConfigDTO;
import com.ralsavex.hunter.common.lego.LegoTracer;
import com.ralsavex.hunter.login.session.LoginInfoManager;
import com.ralsavex.hunter.support.dialogconfig.DialogShowFlags;
import com.ralsavex.hunter.support.eventbus.EventBusHelper;
import com.ralsavex.module.network.retrofitzz.ZZCallback;
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;

import app.util2.UtilsRegistry;

import java.util.List;

public class AuctionTemplateDialogController {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The last list from the server, reused by showCachedDialog; it is null until the first
     * successful fetch.
     */
    private List<AuctionTemplateConfigVo> configVos;
    private BaseFragment fragment;
    /**
     * Both sub-configs are kept from the chosen entry so the dialog's event callback can show that
     * same entry's bottom float.
     */
    private IndexAuctionTemplateConfigDTO indexConfig;
    private BottomAuctionTemplateConfigDTO bottomConfig;
    /**
     * Set by the host; while it is false, showIfNeeded shows nothing and reports false.
     */
    private boolean onHomePage;
    /**
     * Set when either popup is shown and never cleared in this class, so the shared instance
     * allows one popup for the life of the process.
     */
    private boolean hasShownThisSession;

    /**
     * The instance is created when InstanceHolder is first loaded, and the JVM loads classes
     * thread-safely, so every caller gets the same object.
     */
    public static AuctionTemplateDialogController getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5979, new Class[0], AuctionTemplateDialogController.class);
        if (result.isSupported) {
            return (AuctionTemplateDialogController) result.result;
        }
        return InstanceHolder.instance;
    }

    /**
     * The result arrives on the callback: error and fail report false right away, and success
     * hands the list to showIfNeeded, which reports the outcome.
     */
    public void fetchRemindData(BoolResultListener boolResultListener) {
        if (PatchProxy.proxy(new Object[]{boolResultListener}, this, changeQuickRedirect, false, 5980, new Class[]{BoolResultListener.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.log("AuctionTemplateDialogController：开始请求上拍提醒弹窗数据");
        // The auctionTemplateKey preference is set to false at the start of every fetch, whatever
        // the request returns.
        UtilsRegistry.preferences.putBoolean(DialogShowFlags.auctionTemplateKey, false);
        ZZGlobalConfig.getClientConfig().create(BuyHomeApi.class).getPopupTemplates()
                .enqueue(new ZZCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void handleVos(@Nullable List<AuctionTemplateConfigVo> list) {
                    if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 5988, new Class[]{List.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The list is cached before the decision so showCachedDialog can reuse it
                    // later, even when nothing is shown now.
                    configVos = list;
                    showIfNeeded(configVos, boolResultListener);
                }

                @Override
                public void onError(@NonNull Throwable th) {
                    if (PatchProxy.proxy(new Object[]{th}, this, changeQuickRedirect, false, 5990, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (boolResultListener != null) {
                        boolResultListener.onResult(false);
                    }
                }

                @Override
                public void onFail(int i, @Nullable String str) {
                    if (PatchProxy.proxy(new Object[]{new Integer(i), str}, this, changeQuickRedirect, false, 5989, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (boolResultListener != null) {
                        boolResultListener.onResult(false);
                    }
                }

                @Override
                public void onSuccess(@Nullable Object obj) {
                    if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5991, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The cast is unchecked: a body that is not a List throws here, while wrong
                    // element types only fail when items are read.
                    handleVos((List<AuctionTemplateConfigVo>) obj);
                }
            });
    }

    // Key of the "already shown" flag for the current user, day and show flag
    private String buildShowFlagKey(String str, String str2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, str2}, this, changeQuickRedirect, false, 5985, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // For uid 1001, day string D and flag "a", the key is "auction_remind_1001_D_a", so each
        // user, day and flag has its own entry.
        return "auction_remind_" + LoginInfoManager.getShared().getUid() + "_" + str + "_" + str2;
    }

    /**
     * Checks run in order and the first match decides. If the new-guide flag is set, the method
     * returns without calling the listener, so a waiting listener gets no answer. An empty list,
     * not being on the home page or having already shown a popup this session each report false.
     */
    private void showIfNeeded(List<AuctionTemplateConfigVo> list, BoolResultListener boolResultListener) {
        if (PatchProxy.proxy(new Object[]{list, boolResultListener}, this, changeQuickRedirect, false, 5982, new Class[]{List.class, BoolResultListener.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (UtilsRegistry.preferences.getBoolean(DialogShowFlags.newGuideKey, false)) {
                return;
            }
            if (UtilsRegistry.collectionUtil.isEmpty(list)) {
                if (boolResultListener != null) {
                    boolResultListener.onResult(false);
                }
                Logger.log("AuctionTemplateDialogController：上拍提醒弹窗数据为null");
            } else if (!onHomePage) {
                if (boolResultListener != null) {
                    boolResultListener.onResult(false);
                }
                Logger.log("AuctionTemplateDialogController：当前不在首页");
            } else if (hasShownThisSession) {
                if (boolResultListener != null) {
                    boolResultListener.onResult(false);
                }
                Logger.log("AuctionTemplateDialogController：本次app生命周期已经展示过，等待下次打开app...");
            } else if (UtilsRegistry.preferences.getBoolean(DialogShowFlags.newGuideKey, false)) {
                Logger.log("AuctionTemplateDialogController：新功能引导正在显示，优先级比上拍提醒弹窗高");
                if (boolResultListener != null) {
                    boolResultListener.onResult(false);
                }
            } else {
                // First pass: picks the first non-null config whose key for today is not yet set
                // in user preferences. With flags A (shown today) then B (not shown), B is picked.
                int sizeOf = UtilsRegistry.collectionUtil.sizeOf(list);
                int i = 0;
                Logger.log("AuctionTemplateDialogController：查找弹窗vo---start");
                AuctionTemplateConfigVo candidate = null;
                AuctionTemplateConfigVo dialogConfig = null;
                while (true) {
                    if (i >= sizeOf) {
                        break;
                    }
                    candidate = UtilsRegistry.collectionUtil.getItem(list, i);
                    if (candidate != null) {
                        // The date is formatted again on every check, so a key written today no
                        // longer matches tomorrow, and the limit resets when the calendar day
                        // changes.
                        if (!UtilsRegistry.userPreferences.getBoolean(buildShowFlagKey(UtilsRegistry.dateUtil.format(System.currentTimeMillis(), "yyyy-MM-dd"), candidate.getShowFlag()), false)) {
                            Logger.log("AuctionTemplateDialogController：找到24小时内未展示过的弹窗：" + candidate.getShowFlag());
                            dialogConfig = candidate;
                            break;
                        }
                        Logger.log("AuctionTemplateDialogController：找到24小时内已经展示过的弹窗：" + candidate.getShowFlag());
                    }
                    i++;
                }
                Logger.log("AuctionTemplateDialogController：查找弹窗vo---end");
                // A found entry reports true, then stores both of its sub-configs so that code
                // 1000 from the dialog can lead on to this entry's bottom float.
                if (dialogConfig != null) {
                    Logger.log("AuctionTemplateDialogController：查找弹窗vo---找到需要展示的弹窗");
                    if (boolResultListener != null) {
                        boolResultListener.onResult(true);
                    }
                    this.bottomConfig = dialogConfig.getBottomAuctionTemplateConfigDTO();
                    this.indexConfig = dialogConfig.getIndexAuctionTemplateConfigDTO();
                    Logger.log("AuctionTemplateDialogController：展示中间弹窗");
                    showIndexDialog(this.indexConfig, dialogConfig.getShowFlag());
                    return;
                }
                Logger.log("AuctionTemplateDialogController：查找弹窗vo---没有找到需要展示的弹窗");
                Logger.log("AuctionTemplateDialogController：查找要展示的底部浮层---start");
                // Second pass, reached only when every config was already shown today. It takes
                // the entry at index 0 if that entry is non-null, then overrides it with the first
                // entry whose bottom config has defaultFloat set. For example, [X, Y with
                // defaultFloat] picks Y, while [X, Y] picks X.
                int j = 0;
                AuctionTemplateConfigVo floatConfig = null;
                while (true) {
                    if (j >= sizeOf) {
                        break;
                    }
                    AuctionTemplateConfigVo item = UtilsRegistry.collectionUtil.getItem(list, j);
                    if (item != null) {
                        if (j == 0) {
                            floatConfig = item;
                        }
                        if (item.getBottomAuctionTemplateConfigDTO() != null && item.getBottomAuctionTemplateConfigDTO().getDefaultFloat()) {
                            Logger.log("AuctionTemplateDialogController：找到配置默认弹出的浮层：" + item.toString());
                            floatConfig = item;
                            break;
                        }
                    }
                    j++;
                }
                Logger.log("AuctionTemplateDialogController：查找要展示的底部浮层---end");
                // Nothing is written to preferences for a float, so the per-day limit applies only
                // to the centred dialog. False is reported only when no usable bottom config was
                // found.
                if (floatConfig != null && floatConfig.getBottomAuctionTemplateConfigDTO() != null) {
                    Logger.log("AuctionTemplateDialogController：查找到要展示的底部浮层");
                    if (boolResultListener != null) {
                        boolResultListener.onResult(true);
                    }
                    showBottomFloat(floatConfig.getBottomAuctionTemplateConfigDTO());
                } else if (boolResultListener != null) {
                    boolResultListener.onResult(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must be called before a dialog can show, since showIndexDialog needs this fragment's parent
     * FragmentManager.
     */
    public void setFragment(BaseFragment baseFragment) {
        fragment = baseFragment;
    }

    /**
     * The host keeps this up to date; showIfNeeded reads it each time it runs.
     */
    public void setOnHomePage(boolean onHomePage) {
        this.onHomePage = onHomePage;
    }

    /**
     * Reruns the decision on the cached list without a listener, so the outcome is not reported to
     * anyone.
     */
    public void showCachedDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5981, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showIfNeeded(configVos, null);
    }

    private void showBottomFloat(BottomAuctionTemplateConfigDTO bottomAuctionTemplateConfigDTO) {
        // A null config does nothing; otherwise the session is marked as shown and the config is
        // posted on the event bus for whichever subscriber renders the float.
        if (PatchProxy.proxy(new Object[]{bottomAuctionTemplateConfigDTO}, this, changeQuickRedirect, false, 5983, new Class[]{BottomAuctionTemplateConfigDTO.class}, Void.TYPE).isSupported || bottomAuctionTemplateConfigDTO == null) {
            return;
        }
        hasShownThisSession = true;
        BottomAuctionEvent bottomAuctionEvent = new BottomAuctionEvent();
        bottomAuctionEvent.setConfig(bottomAuctionTemplateConfigDTO);
        EventBusHelper.post(bottomAuctionEvent);
    }

    public void showIndexDialog(IndexAuctionTemplateConfigDTO indexAuctionTemplateConfigDTO, String str) {
        // A null config returns before any state changes, so it neither counts as shown nor uses
        // up the day's key.
        if (PatchProxy.proxy(new Object[]{indexAuctionTemplateConfigDTO, str}, this, changeQuickRedirect, false, 5984, new Class[]{IndexAuctionTemplateConfigDTO.class, String.class}, Void.TYPE).isSupported || indexAuctionTemplateConfigDTO == null) {
            return;
        }
        Logger.log("xiaoming:showIndexDialog");
        // Both the session flag and today's key for flag str are written before the dialog is
        // built, so the dialog counts as shown from this point on.
        hasShownThisSession = true;
        UtilsRegistry.userPreferences.putBoolean(buildShowFlagKey(UtilsRegistry.dateUtil.format(System.currentTimeMillis(), "yyyy-MM-dd"), str), true);
        LegoTracer.traceParams("remindAlert", "pageShow", "opId", indexAuctionTemplateConfigDTO.getOpId());

        // The dialog is non-cancelable with container clicks disabled. It is shown on the
        // fragment's parent FragmentManager, so the fragment must be set and attached to a host.
        DialogBuilder.create().setTag("indexAuctionTemplateDialog")
                .setConfig(new DialogParams<IndexAuctionTemplateConfigDTO>().setData(indexAuctionTemplateConfigDTO))
                .setSettings(new DialogLayoutConfig().setCancelable(false).setTranslucentStatusBar(true).setContainerClickable(false).setAnimated(false).setGravity(0))
                .setCallbacks(new DialogCallbacks() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onEvent(DialogEvent dialogEvent) {
                    if (PatchProxy.proxy(new Object[]{dialogEvent}, this, changeQuickRedirect, false, 5992, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onEvent(dialogEvent);
                    // When the dialog sends code 1000, the bottom float saved from the same config
                    // entry follows; showBottomFloat ignores a null bottomConfig.
                    if (dialogEvent.code == 1000) {
                        showBottomFloat(bottomConfig);
                    }
                }
            }).show(fragment.getParentFragmentManager());
    }

    /**
     * Holds the one instance and creates it only when getInstance first touches this class.
     */
    public static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final AuctionTemplateDialogController instance = new AuctionTemplateDialogController();
    }

    /**
     * Private so getInstance is the only way to reach the shared state.
     */
    private AuctionTemplateDialogController() {
    }
}
