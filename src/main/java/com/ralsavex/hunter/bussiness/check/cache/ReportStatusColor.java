/*
 * Maps a status string to an ARGB colour int parsed from hex. The check is case-sensitive for
 * normal, warning and exception. Common, any other value and null all get the same default colour.
 */
package com.ralsavex.hunter.bussiness.check.cache;

import android.graphics.Color;

import com.gardevo.inspectiontools.force.vo.IosReportItem;

public class ReportStatusColor {

    /**
     * Reads the public status field, so a null item throws NullPointerException.
     */
    public static int getColorByItem(IosReportItem iosReportItem){
        int statusColor = Color.parseColor("#66666F");
        if ("normal".equals(iosReportItem.status)){
            statusColor = Color.parseColor("#52D783");
        }else if ("warning".equals(iosReportItem.status)){
            statusColor = Color.parseColor("#F09A4F");
        }else if ("exception".equals(iosReportItem.status)){
            statusColor = Color.parseColor("#FF6329");
        }else if ("common".equals(iosReportItem.status)){
            statusColor = Color.parseColor("#66666F");
        }
        return statusColor;
    }

    /**
     * Same mapping on a bare string; a null status gets the default because equals is called on
     * the literals.
     */
    public static int getColorByStatus(String status){
        int statusColor = Color.parseColor("#66666F");
        if ("normal".equals(status)){
            statusColor = Color.parseColor("#52D783");
        }else if ("warning".equals(status)){
            statusColor = Color.parseColor("#F09A4F");
        }else if ("exception".equals(status)){
            statusColor = Color.parseColor("#FF6329");
        }else if ("common".equals(status)){
            statusColor = Color.parseColor("#66666F");
        }
        return statusColor;
    }


}
