/*
 * Sends the publish-screen requests through the HunterPublishApi client from ZZGlobalConfig and
 * reports each outcome to the PublishPriceView. Each method enqueues one call and returns at once.
 * The results come back in a ZZCallback whose onSuccess casts the raw data to the expected type
 * and passes it to a typed onResult, which calls the matching view method. Failures go either to
 * view.showError, with the server or throwable message, or to a toast from WebCookieUtils, and
 * some are dropped. The presenter keeps no state besides the view and fragment given to the
 * constructor.
 */
package com.ralsavex.hunter.publish.presenter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.hunter.bussiness.goods.vo.CheckPublishPriceVo;
import com.ralsavex.hunter.bussiness.goods.vo.HunterPublishApi;
import com.ralsavex.hunter.bussiness.goods.vo.PrePublishPriceInfo;
import com.ralsavex.hunter.bussiness.goods.vo.PublishResultInfo;
import com.ralsavex.hunter.common.util.WebCookieUtils;
import com.ralsavex.hunter.publish.PublishPriceView;
import com.ralsavex.module.network.retrofitzz.ZZCallback;
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig;

public class PublishPricePresenter {
    /**
     * Robust redirect field read by the PatchProxy.proxy checks below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private PublishPriceView view;
    /**
     * Only checked for null, in loadPrePublishPrice, where a null fragment makes the method do
     * nothing.
     */
    private BaseFragment fragment;
    public PublishPricePresenter(final BaseFragment fragment, PublishPriceView view){
        this.view = view;
        this.fragment = fragment;
    }

    public void checkAuctionState(final String imei){
        if(PatchProxy.proxy(new Object[]{imei}, this, changeQuickRedirect, false, 5512, new Class[]{String.class}, Void.TYPE).isSupported) return;
        // The api interface is created from the client config on every call; nothing is cached.
        ZZGlobalConfig.getClientConfig().create(HunterPublishApi.class).checkImei(imei).enqueue(new ZZCallback() {
            public void onResult(@Nullable Boolean data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5519, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Boolean.TRUE.equals maps null as well as false to false. imei is echoed back so
                // the view knows which value was checked.
                view.onAuctionStateChecked(Boolean.TRUE.equals(data),imei);
            }

            @Override
            public void onFail(int code, @Nullable String message) {
                if (PatchProxy.proxy(new Object[]{code, message}, this, changeQuickRedirect, false, 5520, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A failure without a message is dropped, so the view may not hear back.
                if(message != null){
                    view.showError(message);
                }
            }

            @Override
            public void onSuccess(@Nullable Object data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5521, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // onSuccess receives untyped data, and this cast is what links it to the typed
                // onResult above.
                onResult((Boolean) data);
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                // With no message there is nothing to pass to the view, so a generic toast appears
                // instead.
                if(throwable.getMessage() != null){
                    view.showError(throwable.getMessage());
                }else{
                    WebCookieUtils.showShareErrorToast();
                }
            }
        });
    }

    public void loadPublishPriceCheck(){
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5513, new Class[0], Void.TYPE).isSupported) return;
        ZZGlobalConfig.getClientConfig().create(HunterPublishApi.class).getChangePriceCheck().enqueue(new ZZCallback() {
            public void onResult(@Nullable CheckPublishPriceVo data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5522, new Class[]{CheckPublishPriceVo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // data may be null here. Unlike in loadPrePublishPrice, it is passed to the view
                // without a check.
                view.showPublishPriceCheck(data);
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 5524, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                WebCookieUtils.showShareErrorToast();
            }

            @Override
            public void onFail(int code, @Nullable String message) {
                if (PatchProxy.proxy(new Object[]{code, message}, this, changeQuickRedirect, false, 5523, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The code and message are ignored, and a fixed string is shown instead.
                WebCookieUtils.showErrorToast("responseErrorEntity");
            }

            @Override
            public void onSuccess(@Nullable Object data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5525, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onResult((CheckPublishPriceVo) data);
            }
        });

    }

    /**
     * All five arguments go to postOrUpdatePublish as given, with no checks. The view hears either
     * onPublishSuccess or an error.
     */
    public void submitPublish(String imei,String goodsName,String categoryId,String goodsPhotos,String price){
        if(PatchProxy.proxy(new Object[]{imei,goodsName,categoryId,goodsPhotos,price}, this, changeQuickRedirect, false, 5511, new Class[]{String.class,String.class,String.class,String.class,String.class}, Void.TYPE).isSupported) return;
        ZZGlobalConfig.getClientConfig().create(HunterPublishApi.class).postOrUpdatePublish(imei,goodsName,categoryId,goodsPhotos,price).enqueue(new ZZCallback() {
            public void onResult(@Nullable PublishResultInfo data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5516, new Class[]{PublishResultInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The PublishResultInfo is not read, so any successful response, even with null
                // data, counts as published.
                view.onPublishSuccess();
            }

            @Override
            public void onFail(int code, @Nullable String message) {
                if (PatchProxy.proxy(new Object[]{code, message}, this, changeQuickRedirect, false, 5517, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A failure without a message is dropped.
                if(message != null){
                    view.showError(message);
                }
            }

            @Override
            public void onSuccess(@Nullable Object data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5518, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onResult((PublishResultInfo) data);
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                // Same rule as in checkAuctionState: the view shows the message if there is one,
                // otherwise a toast appears.
                if(throwable.getMessage() != null){
                    view.showError(throwable.getMessage());
                }else{
                    WebCookieUtils.showShareErrorToast();
                }
            }
        });
    }

    public void loadPrePublishPrice(String categoryId,String categoryName) {
        if(PatchProxy.proxy(new Object[]{categoryId,categoryName}, this, changeQuickRedirect, false, 5510, new Class[]{String.class,String.class}, Void.TYPE).isSupported) return;
        // Without a fragment no request is sent, and the view gets no callback.
        if(fragment == null) return;
        ZZGlobalConfig.getClientConfig().create(HunterPublishApi.class).getRefPrice(categoryId,categoryName).enqueue(new ZZCallback() {
            public void onResult(@Nullable PrePublishPriceInfo data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5514, new Class[]{PrePublishPriceInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null body shows nothing and leaves the view untouched.
                if(data != null){
                    view.showPrePublishPrice(data);
                }
            }

            @Override
            public void onSuccess(@Nullable Object data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5515, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onResult((PrePublishPriceInfo) data);
            }

            // Failures and errors are both swallowed, so the view is not told when the reference
            // price cannot be loaded.
            @Override
            public void onFail(int code, @Nullable String message) {

            }

            @Override
            public void onError(@NonNull Throwable throwable) {

            }
        });
    }
}
