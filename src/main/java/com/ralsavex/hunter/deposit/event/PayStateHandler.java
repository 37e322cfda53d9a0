/*
 * Asks the server whether the deposit payment identified by the event's text succeeded, and
 * reports the answer on the same TextEvent through dispatchCallback. The event is preset to a
 * failure state before the request. Each callback path then overwrites only what it knows and
 * always dispatches.
 */
package com.ralsavex.hunter.deposit.event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsavex.hunter.bussiness.address.vo.AddressApiService;
import com.ralsavex.hunter.bussiness.deposit.vo.AuctionPayStateVo;
import com.ralsavex.hunter.url.UrlConfig;
import com.ralsavex.hunter.event.bus.EventModule;
import com.ralsavex.hunter.event.bus.TextEvent;
import com.ralsavex.module.network.retrofitzz.ZZCallback;
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayStateHandler extends EventModule {

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(final TextEvent event) {
        if (!isAttached) {
            return;
        }
        bindToken(event);
        String url = UrlConfig.zzxTransferUrl + "isDepositPaySuccess";
        // Assume failure until the server confirms the payment.
        event.setErrCode(-1);
        // Because of this preset "payment failed" message, onError can dispatch the event
        // untouched, and the receiver still sees code -1 with that message.
        event.setErrMsg("支付失败");
        ZZGlobalConfig.getClientConfig().create(AddressApiService.class)
                .postIsDepositPaySuccess(event.text)
                .enqueue(new ZZCallback<AuctionPayStateVo>() {
                    @Override
                    public void onSuccess(@Nullable AuctionPayStateVo vo) {
                        // Only an isSuccess of exactly "1" counts as paid. A "0", any other value
                        // or a null body leaves the preset -1 and failure message in place.
                        if (vo != null && "1".equals(vo.isSuccess)) {
                            event.setErrMsg(vo.successMsg);
                            event.setErrCode(0);
                        }
                        dispatchCallback(event);
                    }

                    @Override
                    public void onFail(int code, @Nullable String message) {
                        // The server's own code and message replace the preset ones, so the
                        // receiver may see codes other than 0 and -1.
                        event.setErrCode(code);
                        event.setErrMsg(message);
                        dispatchCallback(event);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dispatchCallback(event);
                    }
                });
    }

}
