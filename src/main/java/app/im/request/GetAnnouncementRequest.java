/*
 * Fetches the offline-mart system announcement and hands it to a ResponseCallback. fetch sends the
 * request with an anonymous handler: success passes the AnnouncementVo on, while failure and error
 * both report null. Every handler is marked to run on the main thread.
 */
package app.im.request;

import app.net.config.AppConfig;
import com.ralsavex.module.im.vo.message.AnnouncementVo;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.ICancellable;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestDefinerImpl;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.util.interf.ResponseCallback;
import com.ralsavex.util.interf.RunWorkThread;

/**
 * 获取线下商城系统公告
 */

public class GetAnnouncementRequest extends IRequestDefinerImpl {
    @Override
    public String url() {
        // Unlike the other requests here, this one is built on imBaseUrl rather than transferUrl and
        // sets no body fields.
        return AppConfig.imBaseUrl +"ypofflinemart/getAnnouncement";
    }

    /**
     * A null callback is allowed, because every handler checks it before calling onComplete.
     */
    public void fetch(ICancellable task, final ResponseCallback<AnnouncementVo> callback){
        send(task, new IReqWithEntityCaller<AnnouncementVo>() {
            @Override
            @RunWorkThread(isMainThread = true)
            public void onSuccess(AnnouncementVo data, IRequestEntity requestEntity) {
                // Success goes through deliverResult, which keeps the null check on callback in
                // one method.
                deliverResult(data, requestEntity);
            }

            @Override
            @RunWorkThread(isMainThread = true)
            public void onFail(ResponseErrorEntity entity, IRequestEntity requestEntity) {
                // Both onFail and onError report null, so the ResponseErrorEntity and ReqError
                // details are not passed to the caller.
                if (callback != null) {
                    callback.onComplete(null);
                }
            }

            @Override
            @RunWorkThread(isMainThread = true)
            public void onError(ReqError reqError, IRequestEntity requestEntity) {
                if (callback != null) {
                    callback.onComplete(null);
                }
            }
            @RunWorkThread(isMainThread = true)
            public void deliverResult(final AnnouncementVo obj, IRequestEntity requestEntity){
                if (callback != null) {
                    callback.onComplete(obj);
                }
            }
        });
    }
}
