/*
 * Builds and sends a report about a user. Each body setter adds one field when the inherited
 * entity exists, while the picture and video setters collect their values in a map. submit turns
 * that map into JSON and adds it as the extraParam body field, then sends the request and shows a
 * toast for success, for a transport error and for a server-side failure. Map setters therefore
 * take effect only if they are called before submit.
 */
package app.im.request;

import com.ralsavex.im.sdk.utils.GsonUtils;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.ICancellable;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestDefinerImpl;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.util.interf.RunWorkThread;

import com.ralsavex.hunter.R;
import app.net.config.AppConfig;
import app.common.util.ServiceLocator;
import app.lib.uikit.toast.CustomToast;

import java.util.HashMap;
import java.util.Map;

public class ReportRequest2 extends IRequestDefinerImpl {
    /**
     * Created lazily by the first picture or video setter; null means no extra parameters were
     * set.
     */
    private Map<String, String> extraParams;
    @Override
    public String url() {
        return AppConfig.imBaseUrl + "addreportnew";
    }

    /**
     * Each body setter returns this for chaining and drops its value when no entity exists.
     */
    public ReportRequest2 setBeReportUid(String beReportUid) {
        if (entity != null) {
            entity.addBody("beReportUid", beReportUid);
        }
        return this;
    }

    public ReportRequest2 setReasonId(String reasonId) {
        if (entity != null) {
            entity.addBody("reasonId", reasonId);
        }
        return this;
    }

    public ReportRequest2 setReason(String reason) {
        if (entity != null) {
            entity.addBody("reason", reason);
        }
        return this;
    }

    public ReportRequest2 setReportContent(String content) {
        if (entity != null) {
            entity.addBody("reportContent", content);
        }
        return this;
    }

    public ReportRequest2 setPics(String pics) {
        if (entity != null) {
            entity.addBody("pics", pics);
        }
        return this;
    }

    public ReportRequest2 setReportSource(String reportSource) {
        if (entity != null) {
            entity.addBody("reportSource", reportSource);
        }
        return this;
    }

    /**
     * Repeated calls overwrite the same key, so only the last value of each kind is kept.
     */
    public ReportRequest2 setPicMd5(String picMd5){
        if (extraParams == null) {
            extraParams = new HashMap<>();
        }
        extraParams.put("picMd5", picMd5);
        return this;
    }
    public ReportRequest2 setPicUrl(String picUrl){
        if (extraParams == null) {
            extraParams = new HashMap<>();
        }
        extraParams.put("picUrl", picUrl);
        return this;
    }
    public ReportRequest2 setVideoMd5(String videoMd5){
        if (extraParams == null) {
            extraParams = new HashMap<>();
        }
        extraParams.put("videoMd5", videoMd5);
        return this;
    }
    public ReportRequest2 setVideoUrl(String videoUrl){
        if (extraParams == null) {
            extraParams = new HashMap<>();
        }
        extraParams.put("videoUrl", videoUrl);
        return this;
    }

    public void submit(ICancellable requestQueue) {
        String json = null;
        // An empty or never-created map leaves json null, so no extraParam field is sent; for
        // example, calling only setPicUrl("u") gives {"picUrl":"u"}.
        if (extraParams != null && !extraParams.isEmpty()) {
            json = GsonUtils.toJson(extraParams);
        }
        if (!ServiceLocator.stringUtil().isEmpty(json, false)) {
            if (entity != null) {
                entity.addBody("extraParam", json);
            }
        }
        // The annotation marks each callback for the main thread, where the toasts are shown.
        send(requestQueue, new IReqWithEntityCaller<Object>() {
            @Override
            @RunWorkThread(isMainThread = true)
            public void onSuccess(Object o, IRequestEntity requestEntity) {
                // The response body is not read; success only thanks the user.
                CustomToast.makeTypedToast(ServiceLocator.app().getContext(), ServiceLocator.app().getString(R.string.thanks_complain_chat), 1).show();
            }

            @Override
            @RunWorkThread(isMainThread = true)
            public void onError(ReqError reqError, IRequestEntity requestEntity) {
                // Transport errors always show the fixed network-error message.
                CustomToast.makeTypedToast(ServiceLocator.app().getContext(),"网络异常，请稍后再试", 3).show();
            }

            @Override
            @RunWorkThread(isMainThread = true)
            public void onFail(ResponseErrorEntity responseErrorEntity, IRequestEntity requestEntity) {
                // Server failures show the server's message, falling back to the network-error
                // text when it is empty.
                String toastMsg = responseErrorEntity.getRespErrorMsg();
                if(ServiceLocator.stringUtil().isEmpty(toastMsg, false)){
                    toastMsg="网络异常，请稍后再试";
                }
                CustomToast.makeTypedToast(ServiceLocator.app().getContext(),toastMsg, 3).show();
            }
        });
    }
}
