/*
 * Shows a staggered grid of goods videos for one category tab. It reuses the list handling of
 * ShortVideoStaggeredGridFragment and supplies the request, tracking and page-type hooks.
 * newInstance2 packs the tab item and its empty-state tips into the fragment arguments.
 * postRequestData drives paging: a fresh load (from 0) resets offset to "0", and each success
 * stores the returned offset and hands the items to handleData. A short non-empty page then
 * triggers another load. The report methods send tracking events tagged with the category under
 * the "shortGoodsVideo" page type.
 */
package com.ralsavex.shortvideo.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ReqMethod;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.shortvideo.home.bean.ShortVideoTabItem;
import com.ralsavex.shortvideo.home.bean.ShortVideoVo;
import com.ralsavex.shortvideo.request.VideoGoodsListRequest;
import com.ralsavex.util.interf.RunWorkThread;

import app.common.util.ServiceLocator;

import java.util.HashMap;
import java.util.Map;

public class GoodsVideoGridFragment extends ShortVideoStaggeredGridFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Extra key-value pairs that are merged into the common params and sent as the body map of
     * each list request.
     */
    private HashMap<String, String> extraParams;

    /**
     * tabItem must be non-null because its tip fields are read directly. Each tip is added only
     * when set, while the whole item is always stored under "tabItem".
     */
    public static GoodsVideoGridFragment newInstance2(ShortVideoTabItem tabItem) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tabItem}, null, changeQuickRedirect, true, 34658, new Class[]{ShortVideoTabItem.class}, GoodsVideoGridFragment.class);
        if (result.isSupported) {
            return (GoodsVideoGridFragment) result.result;
        }
        GoodsVideoGridFragment fragment4 = new GoodsVideoGridFragment();
        Bundle bundle = new Bundle();
        if (tabItem.noDataTip != null) {
            bundle.putString("noDataTip", tabItem.noDataTip);
        }
        if (tabItem.noMoreDataTip != null) {
            bundle.putString("noMoreDataTip", tabItem.noMoreDataTip);
        }

        bundle.putParcelable("tabItem", tabItem);
        fragment4.setArguments(bundle);
        return fragment4;
    }

    @Override
    public String getVideoPageType() {
        return "1";
    }

    @Override
    public String getFrom() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34660, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A non-empty tab detail source takes priority. Otherwise the source is built from the tab
        // id, so tab id "12" gives "home_tab_cate_12".
        if (!TextUtils.isEmpty(getTabDetailFrom())) {
            return getTabDetailFrom();
        }
        return "home_tab_cate_" + getTabId();
    }

    @Override
    public String getCommonParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34665, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // extraParams is applied after cateid, so an extra entry with the key "cateid" overrides
        // the tab id. For example, tab id "12" with no extras produces the JSON of {cateid=12}.
        // The base class value is used only when both are absent.
        Map<String, String> extraParamsMap = new HashMap<>();
        if (getTabId() != null) {
            extraParamsMap.put("cateid", getTabId());
        }
        if (extraParams != null) {
            extraParamsMap.putAll(extraParams);
        }

        if (extraParamsMap.size() > 0) {
            return ServiceLocator.getJsonUtils().toJson(extraParamsMap);
        }

        return super.getCommonParams();
    }

    @Override
    public String getLegoPageType() {
        return "shortGoodsVideo";
    }

    @Override
    public String getStayTimeLegoPageType() {
        return "stateGoodsVideo";
    }

    @Override
    public String[] getStayTimeLegoParam() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34661, new Class[0], String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        // Keys and values alternate, so the stay-time event is tagged with cateId set to the tab
        // id.
        return new String[]{
                "cateId", getTabId()
        };
    }

    @Override
    public void reportExposure(String count) {
        if (PatchProxy.proxy(new Object[]{count}, this, changeQuickRedirect, false, 34662, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Appending "" turns a null tab id into the text "null" rather than passing null to trace.
        trace(getLegoPageType(), "homeGoodsVideoListExposure", "count", count, "cateId", getTabId() + "");
    }

    @Override
    public void reportClick(String type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 34664, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        trace(getLegoPageType(), "homeGoodsVideoItemClick", "type", type, "cateId", getTabId() + "");
    }

    @Override
    public void reportTabShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34663, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        trace(getLegoPageType(), "homeGoodsVideoTabShow", "cateId", getTabId() + "");
    }

    @Override
    public String getRequestUrl() {
        return "getvideogoodinfolist";
    }

    @Override
    public String getTabType() {
        return null;
    }

    @Override
    public void postRequestData(final int from, int type) {
        if (PatchProxy.proxy(new Object[]{from, type}, this, changeQuickRedirect, false, 34659, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A from value of 0 marks a fresh load. Paging restarts at offset "0", and the tab-show
        // event is reported once for each such load.
        if (from == 0) {
            offset = "0";
            reportTabShow();
        }
        // Builds a GET request for the goods-video list that carries the current offset, the tab
        // id as the category and extraParams as the body. The callbacks are bound to
        // getCancellable().
        FormRequestEntity.get().setMethod(ReqMethod.GET).addReqParamInfo(VideoGoodsListRequest.class)
                .withOffset(String.valueOf(offset)).withCateId(getTabId()).withBodyMap(extraParams).
                send(getCancellable(), new IReqWithEntityCaller<ShortVideoVo>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    @RunWorkThread(isMainThread = true)
                    public void onSuccess(ShortVideoVo vo, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{vo, requestEntity}, this, changeQuickRedirect, false, 34666, new Class[]{ShortVideoVo.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (vo != null) {
                            // Stores the next cursor before handleData so that a follow-up request
                            // below already uses it. A response without an offset stores "".
                            offset = vo.getOffset();
                            handleData(vo.shortVideoList, from, false);
                            // too few items to fill the page, fetch the next one
                            if (hasMoreData && mData.size() > 0 && mData.size() < 5) {
                                // For example, with hasMoreData true and 3 items in mData, this
                                // asks for more with type 2. An empty list, or 5 or more items,
                                // stops here, so an empty result cannot keep fetching.
                                requestData(2);
                            }
                        }
                    }

                    @Override
                    @RunWorkThread(isMainThread = true)
                    public void onError(ReqError error, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{error, requestEntity}, this, changeQuickRedirect, false, 34668, new Class[]{ReqError.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A request error goes through handleData with a null list and the same
                        // from. offset is left unchanged, so the next request asks for the same
                        // page again.
                        handleData(null, from, false);
                    }

                    @Override
                    @RunWorkThread(isMainThread = true)
                    public void onFail(ResponseErrorEntity errEntity, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{errEntity, requestEntity}, this, changeQuickRedirect, false, 34667, new Class[]{ResponseErrorEntity.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A failure response is handled the same way as onError, with a null list
                        // and offset kept.
                        handleData(null, from, false);
                    }
                });
    }
}
