/*
 * Picks a status drawable for a report item from the app-wide resource provider in UtilsRegistry.
 * Each of the four known statuses gets R.drawable.a7x, and any other status, null included, keeps
 * R.drawable.aao.
 */
package com.ralsavex.hunter.bussiness.check.cache;

import android.graphics.drawable.Drawable;

import com.gardevo.inspectiontools.force.vo.IosReportItem;
import com.ralsavex.hunter.R;
import com.ralsavex.module.coreutils.interf.ResourceProvider;

import app.util2.UtilsRegistry;

public class StatusDrawableUtils {

    /**
     * The default drawable is loaded first and replaced on a match, so a known status makes two
     * getDrawable calls.
     */
    public static Drawable getStatusDrawable(IosReportItem iosReportItem){
        ResourceProvider appContextHolder = UtilsRegistry.appContextHolder;
        Drawable statusDrawable = appContextHolder.getDrawable(R.drawable.aao);
        if ("normal".equals(iosReportItem.status)){
            statusDrawable =appContextHolder.getDrawable(R.drawable.a7x);
        }else if ("warning".equals(iosReportItem.status)){
            statusDrawable = appContextHolder.getDrawable(R.drawable.a7x);
        }else if ("exception".equals(iosReportItem.status)){
            statusDrawable = appContextHolder.getDrawable(R.drawable.a7x);
        }else if ("common".equals(iosReportItem.status)){
            statusDrawable = appContextHolder.getDrawable(R.drawable.a7x);
        }
        return statusDrawable;
    }
}
