/*
 * Plain mutable holder for one mock setting: an enabled flag, a string value and an integer
 * priority, each read and written only through its getter and setter.
 */
package com.ralsavex.base.abtest;

import com.meituan.robust.ChangeQuickRedirect;

public class ABTestMockItem {
    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean enabled;
    private String value;
    private int priority;

    public int getPriority() {
        return priority;
    }


    public String getValue() {
        return value;
    }


    public boolean isEnabled() {
        return enabled;
    }


    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


    public void setPriority(int priority) {
        this.priority = priority;
    }


    public void setValue(String value) {
        this.value = value;
    }
}
