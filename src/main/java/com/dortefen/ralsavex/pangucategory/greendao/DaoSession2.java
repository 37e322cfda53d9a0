/*
 * Builds one set of the nine category DAOs for a database session and registers each DAO against
 * its entity class. The constructor clones the master's per-DAO configs and gives each clone an
 * identity scope of the requested type. It then creates the DAOs with those clones and this
 * session, and finally registers them. The getters return these same instances for the life of the
 * session.
 */
package com.dortefen.ralsavex.pangucategory.greendao;

import com.dortefen.ralsavex.pangucategory.CategoryBrandInfo;
import com.dortefen.ralsavex.pangucategory.CategoryInfo;
import com.dortefen.ralsavex.pangucategory.CategoryModelInfo;
import com.dortefen.ralsavex.pangucategory.CategoryParamRuleInfo;
import com.dortefen.ralsavex.pangucategory.CategoryParamValueInfo;
import com.dortefen.ralsavex.pangucategory.CategoryParamsInfo;
import com.dortefen.ralsavex.pangucategory.CategorySeriesInfo;
import com.dortefen.ralsavex.pangucategory.CategoryTemplateInfo;
import com.dortefen.ralsavex.pangucategory.ExtraInfo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession2 extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs. Each carries this session's identity scope.
     */
    private final DaoConfig paramValueInfoDaoConfig;
    private final DaoConfig categoryInfoDaoConfig;
    private final DaoConfig categoryModelInfoDaoConfig;
    private final DaoConfig categoryBrandInfoDaoConfig;
    private final DaoConfig extraInfoDaoConfig;
    private final DaoConfig categorySeriesInfoDaoConfig;
    private final DaoConfig categoryParamRuleInfoDaoConfig;
    private final DaoConfig categoryTemplateInfoDaoConfig;
    private final DaoConfig categoryParamsInfoDaoConfig;

    /**
     * One DAO per table, created once in the constructor.
     */
    private final CategoryParamValueInfoDao paramValueInfoDao;
    private final CategoryInfoDao categoryInfoDao;
    private final CategoryModelInfoDao categoryModelInfoDao;
    private final CategoryBrandInfoDao categoryBrandInfoDao;
    private final ExtraInfoDao extraInfoDao;
    private final CategorySeriesInfoDao categorySeriesInfoDao;
    private final CategoryParamRuleInfoDao categoryParamRuleInfoDao;
    private final CategoryTemplateInfoDao categoryTemplateInfoDao;
    private final CategoryParamsInfoDao categoryParamsInfoDao;

    public DaoSession2(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap){
        super(db);

        // The map entry is cloned so that this session's identity scope is not shared with other
        // sessions built from the same master. The get requires that DaoMaster registered
        // CategoryParamValueInfoDao, and the same holds for each lookup below.
        paramValueInfoDaoConfig = daoConfigMap.get(CategoryParamValueInfoDao.class).clone();
        paramValueInfoDaoConfig.initIdentityScope(type);

        categoryInfoDaoConfig = daoConfigMap.get(CategoryInfoDao.class).clone();
        categoryInfoDaoConfig.initIdentityScope(type);

        categoryModelInfoDaoConfig = daoConfigMap.get(CategoryModelInfoDao.class).clone();
        categoryModelInfoDaoConfig.initIdentityScope(type);

        categoryBrandInfoDaoConfig = daoConfigMap.get(CategoryBrandInfoDao.class).clone();
        categoryBrandInfoDaoConfig.initIdentityScope(type);

        extraInfoDaoConfig = daoConfigMap.get(ExtraInfoDao.class).clone();
        extraInfoDaoConfig.initIdentityScope(type);

        categorySeriesInfoDaoConfig = daoConfigMap.get(CategorySeriesInfoDao.class).clone();
        categorySeriesInfoDaoConfig.initIdentityScope(type);

        categoryParamRuleInfoDaoConfig = daoConfigMap.get(CategoryParamRuleInfoDao.class).clone();
        categoryParamRuleInfoDaoConfig.initIdentityScope(type);

        categoryTemplateInfoDaoConfig = daoConfigMap.get(CategoryTemplateInfoDao.class).clone();
        categoryTemplateInfoDaoConfig.initIdentityScope(type);

        categoryParamsInfoDaoConfig = daoConfigMap.get(CategoryParamsInfoDao.class).clone();
        categoryParamsInfoDaoConfig.initIdentityScope(type);

        // DAOs are created only after all configs have their identity scope, because each DAO
        // keeps the config it is given.
        paramValueInfoDao = new CategoryParamValueInfoDao(paramValueInfoDaoConfig, this);
        categoryInfoDao = new CategoryInfoDao(categoryInfoDaoConfig, this);
        categoryModelInfoDao = new CategoryModelInfoDao(categoryModelInfoDaoConfig, this);
        categoryBrandInfoDao = new CategoryBrandInfoDao(categoryBrandInfoDaoConfig, this);
        extraInfoDao = new ExtraInfoDao(extraInfoDaoConfig, this);
        categorySeriesInfoDao = new CategorySeriesInfoDao(categorySeriesInfoDaoConfig, this);
        categoryParamRuleInfoDao = new CategoryParamRuleInfoDao(categoryParamRuleInfoDaoConfig, this);
        categoryTemplateInfoDao = new CategoryTemplateInfoDao(categoryTemplateInfoDaoConfig, this);
        categoryParamsInfoDao = new CategoryParamsInfoDao(categoryParamsInfoDaoConfig, this);

        // Maps each entity class to its DAO, so the generic session methods that take an entity or
        // entity class can find the right table.
        registerDao(CategoryParamValueInfo.class, paramValueInfoDao);
        registerDao(CategoryInfo.class, categoryInfoDao);
        registerDao(CategoryModelInfo.class, categoryModelInfoDao);
        registerDao(CategoryBrandInfo.class, categoryBrandInfoDao);
        registerDao(ExtraInfo.class, extraInfoDao);
        registerDao(CategorySeriesInfo.class, categorySeriesInfoDao);
        registerDao(CategoryParamRuleInfo.class, categoryParamRuleInfoDao);
        registerDao(CategoryTemplateInfo.class, categoryTemplateInfoDao);
        registerDao(CategoryParamsInfo.class, categoryParamsInfoDao);
    }
    
    /**
     * Returns the instance built in the constructor, so every call in one session gets the same
     * object.
     */
    public CategoryParamValueInfoDao getCategoryParamValueInfoDao() {
        return paramValueInfoDao;
    }

    public CategoryInfoDao getCategoryInfoDao() {
        return categoryInfoDao;
    }

    public CategoryModelInfoDao getCategoryModelInfoDao() {
        return categoryModelInfoDao;
    }

    public CategoryBrandInfoDao getCategoryBrandInfoDao() {
        return categoryBrandInfoDao;
    }

    public CategorySeriesInfoDao getCategorySeriesInfoDao() {
        return categorySeriesInfoDao;
    }

    public CategoryParamRuleInfoDao getCategoryParamRuleInfoDao() {
        return categoryParamRuleInfoDao;
    }

    public CategoryTemplateInfoDao getCategoryTemplateInfoDao() {
        return categoryTemplateInfoDao;
    }

    public CategoryParamsInfoDao getCategoryParamsInfoDao() {
        return categoryParamsInfoDao;
    }

}
