package com.ralsavex.module.push.core;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * Push SDK 注册回调接口
 * 用于在注册具体渠道时加载的推送服务
 */
public interface PushRegistrar {
    /**
     * 注册具体渠道的推送服务
     * @param context 上下文
     */
    PushInterface register(@NonNull Context context, String appId, String appKey, Bundle mParams);
}
