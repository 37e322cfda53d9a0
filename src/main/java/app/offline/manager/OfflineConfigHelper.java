/*
 * Static helpers over offline package configuration. collectBizids gathers bizids from an array of
 * OfflineConfig, and indexOfBizid finds where a bizid sits in a PackageConfig list. Each method
 * first passes its arguments to PatchProxy.proxy and, when that result is supported, returns it
 * instead of running its own body.
 */
package app.offline.manager;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.module.zzwebresource.common.exception.ZZWebResourceRuntimeException;
import com.ralsavex.module.zzwebresource.entity.OfflineConfig;
import com.ralsavex.module.zzwebresource.entity.PackageConfig;

import java.util.ArrayList;
import java.util.List;

public class OfflineConfigHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static List<String> collectBizids(OfflineConfig[] newOfflineConfigs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{newOfflineConfigs}, null, changeQuickRedirect, true, 32955, new Class[]{OfflineConfig[].class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // A null array yields an empty list rather than null; configs with an empty bizid are
        // skipped and duplicates are kept.
        List<String> bizids = new ArrayList<>();
        if (!(newOfflineConfigs == null)) {
            for (OfflineConfig offlineConfig : newOfflineConfigs) {
                if (!TextUtils.isEmpty(offlineConfig.getBizid())) {
                    bizids.add(offlineConfig.getBizid());
                }
            }
        }
        return bizids;
    }

    public static int indexOfBizid(List<PackageConfig> packageConfigs, String bizid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{packageConfigs, bizid}, null, changeQuickRedirect, true, 32956, new Class[]{List.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Returns the first match and skips null entries; running off the end throws, so callers
        // must only ask for a bizid the list holds.
        for (int i = 0; i < packageConfigs.size(); i++) {
            if (!(packageConfigs.get(i) == null) && bizid.equals(packageConfigs.get(i).getBizid())) {
                return i;
            }
        }
        throw new ZZWebResourceRuntimeException("必须确保packageConfigs中包含这个bizid");
    }
}
