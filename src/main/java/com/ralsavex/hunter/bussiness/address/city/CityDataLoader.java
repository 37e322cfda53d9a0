/*
 * Loads the city hierarchy from a JSON stream into CityQueryService and records which data version
 * is now held locally. checkAndUpdate compares a marker stored in AppInfoStore with a constant
 * version string. When they differ, it clears CityQueryService on an RxJava io thread and re-reads
 * the bundled asset through loadCityData. loadCityData streams the JSON with Gson's JsonReader and
 * passes the province value to CityQueryService. Only when respCode is "0" does it write the
 * marker and the local and server version keys, so a failed or rejected load is retried by the
 * next check.
 */
package com.ralsavex.hunter.bussiness.address.city;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.stream.JsonReader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.dortefen.log.Logger;
import com.ralsavex.hunter.common.util.ParseUtil;
import com.ralsavex.hunter.common.util.WebCookieUtils;
import com.ralsavex.hunter.login.db.AppInfo2;
import com.ralsavex.hunter.login.session.AppInfoStore;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class CityDataLoader {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Opened from the app's assets by checkAndUpdate, which passes no explicit version, so the
     * file's own ver is used.
     */
    private final String dataFileName = "cityjsonv2.json";
    /**
     * AppInfoStore key for the marker that checkAndUpdate compares and that loadCityData writes
     * after a successful load.
     */
    public final String versionKey = "cityInfoVersion";//系统的asset中的版本号
    private Context context;

    public static String localVersionKey = "MASS_CITY_DATA_VERSION_KEY_LOCAL";//本地数据版本号的key
    /**
     * loadCityData parses this value as a long with a fallback of -1.
     */
    public static String netVersionKey = "MASS_CITY_DATA_VERSION_KEY_NET";//服务端下发的数据版本号的key



    private CityDataLoader() {
        // The context is used only to open the asset file.
        context = WebCookieUtils.getAppContext();
    }

    public static CityDataLoader getInstance() {
        // When no patch handles the call, a new loader is built on each call; no instance is
        // cached.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3552, new Class[0], CityDataLoader.class);
        if (result.isSupported) {
            return (CityDataLoader) result.result;
        }
        return new CityDataLoader();
    }

    /**
     * 解析城市数据：读取 respData 中的 ver 与 province，并根据 respCode 是否为 "0" 决定是否保存版本号
     *
     * @param inputStream 城市数据的 json 输入流
     * @param version     指定的数据版本号，为空时使用 json 中的 ver
     */
    public void loadCityData(InputStream inputStream, String version) throws IOException {
        if (PatchProxy.proxy(new Object[]{inputStream, version}, this, changeQuickRedirect, false, 3554, new Class[]{InputStream.class, String.class}, void.class).isSupported) {
            return;
        }
        // A null stream returns silently and saves no version keys.
        if (inputStream == null) return;
        long cost1 = System.currentTimeMillis();
        JsonReader reader = new JsonReader(new InputStreamReader(inputStream));
        reader.beginObject();
        // Stays -1 when respData has no ver, so any stored server version of 0 or more wins the
        // comparison below.
        long cityInfoVersion = -1;
        boolean needSave = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if ("respData".equals(name)) {
                reader.beginObject();
                while (reader.hasNext()) {
                    String tagName = reader.nextName();
                    if (tagName.equals("ver")) {
                        cityInfoVersion = reader.nextInt();
                    } else if (tagName.equals("province")) {
                        // The reader is handed over positioned at the province value, and
                        // importJson has to consume exactly that value so this loop can read the
                        // next field.
                        CityQueryService.getInstance().importJson(reader);
                    } else {
                        reader.skipValue();
                    }
                }
                reader.endObject();
            } else if ("respCode".equals(name)) {
                String respCode = reader.nextString();
                // The keys may arrive in any order, so the save decision waits until the whole
                // object has been read.
                needSave = "0".equals(respCode);
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        reader.close();
        Logger.v("prepareSplashResources LoadCityData: " + needSave + "   costTime -->  " + (System
                .currentTimeMillis() - cost1));

        if (needSave) {
            // This is the same string that checkAndUpdate compares, so later checks skip
            // reloading.
            AppInfoStore.getInstance().put(versionKey, "4.24.6");
            AppInfoStore appInfoStore = AppInfoStore.getInstance();
            String netVersion = appInfoStore.get2(netVersionKey);
            long netVersionLong = ParseUtil.toLong(netVersion, -1);//网络数据的版本号
            AppInfo2 appInfo2 = new AppInfo2();
            // A non-empty explicit version overrides the JSON ver; a non-numeric value is caught
            // and the JSON ver is kept.
            if (!TextUtils.isEmpty(version)) {
                try {
                    cityInfoVersion = Integer.valueOf(version);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Example: server "120" and ver 100 gives 120 > 100, so the local key becomes "120".
            // If there is no server value, -1 < 100, so both keys become "100".
            if(netVersionLong > cityInfoVersion){
                //如果网络数据版本号比本地数据版本号大，则只需更新本地版本号
                appInfo2.setKey(localVersionKey);
                appInfo2.setValue(netVersion);
            }else {
                //否则保存版本号和本地数据版本号都需要更新
                appInfo2.setKey(localVersionKey);
                appInfo2.setValue(Long.toString(cityInfoVersion));
                // The same object is saved under the local key first, then re-keyed and saved
                // again below, so both keys hold the same value.
                appInfoStore.save(appInfo2);
                appInfo2.setKey(netVersionKey);
            }
            appInfoStore.save(appInfo2);
        }
    }

    public void checkAndUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3553, new Class[0], void.class).isSupported) {
            return;
        }
        String appInfo = AppInfoStore.getInstance().get2(versionKey);
        if (!"4.24.6".equals(appInfo)) {

            // The empty Observable emits no items; the work sits in doOnSubscribe, which runs on
            // an io thread because of subscribeOn, so checkAndUpdate returns at once.
            rx.Observable.empty()
                    .doOnSubscribe(new rx.functions.Action0() {
                        @Override
                        public void call() {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3557, new Class[0], void.class).isSupported) {
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return;
                            }
                            try {
                                // Clearing first keeps the reload from mixing with entries already
                                // held.
                                CityQueryService.getInstance().clearAll();
                                InputStream inputStream = context.getAssets().open(dataFileName);
                                loadCityData(inputStream, null);
                            } catch (IOException e) {
                                // When the load fails, the marker is never written, so the next
                                // call tries the reload again.
                                e.printStackTrace();
                            }
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    })
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .subscribe(new rx.functions.Action1<Object>() {
                        @Override
                        public void call(Object errMsg) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    }, new rx.functions.Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 3555, new Class[]{Throwable.class}, void.class).isSupported) {
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return;
                            }
                            // This handler receives throwables other than IOException raised
                            // during the subscribe-time work.
                            throwable.printStackTrace();
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });
        } else {
            Logger.d("prepareSplashResources LoadCityData ---> 版本号未变，无需更新");
        }
    }
}
