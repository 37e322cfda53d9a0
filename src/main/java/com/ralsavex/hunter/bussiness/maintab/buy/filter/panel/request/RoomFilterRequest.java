package com.ralsavex.hunter.bussiness.maintab.buy.filter.panel.request;

import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.FilterCommonVo;
import com.ralsavex.hunter.common.config.ServerConfig;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.ICancellable;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;
import java.util.List;

/**
 * Loads the options of the room filter panel under a parent option.
 */
public class RoomFilterRequest extends ITypeableRequestDefiner<List<FilterCommonVo>> {

    @Override
    public String url() {
        return ServerConfig.SERVER_URL + "zzopen/ypofflinemart/getRoomFilter";
    }

    public RoomFilterRequest setCateId(String value) {
        if (entity != null) {
            entity.addBody("cateId", value);
        }
        return this;
    }

    public RoomFilterRequest setParentId(String value) {
        if (entity != null) {
            entity.addBody("parentId", value);
        }
        return this;
    }

    public RoomFilterRequest setParentType(String value) {
        if (entity != null) {
            entity.addBody("parentType", value);
        }
        return this;
    }

    /** Delivers respData, or null when the request errs or fails. */
    public interface Listener<T> {
        void onResult(T result);
    }

    public void send(ICancellable cancellable, Listener<List<FilterCommonVo>> listener) {
        send(cancellable, new IReqWithEntityCaller<List<FilterCommonVo>>() {
            @Override
            public void onSuccess(List<FilterCommonVo> result, IRequestEntity requestEntity) {
                listener.onResult(result);
            }

            @Override
            public void onError(ReqError reqError, IRequestEntity requestEntity) {
                listener.onResult(null);
            }

            @Override
            public void onFail(ResponseErrorEntity errorEntity, IRequestEntity requestEntity) {
                listener.onResult(null);
            }
        });
    }
}
