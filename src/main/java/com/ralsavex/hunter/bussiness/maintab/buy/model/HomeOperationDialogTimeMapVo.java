/*
 * Wraps one map of string keys to Long timestamps. The setter stores the caller's own map object,
 * so later changes to that map show through here.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.model;

import androidx.annotation.Keep;

import java.util.Map;

/**
 * @description : 首页官方活动弹窗显示时间戳缓存数据
 */
@Keep
public class HomeOperationDialogTimeMapVo {
    private Map<String, Long> showTimestampMap;

    public Map<String, Long> getShowTimestampMap() {
        return showTimestampMap;
    }

    public void setShowTimestampMap(Map<String, Long> showTimestampMap) {
        this.showTimestampMap = showTimestampMap;
    }
}
