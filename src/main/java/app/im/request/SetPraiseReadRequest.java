/*
 * Marks received praise messages as read by sending the praise type to setpraiseread, then reports
 * a Boolean through a ResponseCallback. On success the callback gets true and the shared
 * PraiseCounter is then reset to zero. On failure or error the callback gets false and the counter
 * is left as it was. All handlers are marked to run on the main thread.
 */
package app.im.request;

import app.net.config.AppConfig;
import app.lib.module.im.notify.counter.PraiseCounter;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.ICancellable;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestDefinerImpl;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.util.interf.ResponseCallback;
import com.ralsavex.util.interf.RunWorkThread;

/**
 * 标记收到的赞已读
 */

public class SetPraiseReadRequest extends IRequestDefinerImpl {

    @Override
    public String url() {
        return AppConfig.transferUrl + "setpraiseread";
    }

    /**
     * praiseType goes into the body as given, and it is dropped when entity is null.
     */
    public SetPraiseReadRequest setPraiseType(String praiseType) {
        if (entity != null) {
            entity.addBody("praiseType", praiseType);
        }
        return this;
    }

    public void markRead(ICancellable task, final ResponseCallback<Boolean> callback) {
        // The reply is typed Object and its data is ignored, so only which handler runs decides
        // the outcome.
        send(task, new IReqWithEntityCaller<Object>() {
            @Override
            @RunWorkThread(isMainThread = true)
            public void onSuccess(Object data, IRequestEntity requestEntity) {
                // The callback runs before the counter reset below, so code in it that reads
                // PraiseCounter still sees the old count.
                if (callback != null) {
                    callback.onComplete(true);
                }
                // 赞消息计数清零
                PraiseCounter.getInstance().setPraiseCount(0);
            }

            @Override
            @RunWorkThread(isMainThread = true)
            public void onFail(ResponseErrorEntity entity, IRequestEntity requestEntity) {
                if (callback != null) {
                    callback.onComplete(false);
                }
            }

            @Override
            @RunWorkThread(isMainThread = true)
            public void onError(ReqError reqError, IRequestEntity requestEntity) {
                if (callback != null) {
                    callback.onComplete(false);
                }
            }
        });
    }
}
