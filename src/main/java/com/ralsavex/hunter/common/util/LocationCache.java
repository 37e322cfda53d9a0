/*
 * Resolves a longitude/latitude pair into an address through the address API and publishes the
 * outcome on the event bus as a LocationAddressHolder. The last requested coordinates and the last
 * resolved address are kept in static fields. A repeat call with exactly the same coordinates
 * therefore posts the remembered address without a network call, as long as that address has not
 * been garbage-collected. Failures and errors post a holder with no address set, while a
 * successful reply whose result is null posts nothing.
 */
package com.ralsavex.hunter.common.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.hunter.bussiness.address.model.LocationAddressHolder;
import com.ralsavex.hunter.bussiness.address.vo.AddressApiService;
import com.ralsavex.hunter.bussiness.address.vo.LocationAddressVo;
import com.ralsavex.hunter.support.eventbus.EventBusHelper;
import com.ralsavex.module.network.retrofitzz.ZZCallback;
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig;

import java.lang.ref.WeakReference;

public class LocationCache {

    private static double lastLongitude; //经度
    private static double lastLatitude;  //纬度
    /**
     * Held weakly, so the remembered address can disappear at any garbage collection; the next
     * identical request then goes back to the network.
     */
    private static WeakReference<LocationAddressVo> lastLocation;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void requestAddress(double longitude, double latitude) {
        if (PatchProxy.proxy(new Object[]{new Double(longitude), new Double(latitude)}, null, changeQuickRedirect, true, 10491, new Class[]{Double.TYPE, Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final LocationAddressHolder holder = new LocationAddressHolder();
        // Coordinates must match exactly as doubles, so a difference in the last digit misses the
        // cache. The coordinate fields start at 0.0, but because lastLocation starts null, a first
        // call at (0, 0) still goes to the network.
        if (latitude == lastLatitude && longitude == lastLongitude && lastLocation != null) {
            LocationAddressVo vo = lastLocation.get();
            if (vo != null) {
                holder.setLocationAddress(vo);
                EventBusHelper.post(holder);
                return;
            }
        }
        // The new coordinates are stored and the old address cleared before the request. A repeat
        // call made while this one is in flight therefore finds lastLocation null and sends
        // another request.
        lastLatitude = latitude;
        lastLongitude = longitude;
        lastLocation = null;

        ZZGlobalConfig.getClientConfig().create(AddressApiService.class)
                .postGetCityDispLocal(latitude + "", longitude + "")
                .enqueue(new ZZCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onLocationLoaded(@Nullable LocationAddressVo locationAddressVo) {
                        if (PatchProxy.proxy(new Object[]{locationAddressVo}, this, changeQuickRedirect, false, 10492, new Class[]{LocationAddressVo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Only a non-null address is remembered and posted; a null result leaves
                        // the cache empty and posts no event.
                        if (locationAddressVo != null) {
                            holder.setLocationAddress(locationAddressVo);
                            lastLocation = new WeakReference<>(locationAddressVo);
                            EventBusHelper.post(holder);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, @Nullable String message) {
                        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), message}, this, changeQuickRedirect, false, 10493, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A failed request still posts the holder, with no address set, so
                        // listeners hear back on failure too.
                        EventBusHelper.post(holder);
                    }

                    @Override
                    public void onError(@NonNull Throwable t) {
                        if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 10494, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        EventBusHelper.post(holder);
                    }

                    @Override
                    public void onSuccess(@Nullable Object o) {
                        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 10495, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The untyped result is cast to LocationAddressVo before being handled.
                        onLocationLoaded((LocationAddressVo) o);
                    }
                });
    }

}
