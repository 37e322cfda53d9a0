/*
 * Looks up LabInfo records by code, answering repeat requests from a static LRU cache of 15
 * entries and falling back to the queryLabInfo inherited from LabInfoDaoHelper. getInstance lazily
 * builds one repository over the mass DAO session and holds it only through a weak reference, so a
 * new instance can be built after the old one is collected. getLabInfos resolves a list of codes
 * by calling getLabInfo once per code, and both can drop labels that LabInfoUtils judges invalid.
 * Each method first asks PatchProxy and returns its result when isSupported is set.
 */
package com.ralsavex.uilib.labinfo;

import android.util.LruCache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.ralsavex.dao.LabInfo;
import com.dortefen.ralsavex.greendao.LabInfoDaoHelper;
import com.dortefen.ralsavex.greendao.MassDaoSession;
import com.ralsavex.storagelibrary.dao.DaoSessionUtil;

import app.common.util.ServiceLocator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取LabInfo的仓库类
 */
public class LabInfoRepository extends LabInfoDaoHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so cached entries outlive any one repository instance; once more than 15 codes are
     * held, the least recently used is evicted.
     */
    private static LruCache<String, LabInfo> labelCache = new LruCache<>(15);
    /**
     * Starts empty, and the weak reference lets the repository be collected when no caller holds
     * it.
     */
    private static WeakReference<LabInfoRepository> instance = new WeakReference<>(null);
    private LabInfoRepository(MassDaoSession session){
        super(session);
    }

    public static LabInfoRepository getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 38440, new Class[0], LabInfoRepository.class);
        if (result.isSupported) {
            return (LabInfoRepository) result.result;
        }
        LabInfoRepository labInfoRepository = instance.get();
        if(labInfoRepository == null) {

            // Re-reading inside the class lock stops two threads that both saw null from each
            // building a repository.
            synchronized (LabInfoRepository.class) {
                labInfoRepository = instance.get();
                if (labInfoRepository == null) {
                    labInfoRepository = new LabInfoRepository(DaoSessionUtil.getMassDaoSession());
                    instance = new WeakReference<LabInfoRepository>(labInfoRepository);
                }
            }
        }
        return labInfoRepository;
    }


    public LabInfo getLabInfo(String code, boolean isNotice) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{code, new Byte(isNotice ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 38442, new Class[]{String.class, Boolean.TYPE}, LabInfo.class);
        if (result.isSupported) {
            return (LabInfo) result.result;
        }
        // Codes the string utility reports as empty return null before any cache or database
        // access.
        if (ServiceLocator.stringUtil().isEmpty(code, true)) {
            return null;
        }
        LabInfo labInfo = labelCache.get(code);
        if (labInfo == null) {
            // Query failures are swallowed, so a database error gives the same null as an unknown
            // code.
            try {
                labInfo = super.queryLabInfo(code);
            } catch (Exception ignore) {}
        }
        // Null results are never cached, so an unknown code is queried again on every call.
        if(labInfo != null){
            labelCache.put(code, labInfo);
        }
        // With isNotice false the record comes back as is; with true it is returned only if
        // LabInfoUtils.isValidLabel accepts it. The cache keeps the record either way.
        return !isNotice || LabInfoUtils.isValidLabel(labInfo) ?labInfo :null;
    }

    public List<LabInfo> getLabInfos(List<String> codeList, boolean replyNotice) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{codeList, new Byte(replyNotice ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 38443, new Class[]{List.class, Boolean.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        LabInfoUtils.removeDuplicates(codeList);
        // A null list yields null, and codes that resolve to nothing are skipped.
        if (codeList == null) {
            return null;
        }
        // Stays null until the first hit, so an empty list, or one where no code resolves, returns
        // null instead of an empty list.
        List<LabInfo> results = null;
        for (String code : codeList) {
            LabInfo labInfo = getLabInfo(code, replyNotice);
            if (labInfo == null) {
                continue;
            }
            if (results == null) {
                results = new ArrayList<>();
            }
            results.add(labInfo);
        }
        return results;
    }

    public static int toHalfCount(int count) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(count)}, null, changeQuickRedirect, true, 38445, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Halves with integer division before converting dp to pixels: count 5 becomes 2 dp, then
        // dp2px(2).
        return ServiceLocator.dimenUtil().dp2px(count / 2);
    }
}
