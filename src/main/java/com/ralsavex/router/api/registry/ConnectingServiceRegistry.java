package com.ralsavex.router.api.registry;

import com.ralsavex.router.api.bean.ControllerBean;

import java.util.HashSet;
import java.util.Set;

/**
 * Services the router is binding right now: by controller full name, and by service class for
 * services bound to send responses back.
 */
public final class ConnectingServiceRegistry {

    private static final ConnectingServiceRegistry INSTANCE = new ConnectingServiceRegistry();

    private final Set<String> fullNames = new HashSet<>();
    private final Set<String> serviceClasses = new HashSet<>();

    private ConnectingServiceRegistry() {
    }

    public static ConnectingServiceRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void addConnecting(ControllerBean bean) {
        fullNames.add(bean.getFullName());
        serviceClasses.add(bean.getServiceClass());
    }

    public synchronized void removeConnecting(ControllerBean bean) {
        fullNames.remove(bean.getFullName());
        serviceClasses.remove(bean.getServiceClass());
    }

    public synchronized boolean isConnecting(String fullName) {
        return fullNames.contains(fullName);
    }

    public synchronized void addConnectingService(String serviceClass) {
        serviceClasses.add(serviceClass);
    }

    public synchronized boolean isServiceConnecting(String serviceClass) {
        return serviceClasses.contains(serviceClass);
    }
}
