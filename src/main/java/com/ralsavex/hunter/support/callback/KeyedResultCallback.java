package com.ralsavex.hunter.support.callback;

import app.lib.uikit.toast.CroutonStyle;

/**
 * Shows a tip text to the user, in a CroutonStyle.
 */
public interface KeyedResultCallback {
    void showTip(String tip, CroutonStyle croutonStyle);
}
