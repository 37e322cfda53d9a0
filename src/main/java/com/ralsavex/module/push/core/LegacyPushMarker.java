package com.ralsavex.module.push.core;

/**
 * 已废弃的旧版推送接口
 */
@Deprecated
public interface LegacyPushMarker {
}
