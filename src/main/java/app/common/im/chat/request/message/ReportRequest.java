package app.common.im.chat.request.message;

import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.ICancellable;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestDefinerImpl;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;

import app.net.config.AppConfig;

/**
 * Reports a chat partner from the chat page (risk tips). Setters return this for chaining;
 * values are dropped when there is no entity. The result is not reported back.
 */
public class ReportRequest extends IRequestDefinerImpl {

    @Override
    public String url() {
        return AppConfig.transferUrl + "AddReport";
    }

    private ReportRequest add(String key, String value) {
        if (entity != null) {
            entity.addBody(key, value);
        }
        return this;
    }

    public ReportRequest setBeReportUid(String beReportUid) {
        return add("beReportUid", beReportUid);
    }

    public ReportRequest setReasonId(String reasonId) {
        return add("reasonId", reasonId);
    }

    public ReportRequest setReason(String reason) {
        return add("reason", reason);
    }

    public ReportRequest setReportContent(String reportContent) {
        return add("reportContent", reportContent);
    }

    /** Picture urls of the evidence, comma separated; "" for none. */
    public ReportRequest setPics(String pics) {
        return add("pics", pics);
    }

    /** Where the report was made, e.g. "1" for the chat page. */
    public ReportRequest setReportSource(String reportSource) {
        return add("reportSource", reportSource);
    }

    /** Md5 and url of the reported picture (a video's cover for a video). */
    public ReportRequest setPicMd5(String picMd5) {
        return add("picMd5", picMd5);
    }

    public ReportRequest setPicUrl(String picUrl) {
        return add("picUrl", picUrl);
    }

    /** Md5 and url of the reported video. */
    public ReportRequest setVideoMd5(String videoMd5) {
        return add("videoMd5", videoMd5);
    }

    public ReportRequest setVideoUrl(String videoUrl) {
        return add("videoUrl", videoUrl);
    }

    public void submit(ICancellable cancellable) {
        send(cancellable, new IReqWithEntityCaller<Object>() {
            @Override
            public void onSuccess(Object o, IRequestEntity requestEntity) {
            }

            @Override
            public void onError(ReqError reqError, IRequestEntity requestEntity) {
            }

            @Override
            public void onFail(ResponseErrorEntity errorEntity, IRequestEntity requestEntity) {
            }
        });
    }
}
