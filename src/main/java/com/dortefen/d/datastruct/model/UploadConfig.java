package com.dortefen.d.datastruct.model;

/**
 * 上传配置类
 *
 */
public class UploadConfig {
    public boolean enabled;
    public boolean pending;               //是否处于挂起
    public long interval;         //上传间隔时间
}
