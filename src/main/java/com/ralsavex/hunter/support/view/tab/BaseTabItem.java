package com.ralsavex.hunter.support.view.tab;

/**
 * A tab of a tab bar: its name, id and badge number.
 */
public abstract class BaseTabItem {

    protected String tabName;
    protected String tabId;

    public abstract String getTabName();

    public abstract int getTabNum();
}
