/*
 * Drives the "square" tab of the short-video home page. It pages a feed with an offset cursor
 * through SquareInfoRequest and hands each page to the inherited list machinery. It builds an
 * adapter whose listener turns banner, topic, video and publish taps into route jumps and trace
 * events. A banner whose route page type is "sameCity" first goes through a location lookup. If
 * that lookup returns no location, a dialog leads to system settings, and onActivityResult retries
 * the lookup and then opens the stored sameCityUrl. Nearly every method starts with a
 * PatchProxy.proxy guard; when the guard reports isSupported, its result replaces the method body.
 */
package com.ralsavex.shortvideo.home.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.baselib.module.base.LocationVo;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ReqMethod;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.shortvideo.home.adapter.ShortVideoHomeItemAdapter;
import com.ralsavex.shortvideo.home.adapter.ShortVideoPiazzaAdapter;
import com.ralsavex.shortvideo.home.bean.ShortVideoBanner;
import com.ralsavex.shortvideo.home.bean.ShortVideoItemVo;
import com.ralsavex.shortvideo.home.bean.ShortVideoPiazzaItemVo;
import com.ralsavex.shortvideo.home.bean.ShortVideoPiazzaTopicVo;
import com.ralsavex.shortvideo.home.bean.ShortVideoPiazzaVo;
import com.ralsavex.shortvideo.home.bean.ShortVideoTabItem;
import com.ralsavex.shortvideo.request.SquareInfoRequest;
import com.ralsavex.shortvideo.cache.ShortVideoCache;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.util.interf.RunWorkThread;
import com.ralsavex.zzrouter.vo.RouteBus;

import app.api.router.ApiCallback;
import app.api.router.ApiRouter;
import app.common.util.ServiceLocator;
import app.router.core.RouteHelper;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 广场Fragment
 */
@NBSInstrumented
public class ShortVideoPiazzaFragment extends ShortVideoHomePageFragment<ShortVideoPiazzaItemVo> {

    /**
     * Tab id for this page. It is returned by getTabId, stored by buildTabItem, sent with the
     * tab-show trace and built into the "from" extra, for example "home_tab_" + "3" gives
     * "home_tab_3".
     */
    public static String piazzaTabId = "3";

    /**
     * Static redirect handle passed to every PatchProxy.proxy call in this class and in its
     * anonymous inner classes.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Paging cursor sent with each square request. postRequestData resets it to "0" when action is
     * 0, and each non-null response overwrites it with vo.offset, so the next page continues from
     * the server's value.
     */
    private String offset = "0";

    /**
     * URL of the last banner routed as "sameCity". It is kept in a field because onActivityResult
     * needs it after the user comes back from system settings, when the openLocationRoute
     * parameter is no longer reachable.
     */
    private String sameCityUrl = "";

    @Override
    public String getTabId() {
        return piazzaTabId;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // If the guard reports the call as supported, its result is returned and the normal body
        // is skipped; every other guard in this class follows the same pattern.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34789, new Class[0], RecyclerView.LayoutManager.class);
        if (result.isSupported) {
            return (RecyclerView.LayoutManager) result.result;
        }
        // Square items are shown in a single vertical list.
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public ShortVideoHomeItemAdapter getRecyclerViewAdapter(List<ShortVideoPiazzaItemVo> data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 34788, new Class[]{List.class}, ShortVideoHomeItemAdapter.class);
        if (result.isSupported) {
            return (ShortVideoHomeItemAdapter) result.result;
        }
        ShortVideoPiazzaAdapter homeItemAdapter = new ShortVideoPiazzaAdapter(getContext(), data);
        // noMoreDataText and noDataText are not declared in this class. They are pushed into the
        // adapter only when the fragment has arguments, so a fragment built without
        // newInstanceWithPadding keeps the adapter's own texts.
        if (getArguments() != null) {
            homeItemAdapter.setNoMoreText(noMoreDataText);
            homeItemAdapter.setEmptyText(noDataText);
        }
        // Each callback ignores a null item, routes by jumpUrl or an explicit jump bus, and traces
        // the tap. Positions are reported one-based.
        homeItemAdapter.setItemListener(new ShortVideoPiazzaAdapter.PiazzaItemListener() {
            @Override
            public void onBannerClick(View view, ShortVideoBanner shortVideoBanner) {
                if (PatchProxy.proxy(new Object[]{view, shortVideoBanner}, this, changeQuickRedirect, false, 34800, new Class[]{View.class, ShortVideoBanner.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (shortVideoBanner != null) {
                    if (shortVideoBanner.jumpUrl != null) {
                        String url = shortVideoBanner.jumpUrl;
                        // fromUrl may yield null here; in that case the banner only produces the
                        // click trace and no jump.
                        RouteBus bus = RouteHelper.fromUrl(url);
                        // A "sameCity" page is not opened directly: openLocationRoute first needs
                        // a location, and the URL is remembered for the settings round trip.
                        if (bus != null && "sameCity".equals(bus.getPageType())) {
                            sameCityUrl = url;
                            openLocationRoute(url);
                        } else if (bus != null) {
                            bus.jumpWithContext(getActivity());
                        }
                    }
                    // The click is traced even when jumpUrl is null, as long as the banner itself
                    // is non-null.
                    trace("videoShortHome", "homeVideoSquareBannerClick",
                            "postId", shortVideoBanner.postId);
                }
            }

            @Override
            public void onTopicClick(View view, ShortVideoPiazzaTopicVo topicVo, int position) {
                if (PatchProxy.proxy(new Object[]{view, topicVo, new Integer(position)}, this, changeQuickRedirect, false, 34802, new Class[]{View.class, ShortVideoPiazzaTopicVo.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (topicVo != null) {
                    if (!TextUtils.isEmpty(topicVo.jumpUrl)) {
                        RouteHelper.fromUrl(topicVo.jumpUrl).jumpWithContext(getActivity());
                    }
                    // The position is traced one-based, so the first topic (position 0) is sent as
                    // "1".
                    trace("videoShortHome", "homeVideoSquareEnterTopicDetail",
                            "topicId", topicVo.topicId,
                            "position", "" + (position + 1));
                }
            }

            @Override
            public void onPicListPulled(View view, ShortVideoPiazzaTopicVo topicVo, int position) {
                if (PatchProxy.proxy(new Object[]{view, topicVo, new Integer(position)}, this, changeQuickRedirect, false, 34801, new Class[]{View.class, ShortVideoPiazzaTopicVo.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (topicVo != null) {
                    // Pulling the picture list has the same effect as a topic click: the same
                    // jump, under a different trace event.
                    if (!TextUtils.isEmpty(topicVo.jumpUrl)) {
                        RouteHelper.fromUrl(topicVo.jumpUrl).jumpWithContext(getActivity());
                    }
                    trace("videoShortHome", "homeVideoSquareItemPull",
                            "topicId", topicVo.topicId,
                            "position", "" + (position + 1));
                }
            }

            @Override
            public void onTopicPicClick(ShortVideoPiazzaTopicVo topicVo, ShortVideoItemVo videoVo, int position) {
                if (PatchProxy.proxy(new Object[]{topicVo, videoVo, new Integer(position)}, this, changeQuickRedirect, false, 34804, new Class[]{ShortVideoPiazzaTopicVo.class, ShortVideoItemVo.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (videoVo != null && topicVo != null) {
                    // For a video entry, the topic's whole shortVideoList is put into
                    // ShortVideoCache before the jump. The detail route gets the topic id, the
                    // topic offset and the clicked video's vid as initVideoId.
                    if (videoVo.isVideoType() && videoVo.shortVideoInfo != null) {
                        ShortVideoCache.setVideoList(topicVo.shortVideoList);
                        RouteHelper.newJumpBus()
                                .setTradeLine("shortVideo").setPageType("shortVideoDetail").setAction("jump")
                                .putString("topicId", topicVo.topicId)
                                .putString("topicSort", "1")
                                .putString("offset", topicVo.offset)
                                .putString("initVideoId", videoVo.shortVideoInfo.vid)
                                .putString("requestUrl", "gettopicdetail")
                                .putInt("requestCode", 1999)
                                .putString("reportFrom", getReportFrom()).putString("extraParam", getExtraParam()).putString("from", "home_tab_" + piazzaTabId)
                                .jumpWithContext(getActivity());
                    } else if (videoVo.isBannerType() && videoVo.bannerInfo != null && !TextUtils.isEmpty(videoVo.bannerInfo.jumpUrl)) {
                        // A banner entry inside a topic jumps only when bannerInfo has a non-empty
                        // jumpUrl. Any other entry type only produces the trace below.
                        RouteHelper.fromUrl(videoVo.bannerInfo.jumpUrl).jumpWithContext(getActivity());
                    }

                    trace("videoShortHome", "homeVideoSquareVideoClick",
                            "topicId", topicVo.topicId,
                            "position", "" + (position + 1));
                }
            }

            @Override
            public void onPublishClick(View view, ShortVideoPiazzaTopicVo topicVo, int position) {
                if (PatchProxy.proxy(new Object[]{view, topicVo, new Integer(position)}, this, changeQuickRedirect, false, 34803, new Class[]{View.class, ShortVideoPiazzaTopicVo.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (topicVo != null) {
                    // Here the trace is sent before the jump, while the other callbacks trace
                    // after routing.
                    trace("videoShortHome", "homeVideoSquarePublishClick",
                            "topicId", topicVo.topicId,
                            "position", "" + (position + 1));

                    // Opens the recording page with this topic's name and showTopic true, tagged
                    // as coming from the square page.
                    RouteHelper.newJumpBus()
                            .setTradeLine("shortVideo").setPageType("tencentRecord").setAction("jump")
                            .putString("topic", topicVo.topic)
                            .putString("fromSource", "squarePage")
                            .putBoolean("showTopic", true)
                            .jumpWithContext(getActivity());
                }
            }
        });
        return homeItemAdapter;
    }

    /**
     * Builds the default tab descriptor for this page: the no-data tip is set and noMoreDataTip is
     * left empty.
     */
    public static ShortVideoTabItem buildTabItem() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 34785, new Class[0], ShortVideoTabItem.class);
        if (result.isSupported) {
            return (ShortVideoTabItem) result.result;
        }
        ShortVideoTabItem item = new ShortVideoTabItem();
        item.noDataTip = "暂无广场数据，请稍后重试~";
        item.noMoreDataTip = "";
        item.tabId = piazzaTabId;
        item.tabName = "广场";
        return item;
    }

    /**
     * Shortcut for newInstanceWithPadding with needPadding false.
     */
    public static ShortVideoPiazzaFragment newInstance(ShortVideoTabItem shortVideoTabItem) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{shortVideoTabItem}, null, changeQuickRedirect, true, 34786, new Class[]{ShortVideoTabItem.class}, ShortVideoPiazzaFragment.class);
        if (result.isSupported) {
            return (ShortVideoPiazzaFragment) result.result;
        }
        return newInstanceWithPadding(shortVideoTabItem, false);
    }

    public static ShortVideoPiazzaFragment newInstanceWithPadding(ShortVideoTabItem shortVideoTabItem, boolean needPadding) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{shortVideoTabItem, new Byte(needPadding ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 34787, new Class[]{ShortVideoTabItem.class, Boolean.TYPE}, ShortVideoPiazzaFragment.class);
        if (result.isSupported) {
            return (ShortVideoPiazzaFragment) result.result;
        }
        // A null tab item yields a null fragment, so callers must check the result.
        if (shortVideoTabItem == null) {
            return null;
        }
        ShortVideoPiazzaFragment bagFragment = new ShortVideoPiazzaFragment();
        Bundle bundle = new Bundle();
        // The tips are added only when they are non-null, so a null tip leaves its key out of the
        // arguments instead of storing null.
        if (shortVideoTabItem.noDataTip != null) {
            bundle.putString("noDataTip", shortVideoTabItem.noDataTip);
        }
        if (shortVideoTabItem.noMoreDataTip != null) {
            bundle.putString("noMoreDataTip", shortVideoTabItem.noMoreDataTip);
        }
        bundle.putParcelable("tabItem", shortVideoTabItem);
        bundle.putBoolean("needPadding", needPadding);
        bagFragment.setArguments(bundle);
        return bagFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 34790, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The NBSFragmentSession begin and end calls bracket the whole view creation, including
        // the path where the guard supplies the view.
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        View view;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 34791, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            view = (View) result.result;
        } else {
            // Padding of 4dp and eager image loading are assigned before super.onCreateView, so
            // anything the inherited view setup reads from these fields sees these values.
            this.lrPadding = ServiceLocator.getDimenUtil().dp2px(4f);
            this.isLazyLoadImage = false;
            view = super.onCreateView(inflater, container, savedInstanceState);
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    @Override
    public void postRequestData(int action, int pageSize) {
        if (PatchProxy.proxy(new Object[]{new Integer(action), new Integer(pageSize)}, this, changeQuickRedirect, false, 34792, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The inherited postRequestData runs first; this method then adds the square-specific
        // request.
        super.postRequestData(action, pageSize);
        // Action 0 restarts paging: the cursor goes back to "0" and a tab-show event is traced.
        // Other actions keep the cursor from the last response.
        if (action == 0) {
            offset = "0";
            trace("videoShortHome", "homeTabShow", "tabId", piazzaTabId);
        }
        // The GET request carries the current offset and is tied to getCancellable. The callbacks
        // are marked to run on the main thread.
        FormRequestEntity.get().setMethod(ReqMethod.GET).addReqParamInfo(SquareInfoRequest.class)
                .withOffset(String.valueOf(offset))
                .send(getCancellable(), new IReqWithEntityCaller<ShortVideoPiazzaVo>() {
                    @RunWorkThread(isMainThread = true)
                    public void handleResponse(ShortVideoPiazzaVo vo, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{vo, requestEntity}, this, changeQuickRedirect, false, 34805, new Class[]{ShortVideoPiazzaVo.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (vo != null) {
                            // The cursor is updated before squareList is checked, so a response
                            // with a null list still moves the offset forward.
                            offset = vo.offset;
                            List<ShortVideoPiazzaItemVo> list = vo.squareList;
                            if (list != null) {
                                for (ShortVideoPiazzaItemVo shortVideoPiazzaItem : list) {
                                    // Only the first two banners of each item are traced as shown.
                                    // An item with four banners traces indexes 0 and 1; one with a
                                    // single banner traces only index 0.
                                    if (shortVideoPiazzaItem.bannerList != null && shortVideoPiazzaItem.bannerList.size() > 0) {
                                        ShortVideoBanner shortVideoBanner = shortVideoPiazzaItem.bannerList.get(0);
                                        if (shortVideoBanner != null) {
                                            trace("videoShortHome", "homeVideoSquareBannerShow",
                                                    "postId", shortVideoBanner.postId);
                                        }
                                        if (shortVideoPiazzaItem.bannerList.size() > 1) {
                                            shortVideoBanner = shortVideoPiazzaItem.bannerList.get(1);
                                            if (shortVideoBanner != null) {
                                                trace("videoShortHome", "homeVideoSquareBannerShow",
                                                        "postId", shortVideoBanner.postId);
                                            }
                                        }
                                    }
                                }
                                // hasMoreData and mData are read after handleData, so they
                                // describe the list after this page has been merged.
                                handleData(vo.squareList, action, false);
                                // A short list is topped up at once. For example, with more data
                                // available and 3 items loaded, requestData(2) fetches the next
                                // page; at 0 items or at 5 or more nothing more is requested.
                                if (ShortVideoPiazzaFragment.this.hasMoreData && ShortVideoPiazzaFragment.this.mData.size() > 0 && ShortVideoPiazzaFragment.this.mData.size() < 5) {
                                    requestData(2);
                                }
                            } else {
                                // A missing list and a null response both reach handleData as an
                                // empty list, while errors and failures pass null instead.
                                handleData(new ArrayList<>(), action, false);
                            }
                        } else {
                            handleData(new ArrayList<>(), action, false);
                        }
                    }

                    @Override
                    @RunWorkThread(isMainThread = true)
                    public void onSuccess(ShortVideoPiazzaVo entity, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{entity, requestEntity}, this, changeQuickRedirect, false, 34808, new Class[]{Object.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Success is forwarded unchanged to handleResponse, which holds all the
                        // parsing.
                        handleResponse(entity, requestEntity);
                    }

                    @Override
                    @RunWorkThread(isMainThread = true)
                    public void onError(ReqError reqError, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{reqError, requestEntity}, this, changeQuickRedirect, false, 34807, new Class[]{ReqError.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // On a request error, null is handed to handleData with the original
                        // action, so the inherited code decides how the failed load is shown.
                        handleData(null, action, false);
                    }

                    @Override
                    @RunWorkThread(isMainThread = true)
                    public void onFail(ResponseErrorEntity errorEntity, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{errorEntity, requestEntity}, this, changeQuickRedirect, false, 34806, new Class[]{ResponseErrorEntity.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A failure response is treated exactly like a request error.
                        handleData(null, action, false);
                    }
                });
    }

    @Override
    public String getStayTimeLegoPageType() {
        // Page type reported by the inherited stay-time logic for this tab.
        return "stateTimeSquare";
    }

    @Override
    public void onResume() {
        // The super call is wrapped in NBSFragmentSession begin and end calls, as in onStart.
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    /**
     * Reached from the location dialog. If location services are on, it opens this app's details
     * settings with request code 1001; otherwise it opens the system location settings with
     * request code 1002. Both codes are handled in onActivityResult.
     */
    private void openLocationSettings() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34795, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (ServiceLocator.getDeviceIdUtil().isLocationEnabled()) {
            try {
                String pkName = ServiceLocator.getAppUtil().getContext().getPackageName();
                // Without a package name the "package:" URI cannot be built, so nothing is opened.
                if (TextUtils.isEmpty(pkName)) {
                    return;
                }
                Intent intent = new Intent(
                        "android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.parse("package:" + pkName));
                startActivityForResult(intent, 1001);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                Intent intent = new Intent(
                        "android.settings.LOCATION_SOURCE_SETTINGS");
                startActivityForResult(intent, 1002);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void openLocationRoute(final String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 34793, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Asks the "main/location/load" API for a location. The captured url is opened only if a
        // LocationVo comes back.
        ApiRouter.getInstance().newRequestBuilder().
                setModule("main").setController("location").setAction("load").build().
                send(new ApiCallback<LocationVo>(LocationVo.class) {
                    @Override
                    public void onResult(int code, LocationVo locationVo) {
                        if (PatchProxy.proxy(new Object[]{new Integer(code), locationVo}, this, changeQuickRedirect, false, 34810, new Class[]{Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleLocation(code, locationVo);
                    }

                    public void handleLocation(int code, LocationVo locationVo) {
                        if (PatchProxy.proxy(new Object[]{new Integer(code), locationVo}, this, changeQuickRedirect, false, 34809, new Class[]{Integer.TYPE, LocationVo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Only a null location leads to the dialog; the result code is not
                        // checked.
                        if (locationVo == null) {
                            showLocationDialog("需要打开定位服务哦");
                            return;
                        }

                        RouteHelper.fromUrl(url).jumpWithContext(getActivity());
                    }
                });
    }

    private void showLocationDialog(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 34794, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The dialog appears only while the fragment is visible and isFragmentVisible is set;
        // otherwise the banner tap ends silently.
        if (isVisible() && isFragmentVisible) {
            DialogBuilder
                    .create()
                    .setTag("titleContentLeftAndRightTwoBtnType")
                    .setConfig(new DialogParams<>().setTitle(msg).setItems(new String[]{"取消", "设置"}))
                    .setSettings(new DialogLayoutConfig().setGravity(0))
                    .setCallbacks(new DialogCallbacks() {
                        @Override
                        public void onEvent(DialogEvent event) {
                            if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 34811, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Event codes 1000 and 1001 show the failure toast, 1002 opens the
                            // settings screens, and any other code is ignored.
                            switch (event.getCode()) {
                                case 1000:
                                case 1001:
                                    ToastBuilder.makeText("定位获取失败！", CroutonStyle.ALERT).show();
                                    break;
                                case 1002:
                                    openLocationSettings();
                                    break;
                                default:
                                    break;

                            }
                        }
                    })
                    .show(getFragmentManager());


        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 34796, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only the two request codes started by openLocationSettings trigger a new location
        // lookup.
        if (requestCode == 1001 || requestCode == 1002) {
            ApiRouter.getInstance().newRequestBuilder().
                    setModule("main").setController("location").setAction("load").build().
                    send(new ApiCallback<LocationVo>(LocationVo.class) {
                        @Override
                        public void onResult(int code, LocationVo locationVo) {
                            if (PatchProxy.proxy(new Object[]{new Integer(code), locationVo}, this, changeQuickRedirect, false, 34813, new Class[]{Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            handleLocation(code, locationVo);
                        }

                        public void handleLocation(int code, LocationVo locationVo) {
                            if (PatchProxy.proxy(new Object[]{new Integer(code), locationVo}, this, changeQuickRedirect, false, 34812, new Class[]{Integer.TYPE, LocationVo.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Unlike the lookup in openLocationRoute, a null location here shows a
                            // toast instead of the settings dialog.
                            if (locationVo == null) {
                                ToastBuilder.makeText("定位获取失败！", CroutonStyle.ALERT).show();
                                return;
                            }

                            // This jump uses the sameCityUrl field, because the URL passed to
                            // openLocationRoute is not in scope here.
                            RouteHelper.fromUrl(sameCityUrl).jumpWithContext(getActivity());
                        }
                    });
        }
    }

}
