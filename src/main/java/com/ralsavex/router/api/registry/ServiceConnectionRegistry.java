package com.ralsavex.router.api.registry;

import com.ralsavex.router.api.IApiService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Connected services: by controller full name, then by service class.
 */
public final class ServiceConnectionRegistry {

    private static final ServiceConnectionRegistry INSTANCE = new ServiceConnectionRegistry();

    private final Map<String, Map<String, IApiService>> services = new HashMap<>();

    private ServiceConnectionRegistry() {
    }

    public static ServiceConnectionRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void addService(String fullName, String serviceClass, IApiService service) {
        Map<String, IApiService> byClass = services.get(fullName);
        if (byClass == null) {
            byClass = new LinkedHashMap<>();
            services.put(fullName, byClass);
        }
        byClass.put(serviceClass, service);
    }

    public synchronized void removeService(String fullName, String serviceClass) {
        Map<String, IApiService> byClass = services.get(fullName);
        if (byClass != null) {
            byClass.remove(serviceClass);
            if (byClass.isEmpty()) {
                services.remove(fullName);
            }
        }
    }

    public synchronized IApiService getService(String fullName, String serviceClass) {
        Map<String, IApiService> byClass = services.get(fullName);
        return byClass == null ? null : byClass.get(serviceClass);
    }

    /** A copy of the services under a full name; null when there is none. */
    public synchronized Collection<IApiService> getServices(String fullName) {
        Map<String, IApiService> byClass = services.get(fullName);
        return byClass == null ? null : new ArrayList<>(byClass.values());
    }

    /** The service of this class under any full name. */
    public synchronized IApiService getServiceByClass(String serviceClass) {
        for (Map<String, IApiService> byClass : services.values()) {
            IApiService service = byClass.get(serviceClass);
            if (service != null) {
                return service;
            }
        }
        return null;
    }
}
