/*
 * Reads and writes category rows in the greenDAO CateInfo table and answers category-tree
 * questions over them. Rows link to their parent through CateParentId, with "0" as the root. Each
 * query filters by IsUse values chosen by bit flags: the common mode accepts IsUse 0, and the
 * publish variants accept 0 or 3. appendBuilder turns those flags into the where clause shared by
 * the child-list and single-row lookups. queryReverse climbs from a category to the root,
 * combining both lookups into a map of sibling lists keyed by position, and the asynchronous
 * variants run the same lookups on the RxJava io scheduler and return results to a callback on the
 * Android main thread.
 */
package com.ralsavex.storagelibrary.dao;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortefen.log.Logger;
import com.dortefen.ralsavex.dao.CateInfo;
import com.dortefen.ralsavex.greendao.BaseDaoUtil;
import com.dortefen.ralsavex.greendao.CateInfoDao;
import com.dortefen.ralsavex.greendao.MassDaoSession;
import com.ralsavex.storagelibrary.tmp.utils.SparseArrayMap;

import app.common.util.ServiceLocator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CateDaoUtil extends BaseDaoUtil<CateInfo> {
    private final String TAG = CateDaoUtil.class.getSimpleName();

    /**
     * Holds the shared instance only weakly, so once no caller keeps a strong reference it can be
     * collected, and getInstance then builds a fresh one.
     */
    static private WeakReference<CateDaoUtil> mWeakReference = new WeakReference<>(null);

    /**
     * Bit flags OR-ed together into queryMode; each set bit adds one accepted IsUse value in
     * appendBuilder.
     */
    private static final int QUERY_MODE_COMMON = 0x02;
    private static final int QUERY_MODE_PUBLISH = 0x04;

    private CateDaoUtil(MassDaoSession session) {
        super(session);
    }

    public static CateDaoUtil getInstance() {
        CateDaoUtil cateDaoUtil = mWeakReference.get();
        // A cleared or never-set reference yields null here, which triggers creating a new
        // instance on DaoSessionUtil's session and caching it again.
        if (cateDaoUtil == null) {
            cateDaoUtil = new CateDaoUtil(DaoSessionUtil.getMassDaoSession());
            mWeakReference = new WeakReference<>(cateDaoUtil);
        }
        return cateDaoUtil;
    }

    @Override
    public void insert(List<CateInfo> list) {
        // 不采用异步方法进行插入操作
        if (list != null && list.size() > 0) {
            // insertOrReplace overwrites rows whose key already exists, and the whole list is
            // written in one transaction on the caller's thread.
            daoSession.getCateInfoDao().insertOrReplaceInTx(list);
        }
    }

    public void insert(CateInfo item) {
        if (item != null) {
            // Unlike the list version this is a plain insert, with no replacing of an existing
            // row.
            daoSession.getCateInfoDao().insert(item);
            Logger.debug(TAG, "insert = " + item.toString());
        }
    }

    public long getCateCount() {
        try {
            return daoSession.getCateInfoDao().count();
        } catch (Exception e){
            e.printStackTrace();
        }
        // -1 signals a failed count, keeping it distinct from an empty table's 0.
        return -1;
    }

    public boolean hasSubset(String id) {
        Logger.debug(TAG, "hasSubset = " + id);
        try {
            // Counts rows whose parent is id without any IsUse filter, so children outside the
            // query modes also make this true; a query failure is reported and treated as false.
            return daoSession.getCateInfoDao().queryBuilder()
                    .where(CateInfoDao.Properties.CateParentId.eq(id))
                    .count() <= 0 ? false : true;
        } catch (Exception e) {
            ServiceLocator.getErrorReportUtil().reportThrowable("CATE_DAO", e);
        }
        return false;
    }

    public boolean hasSubset(CateInfo cateInfo) {
        // Relies on the subCount stored in the row rather than querying children, so it can
        // disagree with hasSubset(String).
        if (cateInfo == null || cateInfo.getSubCount() <= 0) {
            return false;
        }
        return true;
    }

    @Nullable
    @Override
    public List<CateInfo> query(String id) {
        return query(id, QUERY_MODE_COMMON);
    }

    /**
     * 涉及发布页面的排查，所以增加了和发布页面相关的内容查找
     *
     * @param id 传过来CateId
     * @return 复合的所有子级别
     */
    @Nullable
    public List<CateInfo> 发布专用(String id) {
        return query(id, QUERY_MODE_COMMON | QUERY_MODE_PUBLISH);
    }

    /**
     * 异步查询发布专用的子分类，在主线程回调结果
     */
    @Nullable
    public void 发布专用异步方法(String id,@NonNull CateListCallBack cateListCallBack) {
       // subscribeOn moves the just/map work, and so the database query, onto the io scheduler,
       // while observeOn delivers the result on the main thread; an error reaches the callback as
       // null, so the callback runs once either way.
       Observable.just(id)
                .map(new Func1<String, List<CateInfo>>() {
                    @Override
                    public List<CateInfo> call(String s) {
                        return 发布专用(s);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<List<CateInfo>>() {
                    @Override
                    public void call(List<CateInfo> cateInfos) {
                        if (cateListCallBack != null) {
                            cateListCallBack.onDataComplete(cateInfos);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (cateListCallBack != null) {
                            cateListCallBack.onDataComplete(null);
                        }
                    }
                });
    }

    /**
     * Adds property = value plus the IsUse rule for queryMode: no flag means no IsUse filter, one
     * flag is ANDed directly, and two or more are ORed together and then ANDed. For example
     * 0x02|0x04 gives [IsUse=0, IsUse=3], listSize 2, so the loop is skipped, morePartCondition
     * stays null and the clause becomes property=value AND (IsUse=0 OR IsUse=3).
     */
    private void appendBuilder(Property property,String value ,int queryMode,QueryBuilder<CateInfo> queryBuilder) {
        List whereList = new ArrayList<>();
        if ((queryMode & QUERY_MODE_COMMON) != 0) {
            whereList.add(CateInfoDao.Properties.IsUse.eq(0));
        }
        if ((queryMode & QUERY_MODE_PUBLISH) != 0) {
            whereList.add(CateInfoDao.Properties.IsUse.eq(3));
        }
        int listSize = whereList.size();
        if (listSize == 0) {
            queryBuilder.where(property.eq(value));
        } else if (listSize == 1) {
            queryBuilder.where(property.eq(value),(WhereCondition) whereList.get(0));
        } else {
            WhereCondition[] morePartCondition = null;
            // greenDAO's or takes two conditions and then a varargs array, so conditions beyond
            // the first two are copied into morePartCondition; it stays null when there are
            // exactly two.
            for (int i = 2;i < listSize;i++) {
                if (morePartCondition == null) {
                    morePartCondition = new WhereCondition[listSize - 2];
                }
                morePartCondition[i - 2] = (WhereCondition) whereList.get(i);
            }
            WhereCondition orCondition = morePartCondition == null ? queryBuilder.or((WhereCondition) whereList.get(0), (WhereCondition) whereList.get(1))
                    : queryBuilder.or((WhereCondition) whereList.get(0), (WhereCondition) whereList.get(1), morePartCondition);
            queryBuilder.where(property.eq(value), orCondition);
        }
    }

    public final void queryAsync(String id, int queryMode) {

    }

    @Nullable
    public final List<CateInfo> query(String id, int queryMode) {
        Logger.debug(TAG, "cate id = " + id);
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        List<CateInfo> subCateInfoList = null;
        try {
            QueryBuilder<CateInfo> cateInfoQueryBuilder = daoSession.getCateInfoDao().queryBuilder();
            // 可能出现的是多种IsUse情况
            appendBuilder(CateInfoDao.Properties.CateParentId, id,queryMode,cateInfoQueryBuilder);
            subCateInfoList = cateInfoQueryBuilder
                    .orderAsc(CateInfoDao.Properties.CateOrder)
                    .list();
        } catch (Exception e) {
            ServiceLocator.getErrorReportUtil().reportThrowable("CATE_DAO", e);
        }
        return subCateInfoList;
    }

    @NonNull
    @Nullable
    public CateInfo queryCate(String id) {
        // Looks up the row whose CateId is id under the common mode, IsUse 0.
        return queryCate(id, QUERY_MODE_COMMON);
    }

    /**
     * 按查询模式返回对应的CateInfo信息
     */
    @Nullable
    public CateInfo queryCate(String id, int queryMode) {
        Logger.debug("Cate", "query = " + id);
        if (id == null || id.length() == 0) {
            return null;
        }
        CateInfo cateInfo = null;
        AbstractDao abstractDao = daoSession.getCateInfoDao();
        if (abstractDao == null) {
            return null;
        }
        try {
            QueryBuilder<CateInfo> queryBuilder = abstractDao.queryBuilder();
            appendBuilder(CateInfoDao.Properties.CateId,id,queryMode,queryBuilder);
            // unique yields null when nothing matches and throws when several rows match; that
            // exception is reported below and the method returns null.
            cateInfo = queryBuilder.unique();
        } catch (Exception e) {
            ServiceLocator.getErrorReportUtil().reportThrowable("CATE_DAO", e);
        }
        return cateInfo;
    }

    public CateInfo 发布查询(String id) {
        // Same single-row lookup but also accepts IsUse 3 rows.
        return queryCate(id, QUERY_MODE_COMMON | QUERY_MODE_PUBLISH);
    }

    /**
     * 从当前分类逐级向上反查，key为分类在同级列表中的位置，-1对应当前分类的子级列表
     */
    private final SparseArrayMap<Integer, List<CateInfo>> queryReverse(String key, int queryMode) {
        Logger.debug(TAG, "queryAdvanced = " + key);
        SparseArrayMap<Integer, List<CateInfo>> dataList = new SparseArrayMap<>();
        CateInfo cateInfo;
        List<CateInfo> tmpData;
        String tmpTag = key;
        try {
            // The key's own children go under -1 first, and only when there are any.
            tmpData = query(tmpTag, queryMode);
            if (tmpData != null && tmpData.size() > 0) {
                dataList.put(-1, tmpData);
            }
            // Each pass resolves the current id's row, steps to its parent and stores the parent's
            // child list under the current row's position in it. Example: key C has children [x,
            // y], C's parent B lists C at index 2, and B's parent 0 lists B at index 1; the map
            // becomes -1 to [x, y], 2 to B's children and 1 to the root list, and the loop then
            // stops because the parent id is "0".
            while (true) {
                cateInfo = queryCate(tmpTag, queryMode);
                if (cateInfo != null) {
                    tmpTag = cateInfo.getCateParentId();
                    tmpData = query(tmpTag, queryMode);
                    int i = indexOf(tmpData, cateInfo);
                    dataList.put(i, tmpData);
                } else {
                    // A missing row, including one whose IsUse lies outside the chosen mode, ends
                    // the climb the same way as reaching the root.
                    tmpTag = "0";
                }
                if ("0".equals(tmpTag)) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When nothing was collected, the root categories are returned under -1, so callers still
        // get a top-level list.
        if (dataList.size() == 0) {
            tmpData = query("0", queryMode);
            if (tmpData != null && tmpData.size() > 0) {
                dataList.put(-1, tmpData);
            }
        }
        return dataList;
    }

    private final SparseArrayMap<Integer, List<CateInfo>> queryReverse(String key, int queryMode, int limit) {
        SparseArrayMap<Integer, List<CateInfo>> data = queryReverse(key, queryMode);
        // Calls remove(0) while the map holds more than limit entries and stops as soon as remove
        // returns null; the loop body is empty because the condition does the work.
        while (data.size() > limit && data.remove(0) != null) {

        }
        return data;
    }

    /**
     * @return -1 为未找到
     */
    private int indexOf(List<CateInfo> cateInfoList, CateInfo cate) {
        // -1 doubles as the not-found value; in queryReverse it becomes the map key, the same key
        // used for the starting category's children.
        if (cateInfoList == null || cateInfoList.size() == 0 || cate == null) {
            return -1;
        }
        int size = cateInfoList.size();

        for (int i = 0; i < size; i++) {
            // Matching uses CateInfo.equals, so the result depends on how that class defines
            // equality.
            if (cate.equals(cateInfoList.get(i))) {
                return i;
            }
        }
        return -1;
    }

    @NonNull
    public SparseArrayMap<Integer, List<CateInfo>> queryAdvanced(String key, int limit) {
        // Common mode only, trimmed to limit entries.
        return queryReverse(key, QUERY_MODE_COMMON, limit);
    }

    @NonNull
    public SparseArrayMap<Integer, List<CateInfo>> 发布反查专用(String id) {
        // Publish variant: accepts IsUse 0 or 3 and applies no limit.
        return queryReverse(id, QUERY_MODE_COMMON | QUERY_MODE_PUBLISH);
    }

    public void 发布反查异步方法(String key,@NonNull CateMoreLevelCallBack callBack) {
        // Same threading as 发布专用异步方法: the climb runs on the io scheduler, and the map, or null on
        // error, is delivered on the main thread.
        Observable.just(key)
                .map(new Func1<String, SparseArrayMap<Integer, List<CateInfo>>>() {
                    @Override
                    public SparseArrayMap<Integer, List<CateInfo>> call(String s) {
                        return 发布反查专用(s);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<SparseArrayMap<Integer, List<CateInfo>>>() {
                    @Override
                    public void call(SparseArrayMap<Integer, List<CateInfo>> integerListSparseArrayMap) {
                        if (callBack != null) {
                            callBack.onDataComplete(integerListSparseArrayMap);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (callBack != null){
                            callBack.onDataComplete(null);
                        }
                    }
                });
    }

    @NonNull
    public SparseArrayMap<Integer, List<CateInfo>> queryAdvanced(String key) {
        // Common mode with no limit.
        return queryReverse(key, QUERY_MODE_COMMON);
    }

    public void deleteAll() {
        // Removes every CateInfo row synchronously on the caller's thread.
        daoSession.getCateInfoDao().deleteAll();
    }

    public interface CateListCallBack{
        /**
         * list is null when the id was empty, the query failed or the async work threw.
         */
        void onDataComplete(@Nullable List<CateInfo> list);
    }

    public interface CateMoreLevelCallBack {
        /**
         * more is null only when the async climb threw; otherwise it is the position-keyed map
         * from queryReverse.
         */
        void onDataComplete(@Nullable SparseArrayMap<Integer,List<CateInfo>> more);
    }
}
