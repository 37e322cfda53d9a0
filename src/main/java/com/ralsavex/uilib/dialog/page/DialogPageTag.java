package com.ralsavex.uilib.dialog.page;

/**
 * Marker interface that declares no methods.
 */
public interface DialogPageTag {
}
