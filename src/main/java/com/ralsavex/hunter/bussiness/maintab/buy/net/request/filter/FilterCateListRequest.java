package com.ralsavex.hunter.bussiness.maintab.buy.net.request.filter;

import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.FilterCateVo;
import com.ralsavex.hunter.common.config.ServerConfig;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.ICancellable;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;
import java.util.List;

/**
 * Loads the categories of a filter strategy.
 */
public class FilterCateListRequest extends ITypeableRequestDefiner<List<FilterCateVo>> {

    @Override
    public String url() {
        return ServerConfig.SERVER_URL + "zzopen/ypofflinemart/getFilterCateList";
    }

    public FilterCateListRequest setStrategyId(String value) {
        if (entity != null) {
            entity.addBody("strategyId", value);
        }
        return this;
    }

    /** Delivers respData, or null when the request errs or fails. */
    public interface Listener<T> {
        void onResult(T result);
    }

    public void send(ICancellable cancellable, Listener<List<FilterCateVo>> listener) {
        send(cancellable, new IReqWithEntityCaller<List<FilterCateVo>>() {
            @Override
            public void onSuccess(List<FilterCateVo> result, IRequestEntity requestEntity) {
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
