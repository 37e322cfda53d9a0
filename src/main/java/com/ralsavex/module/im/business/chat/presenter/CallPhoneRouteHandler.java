/*
 * Route handler that, when jumped to, shows the presenter's loading state and sends a GET
 * button-click request carrying the route's metric and ad ticket. The response goes to
 * PhoneCallCallback, which reads back this handler's presenter, route parameters and position to
 * hide loading and then open the call dialog or show an error toast.
 */
package com.ralsavex.module.im.business.chat.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.module.im.business.chat.request.ButtonClickRequest;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ReqMethod;
import com.ralsavex.zzrouter.annotation.RouteParam;
import com.ralsavex.zzrouter.vo.InvokeLine;
import com.ralsavex.zzrouter.vo.RouteBus;

public class CallPhoneRouteHandler extends InvokeLine {

    final ChatPresenter presenter;
    /**
     * List position handed on to showCallPhoneDialog once the response arrives.
     */
    final int position;
    @RouteParam
    String adTicket;
    @RouteParam
    String metric;
    @RouteParam
    String source;

    CallPhoneRouteHandler(ChatPresenter presenter, String action, String url, int pos) {
        super(action, url);
        this.presenter = presenter;
        this.position = pos;
    }

    @Override
    public void jump(@NonNull Context context, @NonNull RouteBus routeBus) {
        // Loading stays visible until PhoneCallCallback hides it, which it does on success,
        // failure and error alike.
        presenter.showLoading(true);
        FormRequestEntity.get()
                .setMethod(ReqMethod.GET)
                .addReqParamInfo(ButtonClickRequest.class)
                .setMetricAndAdTicket(metric, adTicket)
                .send(context instanceof BaseActivity ? ((BaseActivity) context).getCancellable() : null,
                        new PhoneCallCallback(this, context));
    }
}
