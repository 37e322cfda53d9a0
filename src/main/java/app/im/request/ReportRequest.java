/*
 * Sends a user report to the AddReport endpoint and reduces each outcome to a single string for a
 * ResponseCallback. Chained setters fill the body with the reporter, the reported user, the reason
 * and optional content; submit then expects a BlockUserResp. A success yields a localized
 * thank-you text, a server failure yields the server's error message, and a transport error yields
 * null. All three handlers are annotated to run on the main thread.
 */
package app.im.request;

import com.ralsavex.module.im.vo.chat.BlockUserResp;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.ICancellable;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestDefinerImpl;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.util.interf.ResponseCallback;
import com.ralsavex.util.interf.RunWorkThread;

import app.common.util.ServiceLocator;
import app.net.config.AppConfig;
import com.ralsavex.hunter.R;

/**
 * 举报请求
 */
public class ReportRequest extends IRequestDefinerImpl {
    @Override
    public String url() {
        return AppConfig.transferUrl + "AddReport";
    }

    /**
     * Each setter adds its field only when the inherited entity is non-null, and returns this so
     * calls can be chained.
     */
    public ReportRequest setReportUid(String reportUid) {
        if (entity != null) {
            entity.addBody("reportUid", reportUid);
        }
        return this;
    }

    public ReportRequest setBeReportUid(String beReportUid) {
        if (entity != null) {
            entity.addBody("beReportUid", beReportUid);
        }
        return this;
    }

    public ReportRequest setReason(String reason) {
        if (entity != null) {
            entity.addBody("reason", reason);
        }
        return this;
    }

    public ReportRequest setReportContent(String reportContent) {
        // Empty content is left out of the body, but the rest of the report is still sent.
        if (entity != null && !ServiceLocator.getStringUtils().isEmpty(reportContent, false)) {
            entity.addBody("reportContent", reportContent);
        }

        return this;
    }

    /**
     * The callback may be null. The report is still sent in that case, and every outcome is simply
     * dropped.
     */
    public void submit(ICancellable cancellable, final ResponseCallback<String> callback) {
        send(cancellable, new IReqWithEntityCaller<BlockUserResp>() {
            @RunWorkThread(isMainThread = true)
            @Override
            public void onSuccess(BlockUserResp blockUserResp, IRequestEntity requestEntity) {
                // The response body is not inspected, so every success produces the same thanks
                // string.
                handleResult(blockUserResp, requestEntity);
            }

            @RunWorkThread(isMainThread = true)
            @Override
            public void onFail(ResponseErrorEntity errMsg, IRequestEntity requestEntity) {
                if (callback != null) {
                    // Passes the server's error text, which the caller can show as is.
                    callback.onComplete(errMsg.getRespErrorMsg());
                }
            }

            @RunWorkThread(isMainThread = true)
            @Override
            public void onError(ReqError reqError, IRequestEntity requestEntity) {
                if (callback != null) {
                    // Passes null instead of a message, which separates transport errors from
                    // server rejections handled in onFail.
                    callback.onComplete(null);
                }
            }

            @RunWorkThread(isMainThread = true)
            private void handleResult(BlockUserResp blockUserResp, IRequestEntity requestEntity) {
                if (callback != null) {
                    callback.onComplete(ServiceLocator.getStringHelper().getString(R.string.thanks_complain));
                }
            }
        });
    }
}
