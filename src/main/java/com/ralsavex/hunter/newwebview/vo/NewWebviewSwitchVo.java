/*
 * Holds an enable string, a list of config entries and a string array.
 */
package com.ralsavex.hunter.newwebview.vo;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class NewWebviewSwitchVo {
    // 全局Webview的开关
    public String enable;
    public List<NewWebviewConfigVo> androidConfigs;
    public String[] urlWhiteList;
}
