/*
 * Holds a display name and an Activity class for a first and a second page, and has no public
 * setters, so values go in only through the nested Builder. StartupTimeTracker compares each
 * created or focused activity's canonical name against getFirstPageClassName and
 * getSecondPageClassName. Those matches decide which lifecycle events mark splash start and splash
 * end. Every getter returns an empty string in place of a null field.
 */
package com.ralsavex.module.demo.trace;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 启动追踪配置
 */
public class PageTraceConfig {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String firstPageName;

    private String secondPageName;

    /**
     * 第一页面（启动页）的Activity类
     */
    private Class firstPageClass;
    /**
     * 第二页面（首页）的Activity类
     */
    private Class secondPageClass;

    public String getFirstPageName() {
        return firstPageName == null ? "" : firstPageName;
    }

    public String getSecondPageName() {
        return secondPageName == null ? "" : secondPageName;
    }

    public String getSecondPageClassName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21500, new Class[0], String.class);
        // A patch result wins; otherwise an unset class yields an empty string rather than null,
        // which StartupTimeTracker compares against without a null check.
        return proxy.isSupported ? (String) proxy.result : secondPageClass == null ? "" : secondPageClass.getCanonicalName();
    }

    public String getFirstPageClassName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21499, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : firstPageClass == null ? "" : firstPageClass.getCanonicalName();
    }


    /**
     * Writes straight into the single PageTraceConfig created in its constructor. getConfig hands
     * out that same object, so setters called afterward still change a config that is already in
     * use.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private PageTraceConfig config;

        public Builder() {
            config = new PageTraceConfig();
        }

        public PageTraceConfig getConfig() {
            return config;
        }

        /**
         * 设置启动页面Activity
         */
        public Builder setFirstPageClass(Class firstPageClass) {
            // A patch may return a different Builder, so a chain continues on whatever Builder
            // comes back.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{firstPageClass}, this, changeQuickRedirect, false, 21501, new Class[]{Class.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }

            // The argument is stored without checks; null later reads back as an empty class name.
            config.firstPageClass = firstPageClass;
            return this;
        }

        /**
         * 设置首页Activity
         */
        public Builder setSecondPageClass(Class secondPageClass) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{secondPageClass}, this, changeQuickRedirect, false, 21502, new Class[]{Class.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }

            config.secondPageClass = secondPageClass;
            return this;
        }

        public Builder setFirstPageName(String firstPageName) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{firstPageName}, this, changeQuickRedirect, false, 21503, new Class[]{String.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }

            // A null name is stored as is and reads back as an empty string through the getter.
            config.firstPageName = firstPageName;
            return this;
        }

        public Builder setSecondPageName(String secondPageName) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{secondPageName}, this, changeQuickRedirect, false, 21504, new Class[]{String.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }

            config.secondPageName = secondPageName;
            return this;
        }

    }

}
