/*
 * Keeps one shared, process-wide last known position (lastLocation with its fix time lastFixTime)
 * and refreshes it on request. A request first checks location permission, then walks three
 * sources in order: the in-memory fix, the fix saved in preferences, and a one-shot Tencent
 * network fix. It stops at the first source that leaves a fix that has non-zero coordinates and is
 * under 30 minutes old. Results reach callers through LocationCallback/LocationErrorCallback, an
 * EventBus record, or ApiRouter results for the "location" controller. A network fix is also
 * written back to preferences, so later reads of the saved fix can serve it.
 */
package com.ralsavex.hunter.support.location;

import android.Manifest;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.dortefen.log.Logger;
import com.dortefen.lego.clientlog.LegoManager;
import com.ralsavex.base.permission.PermissionChecker2;
import com.ralsavex.base.permission.PermissionValue;
import com.ralsavex.baselib.module.base.LocationVo;
import com.ralsavex.hunter.support.eventbus.EventBusHelper;
import com.ralsavex.hunter.support.location2.LocationRecord;
import com.ralsavex.module.coreutils.interf.NumberParser;
import com.ralsavex.module.coreutils.interf.PreferenceEditor;
import com.ralsavex.module.privacy.permission.catalog.PermissionPresets;
import com.ralsavex.router.api.anotation.ApiController;
import com.ralsavex.router.api.anotation.ApiMethod;

import app.api.router.ApiRouter;
import app.api.router.model.ApiRequest;
import app.lib.util.AppHolder;
import app.privacy.PrivacyManager;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Singleton whose public methods all read or write the same static cache, so a fix found by one
 * caller is seen by every other caller and by the router actions.
 */
@ApiController(controller = "location", module = "main")
public class LocationProvider {
    private static final String TAG = "a";
    /**
     * Time in epoch milliseconds of the fix in lastLocation; stays 0 until a saved or network fix
     * is loaded, so a cache seeded only by the constructor is still treated as stale.
     */
    public static long lastFixTime;
    /**
     * Null until a fix is loaded; the permission-denied paths overwrite it with a 0/0 location.
     */
    @Nullable
    public static LocationVo lastLocation;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object.
     */
    private static volatile LocationProvider instance;
    private static boolean debugEnabled;
    /**
     * Looper that the network listener posts to for the current subscription; the listener quits
     * it and clears it once a result arrives.
     */
    private Looper looper;

    /**
     * Seeds the cache only when both saved coordinates exist, leaving lastFixTime at 0.
     */
    private LocationProvider() {
        PreferenceEditor configStorage = AppHolder.preferences;
        String sLat = configStorage.getString("ZHUANGZHUANG_LATITUDE_DATA_DOUBLE", null);
        String sLong = configStorage.getString("ZHUANGZHUANG_LONGITUDE_DATA_DOUBLE", null);
        if (sLat != null && sLong != null) {
            lastLocation = new LocationVo();
            NumberParser parser = AppHolder.parser;
            lastLocation.setLatitude(parser.parseDouble(sLat));
            lastLocation.setLongitude(parser.parseDouble(sLong));
            if (debugEnabled) {
                String message = "load from sp latitude = " + sLat + " , longitude = " + sLong;
            }
        }
        // Registration lets the router dispatch the "getLocation" and "load" actions to this
        // instance.
        ApiRouter.getInstance().register(this);
    }


    /**
     * 获取实例
     */
    public static LocationProvider getInstance() {
        // Unsynchronized first check keeps later calls lock-free; the second check inside the lock
        // stops two threads from each building an instance.
        if (instance == null) {
            synchronized (LocationProvider.class) {
                if (instance == null) {
                    instance = new LocationProvider();
                }
            }
        }
        return instance;

    }

    /**
     * @deprecated 请使用requestLocation（LocationErrorCallback callback）
     */
    @Deprecated
    private void fetchLocation(LocationCallback callback) {
        // Without coarse location permission, the callback gets a 0/0 location at once and no
        // source is queried; callback is not null-checked on this path.
        if (!PermissionChecker2.getInstance().isPermissionGranted(AppHolder.app.getContext(), new PermissionValue(Manifest.permission.ACCESS_COARSE_LOCATION, false))) {
            LocationVo location = new LocationVo();

            location.setLongitude(0);
            location.setLatitude(0);

            callback.onLocation(location);
            callback.onCompleted();

            // A cached 0/0 never passes the freshness test, because that test rejects zero
            // coordinates, so the next permitted request goes past memory.
            lastLocation = location;
            return;
        }
        // concat subscribes to each source only after the previous one completes, so the saved and
        // network sources run only when they are reached.
        final Observable<LocationVo> obs = Observable.concat(
                getMemoryLocation(),
                getLocalLocation(),
                getNetworkLocation()
        );
        // Tests the shared lastLocation and lastFixTime, not its argument; every source sets or
        // emits that field before this runs. Example: with lastFixTime 1,000,000, the age at time
        // 1,900,000 is 900,000 ms, which is fresh; at 2,800,000 the age is 1,800,000 ms, which is
        // stale.
        final Func1<LocationVo, Boolean> fresh = new Func1<LocationVo, Boolean>() {
            @Override
            public Boolean call(LocationVo location) {
                return !(lastLocation == null || lastLocation.getLatitude() == 0 || lastLocation.getLongitude() == 0 ||
                        (System.currentTimeMillis() - lastFixTime) >= 1800000);
            }
        };
        // takeFirst unsubscribes once a fresh item passes, so a fresh cache never triggers a
        // network request. If no item passes, it completes with no onNext. After 60 s, timeout
        // raises an error instead.
        obs.takeFirst(fresh)
                .timeout(60, TimeUnit.SECONDS)
                .subscribe(new Observer<LocationVo>() {
                    // Runs at most once per request because takeFirst passes a single item; it
                    // also pushes the new coordinates to LegoManager.
                    void handleLocation(LocationVo location) {
                        lastLocation = location;
                        Logger.infoFormat("%s:%s", TAG, location.toString());
                        LegoManager.getInstance().updateLocation(getCachedLatitude(), getCachedLongitude());
                        if (callback != null) {
                            callback.onLocation(location);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        Logger.info("load location completed");
                        if (callback != null) {
                            callback.onCompleted();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors, including the 60 s timeout, end in onCompleted with no
                        // onLocation, so a caller cannot tell a failure from "no fresh fix".
                        Logger.error("load location error", e);
                        if (callback != null) {
                            callback.onCompleted();
                        }
                    }

                    @Override
                    public void onNext(LocationVo location) {
                        handleLocation(location);
                    }
                });
    }

    /**
     * Only affects whether debug messages are built in the constructor and getMemoryLocation.
     */
    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    /**
     * 缓存中的纬度
     * @return 无缓存时返回 0
     */
    public double getCachedLatitude() {
        // Returns 0 rather than failing when nothing is cached, matching the 0 used for denied
        // permission.
        return lastLocation == null ? 0 : lastLocation.getLatitude();
    }

    /**
     * 缓存中的经度
     * @return 无缓存时返回 0
     */
    public double getCachedLongitude() {
        // Same fallback as getCachedLatitude.
        return lastLocation == null ? 0 : lastLocation.getLongitude();
    }

    /**
     * 同步返回缓存地理位置的api
     */
    @ApiMethod(action = "getLocation", workThread = false)
    public void getLatitude(ApiRequest request) {
        // Answers from the cache alone without starting a lookup; the result may be null.
        if (request != null) {
            request.sendResult(lastLocation);
        }
    }

    /**
     * Same pipeline as fetchLocation, but it checks fine location permission for the
     * city-selection usage scene through the privacy manager.
     */
    public void requestLocation(final LocationErrorCallback callback) {
        if (!PrivacyManager.getPermission().isPermissionGranted(AppHolder.app.getContext(), PermissionPresets.UsageScenes.citySelection.getId(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            LocationVo location = new LocationVo();
            location.setLongitude(0);
            location.setLatitude(0);

            callback.onLocation(location);
            callback.onCompleted();

            lastLocation = location;
            return;
        }
        // Same memory, saved, network order as in fetchLocation.
        final Observable<LocationVo> obs = Observable.concat(
                getMemoryLocation(),
                getLocalLocation(),
                getNetworkLocation()
        );
        final Func1<LocationVo, Boolean> fresh = new Func1<LocationVo, Boolean>() {
            @Override
            public Boolean call(LocationVo location) {
                return !(lastLocation == null || lastLocation.getLatitude() == 0 || lastLocation.getLongitude() == 0 ||
                        (System.currentTimeMillis() - lastFixTime) >= 1800000);
            }
        };
        // Here onLocation is followed by onCompleted on success, and onError alone on failure or
        // timeout.
        obs.takeFirst(fresh)
                .timeout(60, TimeUnit.SECONDS)
                .subscribe(new Observer<LocationVo>() {
                    void handleLocation(LocationVo location) {
                        lastLocation = location;
                        Logger.infoFormat("%s:%s", TAG, location.toString());
                        // Runs after lastLocation is set, so the cached getters return this fix.
                        LegoManager.getInstance().updateLocation(getCachedLatitude(), getCachedLongitude());
                        if (callback != null) {
                            callback.onLocation(location);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        Logger.info("load location completed");
                        if (callback != null) {
                            callback.onCompleted();
                        }
                    }

                    // Unlike fetchLocation, failures go to onError instead of onCompleted, so the
                    // caller receives exactly one of the two.
                    @Override
                    public void onError(Throwable e) {
                        Logger.error("load location error", e);
                        if (callback != null) {
                            callback.onError();
                        }
                    }

                    @Override
                    public void onNext(LocationVo location) {
                        handleLocation(location);
                    }
                });
    }


    /**
     * Reads the last saved fix. Unless a newer fix is already held, it also resets lastFixTime to
     * the saved time (0 if never saved), so staleness is measured from when the fix was stored.
     */
    public Observable<LocationVo> getLocalLocation() {
        return Observable.create(new Observable.OnSubscribe<LocationVo>() {
            @Override
            public void call(Subscriber<? super LocationVo> subscriber) {
                PreferenceEditor configStorage = AppHolder.preferences;
                String sLat = configStorage.getString("ZHUANGZHUANG_LATITUDE_DATA_DOUBLE", null);
                String sLong = configStorage.getString("ZHUANGZHUANG_LONGITUDE_DATA_DOUBLE", null);
                long time = configStorage.getLong("ZHUANGZHUANG_LONGITUDE_TIME", 0);
                Logger.debugFormat("%s:localLocation -> latitude = %s , longitude = %s , time = %d", TAG, sLat, sLong, time);
                LocationVo location = new LocationVo();

                NumberParser parser = AppHolder.parser;
                location.setLatitude(parser.parseDouble(sLat));
                location.setLongitude(parser.parseDouble(sLong));
                // Adopts the saved fix only if it is not older than the one held. Example: saved
                // time 5,000 with lastFixTime 0 replaces it; saved 8,000 with lastFixTime 9,000
                // from a network fix keeps the memory fix. Equal times also replace it.
                if (time >= lastFixTime) {
                    lastFixTime = time;
                    lastLocation = location;
                }

                // Emits lastLocation, which may be the memory fix rather than the one just parsed.
                subscriber.onNext(lastLocation);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io());
    }

    /**
     * 刷新定位，完成后通过事件发送结果
     */
    @Deprecated
    public void refreshLocation(){
        // -1 marks a refresh with no caller-supplied timestamp.
        refreshLocation(-1);
    }

    /**
     * 刷新定位，完成后通过事件发送带时间戳的结果
     */
    @Deprecated
    public void refreshLocation(long timestamp) {

        // The record's location stays unset if fetchLocation completes without emitting, such as
        // on timeout or when no source is fresh.
        final LocationRecord record =new LocationRecord();
        record.setTimestamp(timestamp);
        fetchLocation(new LocationCallback() {
            @Override
            public void onLocation(LocationVo location) {
                record.setLocation(location);
            }

            @Override
            public void onCompleted() {
                // Posted on every ending of fetchLocation, because that method maps errors to
                // onCompleted too.
                EventBusHelper.post(record);
            }
        });
    }

    @ApiMethod(action = "load", workThread = true)
    public void loadLocation(final ApiRequest request) {
        // Sends null to the router when no location was emitted, and the 0/0 location when
        // permission is missing.
        fetchLocation(new LocationCallback() {
            LocationVo location = null;

            @Override
            public void onLocation(LocationVo location) {
                this.location = location;
            }

            @Override
            public void onCompleted() {
                request.sendResult(location);
            }
        });
    }

    /**
     * Emits the current cache, possibly null; the freshness test then decides whether the chain
     * stops here.
     */
    public Observable<LocationVo> getMemoryLocation() {
        return Observable.create(new Observable.OnSubscribe<LocationVo>() {
            @Override
            public void call(Subscriber<? super LocationVo> subscriber) {
                if (debugEnabled && lastLocation != null) {
                    String message = "memoryLocation -> latitude = " + lastLocation.getLatitude() + " , longitude = "
                            + lastLocation.getLongitude() + " , time = " + lastFixTime;
                }
                if (lastLocation != null) {
                    lastLocation.getLongitude();
                }
                if (lastLocation != null) {
                    lastLocation.getLatitude();
                }
                // Always emits exactly one item and completes, so concat moves on to the saved
                // source when this one is not fresh.
                subscriber.onNext(lastLocation);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.computation());
    }


    /**
     * Makes one Tencent location request, converts it to LocationVo, updates the cache and fix
     * time on the computation scheduler, then persists it on the I/O scheduler.
     */
    public Observable<LocationVo> getNetworkLocation() {
        return Observable.create(new Observable.OnSubscribe<TencentLocation>() {
            @Override
            public void call(final Subscriber<? super TencentLocation> subscriber) {
                // The subscription runs on the main thread (see subscribeOn below), so this is
                // normally the main looper and no loop is started.
                looper = Looper.myLooper();
                boolean needLooper = false;
                if (looper == null) {
                    // A thread without a looper needs one prepared so the listener has somewhere
                    // to deliver; Looper.loop below then blocks until quit.
                    Looper.prepare();
                    looper = Looper.myLooper();
                    needLooper = true;
                }
                TencentLocationRequest request = TencentLocationRequest.create();
                final TencentLocationManager manager = TencentLocationManager.getInstance(AppHolder.app.getContext());
                manager.requestLocationUpdates(request, new TencentLocationListener() {
                    @Override
                    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
                        // Removing the listener on its first callback makes this a one-shot
                        // request.
                        manager.removeUpdates(this);
                        double longitude = tencentLocation != null ? tencentLocation.getLongitude() : 0.0;
                        double latitude = tencentLocation != null ? tencentLocation.getLatitude() : 0.0;
                        // Only a successful fix is emitted; any other code just completes, so
                        // takeFirst ends with nothing.
                        if (i == TencentLocation.ERROR_OK) {
                            subscriber.onNext(tencentLocation);
                        }
                        subscriber.onCompleted();
                        // Ends the loop started below on a non-main thread, letting Looper.loop
                        // return; the main looper is never quit.
                        if (looper != null && looper != Looper.getMainLooper()) {
                            // 停止 looper 循环（主线程的 looper 不会被停止）
                            looper.quit();
                            looper = null;
                        }
                    }

                    @Override
                    public void onStatusUpdate(String s, int i, String s1) {
                        Logger.debugFormat("%s:name = [%s], status = [%d], desc = [%s]", TAG, s, i, s1);
                    }
                }, looper == null ? Looper.getMainLooper() : looper);
                if (needLooper) {
                    // 当前线程原本没有 Looper 时启动消息循环等待定位结果返回，
                    // 回调中会调用 quit 方法停止消息循环
                    Looper.loop();
                }
            }
        })
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(Schedulers.computation())
                .flatMap(new Func1<TencentLocation, Observable<LocationVo>>() {
                    public Observable<LocationVo> toLocationObservable(TencentLocation tencentLocation) {
                        LocationVo location = new LocationVo();
                        location.setLatitude(tencentLocation.getLatitude());
                        location.setLongitude(tencentLocation.getLongitude());
                        // Setting the fix time to now makes the freshness test pass unless either
                        // coordinate is 0.
                        lastFixTime = System.currentTimeMillis();
                        Logger.debugFormat("%s:refreshLocation -> latitude = %f , longitude = %f , time = %d", TAG, tencentLocation.getLatitude(), tencentLocation.getLongitude(), lastFixTime);

                        lastLocation = location;
                        return Observable.just(location);
                    }

                    @Override
                    public Observable<LocationVo> call(TencentLocation tencentLocation) {
                        return toLocationObservable(tencentLocation);
                    }
                })
                .observeOn(Schedulers.io())
                .doOnNext(new Action1<LocationVo>() {
                    // Stores the time of saving, a little later than lastFixTime, so a later
                    // saved-fix read with an unchanged cache still satisfies time >= lastFixTime.
                    void save(LocationVo loc) {
                        PreferenceEditor configStorage = AppHolder.preferences;
                        configStorage.putString("ZHUANGZHUANG_LATITUDE_DATA_DOUBLE", String.valueOf(loc.getLatitude()));
                        configStorage.putString("ZHUANGZHUANG_LONGITUDE_DATA_DOUBLE", String.valueOf(loc.getLongitude()));
                        configStorage.putLong("ZHUANGZHUANG_LONGITUDE_TIME", System.currentTimeMillis());
                    }

                    @Override
                    public void call(LocationVo location) {
                        save(location);
                    }
                });
    }

    /**
     * In fetchLocation, onLocation is called at most once, and onCompleted follows it or stands
     * alone on failure.
     */
    public interface LocationCallback {
        void onLocation(LocationVo location);

        void onCompleted();
    }

    /**
     * Extends LocationCallback with onError, which requestLocation calls on failure in place of
     * onCompleted.
     */
    public interface LocationErrorCallback extends LocationCallback {
        @Override
        void onLocation(LocationVo location);
        void onError();
        @Override
        void onCompleted();
    }
}
