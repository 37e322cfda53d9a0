/*
 * Shows a map with the user's position and a goods location. onCreate makes a RoutePlanPresenter
 * and gives it this fragment as its RoutePlanView. onCreateView builds the map and text views and
 * asks for coarse location. If it is granted, the route parameters go to the presenter; if not,
 * the activity closes. The RoutePlanView methods add markers, switch their icons, fill the address
 * and service-prompt views and expose the map. Lifecycle callbacks are forwarded to the MapView
 * when it exists, and most methods first ask PatchProxy whether a replacement handles the call,
 * returning early if it does.
 */
package com.ralsavex.hunter.bussiness.message.business.routeplan.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;
import com.tencent.tencentmap.mapsdk.map.UiSettings;
import com.ralsavex.base.bean.ServicePromptVo;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.base.page.JumpingEntrancePublicActivity;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.logic.message.business.routeplan.presenter.RoutePlanPresenter;
import com.ralsavex.module.privacy.permission.PermissionItem2;
import com.ralsavex.module.privacy.permission.RequestParams;
import com.ralsavex.module.privacy.permission.UsageScene;
import com.ralsavex.module.privacy.permission.catalog.PermissionPresets;
import com.ralsavex.module.privacy.permission.common.DefaultDescriptionGenerator;
import com.ralsavex.uilib.common.ZZFrameLayout;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.util.FrescoImageUtils;
import com.ralsavex.zzrouter.annotation.Route;
import com.ralsavex.zzrouter.annotation.RouteParam;
import com.ralsavex.zzrouter.vo.RouteBus;

import app.lib.util.AppHolder;
import framework.kit.util.log.core.LogUtils;
import app.privacy.PrivacyManager;
import app.router.RouteJumper;
import framework.core.page.router.RouterBuilder;

/**
 * Implementing RouteJumper lets the router open this page through jump. Implementing
 * View.OnClickListener lets one onClick serve the three clickable views.
 */
@NBSInstrumented
@Route(action = "jump", pageType = "routePlan", tradeLine = "core")
@RouteParam
public class RoutePlanFragment extends BaseFragment implements RouteJumper,
        View.OnClickListener, RoutePlanView {
    public static final String KEY_GOOD_DETAIL = "goodDetail";
    public static final String KEY_CHAT = "chat";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * infoId, isLocal and fromSource are not read here; they are passed unchanged to loadRoutePlan
     * once permission is granted.
     */
    @RouteParam(name = "infoId")
    public String infoId;
    @RouteParam(name = "isLocal")
    public boolean isLocal;
    @RouteParam(name = "fromSource")
    public String fromSource;

    @RouteParam(name = "goodVillage")
    public String village;
    @RouteParam(name = "goodAddress")
    public String address;
    /**
     * Both coordinates arrive as strings and are parsed to doubles by AppHolder.coordinateParser
     * only inside the permission callback, not when the fragment is created.
     */
    @RouteParam(name = "goodLongitude")
    public String goodLon;
    @RouteParam(name = "goodLatitude")
    public String goodLat;

    private MapView mapView;
    private TencentMap tencentMap;
    /**
     * 当前坐标点Marker
     */
    private Marker currentMarker;
    /**
     * 目标点Marker
     */
    private Marker targetMarker;

    /**
     * 展示位置以及附近
     */
    private ZZTextView tvVillage;
    /**
     * 展示位置具体地址，如果有就展示，没有不展示
     */
    private ZZTextView tvAddress;
    /**
     * 服务信息布局
     */
    private View layoutServiceInfo;
    /**
     * 服务信息图标
     */
    private ZZSimpleDraweeView sdvServiceIcon;
    /**
     * 服务信息标题
     */
    private TextView tvFuturePriceTitle;
    /**
     * 服务信息内容
     */
    private TextView tvFuturePricesContent;
    /**
     * 服务信息关键字
     */
    private TextView tvOnlineOrder;
    /**
     * Set only by showServiceInfo and read by onClick; while it is null or empty, tapping the
     * keyword view does nothing.
     */
    private String tcPromptUrl;

    private RoutePlanPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter is created here, before onCreateView runs, so the permission callback and
        // onDestroy can use it.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 7099, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        presenter = new RoutePlanPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Begin and end calls must pair up, so the patched return path below also calls
        // fragmentOnCreateViewEnd before returning.
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 7100, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            View patchedView = (View) result.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return patchedView;
        }
        // All view fields are set before the permission request, so the work started by the
        // callback finds the map and text views in place.
        View view = inflater.inflate(R.layout.lc, container, false);
        initTencentMap(view);
        initServiceView(view);
        initOtherView(view);
        // The callback decides the screen's fate: with permission granted the presenter starts
        // loading; with it denied there is nothing to show, so the hosting activity is finished.
        PrivacyManager.getPermission().requestPermissions(getActivity(),
                RequestParams.create()
                        .usageScene(UsageScene.UNKNOWN)
                        .addPermission(new PermissionItem2(
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                DefaultDescriptionGenerator.describe(PermissionPresets.PermissionDetails.coarseLocation.getName(),
                                        "选择地图位置")
                        )), isSuccess -> {
            if (isSuccess) {
                presenter.loadRoutePlan(infoId, village, address,
                        AppHolder.coordinateParser.parseDouble(goodLat), AppHolder.coordinateParser.parseDouble(goodLon),
                        fromSource, isLocal);
            } else {
                getActivity().finish();
            }
        });
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    private void initTencentMap(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7102, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        ZZFrameLayout frameLayout = view.findViewById(R.id.ab1);
        // Any exception while building the map is logged and swallowed. If it happens before
        // getMap returns, tencentMap stays null, which is why every map method below returns early
        // on a null tencentMap.
        try {
            mapView = new MapView(getActivity());
            frameLayout.addView(mapView);
            // Removes the MapView's child at index 2 right after creation; this relies on the
            // MapView already having at least three children at that point.
            mapView.removeViewAt(2);

            tencentMap = mapView.getMap();
            // The listener returns false for every marker, so it claims no marker click.
            tencentMap.setOnMarkerClickListener(new TencentMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    return false;
                }
            });
            UiSettings uiSettings = mapView.getUiSettings();
            // 关闭比例尺控件，开启动画
            uiSettings.setScaleControlsEnabled(false);
            uiSettings.setAnimationEnabled(true);
        } catch (Exception e) {
            LogUtils.logger.error("TencentMapRoute", e.toString());
        }
    }

    private void initServiceView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7101, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        layoutServiceInfo = view.findViewById(R.id.b69);
        // The service panel starts hidden with no click handler of its own and is shown only when
        // showServiceInfo receives a non-null value.
        layoutServiceInfo.setOnClickListener(null);
        layoutServiceInfo.setVisibility(View.GONE);
        sdvServiceIcon = view.findViewById(R.id.b68);
        tvFuturePriceTitle = view.findViewById(R.id.xj);
        tvFuturePricesContent = view.findViewById(R.id.xi);
        tvOnlineOrder = view.findViewById(R.id.ao3);
        tvOnlineOrder.setOnClickListener(this);
    }

    private void initOtherView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7103, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both views route to onClick, which tells them apart by id.
        view.findViewById(R.id.awh).setOnClickListener(this);
        view.findViewById(R.id.azx).setOnClickListener(this);
        tvVillage = view.findViewById(R.id.c0z);
        tvAddress = view.findViewById(R.id.c4);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7112, new Class[0], Void.TYPE).isSupported) {
            NBSFragmentSession.fragmentResumeEnd(this);
            return;
        }
        super.onResume();
        // mapView is null if its constructor threw in initTencentMap, so each lifecycle forward is
        // guarded.
        if (mapView != null) {
            mapView.onResume();
        }
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7111, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7113, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        if (mapView != null) {
            mapView.onStop();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7114, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
        // The presenter is released after the map; it is never null here, because onCreate always
        // builds it unless a patch handles onCreate.
        presenter.destroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 7110, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void showPointIcon(double startLatitude, double startLongitude, double endLatitude, double endLongitude) {
        if (PatchProxy.proxy(new Object[]{startLatitude, startLongitude, endLatitude, endLongitude}, this, changeQuickRedirect, false, 7106, new Class[]{double.class, double.class, double.class, double.class}, Void.TYPE).isSupported) {
            return;
        }
        if (tencentMap == null) {
            return;
        }
        // Unlike the marker methods, the parameters come latitude first, matching LatLng's
        // constructor order.
        LatLng endPoint = new LatLng(endLatitude, endLongitude);
        // 停止可能在进行的地图动画（请注意包括只进行了一半的动画），主要用于用户交互被中断的情况。 在地图动画进行过程中，很适合使用这个方法。
        // 比如正在进行animateTo的动画，然后调用该方法，就能震撼的停止动画了。
        tencentMap.stopAnimation();
        // Switches both markers to their route icons. removeRoutePlan switches them back to the
        // icons they were created with.
        if (currentMarker != null) {
            currentMarker.setIcon(BitmapDescriptorFactory
                    .fromResource(R.drawable.af_));
        }
        if (targetMarker != null) {
            targetMarker.setIcon(BitmapDescriptorFactory
                    .fromResource(R.drawable.ael));
        }

        // The viewport is fitted so that both the start and end points are visible.
        tencentMap.zoomToSpan(new LatLng(startLatitude,
                startLongitude), endPoint);
    }

    @Override
    public void removeRoutePlan() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7107, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (tencentMap == null) {
            return;
        }
        // Restores the same icons that addCurrentMarker and addTargetMarker use, then asks the
        // presenter to clear its route. The zoom returns to 16, the level set when the target
        // marker is added.
        if (currentMarker != null) {
            currentMarker.setIcon(BitmapDescriptorFactory
                    .fromResource(R.drawable.adi));
        }
        if (targetMarker != null) {
            targetMarker.setIcon(BitmapDescriptorFactory
                    .fromResource(R.drawable.adm));
        }
        if (presenter != null) {
            presenter.clearRoutePlan();
        }
        tencentMap.setZoom(16);
    }

    @Override
    public void addCurrentMarker(double longitude, double latitude) {
        if (PatchProxy.proxy(new Object[]{new Double(longitude), new Double(latitude)}, this, changeQuickRedirect, false, 7105, new Class[]{Double.TYPE, Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (tencentMap == null) {
            return;
        }
        // The parameters are (longitude, latitude), but LatLng takes latitude first, so they are
        // swapped here. For example, addCurrentMarker(121.4, 31.2) places the marker at latitude
        // 31.2, longitude 121.4.
        LatLng currentPoint = new LatLng(latitude, longitude);
        MarkerOptions currentPointOptions = new MarkerOptions()
                .position(currentPoint).icon(
                        BitmapDescriptorFactory
                                .fromResource(R.drawable.adi))
                .anchor(0.53f, 0.6f).draggable(false);
        // Each call adds a new marker and keeps only the latest one in currentMarker, which is the
        // one later icon changes affect.
        currentMarker = tencentMap.addMarker(currentPointOptions);
    }

    @Override
    public void addTargetMarker(double longitude, double latitude) {
        if (PatchProxy.proxy(new Object[]{new Double(longitude), new Double(latitude)}, this, changeQuickRedirect, false, 7104, new Class[]{Double.TYPE, Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A coordinate of exactly zero counts as missing. For example, addTargetMarker(0, 31.2)
        // adds nothing and leaves targetMarker as it was.
        if (longitude == 0 || latitude == 0) {
            return;
        }
        if (tencentMap == null) {
            return;
        }
        LatLng targetPoint = new LatLng(latitude, longitude);
        // The map is centred on the target at once and then animated there; a later showPointIcon
        // stops any animation still running.
        tencentMap.setCenter(targetPoint);
        tencentMap.animateTo(targetPoint);
        MarkerOptions targetPointOptions = new MarkerOptions()
                .position(targetPoint).icon(
                        BitmapDescriptorFactory
                                .fromResource(R.drawable.adm))
                .draggable(false);
        targetMarker = tencentMap.addMarker(targetPointOptions);
        tencentMap.setZoom(16);
    }

    @Override
    public void showServiceInfo(ServicePromptVo vo) {
        if (PatchProxy.proxy(new Object[]{vo}, this, changeQuickRedirect, false, 7108, new Class[]{ServicePromptVo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null value hides the panel and leaves tcPromptUrl unchanged from any earlier call.
        if (vo == null) {
            layoutServiceInfo.setVisibility(View.GONE);
        } else {
            layoutServiceInfo.setVisibility(View.VISIBLE);
            FrescoImageUtils.setImageUri(sdvServiceIcon, Uri.parse(vo.getTcPromptIcon()));
            tvFuturePriceTitle.setText(vo.getTcPromptTitle());
            tvFuturePricesContent.setText(vo.getTcPromptContent());
            tvOnlineOrder.setText(vo.getTcPromptKeyword());
            // Keeps the link for the keyword view's click, since the value object is not stored.
            this.tcPromptUrl = vo.getTcPromptUrl();
        }
    }

    @Override
    public FragmentActivity getNowActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7117, new Class[0], FragmentActivity.class);
        if (result.isSupported) {
            return (FragmentActivity) result.result;
        }
        return getActivity();
    }

    @Override
    public void showLocationInfo(String villageStr, String addressStr) {
        if (PatchProxy.proxy(new Object[]{villageStr, addressStr}, this, changeQuickRedirect, false, 7109, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        tvVillage.setText(villageStr);
        // An empty address hides its view entirely, while the village text is always set, even
        // when empty.
        if (AppHolder.stringUtils.isEmpty(addressStr)) {
            tvAddress.setVisibility(View.GONE);
        } else {
            tvAddress.setVisibility(View.VISIBLE);
            tvAddress.setText(addressStr);
        }
    }

    @Override
    public Intent jump(Context context, RouteBus routeBus) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, routeBus}, this, changeQuickRedirect, false, 7115, new Class[]{Context.class, RouteBus.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        // Opens this fragment inside JumpingEntrancePublicActivity. The route bundle is copied
        // into the builder's intent as extras and FLAG_ACTIVITY_NEW_TASK is added, because the
        // context may not be an activity. Then start launches it with the label string. The
        // returned Intent is a new, empty one, not the one that was started.
        JumpingEntrancePublicActivity.IntentBuilder builder = new JumpingEntrancePublicActivity.IntentBuilder().setTarget(context, getClass());
        Intent intent = builder.getIntent();
        Bundle bundle = routeBus.getBundle();
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        builder.setLabelResId(R.string.mk).start();
        return new Intent();
    }

    @Override
    public RoutePlanFragment getFragment() {
        return this;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // The patch check is negated rather than returning early, so onClickEventExit still runs
        // after every click, whether patched or not.
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7116, new Class[]{View.class}, Void.TYPE).isSupported) {
            switch (v.getId()) {
                case R.id.awh:     //开始导航
                    presenter.onStartRoute();
                    break;
                case R.id.azx:     //修改位置
                    presenter.onSelectLocation();
                    break;
                case R.id.ao3:     //联系上门
                    // Opens the service prompt link through the router, and only after
                    // showServiceInfo has stored a non-empty URL.
                    if (!AppHolder.stringUtils.isEmpty(tcPromptUrl)) {
                        RouterBuilder.build(Uri.parse(tcPromptUrl)).start(getActivity());
                    }
                    break;
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public TencentMap getTencentMap() {
        return tencentMap;
    }
}
