/*
 * Fetches client config from LaunchApi asynchronously and copies each non-empty URL or flag in the
 * reply into UtilsRegistry.configPrefs under a fixed key, leaving the key untouched when a field
 * is empty so earlier values survive. showError travels from fetchClientConfig through the
 * anonymous callback into saveClientConfig. When it is true, a reply with a sell-page URL opens
 * that page on the current activity, while a reply without one, a missing activity, a failed call
 * or a network error shows the error toast. When false, the request only updates stored config,
 * with no UI.
 */
package com.ralsavex.hunter.bussiness.launch.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.hunter.bussiness.launch.vo.ClientConfigResp;
import com.ralsavex.hunter.bussiness.launch.vo.LaunchApi;
import com.ralsavex.module.coreutils.interf.ResourceProvider;
import com.ralsavex.module.network.retrofitzz.RetrofitManager;
import com.ralsavex.module.network.retrofitzz.ZZCallback;

import app.router.core.RouteHelper;
import app.common.ui.toast.ToastMaker;
import lib.common.ui.toast.ToastStyle;
import app.util2.UtilsRegistry;

public class ClientConfigHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Requests client config asynchronously. showError controls the error toast for failed calls and
     * what happens after a response arrives.
     */
    public static void fetchClientConfig(boolean showError) {
        // showError is boxed as a Byte of 1 or 0 for the proxy call; if a patch handles it, the
        // empty branch means no request is made here.
        if (PatchProxy.proxy(new Object[]{new Byte(showError ? (byte)1 : (byte)0)}, (Object)null, changeQuickRedirect, true, 5679, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
        } else {
            // enqueue returns immediately; the anonymous callback captures showError, which works
            // because the parameter is never reassigned.
            RetrofitManager.getInstance().create(LaunchApi.class).getClientConfig().enqueue(new ZZCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void handleResponse(@Nullable ClientConfigResp clientConfigResp) {
                    if (!PatchProxy.proxy(new Object[]{clientConfigResp}, this, changeQuickRedirect, false, 5682, new Class[]{ClientConfigResp.class}, Void.TYPE).isSupported) {
                        // Saving goes through the outer class's static method, so it gets its own
                        // PatchProxy check.
                        ClientConfigHelper.saveClientConfig(clientConfigResp, showError);
                    }
                }

                @Override
                public void onSuccess(@Nullable Object o) {
                    if (!PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 5683, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        // A null reply passes the cast and is then ignored by saveClientConfig,
                        // with no toast even when showError is true.
                        handleResponse((ClientConfigResp) o);
                    }
                }

                // Network errors and failed calls show the error toast only when showError is
                // true.
                @Override
                public void onError(@NonNull Throwable t) {
                    // Unlike the other callback methods, these two have no PatchProxy check.
                    if (showError) {
                        ToastMaker.makeText("网络错误，请稍后重试", ToastStyle.DEFAULT).show();
                    }
                }
                @Override
                public void onFail(int code, @Nullable String message) {
                    if (showError) {
                        ToastMaker.makeText("网络错误，请稍后重试", ToastStyle.DEFAULT).show();
                    }
                }
            });
        }
    }
    private static void saveClientConfig(@Nullable ClientConfigResp resp, boolean showError) {
        if (!PatchProxy.proxy(new Object[]{resp, new Byte((byte)(showError ? 1 : 0))}, (Object)null, changeQuickRedirect, true, 5680, new Class[]{ClientConfigResp.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            // A null reply stores nothing and shows nothing, whatever showError is.
            if (resp != null) {
                // Each field is written only when non-empty, so a reply missing one URL does not
                // erase the value an earlier reply stored under that key.
                if (!TextUtils.isEmpty(resp.getCustomerServiceUrl())) {
                    UtilsRegistry.configPrefs.putString("im_hunter_custom_service_url", resp.getCustomerServiceUrl());
                }

                if (!TextUtils.isEmpty(resp.getShopHomeUrl())) {
                    UtilsRegistry.configPrefs.putString("im_hunter_user_home_page_url", resp.getShopHomeUrl());
                }

                if (!TextUtils.isEmpty(resp.getSearchResultsUrl())) {
                    UtilsRegistry.configPrefs.putString("search_result_url", resp.getSearchResultsUrl());
                }

                if (!TextUtils.isEmpty(resp.getBuyoutPriceUrl())) {
                    UtilsRegistry.configPrefs.putString("buyoutPriceUrl", resp.getBuyoutPriceUrl());
                }

                if (!TextUtils.isEmpty(resp.getInfoDetailUrl())) {
                    UtilsRegistry.configPrefs.putString("info_detail_url", resp.getInfoDetailUrl());
                }

                if (!TextUtils.isEmpty(resp.getUnregisterUrl())) {
                    UtilsRegistry.configPrefs.putString("ungister_account_url", resp.getUnregisterUrl());
                }

                if (!TextUtils.isEmpty(resp.getSkuWebUrl())) {
                    UtilsRegistry.configPrefs.putString("sku_web_url", resp.getSkuWebUrl());
                }

                if (!TextUtils.isEmpty(resp.getPassWordLoginTypeShow())) {
                    UtilsRegistry.configPrefs.putString("passWordLoginTypeShow", resp.getPassWordLoginTypeShow());
                }

                // The sell-page URL is stored before anything is opened, so it is saved even when
                // no activity is available to open it.
                if (!TextUtils.isEmpty(resp.getBmSellPageUrl())) {
                    UtilsRegistry.configPrefs.putString("bmSellPage", resp.getBmSellPageUrl());
                    if (showError) {
                        // Open the sell page right away when a foreground activity is available
                        ResourceProvider resourceProvider = UtilsRegistry.resourceProvider;
                        // With no activity to launch from, the user gets the error toast instead
                        // of the page.
                        if (resourceProvider.getActivity() != null) {
                            RouteHelper.fromUrl(resp.getBmSellPageUrl()).jumpWithContext(resourceProvider.getActivity());
                        } else {
                            ToastMaker.makeText("网络错误，请稍后重试", ToastStyle.DEFAULT).show();
                        }
                    }
                } else if (showError) {
                    ToastMaker.makeText("网络错误，请稍后重试", ToastStyle.DEFAULT).show();
                }

            }
        }
    }
}
