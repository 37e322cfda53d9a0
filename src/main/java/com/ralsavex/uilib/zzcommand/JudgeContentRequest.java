/*
 * Defines a network request that posts text under the body key judgecontent to an address built
 * from CommandHolder's current base plus judgeurl, and reports the outcome through a
 * ResultCallback. Callers set the text with setJudgeContent and then call requestJudge. A non-null
 * JudgeContentVo is passed to onSuccess; a null body, a request error and a failure response all
 * produce the same localized network-error message.
 */
package com.ralsavex.uilib.zzcommand;

import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.ICancellable;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestDefinerImpl;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.util.interf.RunWorkThread;

import app.common.util.ServiceLocator;

public class JudgeContentRequest extends IRequestDefinerImpl {

    public JudgeContentRequest setJudgeContent(String content) {
        // With a null entity the text is dropped without notice and the builder still returns
        // this, so the request goes out without it.
        if (entity != null) {
            entity.addBody("judgecontent", content);
        }
        return this;
    }

    public void requestJudge(ICancellable cancellable, final ResultCallback<JudgeContentVo> callback) {
        send(cancellable, new IReqWithEntityCaller<JudgeContentVo>() {
            @Override
            public void onSuccess(JudgeContentVo data, IRequestEntity requestEntity) {
                handleResponse(data, requestEntity);
            }
            // onSuccess carries no RunWorkThread annotation itself and only delegates here; this
            // method, onError and onFail are all marked with isMainThread = true.
            @RunWorkThread(isMainThread = true)
            public void handleResponse(JudgeContentVo data, IRequestEntity requestEntity) {
                // A null callback turns every outcome into a no-op.
                if (callback != null) {
                    if (data != null) {
                        callback.onSuccess(data);
                    } else {
                        callback.onError(ServiceLocator.app().getApplicationContext().getString(R.string.dialog_zzcommand_network_error));
                    }
                }
            }
            @Override
            @RunWorkThread(isMainThread = true)
            public void onError(ReqError reqError, IRequestEntity requestEntity) {
                if (callback != null) {
                    callback.onError(ServiceLocator.app().getApplicationContext().getString(R.string.dialog_zzcommand_network_error));
                }
            }
            @Override
            @RunWorkThread(isMainThread = true)
            public void onFail(ResponseErrorEntity responseErrorEntity, IRequestEntity entity) {
                if (callback != null) {
                    callback.onError(ServiceLocator.app().getApplicationContext().getString(R.string.dialog_zzcommand_network_error));
                }
            }
        });
    }

    @Override
    public String url() {
        // Plain string concatenation with no separator added, so any separator has to be part of
        // what CommandHolder.getCurrent() returns.
        return CommandHolder.getCurrent() + "judgeurl";
    }
}
