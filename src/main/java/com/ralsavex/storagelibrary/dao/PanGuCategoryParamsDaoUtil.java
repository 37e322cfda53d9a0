/*
 * Reads category-parameter data from a greenDAO session and converts it into the older ParamsInfo,
 * ValuesInfo and ParamsRule shapes. A caller gets the shared instance from getInstance and looks
 * up a template row by four ids. It then follows that row's param template id to the ordered
 * parameter rows, fetches the value rows for each parameter, and fetches rule rows by param
 * template id. The static converters turn these rows into old-format objects, and the
 * single-parameter converter queries its values itself through getInstance. Every public method
 * first offers the call to PatchProxy and returns the patched result when it is marked supported,
 * while query failures are printed and come back as null.
 */
package com.ralsavex.storagelibrary.dao;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.ralsavex.dao.ParamsInfo;
import com.dortefen.ralsavex.dao.ParamsRule;
import com.dortefen.ralsavex.dao.ValuesInfo;
import com.dortefen.ralsavex.pangucategory.CategoryParamRuleInfo;
import com.dortefen.ralsavex.pangucategory.CategoryParamValueInfo;
import com.dortefen.ralsavex.pangucategory.CategoryParamsInfo;
import com.dortefen.ralsavex.pangucategory.CategoryTemplateInfo;
import com.dortefen.ralsavex.pangucategory.greendao.CategoryParamRuleInfoDao;
import com.dortefen.ralsavex.pangucategory.greendao.CategoryParamValueInfoDao;
import com.dortefen.ralsavex.pangucategory.greendao.CategoryParamsInfoDao;
import com.dortefen.ralsavex.pangucategory.greendao.CategoryTemplateInfoDao;
import com.dortefen.ralsavex.pangucategory.greendao.DaoSession2;

import app.common.util.ServiceLocator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 工具类(盘古分类参数数据)
 */
public class PanGuCategoryParamsDaoUtil {
    /**
     * 防止在一个过程中多次打开DaoSession对象
     */
    private static WeakReference<PanGuCategoryParamsDaoUtil> mWeakReference = new WeakReference<>(null);
    /**
     * Session that every instance query reads from; it is set once in the constructor, so an
     * instance keeps the session it was built with.
     */
    protected DaoSession2 daoSession;
    /**
     * Static redirect passed to each PatchProxy.proxy call in this class, including the one in the
     * sort comparator; a call runs its normal body whenever the returned result is not marked
     * supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // 私有的构造器
    private PanGuCategoryParamsDaoUtil(DaoSession2 daoSession) {
        this.daoSession = daoSession;
    }

    /**
     * 获取单例对象
     */
    public static PanGuCategoryParamsDaoUtil getInstance() {
        // Static call, so null is passed as the target; a supported patch result replaces the
        // whole singleton lookup.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 36603, new Class[]{}, PanGuCategoryParamsDaoUtil.class);
        if (proxyResult.isSupported) {
            return (PanGuCategoryParamsDaoUtil) proxyResult.result;
        }
        // The weak reference can be cleared once no caller holds the instance, and then a new
        // instance with a fresh session from DaoSessionUtil replaces it.
        PanGuCategoryParamsDaoUtil instance = mWeakReference.get();
        if (instance == null) {
            instance = new PanGuCategoryParamsDaoUtil(DaoSessionUtil.getPanguCategoryDaoSession());
            mWeakReference = new WeakReference<>(instance);
        }

        return instance;
    }


    /**
     * Finds the one template row that matches all four ids, or returns null when none matches or
     * the query throws.
     */
    public CategoryTemplateInfo getCategoryTemplateInfo(String cateTemplateId, String modelId, String brandId, String seriesId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cateTemplateId, modelId, brandId,seriesId}, this, changeQuickRedirect, false, 36604, new Class[]{String.class, String.class, String.class,String.class}, CategoryTemplateInfo.class);
        if (proxyResult.isSupported) {
            return (CategoryTemplateInfo) proxyResult.result;
        }
        // Null ids become "0" so that every id still takes part in the where clause; a null
        // brandId, for example, matches rows whose BrandId is "0" instead of dropping the brand
        // filter.
        if(cateTemplateId == null){
            cateTemplateId = "0";
        }
        if(modelId == null){
            modelId = "0";
        }
        if(brandId == null){
            brandId = "0";
        }
        if(seriesId == null){
            seriesId = "0";
        }
        AbstractDao daoQ = daoSession.getCategoryTemplateInfoDao();
        if (daoQ != null) {
            try {
                QueryBuilder queryBuilder = daoQ.queryBuilder();
                // The four conditions are ANDed, and ascending Order with limit(1) picks the
                // lowest-Order row when several match, so unique() never sees more than one row.
                queryBuilder.where(CategoryTemplateInfoDao.Properties.CateTemplateId.eq(cateTemplateId),
                        CategoryTemplateInfoDao.Properties.ModelId.eq(modelId),
                        CategoryTemplateInfoDao.Properties.BrandId.eq(brandId),
                        CategoryTemplateInfoDao.Properties.SeriesId.eq(seriesId)).orderAsc(CategoryTemplateInfoDao.Properties.Order).limit(1);
                return (CategoryTemplateInfo) queryBuilder.unique();
            } catch (Exception e) {
                // A failed query falls through to null, the same result as no match, so callers
                // cannot tell the two cases apart.
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * Two-step lookup: the template row found by the four ids gives the param template id, and the
     * parameter rows are then read by that id.
     */
    public List<CategoryParamsInfo> queryParams(String cateTemplateId, String modelId, String brandId, String seriesId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cateTemplateId, modelId, brandId,seriesId}, this, changeQuickRedirect, false, 36605, new Class[]{String.class, String.class, String.class,String.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        try {
            CategoryTemplateInfo categoryTemplateInfo = getCategoryTemplateInfo(cateTemplateId, modelId, brandId, seriesId);
            if (categoryTemplateInfo != null) {
                return queryParamsByParamTemplateId(categoryTemplateInfo.getParamTemplateId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null means no template, an empty param template id, or a failure; a found template with
        // no parameters gives whatever list the query returns.
        return null;
    }

    /**
     * description 通过参数模板id查询参数列表
     */
    public List<CategoryParamsInfo> queryParamsByParamTemplateId(String paramTemplateId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paramTemplateId}, this, changeQuickRedirect, false, 36606, new Class[]{String.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }

        // An empty id returns null without touching the database.
        if (TextUtils.isEmpty(paramTemplateId)) {
            return null;
        }
        List<CategoryParamsInfo> list = null;
        AbstractDao daoQ = daoSession.getCategoryParamsInfoDao();
        if (daoQ != null) {
            try {
                QueryBuilder queryBuilder = daoQ.queryBuilder();
                // Rows come back in ascending Order, and this order carries through to the list
                // that changeParamsPanGuData2OldData builds.
                queryBuilder.where(CategoryParamsInfoDao.Properties.ParamTemplateId.eq(paramTemplateId)).orderAsc(CategoryParamsInfoDao.Properties.Order);
                list = queryBuilder.list();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * description 通过参数模板id和参数id查询参数值列表
     */

    public List<CategoryParamValueInfo> getParamValuesList(String paramTemplateId, String paramId) {
        // Both ids are needed to select the values, so an empty value for either one returns null.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paramTemplateId, paramId}, this, changeQuickRedirect, false, 36607, new Class[]{String.class, String.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }

        if (TextUtils.isEmpty(paramTemplateId) || TextUtils.isEmpty(paramId)) {
            return null;
        }
        List<CategoryParamValueInfo> list = null;
        AbstractDao daoQ = daoSession.getCategoryParamValueInfoDao();
        if (daoQ != null) {
            try {
                QueryBuilder queryBuilder = daoQ.queryBuilder();
                queryBuilder.where(CategoryParamValueInfoDao.Properties.ParamTemplateId.eq(paramTemplateId), CategoryParamValueInfoDao.Properties.ParamId.eq(paramId));
                list = queryBuilder.list();
                // Sorting runs only on a non-empty result, so an empty list is returned unsorted.
                if (!ServiceLocator.array().isEmpty(list)) {
                    Collections.sort(list, new Comparator<CategoryParamValueInfo>() {

                        @Override
                        public int compare(CategoryParamValueInfo o1, CategoryParamValueInfo o2) {
                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o1, o2}, this, changeQuickRedirect, false, 36613, new Class[]{CategoryParamValueInfo.class, CategoryParamValueInfo.class}, Integer.TYPE);
                            if (proxyResult.isSupported) {
                                return (int) proxyResult.result;
                            }

                            // Order is the primary sort key, and ties fall through to the parsed
                            // value ids.
                            if (o1.getOrder() < o2.getOrder()) {
                                return -1;
                            } else if (o1.getOrder() > o2.getOrder()) {
                                return 1;
                            } else {
                                // 顺序相同时按值id的数值排序
                                int indexOfOption1 = ServiceLocator.parse().parseInt(o1.getValueId());
                                // With the same Order, ids "9" and "10" compare as 9 against 10,
                                // so "9" comes first, where a plain string comparison would put
                                // "10" first.
                                int indexOfOption2 = ServiceLocator.parse().parseInt(o2.getValueId());
                                if (indexOfOption1 < indexOfOption2) {
                                    return -1;
                                } else if (indexOfOption1 == indexOfOption2) {
                                    return 0;
                                } else {
                                    return 1;
                                }
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * description 通过模板id查询参数联动规则列表
     */
    public List<CategoryParamRuleInfo> getParamRuleList(String paramTemplateId) {
        // Rules are read with no ordering, so the row order is whatever the query yields, and
        // changeParamsRulePanGuData2OldData uses only the first row.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paramTemplateId}, this, changeQuickRedirect, false, 36608, new Class[]{String.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }

        if (TextUtils.isEmpty(paramTemplateId)) {
            return null;
        }
        List<CategoryParamRuleInfo> list = null;
        AbstractDao daoQ = daoSession.getCategoryParamRuleInfoDao();
        if (daoQ != null) {
            try {
                QueryBuilder queryBuilder = daoQ.queryBuilder();
                queryBuilder.where(CategoryParamRuleInfoDao.Properties.ParamTemplateId.eq(paramTemplateId));
                list = queryBuilder.list();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }


    /**
     * A null or empty input gives null, not an empty list; otherwise each element is converted in
     * order, and a null element adds a null entry.
     */
    public static List<ParamsInfo> changeParamsPanGuData2OldData(List<CategoryParamsInfo> panGuDataList) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{panGuDataList}, null, changeQuickRedirect, true, 36609, new Class[]{List.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        if (panGuDataList != null && panGuDataList.size() != 0) {
            List<ParamsInfo> paramsInfos = new ArrayList<>();
            for (CategoryParamsInfo categoryParamsInfo : panGuDataList) {
                ParamsInfo paramsInfo = changeParamsPanGuData2OldData(categoryParamsInfo);
                paramsInfos.add(paramsInfo);
            }
            return paramsInfos;
        }
        return null;
    }

    public static ParamsInfo changeParamsPanGuData2OldData(CategoryParamsInfo categoryParamsInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{categoryParamsInfo}, null, changeQuickRedirect, true, 36610, new Class[]{CategoryParamsInfo.class}, ParamsInfo.class);
        if (proxyResult.isSupported) {
            return (ParamsInfo) proxyResult.result;
        }
        if (categoryParamsInfo == null) {
            return null;
        }
        // Fields are copied by the fixed pairing written below, for example paramId from
        // cateTemplateId and paramTemplateId from remark, and later lookups depend on that
        // pairing.
        ParamsInfo paramsInfo = new ParamsInfo();
        paramsInfo.setParamId(categoryParamsInfo.getCateTemplateId());
        paramsInfo.setParamName(categoryParamsInfo.getModelId());
        paramsInfo.setQueryUrl(categoryParamsInfo.getExtra());
        paramsInfo.setNecessary(categoryParamsInfo.getDefaultFlag());
        paramsInfo.setMultiSelect(categoryParamsInfo.getSortType());
        paramsInfo.setIsSearchable(categoryParamsInfo.getStatus());
        paramsInfo.setMaxSelectNum(categoryParamsInfo.getLevel());
        paramsInfo.setParamProperty(categoryParamsInfo.getType());
        paramsInfo.setInputCheckRegex(categoryParamsInfo.getSeriesId());
        paramsInfo.setParamHint(categoryParamsInfo.getParamTemplateId());
        // Concatenating with "" turns these three getters' values into their string form, so 3
        // becomes "3".
        paramsInfo.setInputType(categoryParamsInfo.getParamType() + "");
        paramsInfo.setKeyPanel(categoryParamsInfo.getVisible() + "");
        paramsInfo.setMaxNum(categoryParamsInfo.getFlag() + "");
        paramsInfo.setFalseTip(categoryParamsInfo.getCustomParamUrl());
        paramsInfo.setEncryption(categoryParamsInfo.getCateName());
        paramsInfo.setParamTemplateId(categoryParamsInfo.getRemark());
        // The lookup keys are remark and cateTemplateId, the same values just written into
        // paramTemplateId and paramId, so the values match this ParamsInfo's own ids. Each call
        // runs one query, so converting a list of N parameters runs N value queries.
        List<CategoryParamValueInfo> paramValuesList = PanGuCategoryParamsDaoUtil.getInstance().getParamValuesList(categoryParamsInfo.getRemark(), categoryParamsInfo.getCateTemplateId());
        // When the lookup returns null because of an empty id or a failure, values stay unset; a
        // query that finds no rows yields an empty values list.
        if (paramValuesList != null) {
            List<ValuesInfo> valuesInfo = new ArrayList<>();
            for (CategoryParamValueInfo categoryParamValueInfo : paramValuesList) {
                ValuesInfo oldValuesInfo = changeParamsValuePanGuData2OldData(categoryParamValueInfo);
                valuesInfo.add(oldValuesInfo);
            }
            paramsInfo.setValues(valuesInfo);
        }
        return paramsInfo;
    }


    public static ParamsRule changeParamsRulePanGuData2OldData(List<CategoryParamRuleInfo> ruleList) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ruleList}, null, changeQuickRedirect, true, 36611, new Class[]{List.class}, ParamsRule.class);
        if (proxyResult.isSupported) {
            return (ParamsRule) proxyResult.result;
        }
        // Only the first rule is converted; when getItem yields null for the first position, no
        // ParamsRule is built.
        CategoryParamRuleInfo categoryParamValueInfo = ServiceLocator.array().getItem(ruleList, 0);
        if (categoryParamValueInfo == null) {
            return null;
        }
        // The old rule keeps just the rule type, the relation and the raw rule text from that
        // first row.
        ParamsRule oldValuesInfo = new ParamsRule();
        oldValuesInfo.setRuleType(categoryParamValueInfo.getRuleType());
        oldValuesInfo.setRelation(categoryParamValueInfo.getRelation());
        oldValuesInfo.setParamRules(categoryParamValueInfo.getParamRules());
        return oldValuesInfo;
    }

    /**
     * Maps one value row to the old shape, and null input returns null.
     */
    public static ValuesInfo changeParamsValuePanGuData2OldData(CategoryParamValueInfo categoryParamValueInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{categoryParamValueInfo}, null, changeQuickRedirect, true, 36612, new Class[]{CategoryParamValueInfo.class}, ValuesInfo.class);
        if (proxyResult.isSupported) {
            return (ValuesInfo) proxyResult.result;
        }
        if (categoryParamValueInfo == null) {
            return null;
        }
        ValuesInfo oldValuesInfo = new ValuesInfo();
        oldValuesInfo.setVName(categoryParamValueInfo.getValueName());
        oldValuesInfo.setVId(categoryParamValueInfo.getValueId());
        // Copied as paired: explainUrl takes the value alias and imgUrl takes the value template
        // id.
        oldValuesInfo.setExplainUrl(categoryParamValueInfo.getValueAlias());
        oldValuesInfo.setImgUrl(categoryParamValueInfo.getValueTemplateId());
        return oldValuesInfo;
    }
}
