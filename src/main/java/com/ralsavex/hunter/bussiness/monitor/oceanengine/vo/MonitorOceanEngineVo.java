package com.ralsavex.hunter.bussiness.monitor.oceanengine.vo;

import androidx.annotation.Keep;

/**
 * 接口返回数据
 */
@Keep
public class MonitorOceanEngineVo {
}
