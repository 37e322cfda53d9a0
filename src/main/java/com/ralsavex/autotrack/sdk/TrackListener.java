package com.ralsavex.autotrack.sdk;

/**
 * 自动埋点监听接口
 */
public interface TrackListener {
}
