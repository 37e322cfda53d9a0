/*
 * Builds the getInfoSimpleDetail request and also sends it, turning the InfoSimpleDetailResp reply
 * into a ChatGoodsVo for the caller. Callers chain the setters to fill the inherited entity, then
 * call requestInfoSimpleDetail. That method hands the request to send with an anonymous caller
 * whose three outcomes all end in a single callback.onComplete. Every method, including those of
 * the anonymous caller, first checks PatchProxy against changeQuickRedirect and returns the
 * supplied result when one is supported.
 */
package app.im.request;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.module.im.vo.chat.ChatGoodsVo;
import com.ralsavex.module.im.vo.chat.InfoSimpleDetailResp;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.ICancellable;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestDefinerImpl;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.util.interf.ResponseCallback;
import com.ralsavex.util.interf.RunWorkThread;
import app.net.config.AppConfig;

public class InfoSimpleDetailRequest extends IRequestDefinerImpl {

    /**
     * Static, so one value serves every instance and also the anonymous caller below, which reads
     * it from this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

	public InfoSimpleDetailRequest setInfoId(String infoId) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{infoId}, this, changeQuickRedirect,false,24546,new Class[]{String.class},InfoSimpleDetailRequest.class);
        if (proxyResult.isSupported){
            return (InfoSimpleDetailRequest)proxyResult.result;
        }
		// Unlike groupid, metric, orderid and sellerId, infoId and otherId are written without an
		// emptiness check, so a null or empty id is handed to addBody as is.
		if(this.entity != null) {
			entity.addBody("infoId", infoId);
		}
        return this;
	}

	public InfoSimpleDetailRequest setOtherId(String otherId) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{otherId}, this, changeQuickRedirect,false,24547,new Class[]{String.class},InfoSimpleDetailRequest.class);
        if (proxyResult.isSupported){
            return (InfoSimpleDetailRequest)proxyResult.result;
        }
        if(this.entity != null) {
            entity.addBody("otherId", otherId);
        }
        return this;
    }

	public InfoSimpleDetailRequest setGroupId(String groupId) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{groupId}, this, changeQuickRedirect,false,24548,new Class[]{String.class},InfoSimpleDetailRequest.class);
        if (proxyResult.isSupported){
            return (InfoSimpleDetailRequest)proxyResult.result;
        }
		// TextUtils.isEmpty is true for both null and "", so either one leaves the key out of the
		// body entirely rather than sending a blank value.
		if(this.entity != null && !TextUtils.isEmpty(groupId) ) {
			entity.addBody("groupid", groupId);
		}
		return this;
	}
	
	public InfoSimpleDetailRequest setMetric(String metric) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{metric}, this, changeQuickRedirect,false,24549,new Class[]{String.class},InfoSimpleDetailRequest.class);
        if (proxyResult.isSupported){
            return (InfoSimpleDetailRequest)proxyResult.result;
        }
		if(this.entity != null && !TextUtils.isEmpty(metric)) {
			entity.addBody("metric", metric);
		}
		return this;
	}
	
	public InfoSimpleDetailRequest setOrderId(String orderId) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{orderId}, this, changeQuickRedirect,false,24550,new Class[]{String.class},InfoSimpleDetailRequest.class);
        if (proxyResult.isSupported){
            return (InfoSimpleDetailRequest)proxyResult.result;
        }
		if(this.entity != null && !TextUtils.isEmpty(orderId)) {
			entity.addBody("orderid", orderId);
		}
		return this;
	}
	
	public InfoSimpleDetailRequest setSellerId(String sellerId) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sellerId}, this, changeQuickRedirect,false,24551,new Class[]{String.class},InfoSimpleDetailRequest.class);
        if (proxyResult.isSupported){
            return (InfoSimpleDetailRequest)proxyResult.result;
        }
        // Key casing is mixed in this request (infoId, otherId and sellerId beside groupid, metric
        // and orderid); each key is kept exactly as written here.
        if(this.entity != null && !TextUtils.isEmpty(sellerId)) {
            entity.addBody("sellerId", sellerId);
        }
        return this;
    }

	@Override
	public String url() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,false,24545,new Class[]{},String.class);
        if (proxyResult.isSupported){
            return (String)proxyResult.result;
        }
        return AppConfig.transferUrl + "getInfoSimpleDetail";
	}

	/**
	 * Call the setters before this method, since it only wraps send. The callback receives one
	 * value in every case: the transformed ChatGoodsVo on success, or null on error, on fail, or
	 * when the success response itself is null. A null result therefore cannot tell a failure from
	 * an empty reply. A null callback is allowed and simply drops the outcome.
	 */
	public void requestInfoSimpleDetail(ICancellable iCancellable, final ResponseCallback<ChatGoodsVo> callback) {
        if (PatchProxy.proxy(new Object[]{iCancellable, callback}, this, changeQuickRedirect,false,24552,new Class[]{ICancellable.class, ResponseCallback.class},Void.TYPE).isSupported){
            return;
        }
		send(iCancellable, new IReqWithEntityCaller<InfoSimpleDetailResp>() {
            @Override
            @RunWorkThread(isMainThread = true)
            public void onSuccess(final InfoSimpleDetailResp resp, IRequestEntity requestEntity) {
                if (PatchProxy.proxy(new Object[]{resp, requestEntity}, this, changeQuickRedirect,false,24553,new Class[]{InfoSimpleDetailResp.class,IRequestEntity.class},Void.TYPE).isSupported){
                    return;
                }
                if (callback != null) {
                    // resp.transform() does the conversion to ChatGoodsVo. The null check keeps a
                    // missing response from throwing here and turns it into a null result instead.
                    callback.onComplete(resp != null ? resp.transform() : null);
                }
            }

            @Override
            @RunWorkThread(isMainThread = true)
            public void onError(ReqError reqError, IRequestEntity iRequestEntity) {
                if (PatchProxy.proxy(new Object[]{reqError, iRequestEntity}, this, changeQuickRedirect,false,24555,new Class[]{ReqError.class,IRequestEntity.class},Void.TYPE).isSupported){
                    return;
                }
                if (callback != null) {
                    // onError and onFail both collapse to null, so no detail from reqError or
                    // responseErrorEntity is passed on to the callback.
                    callback.onComplete(null);
                }
            }

            @RunWorkThread(isMainThread = true)
            @Override
            public void onFail(ResponseErrorEntity responseErrorEntity, IRequestEntity iRequestEntity) {
                if (PatchProxy.proxy(new Object[]{responseErrorEntity, iRequestEntity}, this, changeQuickRedirect,false,24554,new Class[]{ResponseErrorEntity.class,IRequestEntity.class},Void.TYPE).isSupported){
                    return;
                }
                if (callback != null) {
                    callback.onComplete(null);
                }
            }
        });
	}

}
