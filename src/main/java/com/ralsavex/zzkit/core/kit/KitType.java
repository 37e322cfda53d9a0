package com.ralsavex.zzkit.core.kit;

/**
 * How a kit shows in the panel; the ordinal is its list view type.
 */
public enum KitType {
    /** Opens a list of child kits. */
    GROUP,
    /** Opens a page of its own. */
    MORE,
    /** On/off switch. */
    SWITCH,
    /** Shows text only. */
    TEXT,
    UNKNOW
}
