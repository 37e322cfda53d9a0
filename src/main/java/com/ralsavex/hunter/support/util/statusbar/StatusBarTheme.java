package com.ralsavex.hunter.support.util.statusbar;

/**
 * Defines status bar text and icon color theme.
 */
public enum StatusBarTheme {
    /**
     * StatusBarUtil takes a boolean light flag; nothing here reads this enum.
     */
    LIGHT, DARK, IGNORE
}
