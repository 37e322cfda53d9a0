/*
 * Requests cheat-warning data from the getcheatwarn endpoint, using chained setters for the auth
 * flag and the jump source, then sends it and reports the result through a ResponseCallback. On
 * success the decoded CheatWarnVo goes to the callback; on failure and on error the callback gets
 * null, so callers see null for any unsuccessful outcome. All four handlers are marked to run on
 * the main thread.
 */
package app.im.request;

import app.net.config.AppConfig;
import com.ralsavex.module.im.vo.message.CheatWarnVo;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.ICancellable;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestDefinerImpl;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.util.interf.ResponseCallback;
import com.ralsavex.util.interf.RunWorkThread;

public class CheatWarnRequest extends IRequestDefinerImpl {
    @Override
    public String url() {
        return AppConfig.transferUrl + "getcheatwarn";
    }

    /**
     * 当前用户是否认证：0否，1是
     */
    public CheatWarnRequest setIsAuth(boolean isAuth) {
        if(entity != null){
            // Sent as the string 1 for true and 0 for false, so setIsAuth(true) adds isauth=1.
            entity.addBody("isauth", isAuth?"1":"0");
        }
        return this;
    }

    /**
     * 跳转来源
     */
    public CheatWarnRequest setFrom(int from) {
        if(entity != null){
            // The int is sent as its decimal string, so 3 becomes "3".
            entity.addBody("from", String.valueOf(from));
        }
        return this;
    }

    public void fetch(ICancellable task, final ResponseCallback<CheatWarnVo> callback){
        // Delegates with index 0.
        fetchWithIndex(task, callback, 0);
    }
    public void fetchWithIndex(ICancellable task,final ResponseCallback<CheatWarnVo> callback,final int index){
        send(task, new IReqWithEntityCaller<CheatWarnVo>() {
            @Override
            @RunWorkThread(isMainThread = true)
            public void onSuccess(CheatWarnVo data, IRequestEntity requestEntity) {
                // Success is routed through deliverResult, which keeps the null check on callback
                // in one method.
                deliverResult(data, requestEntity);
            }

            @Override
            @RunWorkThread(isMainThread = true)
            public void onFail(ResponseErrorEntity entity, IRequestEntity requestEntity) {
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
            public void deliverResult(final CheatWarnVo obj, IRequestEntity requestEntity){
                if (callback != null) {
                    callback.onComplete(obj);
                }
            }
        });
    }
}
