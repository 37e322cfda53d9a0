/*
 * Read and clear access to the region table that CityJsonLoader fills, through greenDAO query
 * builders on the session's CityInfo DAO. getInstance hands out a shared instance held only weakly
 * and builds a new one from DatabaseHolder once the old one has been collected. The list queries
 * filter by type and/or parent code, sort by CityOrder, and return null when the query throws.
 * hasChildren and clearAll let exceptions propagate, and count2 reports -1 on failure.
 */
package com.ralsavex.hunter.bussiness.address.city;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.log.Logger;
import com.ralsavex.hunter.bussiness.address.db.CityInfo;
import com.ralsavex.hunter.common.db.CityInfoDao;
import com.ralsavex.hunter.common.db.CityInfoDaoSession;
import com.ralsavex.hunter.common.util.DatabaseHolder;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 城市查询提供者
 */
public class CityQueryService extends CityJsonLoader<CityInfo> {

    /**
     * Patch hook for this class; getInstance passes null as the target since it is static.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Held weakly, so the shared instance lives only while callers hold it. After collection,
     * getInstance builds a new one, while the data itself stays in the database.
     */
    private static WeakReference<CityQueryService> instance = new WeakReference<>(null);

    public CityQueryService(CityInfoDaoSession daoSession) {
        super(daoSession);
    }


    /**
     * synchronized keeps two threads from creating separate instances when the reference is empty.
     */
    public static synchronized CityQueryService getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 3542,
                new Class[]{}, CityQueryService.class);
        if (proxy.isSupported) {
            return (CityQueryService) proxy.result;
        }

        // Read into a local first, so a collection between the check and the return cannot yield
        // null.
        CityQueryService instance = CityQueryService.instance.get();
        if (instance == null) {
            instance = new CityQueryService(DatabaseHolder.getDatabase());
            CityQueryService.instance = new WeakReference<>(instance);
        }
        return instance;
    }

    /**
     * A fresh builder for each query, since conditions added by where build up on a builder.
     */
    private QueryBuilder<CityInfo> newQueryBuilder() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3543,
                new Class[]{}, QueryBuilder.class);
        if (proxy.isSupported) {
            return (QueryBuilder<CityInfo>) proxy.result;
        }

        AbstractDao<CityInfo, Long> cityInfoDao = dao.getCityInfoDao();
        return cityInfoDao.queryBuilder();
    }

    /**
     * 获取省级
     *   ___查询失败时返回 null
     *
     * @return 省级集合
     */
    @Nullable
    public List<CityInfo> getProvinces() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3544,
                new Class[]{}, List.class);
        if (proxy.isSupported) {
            return (List<CityInfo>) proxy.result;
        }

        List<CityInfo> list = null;
        Logger.d("Dao_Area_City_query：" + 1);
        try {
            QueryBuilder<CityInfo> builder = newQueryBuilder();
            // Per the loader, type 1 holds both municipalities and the cities of ordinary
            // provinces, so this list mixes the two.
            list = builder
                    .where(CityInfoDao.Properties.Type.eq(1))
                    .orderAsc(CityInfoDao.Properties.CityOrder)
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 获取市级
     *   ___适用于非直辖市下城市查询，<em>已过时</em>
     *
     * @return 市级集合
     */
    @Deprecated
    @Nullable
    public List<CityInfo> getCities(long parent) {
        List<CityInfo> list = null;
        Logger.d("Dao_Area_District_query：" + parent);
        try {
            QueryBuilder<CityInfo> builder = newQueryBuilder();
            // Type 2 rows with this parent, which are the districts of a city or of a
            // municipality.
            list = builder
                    .where(builder.and(CityInfoDao.Properties.Type.eq(2),
                            CityInfoDao.Properties.ParentCode.eq(parent)))
                    .orderAsc(CityInfoDao.Properties.CityOrder)
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 获取区级
     *   ___适用于普通市级下区县查询，<em>已过时</em>
     *
     * @param parent 市级代码
     * @return 区级集合
     */
    @Deprecated
    @Nullable
    public List<CityInfo> getDistricts(long parent) {
        List<CityInfo> list = null;
        Logger.d("Dao_Area_Business_query：" + parent);
        try {
            QueryBuilder<CityInfo> builder = newQueryBuilder();
            // Type 3 rows under the given district code.
            list = builder
                    .where(builder.and(CityInfoDao.Properties.Type.eq(3),
                            CityInfoDao.Properties.ParentCode.eq(parent)))
                    .orderAsc(CityInfoDao.Properties.CityOrder)
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Runs the top-level query once off the main thread, so the database is open and its first
     * pages cached before the user opens a province.
     */
    public void preload() {
        // The result is discarded, and a failing query is swallowed inside getTopLevel.
        getTopLevel();
    }

    /**
     * 获取顶级行政区级别
     * @return 顶级行政区级别
     */
    @Nullable
    public List<CityInfo> getTopLevel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                3545, new Class[]{}, List.class);
        if (proxy.isSupported) {
            return (List<CityInfo>) proxy.result;
        }

        List<CityInfo> list = null;
        try {
            QueryBuilder<CityInfo> builder = newQueryBuilder();
            // Ordinary provinces are type 0, and municipalities were re-typed to 1 with the flag
            // set, so both match here. Other type-1 rows (cities) are excluded by the flag.
            list = builder
                    .whereOr(CityInfoDao.Properties.Type.eq(0),
                            builder.and(CityInfoDao.Properties.Type.eq(1),
                                    CityInfoDao.Properties.Municipality.eq(1)))
                    .orderAsc(CityInfoDao.Properties.CityOrder)
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 获取子级区域数据
     *
     * @param parentCode 父级行政区Code
     * @return 子级区域数据列表
     */
    @Nullable
    public List<CityInfo> getChildren(long parentCode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(parentCode)}, this,
                changeQuickRedirect, false, 3547, new Class[]{long.class}, List.class);
        if (proxy.isSupported) {
            return (List<CityInfo>) proxy.result;
        }
        List<CityInfo> list = null;
        try {
            QueryBuilder<CityInfo> builder = newQueryBuilder();
            // Matches any type, so the level is set by the parent code alone. For example, 0
            // returns every province and municipality, since the loader gives those parent code 0.
            list = builder
                    .where(CityInfoDao.Properties.ParentCode.eq(parentCode))
                    .orderAsc(CityInfoDao.Properties.CityOrder)
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
    /**
     * 获取数据条数
     *
     * @return 数据条数
     */
    public long count2() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3546,
                new Class[]{}, long.class);
        if (proxy.isSupported) {
            return (long) proxy.result;
        }

        // -1 separates a failed count from an empty table's 0.
        long count = -1;
        try {
            AbstractDao<CityInfo, Long> cityInfoDao = dao.getCityInfoDao();
            count = cityInfoDao.count();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }


    /**
     * 是否有子集区域数据
     *
     * @param parent 父级Code
     * @return 是否有子集区域数据
     */
    public boolean hasChildren(long parent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(parent)}, this, changeQuickRedirect, false, 3550,
                new Class[]{long.class}, boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }

        Logger.d("DAO_区域_hasSubset：" + parent);
        // Unlike the list queries, a database error here is not caught and reaches the caller.
        QueryBuilder<CityInfo> builder = newQueryBuilder();
        // Counts instead of loading rows, so only the number of matches is fetched.
        long count = builder
                .where(CityInfoDao.Properties.ParentCode.eq(Long.valueOf(parent)))
                .count();
        return count > 0;
    }

    /**
     * 清空数据库
     */
    public void clearAll() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3551,
                new Class[]{}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }

        // Same table that importJson empties before loading; no region rows remain afterwards.
        AbstractDao<CityInfo, Long> cityInfoDao = dao.getCityInfoDao();
        cityInfoDao.deleteAll();
    }
}
