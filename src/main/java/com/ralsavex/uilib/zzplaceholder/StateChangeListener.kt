/*
 * Adds a state-change callback, with nullable view and state, to click handling.
 */
package com.ralsavex.uilib.zzplaceholder

import android.view.View

interface StateChangeListener : OnPlaceHolderStateClickListener {
    fun onStateChanged(view: View?, state: IPlaceHolderLayout.State?)
}
