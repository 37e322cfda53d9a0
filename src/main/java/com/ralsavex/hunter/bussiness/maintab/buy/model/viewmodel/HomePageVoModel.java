/*
 * Holds the observable state of a buy-tab home page. Title, loading flag, message and count are
 * LiveData slots that callers set directly, while brushVoData is filled later by loadOnePriceBrush
 * from a network request. Observers subscribe through the getters or the public brushVoData field.
 * Every method first passes its arguments to PatchProxy, and when that call reports itself as
 * supported the method returns without running its own body.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.model.viewmodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.OnePriceSingleBrushVo;
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.ShopCartApi;
import com.ralsavex.module.network.retrofitzz.ZZCallback;
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig;

import java.util.Objects;

public class HomePageVoModel extends ViewModel {
    /**
     * Static redirect slot passed to each PatchProxy call in this class; the anonymous callback
     * below declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private MutableLiveData<String> titleData = new MutableLiveData<>();
    private MutableLiveData<Boolean> loadingData = new MutableLiveData<>();
    private MutableLiveData<String> messageData = new MutableLiveData<>();
    private MutableLiveData<Integer> countData = new MutableLiveData<>();
    /**
     * Public and mutable, so observers subscribe to it directly and any holder of the model can
     * also write it; it holds null after a failed or errored load.
     */
    public MutableLiveData<OnePriceSingleBrushVo> brushVoData = new MutableLiveData<>();

    public MutableLiveData<Boolean> getLoadingData() {
        return loadingData;
    }

    public MutableLiveData<String> getMessageData() {
        return messageData;
    }

    public MutableLiveData<String> getTitleData() {
        return titleData;
    }

    public MutableLiveData<Integer> getCountData() {
        return countData;
    }

    /**
     * Builds a ShopCartApi client from the global config and enqueues getRefreshInfo for the given
     * id. The result arrives later through the callback, so brushVoData is unchanged when this
     * method returns.
     */
    public void loadOnePriceBrush(String grabGoodId) {
        if (PatchProxy.proxy(new Object[]{grabGoodId}, this, changeQuickRedirect, false, 7317, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ZZGlobalConfig.getClientConfig().create(ShopCartApi.class)
                .getRefreshInfo(grabGoodId)
                .enqueue(new ZZCallback<OnePriceSingleBrushVo>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(@Nullable OnePriceSingleBrushVo vo) {
                        if (PatchProxy.proxy(new Object[]{vo}, this, changeQuickRedirect, false, 7318, new Class[]{OnePriceSingleBrushVo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        brushVoData.setValue(vo);
                    }

                    @Override
                    public void onFail(int i, @Nullable String errMsg) {
                        if (PatchProxy.proxy(new Object[]{new Integer(i), errMsg}, this, changeQuickRedirect, false, 7319, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Both failure paths publish null instead of keeping the previous value,
                        // so any earlier result is cleared and observers must treat null as no
                        // data.
                        brushVoData.setValue(null);
                    }

                    @Override
                    public void onError(@NonNull Throwable t) {
                        if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 7320, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        brushVoData.setValue(null);
                    }
                });
    }

    public void setMessageData(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 7314, new Class[]{String.class}, Void.TYPE).isSupported) return;
        if (messageData != null) {
            messageData.setValue(str);
        }
    }

    public void setTitleData(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 7313, new Class[]{String.class}, Void.TYPE).isSupported) return;
        if (titleData != null) {
            titleData.setValue(str);
        }
    }

    /**
     * Null is ignored and an equal value is not re-posted, so observers of countData fire only
     * when the count actually changes; for example, setting 3 and then 3 again notifies once.
     */
    public void setCountData(Integer integer) {
        if (PatchProxy.proxy(new Object[]{integer}, this, changeQuickRedirect, false, 7316, new Class[]{Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        if (integer != null) {
            if (!Objects.equals(countData.getValue(), integer)) {
                countData.setValue(integer);
            }
        }
    }
}
