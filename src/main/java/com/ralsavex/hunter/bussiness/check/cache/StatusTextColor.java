/*
 * Chooses a text colour int for a report item's status. An unknown or null status falls back to
 * the same colour as common.
 */
package com.ralsavex.hunter.bussiness.check.cache;

import android.graphics.Color;

import com.gardevo.inspectiontools.force.vo.IosReportItem;

public class StatusTextColor {

    /**
     * A null item throws NullPointerException when its status field is read.
     */
    public static int getStatusTextColor(IosReportItem iosReportItem){
        int statusTextColor = Color.parseColor("#111111");
        if ("normal".equals(iosReportItem.status)){
            statusTextColor = Color.parseColor("#2CC598");
        }else if ("warning".equals(iosReportItem.status)){
            statusTextColor = Color.parseColor("#F09A4F");
        }else if ("exception".equals(iosReportItem.status)){
            statusTextColor = Color.parseColor("#FE4C1A");
        }else if ("common".equals(iosReportItem.status)){
            statusTextColor = Color.parseColor("#111111");
        }
        return statusTextColor;
    }
}
