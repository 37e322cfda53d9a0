package com.ralsavex.module.push.core;

import java.util.Map;

/**
 * 回调接口
 */

public interface PushCallback {

    /**
     * 错误处理
     * @param desc 错误描述
     * @param t 异常信息
     */
    void onError(String desc, Throwable t);

    /**
     * 事件上报
     */
    void onEvent(String type, Map<String, String> args);
}
