package com.ralsavex.hunter.logic.message.business.routeplan.presenter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.ralsavex.baselib.module.base.LocationVo;
import com.ralsavex.hunter.bussiness.message.business.routeplan.dialog.RoutePlanModule;
import com.ralsavex.hunter.bussiness.message.business.routeplan.fragment.RoutePlanView;
import com.ralsavex.hunter.common.util.WebCookieUtils;
import com.ralsavex.hunter.support.location.LocationProvider;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;

import java.util.ArrayList;
import java.util.List;

import app.im.request.InfoSimpleDetailRequest;

/**
 * Drives the route-plan map page: shows the goods location, finds the user's position, loads the
 * service prompt of the goods and hands the route to an installed map app.
 */
public class RoutePlanPresenter {

    /** Map app types; each is the event code the RoutePlanDialog sends when its row is tapped. */
    public static final int APP_TENCENT_MAP = 1;
    public static final int APP_BAIDU_MAP = 2;
    public static final int APP_GAODE_MAP = 3;

    private static final String DIALOG_TYPE = "RoutePlanDialog";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RoutePlanView view;

    private String infoId;
    private String village;
    private String address;
    private String fromSource;
    private boolean isLocal;
    private double targetLatitude;
    private double targetLongitude;

    /** The user's position; 0 until a location arrives. */
    private double currentLatitude;
    private double currentLongitude;
    private boolean currentMarkerAdded;
    private boolean routeShown;

    public RoutePlanPresenter(RoutePlanView view) {
        this.view = view;
    }

    /**
     * Shows the goods location and its marker, then looks up the user's position and the
     * service prompt of the goods.
     */
    public void loadRoutePlan(String infoId, String village, String address, double goodLatitude,
                              double goodLongitude, String fromSource, boolean isLocal) {
        if (view == null) {
            return;
        }
        this.infoId = infoId;
        this.village = village;
        this.address = address;
        this.fromSource = fromSource;
        this.isLocal = isLocal;
        this.targetLatitude = goodLatitude;
        this.targetLongitude = goodLongitude;
        view.showLocationInfo(village, address);
        view.addTargetMarker(goodLongitude, goodLatitude);
        locateCurrent();
        loadServiceInfo();
    }

    /** 修改位置: looks up the user's position again and redraws the route from it. */
    public void onSelectLocation() {
        locateCurrent();
    }

    /** 开始导航: offers the installed map apps; the one picked gets the route. */
    public void onStartRoute() {
        if (view == null || view.getNowActivity() == null) {
            return;
        }
        FragmentActivity activity = view.getNowActivity();
        List<RoutePlanModule.AppInfo> apps = new ArrayList<>();
        addIfInstalled(activity, apps, APP_TENCENT_MAP, "腾讯地图", "com.tencent.map");
        addIfInstalled(activity, apps, APP_BAIDU_MAP, "百度地图", "com.baidu.BaiduMap");
        addIfInstalled(activity, apps, APP_GAODE_MAP, "高德地图", "com.autonavi.minimap");
        if (apps.isEmpty()) {
            WebCookieUtils.showToastMessage("请先安装地图应用");
            return;
        }
        RoutePlanModule.ExtraVo extra = new RoutePlanModule.ExtraVo();
        extra.setAppInfos(apps);
        extra.setsName("我的位置");
        extra.setsLat(String.valueOf(currentLatitude));
        extra.setsLon(String.valueOf(currentLongitude));
        extra.setdName(village == null || village.isEmpty() ? address : village);
        extra.setdLat(String.valueOf(targetLatitude));
        extra.setdLon(String.valueOf(targetLongitude));

        DialogBuilder.create().setTag(DIALOG_TYPE)
                .setConfig(new DialogParams<RoutePlanModule.ExtraVo>().setData(extra))
                .setSettings(new DialogLayoutConfig().setGravity(1).setCloseOnBack(true).setCancelable(true))
                .setCallbacks(new DialogCallbacks<RoutePlanModule.ExtraVo>() {
                    @Override
                    public void onEvent(DialogEvent event) {
                        super.onEvent(event);
                        if (event != null && event.getData() instanceof RoutePlanModule.ExtraVo) {
                            openMapApp(event.getCode(), (RoutePlanModule.ExtraVo) event.getData());
                        }
                    }
                }).show(activity.getSupportFragmentManager());
    }

    /** The view has put the markers back; the route is no longer shown. */
    public void clearRoutePlan() {
        routeShown = false;
    }

    public void destroy() {
        view = null;
        mainHandler.removeCallbacksAndMessages(null);
    }

    private void locateCurrent() {
        LocationProvider.getInstance().requestLocation(new LocationProvider.LocationErrorCallback() {
            @Override
            public void onLocation(final LocationVo location) {
                mainHandler.post(() -> onCurrentLocation(location));
            }

            @Override
            public void onError() {
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    private void onCurrentLocation(LocationVo location) {
        // A (0, 0) fix means no location (permission refused or no fix).
        if (view == null || location == null || location.getLatitude() == 0 || location.getLongitude() == 0) {
            return;
        }
        currentLatitude = location.getLatitude();
        currentLongitude = location.getLongitude();
        if (!currentMarkerAdded) {
            view.addCurrentMarker(currentLongitude, currentLatitude);
            currentMarkerAdded = true;
        }
        if (targetLatitude != 0 && targetLongitude != 0) {
            view.showPointIcon(currentLatitude, currentLongitude, targetLatitude, targetLongitude);
            routeShown = true;
        }
    }

    private void loadServiceInfo() {
        if (view == null || infoId == null || infoId.isEmpty()) {
            return;
        }
        FormRequestEntity.get().addReqParamInfo(InfoSimpleDetailRequest.class)
                .setInfoId(infoId)
                .requestInfoSimpleDetail(view.getFragment().getCancellable(), goods -> {
                    if (view != null) {
                        view.showServiceInfo(goods == null ? null : goods.getServicePrompt());
                    }
                });
    }

    private static void addIfInstalled(Context context, List<RoutePlanModule.AppInfo> apps, int type,
                                       String name, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        RoutePlanModule.AppInfo app = new RoutePlanModule.AppInfo();
        app.setAppType(type);
        app.setAppName(name);
        apps.add(app);
    }

    /** Opens the picked map app's route page from the start to the goods location. */
    private void openMapApp(int appType, RoutePlanModule.ExtraVo extra) {
        if (view == null || view.getNowActivity() == null) {
            return;
        }
        String sName = Uri.encode(extra.getsName());
        String dName = Uri.encode(extra.getdName() == null ? "" : extra.getdName());
        String uri;
        String packageName;
        switch (appType) {
            case APP_TENCENT_MAP:
                packageName = "com.tencent.map";
                uri = "qqmap://map/routeplan?type=drive&from=" + sName + "&fromcoord=" + extra.getsLat() + "," + extra.getsLon()
                        + "&to=" + dName + "&tocoord=" + extra.getdLat() + "," + extra.getdLon();
                break;
            case APP_BAIDU_MAP:
                packageName = "com.baidu.BaiduMap";
                uri = "baidumap://map/direction?origin=latlng:" + extra.getsLat() + "," + extra.getsLon() + "|name:" + sName
                        + "&destination=latlng:" + extra.getdLat() + "," + extra.getdLon() + "|name:" + dName
                        + "&coord_type=gcj02&mode=driving";
                break;
            case APP_GAODE_MAP:
                packageName = "com.autonavi.minimap";
                uri = "amapuri://route/plan/?slat=" + extra.getsLat() + "&slon=" + extra.getsLon() + "&sname=" + sName
                        + "&dlat=" + extra.getdLat() + "&dlon=" + extra.getdLon() + "&dname=" + dName + "&dev=0&t=0";
                break;
            default:
                return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(packageName);
        try {
            view.getNowActivity().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            WebCookieUtils.showToastMessage("无法打开地图应用");
        }
    }
}
