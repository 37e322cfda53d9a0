/*
 * Resolves coordinates to city info and delivers it as a CityInfoHolder event. A repeat of the
 * last coordinates reuses the weakly held last result without a request. Otherwise the coordinates
 * are recorded and a network request posts the holder, filled on success and empty on failure or
 * error.
 */
package com.ralsavex.hunter.common.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsavex.hunter.bussiness.address.model.CityInfoHolder;
import com.ralsavex.hunter.bussiness.address.vo.AddressApiService;
import com.ralsavex.hunter.bussiness.address.vo.CityInfoVo;
import com.ralsavex.hunter.support.eventbus.EventBusHelper;
import com.ralsavex.module.network.retrofitzz.ZZCallback;
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig;

import java.lang.ref.WeakReference;

public class CityInfoLoader {
    private static double lastLatitude;
    private static double lastLongitude;
    /**
     * Weakly held, so once it is collected a repeat of the same coordinates triggers a new
     * request.
     */
    private static WeakReference<CityInfoVo> cachedCityInfo;

    public static void loadCityInfo(double longitude, double latitude) {
        CityInfoHolder holder = new CityInfoHolder();
        // 如果是定位,可以使用上一次的
        if (longitude == lastLongitude && latitude == lastLatitude) {
            if (cachedCityInfo != null) {
                CityInfoVo cachedCity = cachedCityInfo.get();
                if (cachedCity != null) {
                    holder.setCityInfo(cachedCity);
                    EventBusHelper.post(holder);
                    return;
                }
            }
        }
        lastLongitude = longitude;
        lastLatitude = latitude;
        // Cleared before the request, so a repeat call while this one is pending also goes to the
        // network.
        cachedCityInfo = null;
        // Callers pass longitude first; the request takes latitude first.
        ZZGlobalConfig.getClientConfig().create(AddressApiService.class)
                .postGetCityInfo(String.valueOf(latitude), String.valueOf(longitude))
                .enqueue(new ZZCallback<CityInfoVo>() {
                    @Override
                    public void onSuccess(@Nullable CityInfoVo data) {
                        // A successful response with null data posts nothing, so subscribers get
                        // no event for that call.
                        if (data != null) {
                            holder.setCityInfo(data);
                            cachedCityInfo = new WeakReference<>(data);
                            EventBusHelper.post(holder);
                        }
                    }

                    @Override
                    public void onFail(int code, @Nullable String message) {
                        EventBusHelper.post(holder);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        EventBusHelper.post(holder);
                    }
                });
    }
}
