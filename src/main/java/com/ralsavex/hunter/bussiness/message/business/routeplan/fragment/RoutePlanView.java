package com.ralsavex.hunter.bussiness.message.business.routeplan.fragment;

import androidx.fragment.app.FragmentActivity;

import com.ralsavex.base.bean.ServicePromptVo;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

/**
 * The route-plan map page as RoutePlanPresenter drives it.
 */
public interface RoutePlanView {

    /** Switches both markers to their route icons and zooms to show start and end. */
    void showPointIcon(double startLatitude, double startLongitude, double endLatitude, double endLongitude);

    /** Puts the markers back to their plain icons and the zoom back to the target level. */
    void removeRoutePlan();

    void addCurrentMarker(double longitude, double latitude);

    void addTargetMarker(double longitude, double latitude);

    /** A null prompt hides the service panel. */
    void showServiceInfo(ServicePromptVo vo);

    FragmentActivity getNowActivity();

    void showLocationInfo(String villageStr, String addressStr);

    RoutePlanFragment getFragment();

    /** Null when the map could not be created. */
    TencentMap getTencentMap();
}
