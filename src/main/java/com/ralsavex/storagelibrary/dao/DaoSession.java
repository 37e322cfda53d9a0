/*
 * Builds one greenDAO session over a single SQLiteDatabase and gives it fifteen DAOs, one per
 * entity table. The constructor works in three passes. First it clones each DAO's config from the
 * supplied map and gives the clone an identity scope of the requested type. Then it builds each
 * DAO on its clone, with this session as owner. Last, it registers each DAO under its entity
 * class. clear() empties the identity scope of every one of those configs, and the getters return
 * the DAO instances built once in the constructor.
 */
package com.ralsavex.storagelibrary.dao;

import com.dortefen.ralsavex.dao.LabInfo;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

@Keep
public class DaoSession extends AbstractDaoSession {
    /**
     * Hook read by PatchProxy.proxy in clear(); when the result it yields reports isSupported,
     * clear() returns at once and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Per-session config clones; each holds the identity scope its DAO caches entities in, and
     * clear() reaches those caches only through these fields.
     */
    private final DaoConfig appInfoDaoConfig;
    private final DaoConfig appUpdateInfoDaoConfig;
    private final DaoConfig publishInfoDaoConfig;
    private final DaoConfig wXInfoDaoConfig;
    private final DaoConfig userInfoDaoConfig;
    private final DaoConfig marqueeInfoDaoConfig;
    private final DaoConfig faceGroupInfoDaoConfig;
    private final DaoConfig faceItemInfoDaoConfig;
    private final DaoConfig infoDetailDaoConfig;
    private final DaoConfig labInfoDaoConfig;
    private final DaoConfig coterieInfoDaoConfig;
    private final DaoConfig coterieUserInfoDaoConfig;
    private final DaoConfig myFootPrintsInfoDaoConfig;
    private final DaoConfig reqEventInfoDaoConfig;
    private final DaoConfig littleNoteHistoryDaoConfig;

    /**
     * One DAO per entity, assigned once in the constructor and returned unchanged by the getters,
     * so repeated calls on one session share the same DAO and cache.
     */
    private final AppInfoDao appInfoDao;
    private final AppUpdateInfoDao appUpdateInfoDao;
    private final PublishInfoDao publishInfoDao;
    private final WXInfoDao wXInfoDao;
    private final UserInfoDao userInfoDao;
    private final MarqueeInfoDao marqueeInfoDao;
    private final FaceGroupInfoDao faceGroupInfoDao;
    private final FaceItemInfoDao faceItemInfoDao;
    private final InfoDetailDao infoDetailDao;
    private final LabInfoDao labInfoDao;
    private final CoterieInfoDao coterieInfoDao;
    private final CoterieUserInfoDao coterieUserInfoDao;
    private final MyFootPrintsInfoDao myFootPrintsInfoDao;
    private final ReqEventInfoDao reqEventInfoDao;
    private final LittleNoteHistoryDao littleNoteHistoryDao;

    /**
     * Precondition: daoConfigMap must hold an entry for each of the fifteen DAO classes below; a
     * missing key makes get return null and the following clone() call throws, so no session is
     * built. The passes depend on each other: configs come first because each DAO constructor
     * takes its config, then the DAOs, then registration.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // initIdentityScope runs on this session's own clone, not on the map's entry, so sessions
        // built from the same map keep separate entity caches; type selects the kind of scope.
        appInfoDaoConfig = daoConfigMap.get(AppInfoDao.class).clone();
        appInfoDaoConfig.initIdentityScope(type);

        appUpdateInfoDaoConfig = daoConfigMap.get(AppUpdateInfoDao.class).clone();
        appUpdateInfoDaoConfig.initIdentityScope(type);

        publishInfoDaoConfig = daoConfigMap.get(PublishInfoDao.class).clone();
        publishInfoDaoConfig.initIdentityScope(type);

        wXInfoDaoConfig = daoConfigMap.get(WXInfoDao.class).clone();
        wXInfoDaoConfig.initIdentityScope(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        marqueeInfoDaoConfig = daoConfigMap.get(MarqueeInfoDao.class).clone();
        marqueeInfoDaoConfig.initIdentityScope(type);

        faceGroupInfoDaoConfig = daoConfigMap.get(FaceGroupInfoDao.class).clone();
        faceGroupInfoDaoConfig.initIdentityScope(type);

        faceItemInfoDaoConfig = daoConfigMap.get(FaceItemInfoDao.class).clone();
        faceItemInfoDaoConfig.initIdentityScope(type);

        infoDetailDaoConfig = daoConfigMap.get(InfoDetailDao.class).clone();
        infoDetailDaoConfig.initIdentityScope(type);

        labInfoDaoConfig = daoConfigMap.get(LabInfoDao.class).clone();
        labInfoDaoConfig.initIdentityScope(type);

        coterieInfoDaoConfig = daoConfigMap.get(CoterieInfoDao.class).clone();
        coterieInfoDaoConfig.initIdentityScope(type);

        coterieUserInfoDaoConfig = daoConfigMap.get(CoterieUserInfoDao.class).clone();
        coterieUserInfoDaoConfig.initIdentityScope(type);

        myFootPrintsInfoDaoConfig = daoConfigMap.get(MyFootPrintsInfoDao.class).clone();
        myFootPrintsInfoDaoConfig.initIdentityScope(type);

        reqEventInfoDaoConfig = daoConfigMap.get(ReqEventInfoDao.class).clone();
        reqEventInfoDaoConfig.initIdentityScope(type);

        littleNoteHistoryDaoConfig = daoConfigMap.get(LittleNoteHistoryDao.class).clone();
        littleNoteHistoryDaoConfig.initIdentityScope(type);

        // Passing this ties each DAO back to the session that registers it below.
        appInfoDao = new AppInfoDao(appInfoDaoConfig, this);
        appUpdateInfoDao = new AppUpdateInfoDao(appUpdateInfoDaoConfig, this);
        publishInfoDao = new PublishInfoDao(publishInfoDaoConfig, this);
        wXInfoDao = new WXInfoDao(wXInfoDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);
        marqueeInfoDao = new MarqueeInfoDao(marqueeInfoDaoConfig, this);
        faceGroupInfoDao = new FaceGroupInfoDao(faceGroupInfoDaoConfig, this);
        faceItemInfoDao = new FaceItemInfoDao(faceItemInfoDaoConfig, this);
        infoDetailDao = new InfoDetailDao(infoDetailDaoConfig, this);
        labInfoDao = new LabInfoDao(labInfoDaoConfig, this);
        coterieInfoDao = new CoterieInfoDao(coterieInfoDaoConfig, this);
        coterieUserInfoDao = new CoterieUserInfoDao(coterieUserInfoDaoConfig, this);
        myFootPrintsInfoDao = new MyFootPrintsInfoDao(myFootPrintsInfoDaoConfig, this);
        reqEventInfoDao = new ReqEventInfoDao(reqEventInfoDaoConfig, this);
        littleNoteHistoryDao = new LittleNoteHistoryDao(littleNoteHistoryDaoConfig, this);

        // registerDao maps an entity class to its DAO inside AbstractDaoSession, so the session's
        // generic entity methods find the DAO from the object's class; the LabInfo registered here
        // is the class imported from com.dortefen.ralsavex.dao.
        registerDao(AppInfo.class, appInfoDao);
        registerDao(AppUpdateInfo.class, appUpdateInfoDao);
        registerDao(PublishInfo.class, publishInfoDao);
        registerDao(WXInfo.class, wXInfoDao);
        registerDao(UserInfo.class, userInfoDao);
        registerDao(MarqueeInfo.class, marqueeInfoDao);
        registerDao(FaceGroupInfo.class, faceGroupInfoDao);
        registerDao(FaceItemInfo.class, faceItemInfoDao);
        registerDao(InfoDetail.class, infoDetailDao);
        registerDao(LabInfo.class, labInfoDao);
        registerDao(CoterieInfo.class, coterieInfoDao);
        registerDao(CoterieUserInfo.class, coterieUserInfoDao);
        registerDao(MyFootPrintsInfo.class, myFootPrintsInfoDao);
        registerDao(ReqEventInfo.class, reqEventInfoDao);
        registerDao(LittleNoteHistory.class, littleNoteHistoryDao);
    }
    
    /**
     * Drops every cached entity from all fifteen identity scopes, so later loads through any DAO
     * of this session build instances from the database again instead of returning earlier ones;
     * stored rows are not touched.
     */
    public void clear() {
        // If the PatchProxy result reports isSupported, that handler has taken the call and none
        // of the scopes below are cleared.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36470, new Class[0], void.class).isSupported) {
            return;
        }
        appInfoDaoConfig.getIdentityScope().clear();
        appUpdateInfoDaoConfig.getIdentityScope().clear();
        publishInfoDaoConfig.getIdentityScope().clear();
        wXInfoDaoConfig.getIdentityScope().clear();
        userInfoDaoConfig.getIdentityScope().clear();
        faceGroupInfoDaoConfig.getIdentityScope().clear();
        faceItemInfoDaoConfig.getIdentityScope().clear();
        marqueeInfoDaoConfig.getIdentityScope().clear();
        infoDetailDaoConfig.getIdentityScope().clear();
        labInfoDaoConfig.getIdentityScope().clear();
        coterieInfoDaoConfig.getIdentityScope().clear();
        coterieUserInfoDaoConfig.getIdentityScope().clear();
        myFootPrintsInfoDaoConfig.getIdentityScope().clear();
        reqEventInfoDaoConfig.getIdentityScope().clear();
        littleNoteHistoryDaoConfig.getIdentityScope().clear();
    }

    public AppInfoDao getAppInfoDao() {
        return appInfoDao;
    }

    /**
     * The only config getter; it returns the same clone whose identity scope clear() empties, so a
     * caller can reach the AppInfo cache directly.
     */
    public DaoConfig getAppInfoDaoConfig() {
        return appInfoDaoConfig;
    }

    public AppUpdateInfoDao getAppUpdateInfoDao() {
        return appUpdateInfoDao;
    }

    public CoterieInfoDao getCoterieInfoDao() {
        return coterieInfoDao;
    }

    public CoterieUserInfoDao getCoterieUserInfoDao() {
        return coterieUserInfoDao;
    }

    public FaceGroupInfoDao getFaceGroupInfoDao() {
        return faceGroupInfoDao;
    }

    public FaceItemInfoDao getFaceItemInfoDao() {
        return faceItemInfoDao;
    }

    public InfoDetailDao getInfoDetailDao() {
        return infoDetailDao;
    }

    public LabInfoDao getLabInfoDao() {
        return labInfoDao;
    }

    public LittleNoteHistoryDao getLittleNoteHistoryDao() {
        return littleNoteHistoryDao;
    }

    public MarqueeInfoDao getMarqueeInfoDao() {
        return marqueeInfoDao;
    }

    public MyFootPrintsInfoDao getMyFootPrintsInfoDao() {
        return myFootPrintsInfoDao;
    }

    public PublishInfoDao getPublishInfoDao() {
        return publishInfoDao;
    }

    public ReqEventInfoDao getReqEventInfoDao() {
        return reqEventInfoDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

    /**
     * Like every other DAO getter here, this returns the instance built in the constructor;
     * nothing is created lazily or replaced later.
     */
    public WXInfoDao getWXInfoDao() {
        return wXInfoDao;
    }

}
