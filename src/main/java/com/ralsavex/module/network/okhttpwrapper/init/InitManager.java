/*
 * Builds the two lists of IInitNetwork objects that network setup works from. innerInitList makes
 * a fresh list on every call. otherInitList returns one list that the constructor fills once and
 * that is handed out by reference. Each list gains an extra SSL initializer only when
 * BuildConfig.DEBUG is true.
 */
package com.ralsavex.module.network.okhttpwrapper.init;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.ralsavex.hunter.network.OkHttpInitializer;
import com.ralsavex.hunter.network.TrustAllSslInitializer;

import com.ralsavex.hunter.common.config.BuildConfig;
import app.network.events.EventListenerInstaller;
import network.interceptor.RetryInitializer;
import network.timeout.TimeoutInitializer;
import app.referer.network.NetworkInitializer;

import java.util.ArrayList;
import java.util.List;

@Keep
public class InitManager {
    /**
     * Filled once from the constructor; otherInitList returns this same mutable list, so anything
     * a caller adds stays in it for the life of this instance.
     */
    private final List<IInitNetwork> otherInitList = new ArrayList<>();

    public InitManager() {
        initOtherInitList();
    }

    @Deprecated
    private static IInitNetwork initByReflection(String className) {
        try {
            Object obj = Class.forName(className).newInstance();
            if (obj instanceof IInitNetwork) {
                return (IInitNetwork) obj;
            }
        } catch (Exception e) {
            e.printStackTrace();
            String errMsg = "initByReflection Exception\n" + e;
        }
        return null;
    }

    /**
     * 框架内部初始化列表
     */
    @NonNull
    public List<IInitNetwork> innerInitList() {
        // A new list on each call, so a caller may change it without affecting later calls.
        final List<IInitNetwork> list = new ArrayList<>();
        list.add(new EventListenerInstaller());

        list.add(new RetryInitializer());
        list.add(new TimeoutInitializer());

        if (BuildConfig.DEBUG) {
            // Fully qualified because the simple name TrustAllSslInitializer already refers to the
            // imported class used in initOtherInitList.
            list.add(new network.ssl.TrustAllSslInitializer());
        }

        return list;
    }

    /**
     * 框架外部的初始化列表
     */
    @NonNull
    public List<IInitNetwork> otherInitList() {
        return otherInitList;
    }

    private void initOtherInitList() {
        if (BuildConfig.DEBUG) {
            otherInitList.add(new TrustAllSslInitializer());
        }

        otherInitList.add(new OkHttpInitializer());

        otherInitList.add(new NetworkInitializer());
    }

}
