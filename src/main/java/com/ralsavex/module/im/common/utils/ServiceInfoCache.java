/*
 * Looks up ServiceInfo by serviceId, serving recent hits from a small LRU cache and otherwise
 * querying the MassDaoSession database. The shared instance is held weakly, so after it is
 * collected getInstance builds a new one with an empty cache.
 */
package com.ralsavex.module.im.common.utils;

import androidx.collection.LruCache;

import com.dortefen.ralsavex.dao.ServiceInfo;
import com.dortefen.ralsavex.greendao.MassDaoSession;
import com.dortefen.ralsavex.greendao.ServiceInfoDao;
import com.ralsavex.storagelibrary.dao.DaoSessionUtil;

import java.lang.ref.WeakReference;

/**
 * <p>Description: 按serviceId缓存ServiceInfo,未命中时查询数据库</p>
 */
public class ServiceInfoCache {
  private static WeakReference<ServiceInfoCache> instanceRef = new WeakReference<>(new ServiceInfoCache());
  private MassDaoSession massDaoSession;
  private LruCache<String, ServiceInfo> serviceInfoCache;

  public ServiceInfoCache() {
    massDaoSession = DaoSessionUtil.getMassDaoSession();
    // Holds at most 12 entries; the least recently used is evicted first.
    serviceInfoCache = new LruCache<>(12);
  }

  public static ServiceInfoCache getInstance() {
    ServiceInfoCache instance = instanceRef.get();
    if (instance == null) {
      instance = new ServiceInfoCache();
      instanceRef = new WeakReference<>(instance);
    }
    return instance;
  }

  public ServiceInfo getServiceInfo(String serviceId) {
    if (serviceId == null || serviceId.isEmpty()) {
      return null;
    }
    ServiceInfo serviceInfo = serviceInfoCache.get(serviceId);
    if (serviceInfo != null) {
      return serviceInfo;
    }
    ServiceInfoDao serviceInfoDao = massDaoSession.getServiceInfoDao();
    serviceInfo = serviceInfoDao.queryBuilder()
      .where(ServiceInfoDao.Properties.ServiceId.eq(serviceId)).unique();

    // Misses are not cached, so an unknown serviceId queries the database on every call.
    if (serviceInfo != null) {
      serviceInfoCache.put(serviceId, serviceInfo);
    }
    return serviceInfo;
  }
}
