/*
 * Handles an auction sign-up event on a background thread by posting the event's title to the
 * sign-up endpoint. The outcome is written back into the same event object, which is then sent on
 * through dispatchCallback. The order is fixed: check isAttached, call bindToken, then enqueue the
 * request whose callback fills and dispatches the event.
 */
package com.ralsavex.hunter.deposit.event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsavex.hunter.bussiness.address.vo.AddressApiService;
import com.ralsavex.hunter.bussiness.deposit.vo.AuctionDepositVo;
import com.ralsavex.hunter.event.bus.AuctionDepositState;
import com.ralsavex.hunter.event.bus.EventModule;
import com.ralsavex.module.network.retrofitzz.ZZCallback;
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AuctionSignUpHandler extends EventModule {

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(final AuctionDepositState event) {
        // When the module is not attached the event is dropped, so no request is sent and no
        // callback is ever dispatched.
        if (!isAttached) {
            return;
        }
        bindToken(event);

        ZZGlobalConfig.getClientConfig().create(AddressApiService.class)
                .postAuctionSignUp(event.getTitle())
                .enqueue(new ZZCallback<AuctionDepositVo>() {
                    @Override
                    public void onSuccess(@Nullable AuctionDepositVo vo) {
                        // The deposit may be null here, yet error code 0 still tells the receiver
                        // the call succeeded.
                        event.setDeposit(vo);
                        event.setErrCode(0);
                        dispatchCallback(event);
                    }

                    @Override
                    public void onFail(int code, @Nullable String message) {
                        // Only this path carries a message. Both failure paths set -1, so the
                        // receiver cannot tell a server refusal from a network error by code
                        // alone.
                        event.setErrMsg(message);
                        event.setErrCode(-1);
                        dispatchCallback(event);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        event.setErrCode(-1);
                        dispatchCallback(event);
                    }
                });
    }


}
