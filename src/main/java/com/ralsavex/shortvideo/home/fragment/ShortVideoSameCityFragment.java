/*
 * Supplies the same-city tab's ids and tracking events to the shared staggered-grid fragment, and
 * fetches its pages from the local-list endpoint. postRequestData resets the paging offset when
 * load type is 0, then sends a GET carrying the current offset. On success it stores the server's
 * next offset and hands the list to handleData; errors and failures hand it null instead. The
 * offset, hasMoreData and mData fields are not declared here, so they are state shared with the
 * base class. When a page leaves between one and four items and more data exists, it requests
 * again with load type 2.
 */
package com.ralsavex.shortvideo.home.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ReqMethod;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.shortvideo.home.bean.ShortVideoVo;
import com.ralsavex.shortvideo.tracking.StatHelper;
import com.ralsavex.shortvideo.request.ShortVideoLocalListRequest;
import com.ralsavex.util.interf.RunWorkThread;

public class ShortVideoSameCityFragment extends ShortVideoStaggeredGridFragment {
    /**
     * When PatchProxy reports isSupported for a method that consults this field, that method
     * returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getTabId() {
        return "sameCity";
    }

    @Override
    public String getFrom() {
        return "3";
    }

    @Override
    public String getTabType() {
        return "";
    }

    @Override
    public String getStayTimeLegoPageType() {
        return "stateTimeCity";
    }

    @Override
    public void reportExposure(String cnt) {
        if (PatchProxy.proxy(new Object[]{cnt}, this, changeQuickRedirect, false, 34815, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // cnt is passed through unparsed as the value of the "count" parameter.
        StatHelper.reportEventWithParams("videoShortHome", "homeCityListExposure", "count", cnt);
    }

    @Override
    public void reportClick(String cnt) {
        if (PatchProxy.proxy(new Object[]{cnt}, this, changeQuickRedirect, false, 34817, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike the exposure event, the click value goes under the key "type".
        StatHelper.reportEventWithParams("videoShortHome", "homeCityItemClick", "type", cnt);
    }

    @Override
    public void reportTabShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34816, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatHelper.reportEvent("videoShortHome", "homeCityShow");
    }

    @Override
    public void postRequestData(int loadType, int pageSize) {
        // Both ints are boxed into the argument array; the request below only runs when no patch
        // handles the call.
        if (PatchProxy.proxy(new Object[]{loadType, pageSize}, this, changeQuickRedirect, false, 34814, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // load type 0 restarts the list from the first page
        if (loadType == 0) {
            // A fresh load from the first page also fires the tab-show event, so it is reported
            // once per restart rather than once per page.
            offset = "0";
            reportTabShow();
        }

        // Builds a GET from the parameter info of ShortVideoLocalListRequest plus the current
        // offset; the callbacks below run on the main thread.
        FormRequestEntity.get()
                .setMethod(ReqMethod.GET)
                .addReqParamInfo(ShortVideoLocalListRequest.class)
                .withOffset(String.valueOf(offset))
                .send(getCancellable(), new IReqWithEntityCaller<ShortVideoVo>() {
            @RunWorkThread(isMainThread = true)
            @Override
            public void onSuccess(ShortVideoVo shortVideoVo, IRequestEntity requestEntity) {
                if (PatchProxy.proxy(new Object[]{shortVideoVo, requestEntity}, this, changeQuickRedirect, false, 34821, new Class[]{Object.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleResult(shortVideoVo, requestEntity);
            }

            @RunWorkThread(isMainThread = true)
            @Override
            public void onError(ReqError reqError, IRequestEntity requestEntity) {
                if (PatchProxy.proxy(new Object[]{reqError, requestEntity}, this, changeQuickRedirect, false, 34820, new Class[]{ReqError.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Errors hand a null list with the same load type and leave the offset unchanged,
                // so a retry asks for the same page again.
                handleData(null, loadType, false);
            }

            @RunWorkThread(isMainThread = true)
            @Override
            public void onFail(ResponseErrorEntity responseErrorEntity, IRequestEntity requestEntity) {
                if (PatchProxy.proxy(new Object[]{responseErrorEntity, requestEntity}, this, changeQuickRedirect, false, 34819, new Class[]{ResponseErrorEntity.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A failure response is handled exactly like a transport error.
                handleData(null, loadType, false);
            }

            @RunWorkThread(isMainThread = true)
            public void handleResult(ShortVideoVo shortVideoVo, IRequestEntity requestEntity) {
                if (PatchProxy.proxy(new Object[]{shortVideoVo, requestEntity}, this, changeQuickRedirect, false, 34818, new Class[]{ShortVideoVo.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null body does nothing: the offset, the list and handleData are all left
                // untouched.
                if (shortVideoVo != null) {
                    // The offset is stored before handleData and before any follow-up request, so
                    // the next request starts after this page.
                    offset = shortVideoVo.getOffset();
                    handleData(shortVideoVo.shortVideoList, loadType, false);
                    // too few items to fill the screen: fetch the next page right away
                    if (hasMoreData && mData.size() > 0 && mData.size() < 5) {
                        // Example: with hasMoreData true and 3 items in mData, requestData(2)
                        // runs; with 0 items or 5 or more it does not, so filling repeats until 5
                        // items or no more data.
                        requestData(2);
                    }
                }
            }
        });
    }

    @Override
    public String getRequestUrl() {
        return "getshortvideolocallist";
    }
}
