/*
 * Requests a deposit cashier for a MultiFieldEvent and, when the server returns one, starts the
 * pay flow on the top activity. Unlike handlers that report back, it never calls dispatchCallback.
 * Failures reach the user only as toasts, and pay outcomes only as log lines. The background
 * subscriber enqueues the request, and its success callback hands the returned cashier to
 * showCashier.
 */
package com.ralsavex.hunter.deposit.event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortefen.log.Logger;
import com.ralsavex.hunter.bussiness.address.vo.AddressApiService;
import com.ralsavex.hunter.bussiness.deposit.vo.PayCashierVo;
import com.ralsavex.hunter.bussiness.pay.vo.PayInfoStateVo;
import com.ralsavex.hunter.event.bus.EventModule;
import com.ralsavex.hunter.event.bus.MultiFieldEvent;
import com.ralsavex.hunter.pay.flow.PayMethodFactory;
import com.ralsavex.hunter.pay.flow.PayResultListener;
import com.ralsavex.module.network.retrofitzz.ZZCallback;
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig;

import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;
import app.util2.UtilsRegistry;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CashierHandler extends EventModule {

    /**
     * The cashier supplies only zzPayId and mchId to startPayByParams; every other argument is a
     * fixed literal.
     */
    private void showCashier(PayCashierVo vo) {
        // The pay flow starts from the activity on top, since an event carries no activity.
        PayMethodFactory.createPayMethod("1")
                .startPayByParams(app.util2.ResourceUtils.getTopActivity(),
                        "1",
                        "",
                        vo.getZzPayId(),
                        vo.getMchId(),
                        "",
                        new PayResultListener() {
                            // The listener only logs state changes, cancellations and failures, so
                            // nothing about the payment result goes back to whoever posted the
                            // event.
                            @Override
                            public void onPayStateChanged(PayInfoStateVo payInfoStateVo) {
                                Logger.log("xiaoming---" + payInfoStateVo.toString());
                            }

                            @Override
                            public void onPayCancel() {
                                Logger.log("xiaoming---onPayFailed");
                            }

                            @Override
                            public void onPayFail(String result) {
                                Logger.log("xiaoming---onPayFailed" + result);
                            }
                        });
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(final MultiFieldEvent event) {
        // The attachment check comes before bindToken, so a detached module neither binds the
        // event nor sends a request.
        if (!isAttached) {
            return;
        }
        bindToken(event);

        // The event's fields are passed in the order alpha, epsilon, gamma, delta, followed by two
        // empty strings.
        ZZGlobalConfig.getClientConfig().create(AddressApiService.class)
                .postGetDepositPayCashier(event.alpha, event.epsilon, event.gamma, event.delta, "","")
                .enqueue(new ZZCallback<PayCashierVo>() {
                    @Override
                    public void onSuccess(@Nullable PayCashierVo vo) {
                        // A null body on success is ignored without notice: no cashier opens and
                        // no toast is shown.
                        if (vo != null) {
                            showCashier(vo);
                        }
                    }

                    @Override
                    public void onFail(int code, @Nullable String message) {
                        // If the server sends no message, the toast falls back to a fixed "server
                        // error, please try again later" text, shown in the alert style.
                        ToastBuilder.make(message != null ? message : "服务端错误，请稍后重试", CroutonStyle.ALERT).show();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Transport errors show a generic "network error" toast in the default
                        // style rather than the alert style.
                        ToastBuilder.make("网络错误", CroutonStyle.DEFAULT).show();
                    }
                });
    }
}
