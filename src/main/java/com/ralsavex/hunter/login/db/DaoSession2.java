package com.ralsavex.hunter.login.db;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Session of the login database: its DAOs share one identity scope.
 */
public class DaoSession2 extends AbstractDaoSession {

    private final DaoConfig appInfoDaoConfig;
    private final DaoConfig wxInfoDaoConfig;
    private final AppInfoDao appInfoDao;
    private final WXInfoDao wxInfoDao;

    public DaoSession2(Database db, IdentityScopeType type,
                       Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        appInfoDaoConfig = daoConfigMap.get(AppInfoDao.class).clone();
        appInfoDaoConfig.initIdentityScope(type);
        wxInfoDaoConfig = daoConfigMap.get(WXInfoDao.class).clone();
        wxInfoDaoConfig.initIdentityScope(type);
        appInfoDao = new AppInfoDao(appInfoDaoConfig, this);
        wxInfoDao = new WXInfoDao(wxInfoDaoConfig, this);
        registerDao(AppInfo2.class, appInfoDao);
        registerDao(WXInfo.class, wxInfoDao);
    }

    public void clear() {
        appInfoDaoConfig.clearIdentityScope();
        wxInfoDaoConfig.clearIdentityScope();
    }

    public AppInfoDao getAppInfoDao() {
        return appInfoDao;
    }

    public WXInfoDao getWXInfoDao() {
        return wxInfoDao;
    }
}
