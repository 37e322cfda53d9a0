/*
 * Fills in and displays the location part of a short-video publish draft. bind shows a saved
 * village, or a saved city and area, or else starts observing the device location; that callback
 * stores the coordinates and asks the server for the business area and village near them.
 * openLocationPicker asks for coarse location permission once, then routes to a location selector
 * when it is granted or to a city list when it is not. onActivityResult copies the picked village
 * or city back into the shared ShortVideoInfoWithPublish. Every path ends in showLocationText,
 * which shows real location text in gray or a permission-dependent prompt in the dialog button
 * color.
 */
package com.ralsavex.shortvideo.publish.presenter;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.ralsavex.hunter.bussiness.address.db.CityInfo;
import com.ralsavex.im.sdk.utils.StringUtils2;
import com.ralsavex.base.bean.VillageVo;
import com.ralsavex.baselib.module.base.LocationVo;
import com.ralsavex.module.privacy.permission.PermissionItem2;
import com.ralsavex.module.privacy.permission.RequestParams;
import com.ralsavex.module.privacy.permission.catalog.PermissionPresets;
import com.ralsavex.module.privacy.permission.common.DefaultDescriptionGenerator;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.hunter.R;
import com.ralsavex.shortvideo.request2.BusinessInfoRequest;
import com.ralsavex.shortvideo.publish.fragment.PublishShortVideoFragment;
import com.ralsavex.shortvideo.utils.UserStateObserver;
import com.ralsavex.shortvideo.vo.BusinessAndVillageVo;
import com.ralsavex.shortvideo.vo.BusinessVo;
import com.ralsavex.shortvideo.vo.ShortVideoInfoWithPublish;

import app.common.util.ServiceLocator;
import app.privacy.PrivacyManager;
import app.router.core.RouteHelper;

import java.util.List;

/**
 * @Description: 短视频业务，发布短视频位置选择Presenter
 */
public class LocationPickerPresenter implements PublishPresenter, UserStateObserver.LocationListener {

    /**
     * Both colors are resolved once, in the static block at class load: gray marks real location
     * text, and the dialog button color marks the fallback prompts.
     */
    private static final int textGrayColor;
    private static final int dialogButtonColor;

    static {
        textGrayColor = ServiceLocator.resources().getColor(R.color.text_hard_gray_color);
        dialogButtonColor = ServiceLocator.resources().getColor(R.color.real_person_verify_dialog_btn_color);
    }

    /**
     * Both are set by bind and shared with the request callbacks. onLocationLoaded,
     * showLocationText and openLocationPicker use them with no null check, so bind must run before
     * any of them.
     */
    private PublishView view;
    private ShortVideoInfoWithPublish publishInfo;
    /**
     * Written only in bind's branch that has neither a village nor both a city and an area;
     * otherwise it keeps its default of false. showLocationText reads it to choose between the
     * default-location prompt and the permission-not-open prompt whenever the text is blank.
     */
    private boolean locationPermissionGranted;

    /**
     * A coordinate of exactly 0 on either axis counts as no fix: both are reset to 0 in the draft
     * and the prompt is shown instead of starting a lookup. With a fix, the coordinates are stored
     * before the lookup so that openLocationPicker later passes them on.
     */
    @Override
    public void onLocationLoaded(LocationVo location) {
        if (location != null && location.getLatitude() != 0 && location.getLongitude() != 0) {
            publishInfo.setLongitude(location.getLongitude());
            publishInfo.setLatitude(location.getLatitude());
            requestBusinessByLocation(location.getLatitude(), location.getLongitude());
        } else {
            publishInfo.setLongitude(0);
            publishInfo.setLatitude(0);
            showLocationText(null);
        }
    }

    /**
     * Picks the text by priority: the village name, else city and area when both are set, else
     * nothing. Example: with an empty village, city C and area A give "C A". If either is missing,
     * it falls through to location observation, shows the prompt now, and applyVillageBusiness
     * replaces it once a location and lookup arrive.
     */
    @Override
    public void bind(PublishView viewIn, ShortVideoInfoWithPublish publishParamsInfo) {
        this.view = viewIn;
        this.publishInfo = publishParamsInfo;
        String villageName = publishParamsInfo.getVillageName();
        String areaName = publishParamsInfo.getAreaName();
        String cityName = publishParamsInfo.getCityName();
        String locationText;
        if (TextUtils.isEmpty(villageName)) {
            if (!TextUtils.isEmpty(areaName) && !TextUtils.isEmpty(cityName)) {
                locationText = cityName + " " + areaName;
            } else {
                // Both branches register this presenter for location updates; the permission check
                // only sets the flag that later picks the prompt wording.
                if (PrivacyManager.getPermission().isPermissionGranted(viewIn.getBaseActivity(), PermissionPresets.UsageScenes.shortVideo.getId(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    locationPermissionGranted = true;
                    UserStateObserver.observeLocation(this);
                } else {
                    locationPermissionGranted = false;
                    UserStateObserver.observeLocation(this);
                }
                locationText = null;
            }
        } else {
            locationText = villageName;
        }
        showLocationText(locationText);
    }

    private void showLocationText(String text) {
        // Blank means empty or only whitespace, so the two-space text that handleCitySelectResult
        // builds when it has no names still falls back to a prompt.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            if (locationPermissionGranted) {
                view.setLocationText(ServiceLocator.resources().getString(R.string.default_location_text), dialogButtonColor);
            } else {
                view.setLocationText(ServiceLocator.resources().getString(R.string.default_not_open_location_permission), dialogButtonColor);
            }
        } else {
            view.setLocationText(text, textGrayColor);
        }
    }

    public void openLocationPicker(PublishShortVideoFragment fragment) {
        FragmentActivity activity = fragment.getActivity();
        // Returns without doing anything when the fragment has no activity, because the permission
        // request needs one.
        if (activity == null) {
            return;
        }
        // The coordinates are read before any asynchronous step, so the permission callback jumps
        // with the values present at the time of the call.
        double longitude = publishInfo.getLongitude();
        double latitude = publishInfo.getLatitude();
        // The preference defaults to true, and this branch sets it to false and commits it before
        // requesting, so the permission request runs only while the stored flag is still true.
        // Later calls only check whether the permission is granted and route from that.
        if (ServiceLocator.prefs().getBoolean("checker_location_permission", true)) {
            ServiceLocator.prefs().putBoolean("checker_location_permission", false);
            ServiceLocator.prefs().commit();
            PermissionItem2 locationPermission = new PermissionItem2(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    DefaultDescriptionGenerator.describe(
                            PermissionPresets.PermissionDetails.legacyFineLocation.getDescription(),
                            "发布"
                    )
            );
            PrivacyManager.getPermission().requestPermissions(activity,
                    RequestParams.create()
                            .usageScene(PermissionPresets.UsageScenes.shortVideo)
                            .addPermission(locationPermission),
                    result -> {
                        requestLocationOrJump(fragment, longitude, latitude, result);
                    });
        } else {
            if (PrivacyManager.getPermission().isPermissionGranted(view.getBaseActivity(),
                    PermissionPresets.UsageScenes.shortVideo.getId(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
                jumpToLocationSelect(fragment, longitude, latitude);
            } else {
                jumpToCityList(fragment);
            }
        }
    }

    /**
     * Routes on the permission result: true opens the location selector and false opens the city
     * list.
     */
    private void requestLocationOrJump(PublishShortVideoFragment fragment, double longitude, double latitude, Boolean aBoolean) {
        if (aBoolean) {
            jumpToLocationSelect(fragment, longitude, latitude);
        } else {
            jumpToCityList(fragment);
        }
    }

    /**
     * Opens the location selector with request code 2001, which onActivityResult matches. It
     * passes the draft's current coordinates, which are 0 and 0 when there is no fix or a city
     * pick has cleared them, along with the city-page flag and tip string.
     */
    private void jumpToLocationSelect(PublishShortVideoFragment fragment, double longitude, double latitude) {
        LocationVo locationVo = new LocationVo();
        locationVo.setLatitude(latitude);
        locationVo.setLongitude(longitude);
        RouteHelper.newJumpBus()
                .setModule("core")
                .setPage("locationSelect")
                .setAction("jump")
                .setRequestCode(2001)
                .putString("fromSource", "shortVideo")
                .putSerializable("selectLocation", locationVo)
                .putBoolean("isJumpCityPage", true)
                .putString("jumpCityTip", ServiceLocator.resources().getString(R.string.select_location_tip))
                .navigate(fragment);
    }

    /**
     * Opens the city list with request code 2000 and a maximum depth of 1; handleCitySelectResult
     * reads the returned list.
     */
    private void jumpToCityList(PublishShortVideoFragment fragment) {
        RouteHelper.newJumpBus()
                .setModule("core")
                .setPage("cityListSelect")
                .setAction("jump")
                .putInt("location_max_depth", 1)
                .setRequestCode(2000)
                .navigate(fragment);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on the request code alone; the result code is not checked here. Nothing is
        // applied when the data or the draft is null.
        if (data != null && publishInfo != null) {
            if (requestCode == 2000) {
                // 选择的城市信息
                handleCitySelectResult(data);
            } else if (requestCode == 2001) {
                // 小区内的返回
                if (data.hasExtra("locationInfo")) {
                    VillageVo villageVo = (VillageVo) data.getParcelableExtra("locationInfo");
                    // The village's latitude and longitude arrive as strings and are parsed into
                    // the draft before the village name is shown.
                    publishInfo.setLatitude(ServiceLocator.parser().parseDouble(villageVo.getLat()));
                    publishInfo.setLongitude(ServiceLocator.parser().parseDouble(villageVo.getLng()));
                    // The four slots that a city pick fills with city and district are passed as
                    // null here, and the village's business id and name go in the last two.
                    publishInfo.setLocation(null, null, null, null, villageVo.getBusinessId(), villageVo.getBusinessName());
                    publishInfo.setVillageInfo(villageVo.getVillageId(), villageVo.getVillageName());
                    showLocationText(villageVo.getVillageName());
                } else {
                    // A 2001 result with no village but with a RETURN_VALUES list is handled
                    // exactly like a city-list result.
                    if (data.hasExtra("RETURN_VALUES")) {
                        handleCitySelectResult(data);
                    }
                }
            }
        }
    }

    /**
     * Reads the list in order: index 0 is the city, and index 1, when present, is the district;
     * entries past the second are ignored. One entry named X shows as X followed by two spaces.
     * With no entries all four values stay empty, and the two-space text falls back to the prompt.
     */
    private void handleCitySelectResult(Intent data) {
        if (data == null || !data.hasExtra("RETURN_VALUES")) {
            return;
        }
        List<CityInfo> cityInfos = data.getParcelableArrayListExtra("RETURN_VALUES");
        String cityId = "", cityName = "", distinctId = "", distinctName = "";
        int dataSize = ServiceLocator.lists().getSize(cityInfos);
        if (dataSize == 1) {
            // 获取选中的 市
            cityId = String.valueOf(cityInfos.get(0).getCode());
            cityName = cityInfos.get(0).getName();
        } else if (dataSize >= 2) {
            // 获取选中的 市和区
            cityId = String.valueOf(cityInfos.get(0).getCode());
            cityName = cityInfos.get(0).getName();

            distinctId = String.valueOf(cityInfos.get(1).getCode());
            distinctName = cityInfos.get(1).getName();
        }

        // A manual city pick discards the coordinates, the business fields and the village, so no
        // earlier automatic location stays attached to the draft.
        publishInfo.setLatitude(0);
        publishInfo.setLongitude(0);
        publishInfo.setLocation(cityId, cityName, distinctId, distinctName, "", "");
        publishInfo.setVillageInfo(null, null);
        showLocationText(cityName + "  " + distinctName);
    }

    private void requestBusinessByLocation(double latitude, double longitude) {
        // The request is tied to the view's cancellable. The error and fail callbacks both call
        // applyVillageBusiness with null, which shows the prompt.
        FormRequestEntity.get().addReqParamInfo(BusinessInfoRequest.class)
                .location(latitude, longitude)
                .send(view.getCancellable(),
                        new IReqWithEntityCaller<BusinessAndVillageVo>() {
                            @Override
                            public void onSuccess(BusinessAndVillageVo businessAndVillageVo, IRequestEntity requestEntity) {
                                onBusinessVillageLoaded(businessAndVillageVo, requestEntity);
                            }

                            @Override
                            public void onError(ReqError reqError, IRequestEntity requestEntity) {
                                applyVillageBusiness(null);
                            }

                            @Override
                            public void onFail(ResponseErrorEntity errorEntity, IRequestEntity requestEntity) {
                                applyVillageBusiness(null);
                            }
                        });
    }

    private void onBusinessVillageLoaded(BusinessAndVillageVo businessAndVillageVo,
                                         IRequestEntity requestEntity) {
        applyVillageBusiness(businessAndVillageVo);
    }

    /**
     * Saves the village only when both its id and name are non-empty, and saves city, area and
     * business only when all six values are non-empty, so this method never writes a partial set
     * into the draft. The shown text can still come from partial data.
     */
    private void applyVillageBusiness(BusinessAndVillageVo businessAndVillageVo) {
        if (businessAndVillageVo == null) {
            showLocationText(null);
            return;
        }
        BusinessVo businessVo = businessAndVillageVo.getBusinessVo();
        VillageVo villageVo = businessAndVillageVo.getVillageVo();

        String villageName = "";
        String centerText = "";

        if (villageVo != null) {
            String villageId = villageVo.getVillageId();
            villageName = villageVo.getVillageName();
            if (!TextUtils.isEmpty(villageId) && !StringUtils2.isEmpty(villageName)) {
                publishInfo.setVillage(villageId);
                publishInfo.setVillageName(villageName);
            }
        }

        if (businessVo != null) {
            String cityId = businessVo.getCityId();
            String cityName = businessVo.getCity();

            String areaId = businessVo.getAreaId();
            String areaName = businessVo.getArea();

            String businessId = businessVo.getBusinessId();
            String businessName = businessVo.getBusinessName();

            boolean hasLocationValue = !StringUtils2.isEmpty(cityId) &&
                    !StringUtils2.isEmpty(cityName) && !StringUtils2.isEmpty(areaId) &&
                    !StringUtils2.isEmpty(areaName) && !StringUtils2.isEmpty(businessId) &&
                    !StringUtils2.isEmpty(businessName);
            if (hasLocationValue) {
                publishInfo.setCity(cityId);
                publishInfo.setCityName(cityName);

                publishInfo.setArea(areaId);
                publishInfo.setAreaName(areaName);

                publishInfo.setBusiness(businessId);
                publishInfo.setBusinessName(businessName);
            }

            // Example: city A with a null area gives A plus two spaces, which trims to A. If both
            // are empty, centerText stays empty and the prompt is shown.
            if (!StringUtils2.isEmpty(cityName) || !StringUtils2.isEmpty(areaName)) {
                centerText = ((cityName == null ? "" : cityName) + "  " + (areaName == null ? "" : areaName)).trim();
            }
        }

        // A non-empty village name wins over the city and area text, even when its id was empty
        // and it was not saved.
        showLocationText(TextUtils.isEmpty(villageName) ? centerText : villageName);

    }
}
