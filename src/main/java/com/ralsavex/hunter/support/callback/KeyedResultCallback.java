package com.ralsavex.hunter.support.callback;

import app.lib.uikit.toast.CroutonStyle;

/**
 * Reports a result under a string key, together with a CroutonStyle.
 */
public interface KeyedResultCallback {
    void onKeyedResult(String key, CroutonStyle croutonStyle);
}
