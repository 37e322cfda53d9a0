/*
 * Reads category, brand, series and model records from a DaoSession2 greenDAO session through one
 * shared instance. getInstance builds that instance lazily and keeps it only through a
 * WeakReference, so it can be garbage-collected and later rebuilt with a fresh session from
 * DaoSessionUtil. The lookup methods follow one pattern: a Robust PatchProxy check, an argument
 * check, and a QueryBuilder filter on equal column values, usually sorted ascending. A catch then
 * prints the stack trace, and the method returns null. Single-row lookups replace empty template,
 * brand or series ids with "0" before querying, while the list getters use the ids as given.
 * getCount maps each PanguCate constant to its DAO and returns that table's row count, or -1 on
 * failure.
 */
package com.ralsavex.storagelibrary.dao;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.log.Logger;
import com.dortefen.ralsavex.pangucategory.CategoryBrandInfo;
import com.dortefen.ralsavex.pangucategory.CategoryInfo;
import com.dortefen.ralsavex.pangucategory.CategoryModelInfo;
import com.dortefen.ralsavex.pangucategory.CategorySeriesInfo;
import com.dortefen.ralsavex.pangucategory.greendao.CategoryBrandInfoDao;
import com.dortefen.ralsavex.pangucategory.greendao.CategoryInfoDao;
import com.dortefen.ralsavex.pangucategory.greendao.CategoryModelInfoDao;
import com.dortefen.ralsavex.pangucategory.greendao.CategorySeriesInfoDao;
import com.dortefen.ralsavex.pangucategory.greendao.DaoSession2;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 分类 Dao 工具类
 *
 */
public class PanGuCategoryDaoUtil {

    /**
     * Robust's patch hook, passed to every PatchProxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The session is fixed for the instance's lifetime; a new session is picked up only when
     * getInstance creates a new instance.
     */
    private PanGuCategoryDaoUtil(DaoSession2 daoSession) {
        this.daoSession = daoSession;
    }

    /**
     * Starts with a null referent, so the first getInstance call creates the instance; volatile
     * makes a reference written inside the lock visible to threads that read it outside.
     */
    private static volatile WeakReference<PanGuCategoryDaoUtil> mWeakReference = new WeakReference<>(null);

    private static final String TAG = "PanguCategoryDaoLog";

    public static PanGuCategoryDaoUtil getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 36589,
                new Class[0], PanGuCategoryDaoUtil.class);
        if (result.isSupported) {
            return (PanGuCategoryDaoUtil) result.result;
        }

        // Double-checked locking: this unlocked read serves the common case, and the second read
        // inside the lock stops two threads that both saw null from creating two instances. Only a
        // weak reference is held, so once no caller keeps the instance it may be collected, and
        // the next call creates a new one with a new session.
        PanGuCategoryDaoUtil daoUtil = mWeakReference.get();
        if (daoUtil == null) {
            synchronized (PanGuCategoryDaoUtil.class) {
                daoUtil = mWeakReference.get();
                if (daoUtil == null) {
                    daoUtil = new PanGuCategoryDaoUtil(DaoSessionUtil.getPanguCategoryDaoSession());
                    mWeakReference = new WeakReference<>(daoUtil);
                    Logger.logf("%s 新创建 PanGuCategoryDaoUtil实例", TAG);
                }
            }

        }
        return daoUtil;
    }

    /**
     * Assigned only by the constructor; every query reads its DAO from here.
     */
    protected DaoSession2 daoSession;

    /**
     * Clearing the referent makes the next getInstance build a new instance; callers already
     * holding the old instance keep using it and its session.
     */
    public static void clear() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 36590, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (PanGuCategoryDaoUtil.class){
            mWeakReference.clear();
            Logger.logf("%s 清除util引用", TAG);
        }
    }

    /**
     * 查询数据库中，父分类为 cateId 的子分类信息列表
     * @return 子分类信息列表
     */
    public List<CategoryInfo> querySubCateList(String cateId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cateId}, this, changeQuickRedirect, false, 36591, new Class[]{String.class}, List.class);
        if (result.isSupported) {
            return (List<CategoryInfo>) result.result;
        }
        // Null or empty input returns null without querying, just as a failed query does; a query
        // that matches nothing instead returns the list from list(), which greenDAO makes empty.
        if (cateId == null || cateId.length() == 0) {
            return null;
        }

        AbstractDao dao;
        dao = daoSession.getCategoryInfoDao(); //查询分类parentId = cateId 的数据
        // A null DAO from the session skips the query and falls through to return null.
        if (dao != null) {
            try {
                QueryBuilder queryBuilder = dao.queryBuilder(); //获取QueryBuilder对象；
                // Selects rows whose CateParentId equals cateId, sorted by CateOrder ascending;
                // cateId "5" returns every row whose parent is "5".
                queryBuilder
                        .where(CategoryInfoDao.Properties.CateParentId.eq(cateId))
                        .orderAsc(CategoryInfoDao.Properties.CateOrder);
                return queryBuilder.list();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public CategoryInfo queryCate(String cateId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cateId}, this, changeQuickRedirect, false, 36592, new Class[]{String.class}, CategoryInfo.class);
        if (result.isSupported) {
            return (CategoryInfo) result.result;
        }
        if (cateId == null || cateId.length() == 0) {
            return null;
        }
        AbstractDao dao;
        dao = daoSession.getCategoryInfoDao(); //查询分类id = cateId 的数据
        if (dao != null) {
            try {
                QueryBuilder queryBuilder = dao.queryBuilder(); //获取QueryBuilder对象；
                queryBuilder
                        .where(CategoryInfoDao.Properties.CateId.eq(cateId))
                        .orderAsc(CategoryInfoDao.Properties.CateOrder);
                // unique() gives null when no row matches and throws when several match; that
                // exception is caught below, so duplicate CateId rows also end in null.
                return (CategoryInfo) queryBuilder.unique();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public CategoryBrandInfo queryBrand(String cateTemplateId, String brandId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cateTemplateId, brandId}, this, changeQuickRedirect, false, 36593, new Class[]{String.class, String.class}, CategoryBrandInfo.class);
        if (result.isSupported) {
            return (CategoryBrandInfo) result.result;
        }

        // An empty template id is treated as "0", so the isEmpty check below then always passes;
        // brandId goes into the filter as given.
        if (TextUtils.isEmpty(cateTemplateId)) {
            cateTemplateId = "0";
        }
        if (!TextUtils.isEmpty(cateTemplateId)) {
            AbstractDao dao = null;
            dao = daoSession.getCategoryBrandInfoDao(); //查询分类数据；
            if (dao != null) {
                try {
                    QueryBuilder queryBuilder = dao.queryBuilder(); //获取QueryBuilder对象；
                    queryBuilder
                            .where(
                                    CategoryBrandInfoDao.Properties.CateTemplateId.eq(cateTemplateId),
                                    CategoryBrandInfoDao.Properties.BrandId.eq(brandId))
                            .orderAsc(
                                    CategoryBrandInfoDao.Properties.BrandEnName, CategoryBrandInfoDao.Properties.Order
                            );
                    // Both conditions must hold; more than one matching row makes unique() throw,
                    // and the catch turns that into null.
                    return (CategoryBrandInfo) queryBuilder.unique();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public CategoryModelInfo queryModel(String cateTemplateId, String brandId, String seriesId, String modelId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cateTemplateId, brandId, seriesId, modelId}, this, changeQuickRedirect, false, 36595, new Class[]{String.class, String.class, String.class, String.class}, CategoryModelInfo.class);
        if (result.isSupported) {
            return (CategoryModelInfo) result.result;
        }

        // Empty template, brand and series ids become "0", but modelId is not defaulted;
        // queryModel("", "12", null, "m1") filters on template "0", brand "12", series "0" and
        // model "m1".
        String templateIdTemp = TextUtils.isEmpty(cateTemplateId) ? "0" : cateTemplateId;
        String brandIdTemp = TextUtils.isEmpty(brandId) ? "0" : brandId;
        String seriesIdTemp = TextUtils.isEmpty(seriesId) ? "0" : seriesId;

        if (!TextUtils.isEmpty(templateIdTemp)) {
            AbstractDao dao = null;
            dao = daoSession.getCategoryModelInfoDao(); //查询分类数据；
            if (dao != null) {
                try {
                    QueryBuilder queryBuilder = dao.queryBuilder(); //获取QueryBuilder对象；
                    queryBuilder
                            .where(
                                    CategoryModelInfoDao.Properties.CateTemplateId.eq(templateIdTemp),
                                    CategoryModelInfoDao.Properties.BrandId.eq(brandIdTemp),
                                    CategoryModelInfoDao.Properties.SeriesId.eq(seriesIdTemp),
                                    CategoryModelInfoDao.Properties.ModelId.eq(modelId)
                            )
                            .orderAsc(CategoryModelInfoDao.Properties.Order);
                    // All four conditions are combined with AND; several matches make unique()
                    // throw, and the catch turns that into null.
                    return (CategoryModelInfo) queryBuilder.unique();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public CategorySeriesInfo querySeries(String cateTemplateId, String brandId, String seriesId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cateTemplateId, brandId, seriesId}, this, changeQuickRedirect, false, 36594, new Class[]{String.class, String.class, String.class}, CategorySeriesInfo.class);
        if (result.isSupported) {
            return (CategorySeriesInfo) result.result;
        }

        // Template and brand default to "0" as in queryModel, while seriesId is passed as given.
        if (TextUtils.isEmpty(cateTemplateId)) {
            cateTemplateId = "0";
        }
        if (TextUtils.isEmpty(brandId)) {
            brandId = "0";
        }

        if (!TextUtils.isEmpty(cateTemplateId)) {
            AbstractDao dao = null;
            dao = daoSession.getCategorySeriesInfoDao(); //查询分类数据；
            if (dao != null) {
                try {
                    QueryBuilder queryBuilder = dao.queryBuilder(); //获取QueryBuilder对象；
                    queryBuilder
                            .where(
                                    CategorySeriesInfoDao.Properties.CateTemplateId.eq(cateTemplateId),
                                    CategorySeriesInfoDao.Properties.BrandId.eq(brandId),
                                    CategorySeriesInfoDao.Properties.SeriesId.eq(seriesId)
                            )
                            .orderAsc(CategorySeriesInfoDao.Properties.Order);
                    return (CategorySeriesInfo) queryBuilder.unique();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 查询品牌列表信息
     *
     * @param cateTemplateId 分类模版ID
     * @return 分类下的品牌列表信息
     */
    public List<CategoryBrandInfo> getBrandList(String cateTemplateId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cateTemplateId}, this, changeQuickRedirect, false, 36598, new Class[]{String.class}, List.class);
        if (result.isSupported) {
            return (List<CategoryBrandInfo>) result.result;
        }

        // Unlike queryBrand, an empty cateTemplateId is not replaced with "0"; the method returns
        // null without querying.
        if (!TextUtils.isEmpty(cateTemplateId)) {
            AbstractDao dao = null;
            dao = daoSession.getCategoryBrandInfoDao(); //查询分类数据；
            if (dao != null) {
                try {
                    QueryBuilder queryBuilder = dao.queryBuilder(); //获取QueryBuilder对象；
                    queryBuilder
                            .where(CategoryBrandInfoDao.Properties.CateTemplateId.eq(cateTemplateId))
                            .orderAsc(CategoryBrandInfoDao.Properties.Order);
                    return queryBuilder.list();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 查询系列列表信息
     *
     * @param cateTemplateId 分类模版ID
     * @param brandId 品牌ID
     * @return 分类品牌下的系列列表信息
     */
    public List<CategorySeriesInfo> getSeriesList(String cateTemplateId, String brandId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cateTemplateId, brandId}, this, changeQuickRedirect, false, 36599, new Class[]{String.class, String.class}, List.class);
        if (result.isSupported) {
            return (List<CategorySeriesInfo>) result.result;
        }

        // Only cateTemplateId is checked; brandId goes into the filter as given, with no "0"
        // default.
        if (!TextUtils.isEmpty(cateTemplateId)) {
            AbstractDao dao = null;
            dao = daoSession.getCategorySeriesInfoDao(); //查询分类数据；
            if (dao != null) {
                try {
                    QueryBuilder queryBuilder = dao.queryBuilder(); //获取QueryBuilder对象；
                    queryBuilder
                            .where(CategorySeriesInfoDao.Properties.CateTemplateId.eq(cateTemplateId),
                                    CategorySeriesInfoDao.Properties.BrandId.eq(brandId))
                            .orderAsc(CategorySeriesInfoDao.Properties.Order);
                    return queryBuilder.list();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public List<CategoryModelInfo> getModelList(String cateTemplateId, String brandId, String seriesId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cateTemplateId, brandId, seriesId}, this, changeQuickRedirect, false, 36600, new Class[]{String.class, String.class, String.class}, List.class);
        if (result.isSupported) {
            return (List<CategoryModelInfo>) result.result;
        }

        if (!TextUtils.isEmpty(cateTemplateId)) {
            AbstractDao dao = null;
            dao = daoSession.getCategoryModelInfoDao(); //查询分类数据；
            if (dao != null) {
                try {
                    QueryBuilder queryBuilder = dao.queryBuilder(); //获取QueryBuilder对象；
                    // There is no orderAsc here, so rows come back in whatever order SQLite
                    // returns them.
                    queryBuilder
                            .where(CategoryModelInfoDao.Properties.CateTemplateId.eq(cateTemplateId),
                                    CategoryModelInfoDao.Properties.BrandId.eq(brandId),
                                    CategoryModelInfoDao.Properties.SeriesId.eq(seriesId));
                    return queryBuilder.list();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }


    /**
     * 获取分类表数据数量
     *
     * @return 分类表数据数量
     */
    public long getCateCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36596, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }

        // Delegates to getCount, so -1 here also signals a failure rather than a count.
        return getCount(PanguCate.category);
    }

    /**
     * 分类相关表
     */
    public enum PanguCate {
        /**
         * Each constant maps to one DAO getter in getCount's switch. A constant without a case
         * leaves dao null, so getCount returns -1 for it.
         */
        category, brand, series, model, param, paramTemplate, paramValue;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * 获取该表数据数量
     *
     * @param cate 需要查询的分类表
     * @return 数据库表数据数量
     */
    public long getCount(PanguCate cate) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cate}, this, changeQuickRedirect, false, 36597, new Class[]{PanguCate.class}, Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }

        // Stays -1 when anything below throws, which separates a failure from an empty table that
        // counts 0.
        long count = -1;
        try {
            AbstractDao dao = null;
            // A null cate makes the switch itself throw; the catch turns that into -1.
            switch (cate) {
                case category:
                    dao = daoSession.getCategoryInfoDao();
                    break;
                case brand:
                    dao = daoSession.getCategoryBrandInfoDao();
                    break;
                case series:
                    dao = daoSession.getCategorySeriesInfoDao();
                    break;
                case model:
                    dao = daoSession.getCategoryModelInfoDao();
                    break;
                case param:
                    dao = daoSession.getCategoryParamsInfoDao();
                    break;
                case paramTemplate:
                    dao = daoSession.getCategoryTemplateInfoDao();
                    break;
                case paramValue:
                    dao = daoSession.getCategoryParamValueInfoDao();
                    break;
                default:
                    break;
            }
            // count() returns the number of rows in the chosen table; a null dao throws here and
            // is caught below.
            count = dao.count();
        } catch (Exception e) {
            // Failures are logged with the tag and the table constant and are not rethrown, so
            // callers only see the -1.
            Logger.logf("%s 获取分类相关数，%s", TAG, cate, e);
        }

        return count;
    }
}
