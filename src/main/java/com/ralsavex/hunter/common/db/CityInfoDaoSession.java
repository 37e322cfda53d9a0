/*
 * Holds one CityInfoDao for a unit of work. The constructor clones the master's config for
 * CityInfoDao and gives the clone an identity scope of the requested type. It then builds the DAO
 * on that clone and registers it under CityInfo, so the session's generic entity methods can find
 * it.
 */
package com.ralsavex.hunter.common.db;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.hunter.bussiness.address.db.CityInfo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class CityInfoDaoSession extends AbstractDaoSession {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DaoConfig cityInfoDaoConfig;

    private final CityInfoDao cityInfoDao;

    public CityInfoDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from other sessions sharing the map;
        // the lookup relies on the master having registered CityInfoDao.
        cityInfoDaoConfig = daoConfigMap.get(CityInfoDao.class).clone();
        cityInfoDaoConfig.initIdentityScope(type);

        cityInfoDao = new CityInfoDao(cityInfoDaoConfig, this);

        registerDao(CityInfo.class, cityInfoDao);
    }
    
    public CityInfoDao getCityInfoDao() {
        return cityInfoDao;
    }

}
