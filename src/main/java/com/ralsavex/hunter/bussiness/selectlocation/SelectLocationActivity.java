/*
 * Lets the user pick a place on a map. The map opens at the device position or at a preset point
 * from the route parameters. A camera move that settles while the map view reports a user action
 * starts a paged request for nearby villages, which are listed under the map. Device coordinates
 * come from the cached location or saved state; otherwise a location refresh is started, and its
 * LocationRecord result arrives through the event bus. Confirm returns the selected item, with map
 * zoom, as the activity result; when opened from chat it first fetches a map thumbnail.
 */
package com.ralsavex.hunter.bussiness.selectlocation;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.CameraPosition;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.TencentMap;
import com.tencent.tencentmap.mapsdk.map.UiSettings;
import com.ralsavex.base.bean.VillageVo;
import com.ralsavex.base.permission.Permission;
import com.ralsavex.base.permission.PermissionItem;
import com.ralsavex.baselib.module.base.LocationVo;
import com.ralsavex.hunter.AppInitializer;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.selectlocation.view.GoodsAroundMapView;
import com.ralsavex.hunter.bussiness.selectlocation.view.HomeSearchView;
import com.ralsavex.hunter.bussiness.selectlocation.vo.LocationApi;
import com.ralsavex.hunter.bussiness.selectlocation.vo.VillageResultVo;
import com.ralsavex.hunter.common.lego.LegoTracer;
import com.ralsavex.hunter.support.eventbus.EventBusHelper;
import com.ralsavex.hunter.support.location.LocationProvider;
import com.ralsavex.hunter.support.location2.LocationRecord;
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity;
import com.ralsavex.hunter.support.util.DeviceUtils;
import com.ralsavex.hunter.support.view.irecycler.HeaderFooterRecyclerView;
import com.ralsavex.hunter.support.view.irecycler.LoadMoreFooter;
import com.ralsavex.module.im.vo.message.LocationThumbnailVo;
import com.ralsavex.module.network.retrofitzz.ZZCallback;
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.zzrouter.annotation.Route;
import com.ralsavex.zzrouter.annotation.RouteParam;

import f.j.e.d.report.impl.ReporterHolder;
import app.util2.UtilsRegistry;
import app.router.core.RouteHelper;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Declares a coarse-location permission item and a router page. It feeds the POI list through
 * Geo2AddressAdapter and listens to that adapter for item taps and to LoadMoreFooter for footer
 * view creation.
 */
@NBSInstrumented
@Permission(items = {@PermissionItem(description = Manifest.permission.ACCESS_COARSE_LOCATION)})
@Route(action = "jump", pageType = "locationSelect", tradeLine = "core")
@RouteParam
public class SelectLocationActivity extends CheckSupportBaseActivity implements LoadMoreFooter.FooterListener,
        Geo2AddressAdapter.OnLocationSelectListener {

    // Checked at the start of most methods through PatchProxy. When a proxied call reports
    // isSupported, the method returns, or returns the proxied result, without running its own
    // body.
    public static ChangeQuickRedirect changeQuickRedirect;

    // Values compared against fromSource. In this class only FROM_CHAT changes behaviour: confirm
    // then fetches a map thumbnail before returning.
    public static final String FROM_PUBLISH = "publish";
    public static final String FROM_CHAT = "chat";
    /**
     * 纬度
     */
    private static final String KEY_LATITUDE = "Latitude";
    /**
     * 经度
     */
    private static final String KEY_LONGITUDE = "Longitude";

    // When true, the empty-list view shows a button that opens city list selection, and the empty
    // text suggests a manual choice instead of a search.
    @RouteParam(name = "isJumpCityPage")
    private boolean isJumpCityPage;
    // Optional label for that button; an empty value keeps the layout's own text.
    @RouteParam(name = "jumpCityTip")
    private String jumpCityTip;
    // 页面来源，见 FROM_CHAT / FROM_PUBLISH
    @RouteParam(name = "fromSource")
    private static String fromSource;
    // Preset point from the caller. Its coordinates become the initial map center only when both
    // latitude and longitude are non-zero.
    @RouteParam(name = "selectLocation")
    private LocationVo locationVo;

    private HeaderFooterRecyclerView rvPoi;

    private GoodsAroundMapView mapView;
    // Null until initTencentMap runs. Handlers that use it check for null because onCreate's setup
    // can fail before that point.
    private TencentMap tencentMap;
    private RecyclerView.LayoutManager layoutManager;
    private View layoutLoading;
    private View layoutEmpty;
    private TextView tvHeadRight;
    private LoadMoreFooter mLoadMoreProxy;

    // Accumulated results of all loaded pages, in order. The adapter is given this same list, and
    // getSelectVillageVo indexes into it by the adapter's selected position.
    private List<VillageVo> villageVos = new ArrayList<>();

    public static final int TENCENT_MAP_ZOOM = 16;

    // Sent to the server as the page size and compared with each response's length to decide
    // whether more pages remain.
    private final int PAGE_SIZE = 20;
    private final int FIRST_PAGE = 1;
    // Page the next request asks for, starting at FIRST_PAGE (1). It is reset for a new center and
    // advanced only after a successful response, so a failed page is requested again.
    private int NEXT_PAGE = FIRST_PAGE;

    // Means both "more pages exist" and "no request in flight". searchByPoint clears it before
    // sending, so scroll events cannot start a second request until the response sets it again.
    private boolean mCanLoadMore = true;

    // Current map center used for every nearby query; 0 means no center has been chosen yet.
    private double cLatitude;
    private double cLongitude;

    // Device position. A zero in either coordinate is treated as unknown and triggers a location
    // refresh.
    private double uLatitude;
    private double uLongitude;

    private Geo2AddressAdapter addressAdapter;
    // Set by the map-loaded callback; camera changes reported before that are ignored.
    private boolean isMapLoaded = false;

    private boolean firstMapAnimateFinish = false;

    // Lets the first firstSearchByPoint call run even when its point equals the current center.
    // This happens when the preset center is searched at startup.
    private boolean isFirst = true;
    // Request code for the search page; 1007 is used separately for city list selection.
    private static final int REQUEST_CODE = 100;

    // Holds the business id of the first item of a non-empty first page. Later values are not
    // stored while it is non-empty.
    private String firstBusinessId;

    // True after the user taps a list item for the current center. It decides whether confirm
    // keeps the item's own coordinates or replaces them with the map center.
    private boolean clickItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8818, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        // Registered before setup so the LocationRecord event from a refresh started in
        // obtainLonLat is received; unregistered in onDestroy.
        EventBusHelper.register(this);
        try {
            setContentView(R.layout.activity_select_location);
            trace("selectLocationPage", "selectLocationShow");
            // Order matters. Coordinates must be known before the map is initialised, and the list
            // views and adapter must already exist because initTencentMap can start a search that
            // fills them.
            obtainLonLat(savedInstanceState);
            initHeadBar();
            initLocationList();
            initTencentMap(savedInstanceState);
        } catch (Exception e) {
            // Any setup failure is reported and the page falls back to city list selection. Its
            // result comes back to onActivityResult under 1007.
            ReporterHolder.reporter.reportMessage("TencentMapSelect", e.toString());
            //地图异常直接跳转选择城市页面
            RouteHelper.newJumpBus().setTradeLine("core").setPageType("cityListSelect").setAction("jump").putInt("location_max_depth", 1).setRequestCode(1007).navigate(this);
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    // Wires the locate, search, back and confirm views to onClick. Confirm is made visible here;
    // its enabled state is afterwards driven by tvHeadRightStatus.
    private void initHeadBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8823, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        findViewById(R.id.iv_locate).setOnClickListener(this);

        HomeSearchView tvSearch = findViewById(R.id.search_view);
        tvSearch.updateShadow(R.color.search_view_shadow, 30);
        tvSearch.setText(UtilsRegistry.resources.getString(R.string.search_location_hint));
        tvSearch.setOnClickListener(this);

        findViewById(R.id.iv_back).setOnClickListener(this);

        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(UtilsRegistry.resources.getString(R.string.select_location_title));

        tvHeadRight = findViewById(R.id.tv_head_right);
        tvHeadRight.setVisibility(View.VISIBLE);
        tvHeadRight.setText(UtilsRegistry.resources.getString(R.string.confirm));
        tvHeadRight.setOnClickListener(this);
    }

    // Static so it can be called from anywhere on the page. Every event carries the current
    // fromSource under the key type.
    public static void trace(String pid, String oid) {
        if (PatchProxy.proxy(new Object[]{pid, oid}, null, changeQuickRedirect, true, 8853, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        LegoTracer.traceParams(pid, oid, "type", fromSource);
    }

    // Applies one page of results. firstPage is the page number that was requested, so comparing
    // it with FIRST_PAGE tells a fresh search from a load-more.
    private void showVillageRequestSuccess(List<VillageVo> result, int firstPage) {
        if (PatchProxy.proxy(new Object[]{result, firstPage}, this, changeQuickRedirect, false, 8829, new Class[]{List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int len = UtilsRegistry.collections.getSize(result);
        // A fresh search drops earlier pages and resets the selection to the first row before
        // appending.
        if (firstPage == FIRST_PAGE) {
            villageVos.clear();
            addressAdapter.setSelectedPosition(0);
            addressAdapter.notifyDataSetChanged();
            // An empty first page shows the empty view and leaves confirm disabled.
            if (len == 0) {
                layoutEmpty.setVisibility(View.VISIBLE);
                rvPoi.setVisibility(View.GONE);
                trace("selectLocationPage", "commendResultEmpty");
            } else {
                // The selection moves to the first result, confirm becomes enabled and the first
                // business id may be recorded.
                addressAdapter.setSelectedPosition(0);
                setFirstBusinessId(result.get(0).getBusinessId());
                tvHeadRightStatus(true);
                layoutEmpty.setVisibility(View.GONE);
                rvPoi.setVisibility(View.VISIBLE);
            }
        }
        if (len > 0) {
            villageVos.addAll(result);
            addressAdapter.setVillages(villageVos);
        }
        // A full page means another may exist. For example, 20 items keeps loading enabled, while
        // 13 items ends it and shows the no-more footer.
        mCanLoadMore = len == PAGE_SIZE;
        if (mLoadMoreProxy != null) {
            mLoadMoreProxy.showNoMoreData(!mCanLoadMore);
        }
        // Advances even for an empty page; for example, after page 1 succeeds NEXT_PAGE becomes 2.
        NEXT_PAGE++;
    }

    // Footer view callbacks need no setup on this page.
    @Override
    public void onLoadingViewCreated(View v) {

    }

    @Override
    public void onNoMoreDataViewCreated(View v) {

    }

    // Re-enables loading so scrolling or a new center can retry. NEXT_PAGE is not advanced, so the
    // same page is requested again.
    private void showVillageRequestFail(String errString, int firstPage) {
        if (PatchProxy.proxy(new Object[]{errString, new Integer(firstPage)}, this, changeQuickRedirect, false, 8828, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mCanLoadMore = true;
        if (!UtilsRegistry.strings.isEmpty(errString, false)) {
            ToastBuilder.make(errString, CroutonStyle.NOTICE).show();
        }
        // A failed first page shows the empty view; a failed later page keeps the rows already
        // loaded visible.
        if (firstPage == FIRST_PAGE) {
            layoutEmpty.setVisibility(View.VISIBLE);
            rvPoi.setVisibility(View.GONE);
            trace("selectLocationPage", "commendResultEmpty");
        } else {
            layoutEmpty.setVisibility(View.GONE);
            rvPoi.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 查询点附近地址
     */
    private void searchByPoint(final int firstPage) {
        if (PatchProxy.proxy(new Object[]{firstPage}, this, changeQuickRedirect, false, 8825, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Returns while a request is in flight or after the last page. firstSearchByPoint sets the
        // flag back to true before calling.
        if (!mCanLoadMore) {
            return;
        }
        mCanLoadMore = false;
        // Only later pages use the footer spinner; the first page relies on the loading view shown
        // by firstSearchByPoint.
        if (firstPage != FIRST_PAGE) {
            if (mLoadMoreProxy != null) {
                mLoadMoreProxy.showLoading(true);
            }
        }
        trace("selectLocationPage", "requestLocation");
        // The request coordinates are captured as strings so the response can be matched against
        // the center at the time it arrives.
        final String reqLatitude = String.valueOf(cLatitude);
        final String reqLongitude = String.valueOf(cLongitude);
        ZZGlobalConfig.getClientConfig().create(LocationApi.class).getNearByVillagesForLonLat(String.valueOf(firstPage), String.valueOf(PAGE_SIZE), String.valueOf(cLatitude), String.valueOf(cLongitude))
                .enqueue(new ZZCallback<VillageVo[]>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 8864, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Both error paths pass a null list, which dealVillageResponse treats as a
                        // failure and answers with the fixed message.
                        dealVillageResponse(reqLongitude, reqLatitude, null, firstPage, "服务端错误，请稍后重试");
                    }

                    @Override
                    public void onFail(int i, @Nullable String s) {
                        if (PatchProxy.proxy(new Object[]{i, s}, this, changeQuickRedirect, false, 8863, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        dealVillageResponse(reqLongitude, reqLatitude, null, firstPage, "服务端错误，请稍后重试");
                    }

                    @Override
                    public void onSuccess(@Nullable VillageVo[] villageVos) {
                        if (PatchProxy.proxy(new Object[]{villageVos}, this, changeQuickRedirect, false, 8862, new Class[]{VillageVo[].class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A null body becomes an empty list, so it is handled as a success with
                        // zero items rather than as a failure.
                        dealVillageResponse(reqLongitude, reqLatitude, villageVos == null ? new ArrayList<VillageVo>() : Arrays.asList(villageVos), firstPage, null);
                    }
                });
    }

    // The string parameters shadow the center fields. They are compared with String.valueOf of the
    // current doubles, so an unchanged center always gives equal strings.
    private void dealVillageResponse(String cLongitude, String cLatitude, List<VillageVo> VillageVos, int firstPage, String errorString) {
        if (PatchProxy.proxy(new Object[]{cLongitude, cLatitude, VillageVos, new Integer(firstPage), errorString}, this, changeQuickRedirect, false, 8827, new Class[]{String.class, String.class, List.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // 经纬度均与当前不一致时丢弃该结果
        if (!String.valueOf(this.cLatitude).equals(cLatitude) && !String.valueOf(this.cLongitude).equals(cLongitude)) {
            return;
        }
        // Responses that pass the check hide both loading indicators, then dispatch on whether a
        // list was given.
        if (mLoadMoreProxy != null) {
            mLoadMoreProxy.showLoading(false);
        }
        layoutLoading.setVisibility(View.GONE);
        if (VillageVos != null) {
            showVillageRequestSuccess(VillageVos, firstPage);
        } else {
            showVillageRequestFail(errorString, firstPage);
        }
    }

    private void obtainLonLat(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8819, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // A fresh start reads the cached device position; a recreated activity restores the one
        // saved in onSaveInstanceState.
        if (savedInstanceState == null) {
            uLongitude = LocationProvider.getInstance().getCachedLongitude();
            uLatitude = LocationProvider.getInstance().getCachedLatitude();
        } else {
            uLatitude = savedInstanceState.getDouble(KEY_LATITUDE);
            uLongitude = savedInstanceState.getDouble(KEY_LONGITUDE);
        }
        // The preset point overrides the center only when both values are non-zero. Otherwise the
        // center stays at 0 and initMapCenter uses the device position.
        if (locationVo != null && locationVo.getLatitude() != 0 && locationVo.getLongitude() != 0) {
            cLongitude = locationVo.getLongitude();
            cLatitude = locationVo.getLatitude();
        }
        // A missing device position shows the busy state and asks for a refresh. The answer
        // arrives as a LocationRecord event handled by dealLocationEvent, which clears the busy
        // state.
        if (uLongitude == 0 || uLatitude == 0) {
            setOnBusy(true);
            LocationProvider.getInstance().refreshLocation();
        }
    }

    private void initLocationList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8820, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both overlays start hidden; firstSearchByPoint shows the loading view when a search
        // begins.
        layoutLoading = findViewById(R.id.layout_loading);
        layoutLoading.setVisibility(View.GONE);
        layoutEmpty = findViewById(R.id.layout_empty);
        layoutEmpty.setVisibility(View.GONE);

        TextView tvEmptyText = findViewById(R.id.tv_empty_text);
        // The empty text depends on isJumpCityPage, and the button below is visible only when it
        // can open city selection.
        tvEmptyText.setText(isJumpCityPage ? "附近无推荐位置，可手动选择" : "附件无推荐位置，可“搜索地点”试试");

        TextView tvEmptyTextBtn = findViewById(R.id.tv_empty_text_btn);
        tvEmptyTextBtn.setVisibility(isJumpCityPage ? View.VISIBLE : View.GONE);
        tvEmptyTextBtn.setOnClickListener(this);
        if (!TextUtils.isEmpty(jumpCityTip)) {
            tvEmptyTextBtn.setText(jumpCityTip);
        }

        rvPoi = findViewById(R.id.rv_poi);
        layoutManager = new LinearLayoutManager(this);
        rvPoi.setLayoutManager(layoutManager);
        addressAdapter = new Geo2AddressAdapter();
        rvPoi.setAdapter(addressAdapter);
        addressAdapter.setLocationListener(this);


        rvPoi.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, dx, dy}, this, changeQuickRedirect, false, 8859, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);

            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 8858, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Loads the next page when scrolling stops and the child before the last attached
                // view is the adapter's last item. searchByPoint itself ignores the call while a
                // request is pending or no pages remain.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && recyclerView.getChildAdapterPosition(layoutManager.getChildAt(layoutManager.getChildCount() - 2)) == addressAdapter.getItemCount() - 1) {
                    searchByPoint(NEXT_PAGE);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });


        // Attaches the footer that shows the loading spinner and the no-more state, both driven
        // from mCanLoadMore.
        mLoadMoreProxy = new LoadMoreFooter(rvPoi, LoadMoreFooter.noMoreLayoutId);
        mLoadMoreProxy.setListener(this);
    }

    private void initTencentMap(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8822, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        mapView = findViewById(R.id.map_view);
        mapView.removeViewAt(2);
        // The map view gets onCreate with the saved state here. The other lifecycle calls are
        // forwarded from this activity's own callbacks.
        mapView.onCreate(savedInstanceState);
        tencentMap = mapView.getMap();
        // Centering runs before the listeners below are attached. The animation it may start
        // finishes later, but the user-action flag is cleared by then, so it starts no extra
        // search.
        initMapCenter();
        UiSettings uiSettings = mapView.getUiSettings();
        uiSettings.setScaleControlsEnabled(false);
        uiSettings.setAnimationEnabled(true);
        tencentMap.setOnMapLoadedListener(new TencentMap.OnMapLoadedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMapLoaded() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8860, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                isMapLoaded = true;
            }
        });

        tencentMap.setOnMapCameraChangeListener(new TencentMap.OnMapCameraChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                if (PatchProxy.proxy(new Object[]{cameraPosition}, this, changeQuickRedirect, false, 8861, new Class[]{CameraPosition.class}, Void.TYPE).isSupported) {
                    return;
                }
                LatLng target = cameraPosition.getTarget();
                // Only moves that finish while the map view reports a user action start a search.
                // Code-driven moves clear that flag first; the locate button sets it so its
                // animation does search.
                if (isMapLoaded && mapView != null && mapView.getUserActionDown()) {
                    firstSearchByPoint(target.getLatitude(), target.getLongitude());
                }
            }
        });
    }

    private void firstSearchByPoint(double latitude, double longitude) {
        if (PatchProxy.proxy(new Object[]{new Double(latitude), new Double(longitude)}, this, changeQuickRedirect, false, 8824, new Class[]{Double.TYPE, Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Skips repeated events for the same point once the first search has run.
        if (cLatitude == latitude && cLongitude == longitude && !isFirst) {
            return;
        }
        isFirst = false;
        cLatitude = latitude;
        cLongitude = longitude;
        // A new center resets the item choice, paging and in-flight guard. mCanLoadMore must be
        // true here, or searchByPoint would return while an older request is still pending.
        clickItem = false;
        mCanLoadMore = true;
        NEXT_PAGE = FIRST_PAGE;
        // The list is scrolled to the top and hidden behind the loading view, and confirm stays
        // disabled until the first page arrives.
        layoutManager.scrollToPosition(0);
        tvHeadRightStatus(false);
        layoutLoading.setVisibility(View.VISIBLE);
        layoutEmpty.setVisibility(View.GONE);
        rvPoi.setVisibility(View.GONE);
        if (mLoadMoreProxy != null) {
            mLoadMoreProxy.showNoMoreData(false);
        }
        searchByPoint(NEXT_PAGE);
    }

    private void tvHeadRightStatus(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8826, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Text color and enabled state change together, so a disabled confirm also uses the
        // disabled color.
        if (enable) {
            tvHeadRight.setTextColor(UtilsRegistry.resources.getColor(R.color.head_right_enabled));
            tvHeadRight.setEnabled(true);
        } else {
            tvHeadRight.setTextColor(UtilsRegistry.resources.getColor(R.color.head_right_disabled));
            tvHeadRight.setEnabled(false);
        }
    }

    private void initMapCenter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8821, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing until the device position is known; dealLocationEvent calls this again
        // after a refresh.
        if (uLongitude != 0 && uLatitude != 0) {
            LatLng uLatLng = new LatLng(uLatitude, uLongitude);
            tencentMap.setCenter(uLatLng);
            tencentMap.addMarker(new MarkerOptions().position(uLatLng)
                    .anchor(0.53f, 0.6f)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_marker))
                    .draggable(false)
            );
            tencentMap.setOnMarkerClickListener(new TencentMap.OnMarkerClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onMarkerClick(Marker marker) {
                    return false;
                }
            });
            // Zoom is fixed at TENCENT_MAP_ZOOM (16) for the initial view.
            tencentMap.setZoom(TENCENT_MAP_ZOOM);
            // Cleared so the moves made here do not also trigger the camera listener's search.
            mapView.setUserActionDown(false);
            // Without a preset center, the search runs at the device position. With one, the map
            // animates there, and isFirst lets the search run even though the center already
            // equals that point.
            if (cLatitude == 0 && cLongitude == 0) {
                firstSearchByPoint(uLatitude, uLongitude);
            } else {
                animateTo(new LatLng(cLatitude, cLongitude));
                firstSearchByPoint(cLatitude, cLongitude);
            }
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8830, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back: {
                trace("selectLocationPage", "clickCancel");
                finish();
                break;
            }
            case R.id.iv_locate: {
                // The locate button does nothing until both the device position and the map exist.
                if (uLatitude == 0 || uLongitude == 0 || tencentMap == null) {
                    break;
                }
                tencentMap.stopAnimation();
                LatLng uLatLng = new LatLng(uLatitude, uLongitude);
                animateTo(uLatLng);
                // Set after starting the animation, so when the animation settles
                // onCameraChangeFinish searches around the device position.
                mapView.setUserActionDown(true);
                break;
            }
            case R.id.search_view: {
                Intent intent = new Intent(this, SearchLocationActivity.class);
                Bundle bundle = new Bundle();
                // The search page gets the current center as strings under lat and lon; its result
                // returns under REQUEST_CODE.
                bundle.putString("lat", String.valueOf(cLatitude));
                bundle.putString("lon", String.valueOf(cLongitude));
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_CODE);
                trace("selectLocationPage", "searchBtnClick");
                break;
            }
            case R.id.tv_head_right: {
                trace("selectLocationPage", "clickConfirm");
                deliverInfoExit();
                break;
            }
            case R.id.tv_empty_text_btn: {
                // Same route as the onCreate fallback; the chosen city is passed back through
                // onActivityResult case 1007.
                RouteHelper.newJumpBus().setTradeLine("core").setPageType("cityListSelect").setAction("jump").putInt("location_max_depth", 1).setRequestCode(1007).navigate(this);
                trace("selectLocationPage", "alternativeSelectLocation");
                break;
            }
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void deliverInfoExit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8834, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final VillageVo villageVo = getSelectVillageVo();
        // Nothing happens when no item is selected, for example after an empty or failed first
        // page.
        if (villageVo == null || tencentMap == null) {
            return;
        }
        // From chat, a thumbnail is fetched first using the item coordinates, map zoom and village
        // id. The page stays busy until dealGetLocationThumbEvent runs.
        if (FROM_CHAT.equals(fromSource)) {
            setOnBusy(true);
            ZZGlobalConfig.getClientConfig().create(LocationApi.class)
                    .getLocationThumbnail(String.valueOf(villageVo.getLat())
                            , String.valueOf(villageVo.getLng())
                            , String.valueOf(tencentMap.getZoomLevel())
                            , villageVo.getVillageId())
                    .enqueue(new ZZCallback<LocationThumbnailVo>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onError(@NonNull Throwable throwable) {
                            if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 8868, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            dealGetLocationThumbEvent(villageVo, null, tencentMap.getZoomLevel(), "服务端错误，请稍后重试");
                        }

                        @Override
                        public void onFail(int i, @Nullable String s) {
                            if (PatchProxy.proxy(new Object[]{new Integer(i), s}, this, changeQuickRedirect, false, 8867, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            dealGetLocationThumbEvent(villageVo, null, tencentMap.getZoomLevel(), "服务端错误，请稍后重试");
                        }

                        @Override
                        public void onSuccess(@Nullable LocationThumbnailVo locationThumbnailVo) {
                            if (PatchProxy.proxy(new Object[]{locationThumbnailVo}, this, changeQuickRedirect, false, 8866, new Class[]{LocationThumbnailVo.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            dealGetLocationThumbEvent(villageVo, locationThumbnailVo, tencentMap.getZoomLevel(), null);
                        }
                    });
        } else {
            // Other sources return at once with no thumbnail.
            deliverInfo(villageVo, null, tencentMap.getZoomLevel());
        }
    }

    private VillageVo getSelectVillageVo() {
        VillageVo result = null;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8833, new Class[0], VillageVo.class);
        if (proxyResult.isSupported) {
            return (VillageVo) proxyResult.result;
        }
        int selectedPosition = addressAdapter.getSelectedPosition();
        // A selection out of range, including any position in an empty list, yields null.
        if (UtilsRegistry.collections.getSize(villageVos) > selectedPosition) {
            result = villageVos.get(selectedPosition);
        }
        // Unless the user tapped an item, the selected item's coordinates are overwritten in place
        // with the map center. For example, center 31.2, 121.4 with no tap gives an item whose lat
        // is "31.2" and lng is "121.4", with its other fields kept.
        if (clickItem || result == null) {
            return result;
        } else {
            result.setLat(String.valueOf(cLatitude));
            result.setLng(String.valueOf(cLongitude));
            return result;
        }
    }

    private void dealGetLocationThumbEvent(VillageVo location, LocationThumbnailVo locationThumb, int zoom, String message) {
        if (PatchProxy.proxy(new Object[]{location, locationThumb, new Integer(zoom), message}, this, changeQuickRedirect, false, 8838, new Class[]{VillageVo.class, LocationThumbnailVo.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clears the busy state set before the thumbnail request.
        setOnBusy(false);
        if (!UtilsRegistry.strings.isEmpty(message, false)) {
            ToastBuilder.make(message, CroutonStyle.ALERT).show();
        }
        // A failed request only shows the alert and leaves the page open, so the user can confirm
        // again.
        if (locationThumb != null) {
            deliverInfo(location, locationThumb.getImageUrl(), zoom);
        }
    }

    private void deliverInfo(VillageVo locationInfo, String mapThumbnail, int mapZoomLevel) {
        if (PatchProxy.proxy(new Object[]{locationInfo, mapThumbnail, new Integer(mapZoomLevel)}, this, changeQuickRedirect, false, 8835, new Class[]{VillageVo.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Result extras are locationInfo as a Parcelable, mapThumbnail (null when not from chat)
        // and mapZoomLevel.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("locationInfo", locationInfo);
        bundle.putString("mapThumbnail", mapThumbnail);
        bundle.putInt("mapZoomLevel", mapZoomLevel);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only hands the event to gesture instrumentation before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    private void dealLocationEvent(LocationRecord result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 8839, new Class[]{LocationRecord.class}, Void.TYPE).isSupported) {
            return;
        }
        // Ends the busy state set in obtainLonLat, whatever the outcome.
        setOnBusy(false);
        com.ralsavex.baselib.module.base.LocationVo location = result.getLocation();
        // Falls back to the provider's last known location when the event carries none.
        if (location == null) {
            if (LocationProvider.lastLocation != null) {
                location = LocationProvider.lastLocation;
            }
        }
        // Both coordinates must be non-zero to count as a fix.
        if (location != null && location.getLongitude() != 0 && location.getLatitude() != 0) {
            uLatitude = location.getLatitude();
            uLongitude = location.getLongitude();
            // Without a preset location, this call moves the center to the user's position. The
            // search started inside initMapCenter then sees the same coordinates with isFirst
            // already false, so it only animates.
            if (locationVo == null || locationVo.getLatitude() == 0 || locationVo.getLongitude() == 0) {
                firstSearchByPoint(uLatitude, uLongitude);
            }
            // Re-runs centering, which did nothing in onCreate while the device position was
            // unknown.
            initMapCenter();
        } else {
            // Marks the failure so onResume can retry after a dialog is handled. It then shows a
            // tip and reports the network type with both coordinate pairs.
            gainLocationFail = true;
            openLocationFailTip();
            ReporterHolder.reporter.reportMessage("obtainLocationFailByNet", "network:" + DeviceUtils.getNetworkType() + ",uLatitude:" + uLatitude + ",uLongitude:" + uLongitude + ",cLatitude:" + cLatitude + ",cLongitude:" + cLongitude);
        }
    }

    private void openLocationFailTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8841, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // No dialog is shown for a finishing or destroyed activity. isDestroyed needs API 17,
        // hence the version check.
        if (isFinishing()) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) return;
        // With location services on, the failure tip offers the app's settings; with them off, the
        // dialog offers the location source settings.
        if (DeviceUtils.isLocationEnabled(AppInitializer.getApp())) {
            openLocationGetFaildTip();
        } else {
            showOpenGpsDialog();
        }
    }

    // Set by dealLocationEvent on failure. Together with isCloseDialog it makes onResume retry
    // obtainLonLat.
    private boolean gainLocationFail;

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8842, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Records the same cancel event as the back icon, after normal back handling.
        super.onBackPressed();
        trace("selectLocationPage", "clickCancel");
    }

    // Runs on the main thread, so the location result can update views and the map directly.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LocationRecord result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 8837, new Class[]{LocationRecord.class}, Void.TYPE).isSupported) {
            return;
        }
        dealLocationEvent(result);
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8848, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // mapView is null if setup failed before initTencentMap, hence the null check in each
        // lifecycle forwarder.
        if (mapView != null) {
            mapView.onStop();
        }
        super.onStop();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8840, new Class[0], Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityResumeEndIns();
            return;
        }
        if (mapView != null) {
            mapView.onResume();
        }
        super.onResume();
        // Retries reading the device position after a location failure, once a dialog was closed
        // or its settings action chosen. For example, this runs on returning from system settings.
        if (gainLocationFail && isCloseDialog)
            obtainLonLat(null);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    // Set by both dialogs on every handled button code; the shown code never sets it back to
    // false.
    private boolean isCloseDialog = false;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 8836, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
        // Only the device position is saved here, after the map view saves its own state; the
        // center fields are not saved.
        outState.putDouble(KEY_LATITUDE, uLatitude);
        outState.putDouble(KEY_LONGITUDE, uLongitude);
    }

    private void showOpenGpsDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8851, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DialogParams params = new DialogParams();
        params.setTitle("打开定位服务能更好的帮您找到合适的信息哦");
        params.setItems(new String[]{"取消", "设置"});

        DialogBuilder.create().setTag("titleContentLeftAndRightTwoBtnType")
                .setConfig(params)
                .setSettings(new DialogLayoutConfig().setGravity(0))
                //回调与监听
                .setCallbacks(new DialogCallbacks() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onEvent(DialogEvent event) {
                        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 8871, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Codes 1000 and 1001 are handled alike: the empty view replaces the list
                        // and the closing is reported. Code 1002 opens the system location source
                        // settings.
                        switch (event.getCode()) {
                            case 1000:
                            case 1001:
                                isCloseDialog = true;
                                layoutEmpty.setVisibility(View.VISIBLE);
                                rvPoi.setVisibility(View.GONE);
                                ReporterHolder.reporter.reportMessage("showOpenGpsDialog", "close");
                                break;
                            case 1002:

                                isCloseDialog = true;
                                // 跳转到打开系统GPS定位页面
                                try {
                                    // Starting the settings screen can throw if no activity
                                    // handles the intent, so the failure is caught and only
                                    // printed.
                                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    }

                })
                .show(SelectLocationActivity.this.getSupportFragmentManager());
    }

    private void openLocationGetFaildTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8850, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DialogParams params = new DialogParams();
        params.setTitle("定位获取失败！打开定位服务能更好的帮您找到合适的信息哦");
        params.setItems(new String[]{"关闭", "设置"});

        DialogBuilder.create().setTag("titleContentLeftAndRightTwoBtnType")
                .setConfig(params)
                .setSettings(new DialogLayoutConfig().setGravity(0))
                //回调与监听
                .setCallbacks(new DialogCallbacks() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onEvent(DialogEvent event) {
                        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 8870, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Handles the same close codes as showOpenGpsDialog, adding a toast. Code
                        // 1002 opens this app's details page in system settings.
                        switch (event.getCode()) {
                            case 1000:
                            case 1001:
                                isCloseDialog = true;
                                layoutEmpty.setVisibility(View.VISIBLE);
                                rvPoi.setVisibility(View.GONE);
                                ToastBuilder.make("定位获取失败，打开定位服务能更好的帮您找到合适的信息哦", CroutonStyle.ALERT).show();
                                ReporterHolder.reporter.reportMessage("showFailedTipDialog", "close");
                                break;
                            case 1002:
                                isCloseDialog = true;
                                // 跳转到当前app的系统信息页面
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // The package: URI selects this app's own page.
                                intent.setData(Uri.parse("package:" + getPackageName()));
                                startActivity(intent);
                                break;
                        }
                    }

                })
                .show(SelectLocationActivity.this.getSupportFragmentManager());
    }

    @Override

    public void onLowMemory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8845, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onLowMemory();
        // Forwarded only when the map view was created.
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8847, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8846, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
        // Matches the register call in onCreate.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 8831, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent ends handling for every request code.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE:
                // A place from the search page becomes the new center; missing or bad coordinates
                // parse to 0. The map animates there without the user flag, so only the explicit
                // firstSearchByPoint searches.
                if (data.hasExtra("villageResultVo") && tencentMap != null) {
                    VillageVo locationInfo = getVillageVo((VillageResultVo) data.getParcelableExtra("villageResultVo"));
                    if (locationInfo == null) {
                        return;
                    }
                    double latitude = parseDouble(locationInfo.getLat());
                    double longitude = parseDouble(locationInfo.getLng());
                    mapView.setUserActionDown(false);
                    LatLng latLng = new LatLng(latitude, longitude);
                    animateTo(latLng);
                    firstSearchByPoint(latitude, longitude);
                }
                break;
            case 1007:
                // A city chosen from the city list is passed straight through as this page's
                // result.
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

    // Returns 0 for null or unparsable text instead of throwing. For example, "31.23" gives 31.23
    // and "abc" gives 0.
    public static double parseDouble(String value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 8852, new Class[]{String.class}, Double.TYPE);
        if (proxyResult.isSupported) {
            return ((Double) proxyResult.result).doubleValue();
        }
        double result = 0;
        try {
            result = Double.parseDouble(value);
        } catch (Exception e) {
        }
        return result;
    }


    // Copies the search result's location fields into a new VillageVo. Null input gives null,
    // which onActivityResult treats as nothing chosen.
    private VillageVo getVillageVo(VillageResultVo vo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{vo}, this, changeQuickRedirect, false, 8844, new Class[]{VillageResultVo.class}, VillageVo.class);
        if (proxyResult.isSupported) {
            return (VillageVo) proxyResult.result;
        }
        if (vo == null) {
            return null;
        }
        VillageVo villageVo = new VillageVo();
        villageVo.setLat(vo.getLat());
        villageVo.setLng(vo.getLng());
        villageVo.setAddress(vo.getAddress());
        villageVo.setVillageId(vo.getVillageId());
        villageVo.setVillageName(vo.getVillageName());
        villageVo.setBusinessId(vo.getBusinessId());
        villageVo.setBusinessName(vo.getBusinessName());
        return villageVo;
    }

    @Override
    public void onSelectLocation(int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 8843, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        trace("selectLocationPage", "clickLocationItem");
        // Marks a deliberate choice so getSelectVillageVo keeps the item's own coordinates.
        clickItem = true;
        if (UtilsRegistry.collections.getSize(villageVos) <= position || position < 0 || tencentMap == null) {
            return;
        }
        VillageVo villageVo = villageVos.get(position);
        // The flag is cleared so moving to the item starts no new search, and the list stays as it
        // is.
        mapView.setUserActionDown(false);
        animateTo(new LatLng(parseDouble(villageVo.getLat()), parseDouble(villageVo.getLng())));
    }

    private void animateTo(LatLng latLng) {
        if (PatchProxy.proxy(new Object[]{latLng}, this, changeQuickRedirect, false, 8832, new Class[]{LatLng.class}, Void.TYPE).isSupported) {
            return;
        }
        // Starts a camera animation to the point with a duration argument of 500; a null map or
        // point does nothing.
        if (tencentMap != null && latLng != null) {
            firstMapAnimateFinish = false;
            tencentMap.animateTo(latLng, 500, null);
        }
    }

    private void setFirstBusinessId(String businessId) {
        if (PatchProxy.proxy(new Object[]{businessId}, this, changeQuickRedirect, false, 8849, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Keeps only the first non-empty value for the life of the activity; a new center does not
        // replace it.
        if (UtilsRegistry.strings.isEmpty(firstBusinessId, false)) {
            firstBusinessId = businessId;
        }
    }
}
