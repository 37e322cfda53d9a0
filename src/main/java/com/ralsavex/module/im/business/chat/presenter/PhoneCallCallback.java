/*
 * Receives the button-click response for a call-phone route and turns it into UI. Each path first
 * hides the loading indicator that CallPhoneRouteHandler.jump showed. A non-null response is
 * logged and passed to showCallPhoneDialog together with the handler's ad ticket, metric, source
 * and position. A null response, a transport error, or a failure without a message shows a generic
 * alert toast. A failure that carries a message shows that message instead.
 */
package com.ralsavex.module.im.business.chat.presenter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.ralsavex.module.im.vo.GetButtonclickVo;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;

import app.res.color.ClientLogUtil;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;
import app.common.util.ServiceLocator;

public class PhoneCallCallback implements IReqWithEntityCaller<GetButtonclickVo> {

    final CallPhoneRouteHandler handler;
    final Context context;

    PhoneCallCallback(CallPhoneRouteHandler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }

    public void onButtonClickResult(@Nullable GetButtonclickVo resp, IRequestEntity requestEntity) {
        handler.presenter.showLoading(false);
        if (null != resp) {
            // The dialog-show event is logged only when a response exists.
            ClientLogUtil.logEvent("pageCallPhone", "callPhoneDialogShow", "source", handler.source);
            handler.presenter.showCallPhoneDialog(resp, handler.adTicket, handler.metric, handler.source, handler.position);
        } else {
            ToastBuilder.make("服务端错误", CroutonStyle.ALERT).show();
        }
    }

    @Override
    public void onError(ReqError reqError, IRequestEntity requestEntity) {
        handler.presenter.showLoading(false);
        ToastBuilder.make("服务端错误", CroutonStyle.ALERT).show();
    }

    @Override
    public void onFail(ResponseErrorEntity responseErrorInfo, IRequestEntity requestEntity) {
        handler.presenter.showLoading(false);
        // Falls back to the generic toast when the entity is null or its message counts as empty.
        if (null != responseErrorInfo && !ServiceLocator.stringUtil().isEmpty(responseErrorInfo.getRespErrorMsg(), false)) {
            ToastBuilder.make(responseErrorInfo.getRespErrorMsg(), CroutonStyle.ALERT).show();
        } else {
            ToastBuilder.make("服务端错误", CroutonStyle.ALERT).show();
        }
    }

    @Override
    public void onSuccess(@Nullable GetButtonclickVo resp, IRequestEntity requestEntity) {
        // The response body is @Nullable here; a null body reaches the generic-toast branch of
        // onButtonClickResult.
        onButtonClickResult(resp, requestEntity);
    }
}
