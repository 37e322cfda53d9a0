/*
 * Wraps the list of HomeAttenationVo modules for one page. The getter and setter hand over the
 * list reference itself, with no copy or null check.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class HomeAttenationPageVo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<HomeAttenationVo> modules;

    public List<HomeAttenationVo> getModules() {
        return modules;
    }

    public void setModules(List<HomeAttenationVo> modules) {
        this.modules = modules;
    }
}
