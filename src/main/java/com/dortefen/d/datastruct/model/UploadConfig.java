package com.dortefen.d.datastruct.model;

/**
 * 上传配置类
 *
 */
public class UploadConfig {
    public boolean enabled;
    public boolean pending;               //是否处于挂起
    public long interval;         //上传间隔时间
    /** App usage to add to t_appused: time used, and whether this counts one open / one page view. */
    public long used;
    public boolean opened;
    public boolean pageView;
}
