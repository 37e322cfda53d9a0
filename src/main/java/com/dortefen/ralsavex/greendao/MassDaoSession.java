/*
 * Creates one greenDAO session over a database, builds a DAO for each entity type of the mass
 * store, and adds CityInfoDao from another package. The constructor takes each DAO's config from
 * the map it is given and clones it. It gives every clone an identity scope of the requested type,
 * builds the DAO on that clone with this session, and registers the DAO under its entity class.
 * After construction the DAOs never change. The getters hand out those same instances, and the
 * registration lets AbstractDaoSession's generic entity methods pick the matching DAO from an
 * object's class.
 */
package com.dortefen.ralsavex.greendao;

import com.dortefen.ralsavex.dao.BrandInfo;
import com.dortefen.ralsavex.dao.CateBrand;
import com.dortefen.ralsavex.dao.CateExt;
import com.dortefen.ralsavex.dao.CateInfo;
import com.dortefen.ralsavex.dao.CateProperty;
import com.dortefen.ralsavex.dao.CateService;
import com.dortefen.ralsavex.dao.LabInfo;
import com.dortefen.ralsavex.dao.MassProperties;
import com.dortefen.ralsavex.dao.ParamsInfo;
import com.dortefen.ralsavex.dao.ParamsRule;
import com.dortefen.ralsavex.dao.SearchBrandInfo;
import com.dortefen.ralsavex.dao.SearchCateBrand;
import com.dortefen.ralsavex.dao.SearchParamsInfo;
import com.dortefen.ralsavex.dao.SearchValuesInfo;
import com.dortefen.ralsavex.dao.ServiceInfo;
import com.dortefen.ralsavex.dao.ValuesInfo;
import com.ralsavex.hunter.bussiness.address.db.CityInfo;
import com.ralsavex.hunter.common.db.CityInfoDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * mass DaoSession，注册 mass 数据库的全部 DAO
 */
public class MassDaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the DAO configs from the constructor's map; cloning means the identity
     * scope set up on each copy belongs to this session and not to the map entry that other
     * sessions may clone as well.
     */
    private final DaoConfig cateInfoConfig;
    private final DaoConfig paramsRuleConfig;
    private final DaoConfig searchValuesInfoConfig;
    private final DaoConfig cateBrandConfig;
    private final DaoConfig brandInfoConfig;
    private final DaoConfig valuesInfoConfig;
    private final DaoConfig searchBrandInfoConfig;
    private final DaoConfig searchCateBrandConfig;
    private final DaoConfig cateServiceConfig;
    private final DaoConfig paramsInfoConfig;
    private final DaoConfig cateExtConfig;
    private final DaoConfig cityInfoConfig;
    private final DaoConfig serviceInfoConfig;
    private final DaoConfig searchParamsInfoConfig;
    private final DaoConfig massPropertiesConfig;
    private final DaoConfig catePropertyConfig;
    private final DaoConfig labInfoConfig;

    /**
     * One DAO per config above, created once in the constructor and shared by every caller of the
     * getters, so any entity cache in a DAO's identity scope is shared by those callers too.
     */
    private final CateInfoDao cateInfoDao;
    private final ParamsRuleDao paramsRuleDao;
    private final SearchValuesInfoDao searchValuesInfoDao;
    private final CateBrandDao cateBrandDao;
    private final BrandInfoDao brandInfoDao;
    private final ValuesInfoDao valuesInfoDao;
    private final SearchBrandInfoDao searchBrandInfoDao;
    private final SearchCateBrandDao searchCateBrandDao;
    private final CateServiceDao cateServiceDao;
    private final ParamsInfoDao paramsInfoDao;
    private final CateExtDao cateExtDao;
    private final CityInfoDao cityInfoDao;
    private final ServiceInfoDao serviceInfoDao;
    private final SearchParamsInfoDao searchParamsInfoDao;
    private final MassPropertiesDao massPropertiesDao;
    private final CatePropertyDao catePropertyDao;
    private final LabInfoDao labInfoDao;

    /**
     * Requires daoConfigMap to hold an entry for every DAO class used below: a missing key makes
     * get return null, and the following clone throws NullPointerException before the session is
     * usable. The type argument is applied to every config alike; for example
     * IdentityScopeType.Session makes each DAO reuse loaded entity objects by key, while None
     * turns that caching off.
     */
    public MassDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Each entity gets the same two steps: clone the shared config, then attach a fresh
        // identity scope of the given type to the clone. The scope must be in place before the DAO
        // below is built, because the DAO picks it up from its config when constructed.
        cateInfoConfig = daoConfigMap.get(CateInfoDao.class).clone();
        cateInfoConfig.initIdentityScope(type);

        paramsRuleConfig = daoConfigMap.get(ParamsRuleDao.class).clone();
        paramsRuleConfig.initIdentityScope(type);

        searchValuesInfoConfig = daoConfigMap.get(SearchValuesInfoDao.class).clone();
        searchValuesInfoConfig.initIdentityScope(type);

        cateBrandConfig = daoConfigMap.get(CateBrandDao.class).clone();
        cateBrandConfig.initIdentityScope(type);

        brandInfoConfig = daoConfigMap.get(BrandInfoDao.class).clone();
        brandInfoConfig.initIdentityScope(type);

        valuesInfoConfig = daoConfigMap.get(ValuesInfoDao.class).clone();
        valuesInfoConfig.initIdentityScope(type);

        searchBrandInfoConfig = daoConfigMap.get(SearchBrandInfoDao.class).clone();
        searchBrandInfoConfig.initIdentityScope(type);

        searchCateBrandConfig = daoConfigMap.get(SearchCateBrandDao.class).clone();
        searchCateBrandConfig.initIdentityScope(type);

        cateServiceConfig = daoConfigMap.get(CateServiceDao.class).clone();
        cateServiceConfig.initIdentityScope(type);

        paramsInfoConfig = daoConfigMap.get(ParamsInfoDao.class).clone();
        paramsInfoConfig.initIdentityScope(type);

        cateExtConfig = daoConfigMap.get(CateExtDao.class).clone();
        cateExtConfig.initIdentityScope(type);

        // CityInfoDao and its CityInfo entity come from another package, yet they are configured,
        // built and registered exactly like this package's DAOs, so city rows go through this
        // session as well.
        cityInfoConfig = daoConfigMap.get(CityInfoDao.class).clone();
        cityInfoConfig.initIdentityScope(type);

        serviceInfoConfig = daoConfigMap.get(ServiceInfoDao.class).clone();
        serviceInfoConfig.initIdentityScope(type);

        searchParamsInfoConfig = daoConfigMap.get(SearchParamsInfoDao.class).clone();
        searchParamsInfoConfig.initIdentityScope(type);

        massPropertiesConfig = daoConfigMap.get(MassPropertiesDao.class).clone();
        massPropertiesConfig.initIdentityScope(type);

        catePropertyConfig = daoConfigMap.get(CatePropertyDao.class).clone();
        catePropertyConfig.initIdentityScope(type);

        labInfoConfig = daoConfigMap.get(LabInfoDao.class).clone();
        labInfoConfig.initIdentityScope(type);

        // Every DAO is built only after all configs are ready; passing this lets each DAO reach
        // the session it belongs to.
        cateInfoDao = new CateInfoDao(cateInfoConfig, this);
        paramsRuleDao = new ParamsRuleDao(paramsRuleConfig, this);
        searchValuesInfoDao = new SearchValuesInfoDao(searchValuesInfoConfig, this);
        cateBrandDao = new CateBrandDao(cateBrandConfig, this);
        brandInfoDao = new BrandInfoDao(brandInfoConfig, this);
        valuesInfoDao = new ValuesInfoDao(valuesInfoConfig, this);
        searchBrandInfoDao = new SearchBrandInfoDao(searchBrandInfoConfig, this);
        searchCateBrandDao = new SearchCateBrandDao(searchCateBrandConfig, this);
        cateServiceDao = new CateServiceDao(cateServiceConfig, this);
        paramsInfoDao = new ParamsInfoDao(paramsInfoConfig, this);
        cateExtDao = new CateExtDao(cateExtConfig, this);
        cityInfoDao = new CityInfoDao(cityInfoConfig, this);
        serviceInfoDao = new ServiceInfoDao(serviceInfoConfig, this);
        searchParamsInfoDao = new SearchParamsInfoDao(searchParamsInfoConfig, this);
        massPropertiesDao = new MassPropertiesDao(massPropertiesConfig, this);
        catePropertyDao = new CatePropertyDao(catePropertyConfig, this);
        labInfoDao = new LabInfoDao(labInfoConfig, this);

        // Registration keys each DAO by its entity class; AbstractDaoSession's generic methods
        // such as insert(entity) or load(Class, key) look the DAO up by that class and throw if it
        // was never registered.
        registerDao(CateInfo.class, cateInfoDao);
        registerDao(ParamsRule.class, paramsRuleDao);
        registerDao(SearchValuesInfo.class, searchValuesInfoDao);
        registerDao(CateBrand.class, cateBrandDao);
        registerDao(BrandInfo.class, brandInfoDao);
        registerDao(ValuesInfo.class, valuesInfoDao);
        registerDao(SearchBrandInfo.class, searchBrandInfoDao);
        registerDao(SearchCateBrand.class, searchCateBrandDao);
        registerDao(CateService.class, cateServiceDao);
        registerDao(ParamsInfo.class, paramsInfoDao);
        registerDao(CateExt.class, cateExtDao);
        registerDao(CityInfo.class, cityInfoDao);
        registerDao(ServiceInfo.class, serviceInfoDao);
        registerDao(SearchParamsInfo.class, searchParamsInfoDao);
        registerDao(MassProperties.class, massPropertiesDao);
        registerDao(CateProperty.class, catePropertyDao);
        registerDao(LabInfo.class, labInfoDao);
    }

    /**
     * Each getter returns the instance built in the constructor, so repeated calls yield the same
     * DAO object.
     */
    public BrandInfoDao getBrandInfoDao() {
        return brandInfoDao;
    }

    public CateBrandDao getCateBrandDao() {
        return cateBrandDao;
    }

    public CateExtDao getCateExtDao() {
        return cateExtDao;
    }

    public CateInfoDao getCateInfoDao() {
        return cateInfoDao;
    }

    public CatePropertyDao getCatePropertyDao() {
        return catePropertyDao;
    }

    public CateServiceDao getCateServiceDao() {
        return cateServiceDao;
    }

    public LabInfoDao getLabInfoDao() {
        return labInfoDao;
    }

    public ParamsInfoDao getParamsInfoDao() {
        return paramsInfoDao;
    }

    public SearchBrandInfoDao getSearchBrandInfoDao() {
        return searchBrandInfoDao;
    }

    public SearchCateBrandDao getSearchCateBrandDao() {
        return searchCateBrandDao;
    }

    public SearchParamsInfoDao getSearchParamsInfoDao() {
        return searchParamsInfoDao;
    }

    public SearchValuesInfoDao getSearchValuesInfoDao() {
        return searchValuesInfoDao;
    }

    public ServiceInfoDao getServiceInfoDao() {
        return serviceInfoDao;
    }

    public ValuesInfoDao getValuesInfoDao() {
        return valuesInfoDao;
    }
}
